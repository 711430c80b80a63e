/*
 * Turns each call's arguments into the form field map that an ApiService method takes, with one
 * builder per endpoint using the server's field names. Every builder goes through params(), which
 * pairs alternate arguments into a fresh HashMap. Because each call gets its own new map, a caller
 * may add or change fields without affecting any other call.
 */
package com.sytelin.question.api.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form fields of each server call. A null value is left out.
 */
public class QGPostUtils {

    /**
     * Arguments alternate key, value, key, value, and the loop steps by two, so every builder
     * passes an even count; a repeated key keeps the later value.
     */
    private static Map<String, String> params(String... keyValues) {
        // HashMap keeps no order, so the form fields can reach the server in any order.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value drops the whole pair: getQuestionList("12", "7", null) yields
            // {chapter_id=12, uid=7}. Retrofit's @FieldMap throws on a null value, so skipping it
            // lets optional fields simply be left out.
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    public static Map<String, String> getCode(String phone, String ip, String deviceid) {
        return params("phone", phone, "ip", ip, "deviceid", deviceid);
    }

    public static Map<String, String> getLogin(String phone, String code) {
        return params("phone", phone, "code", code);
    }

    public static Map<String, String> delerrQuesiont(String ids, String uid) {
        return params("ids", ids, "uid", uid);
    }

    /**
     * getProjectList and getProject send the same single uid field; only the endpoint they are
     * passed to differs.
     */
    public static Map<String, String> getProjectList(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> getProject(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> getSubjectList(String project_id, String uid) {
        return params("project_id", project_id, "uid", uid);
    }

    public static Map<String, String> getappkonwlist(String subject_id, String uid) {
        return params("subject_id", subject_id, "uid", uid);
    }

    /**
     * number is sent as text, like every value here, so the caller formats it before passing it
     * in.
     */
    public static Map<String, String> getQuestionList(String chapter_id, String uid, String number) {
        return params("chapter_id", chapter_id, "uid", uid, "number", number);
    }

    public static Map<String, String> addFavrite(String question_id, String uid, String type) {
        return params("question_id", question_id, "uid", uid, "type", type);
    }

    public static Map<String, String> delFavrite(String ids, String uid) {
        return params("ids", ids, "uid", uid);
    }

    public static Map<String, String> favriteList(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> errorList(String uid, String chapter_id) {
        return params("uid", uid, "chapter_id", chapter_id);
    }

    public static Map<String, String> history(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> sqaudio(String question_id, String chapter_id, String uid) {
        return params("question_id", question_id, "chapter_id", chapter_id, "uid", uid);
    }

    public static Map<String, String> userappAnswer(String uid, String question_id, String answer_user) {
        return params("uid", uid, "question_id", question_id, "answer_user", answer_user);
    }

    public static Map<String, String> getusermessage(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> sign(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> getitemlistbychapter(String chapter_id) {
        return params("chapter_id", chapter_id);
    }

    public static Map<String, String> feedback(String uid, String question_id, String content) {
        return params("uid", uid, "question_id", question_id, "content", content);
    }

    public static Map<String, String> getfeedback(String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> delFeedback(String uid, String feedback_id) {
        return params("uid", uid, "feedback_id", feedback_id);
    }

    public static Map<String, String> appUpdate(String version) {
        return params("version", version);
    }
}
