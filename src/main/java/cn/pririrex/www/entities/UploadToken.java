package cn.pririrex.www.entities;

/**
 * An upload token and the key the file is stored under.
 */
public class UploadToken {
    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
