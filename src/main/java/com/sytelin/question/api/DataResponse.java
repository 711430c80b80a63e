/*
 * An answer whose data is a single string, used by userappAnswer and delFeedback.
 */
package com.sytelin.question.api;

public class DataResponse extends BaseObjectReponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
