package com.sytelin.question.api;

/**
 * Common head of every server answer: {status, code, message, data}. status 1 is success; each
 * subclass declares its own data.
 */
public class BaseObjectReponse {

    public int status;
    private String code;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
