package cn.pririrex.www.listener;

/**
 * Told of a newly chosen amount.
 */
public interface OnProgressListener {
    void onProgress(float value);
}
