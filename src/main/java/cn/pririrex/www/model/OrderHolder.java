package cn.pririrex.www.model;

import cn.pririrex.www.entities.UserAccount;

/**
 * Posted after a login with the new account; pages and the live room reload for it.
 */
public class OrderHolder {
    private UserAccount order;

    public UserAccount getOrder() {
        return order;
    }

    public void setOrder(UserAccount order) {
        this.order = order;
    }
}
