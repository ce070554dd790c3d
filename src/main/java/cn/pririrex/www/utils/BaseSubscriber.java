package cn.pririrex.www.utils;

import android.app.ProgressDialog;

import rx.Subscriber;

/**
 * A Subscriber whose onCompleted and onError may be left out or called through super: both dismiss
 * the progress dialog given with setProgressDialog, if any.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private ProgressDialog progressDialog;

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
