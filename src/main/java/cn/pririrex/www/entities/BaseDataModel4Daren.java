package cn.pririrex.www.entities;

/**
 * The experts server's answer, wrapping its model.
 */
public class BaseDataModel4Daren<T> {
    private T model;

    public T getModel() {
        return model;
    }
}
