/*
 * Declares the contract for a model that runs a typed Retrofit call and reports its response or
 * failure through a nested callback.
 */
package com.sytelin.question.base;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网络请求获取数据
 */
public class ModelImpl {
    public interface BaseRequestModelImpl<T> {
        void call(Call<T> call, BaseRequestCallback<T> baseRequestCallback);

        interface BaseRequestCallback<T> {

            void onResponse(Call<T> call, Response<T> response);

            void onFailure(Call<T> call, Throwable t);
        }
    }
}
