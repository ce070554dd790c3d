package cn.pririrex.www.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Callback with one hook per outcome: onSuccess for a 2xx answer with a body, onError for any
 * other answer, onFailure (Retrofit's) when no answer came. Subclasses override the hooks they
 * need.
 */
public class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
    }

    protected void onSuccess(Response<T> response) {
    }

    protected void onError(Response<T> response) {
    }
}
