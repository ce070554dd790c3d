/*
 * Holds one stored setting as a pair of key and value that cannot be changed.
 */
package cn.pririrex.www.greendao;

/**
 * One stored setting.
 */
public class KeyValue {
    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
