/*
 * Hands out one shared Retrofit ApiService for every server call. service() builds it on first
 * use, and builds it again whenever the system property named by BASE_URL_KEY holds a different
 * address from the one it was last built with. Each public accessor returns that same instance, so
 * the accessor a caller picks makes no difference to the request. Callbacks of enqueued calls are
 * posted to the main looper, so they may touch views directly.
 */
package com.sytelin.question.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The server's address is the setting "question.base_url" (a system property), e.g.
 * http://localhost:8080/. Answers are handed to the main looper.
 */
public class ApiClient {

    public static final String BASE_URL_KEY = "question.base_url";

    private static String baseUrl;
    private static ApiService service;

    /**
     * Synchronized so that two threads can't both find a stale instance and build it twice, and so
     * that service and baseUrl change together.
     */
    private static synchronized ApiService service() {
        String url = System.getProperty(BASE_URL_KEY);
        if (service == null || !url.equals(baseUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL whose path doesn't end in '/', so the property must keep
            // its trailing slash.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return service;
    }

    public static ApiService getLoginUrl() {
        return service();
    }

    public static ApiService getProjectList() {
        return service();
    }

    public static ApiService getProjectUrl() {
        return service();
    }

    public static ApiService getSubjectList_url() {
        return service();
    }

    public static ApiService getappkonwlist() {
        return service();
    }

    public static ApiService getQuestionDetail() {
        return service();
    }

    public static ApiService addFavrite() {
        return service();
    }

    public static ApiService favriteList() {
        return service();
    }

    public static ApiService errorList() {
        return service();
    }

    public static ApiService history() {
        return service();
    }

    public static ApiService sqaudio() {
        return service();
    }

    public static ApiService userappAnswer() {
        return service();
    }

    public static ApiService getusermessage() {
        return service();
    }

    public static ApiService sign() {
        return service();
    }

    public static ApiService getitemlistbychapter() {
        return service();
    }

    public static ApiService feedback() {
        return service();
    }

    public static ApiService getfeedback() {
        return service();
    }

    public static ApiService delFeedback() {
        return service();
    }

    public static ApiService appUpdate() {
        return service();
    }
}
