package cn.pririrex.www.model;

import cn.pririrex.www.entities.AuthInfo;

/**
 * Carries a login, so that the login form shows its phone number.
 */
public class AuthHolder {
    private final AuthInfo authInfo;

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public AuthHolder(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}
