/*
 * Runs a Retrofit call asynchronously through enqueue. It logs the HTTP code and message, or the
 * failure, and then hands the same arguments unchanged to the caller's callback.
 */
package com.sytelin.question.base;

import com.sytelin.question.utils.Alog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseRequestModel<T> implements ModelImpl.BaseRequestModelImpl<T> {
    /**
     * This tag is static, so setTAG changes the log tag for every instance at once.
     */
    private static String TAG = BaseRequestModel.class.getSimpleName();

    public static void setTAG(String TAG) {
        BaseRequestModel.TAG = TAG;
    }

    @Override
    public void call(Call<T> call, BaseRequestCallback<T> baseRequestCallback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit reaches onResponse for any HTTP status, error codes included; only
                // transport or conversion failures arrive in onFailure.
                Alog.e( TAG,"--onResponse-code:"+response.code()+"-message:"+response.message());
                baseRequestCallback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Alog.e(TAG,"--onFailure-:"+t.toString());
                baseRequestCallback.onFailure(call,t);
            }
        });
    }

}
