/*
 * Declares each server endpoint as a Retrofit form POST relative to ApiClient's base URL; for
 * example, sendcode posts to the base URL plus api/sendcode. Every method takes the field map that
 * a QGPostUtils builder returns and yields a Call, which the caller must execute or enqueue;
 * nothing is sent until then. The result type picks the converter: String gets the raw body, and
 * every other type is parsed by fastjson.
 */
package com.sytelin.question.api;

import com.sytelin.question.entity.AppUpdateBean;
import com.sytelin.question.entity.Collect;
import com.sytelin.question.entity.ExecuteCollect;
import com.sytelin.question.entity.Project;
import com.sytelin.question.entity.PutQuestion;
import com.sytelin.question.entity.Subject;
import com.sytelin.question.entity.User;
import com.sytelin.question.entity.UserProject;
import com.sytelin.question.entity.UserSign;
import com.sytelin.question.entity.appkonwlist.Appkonwlist;
import com.sytelin.question.entity.history.ErrorHistory;
import com.sytelin.question.entity.history.LXHistory;
import com.sytelin.question.entity.question.PutQuestionList;
import com.sytelin.question.entity.response.SendCode;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls; each takes the form fields that QGPostUtils builds.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/sendcode")
    Call<SendCode> sendcode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getLogin")
    Call<User> getLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delerrQuesiont")
    Call<ExecuteCollect> delerrQuesiont(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getProjectList")
    Call<UserProject> getProjectList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getProject")
    Call<Project> getProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSubjectList")
    Call<Subject> getSubjectList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getappkonwlist")
    Call<Appkonwlist> getappkonwlist(@FieldMap Map<String, String> params);

    /**
     * String result: the body comes back unparsed, so the caller decodes the question JSON itself.
     */
    @FormUrlEncoded
    @POST("api/getQuestionDetail")
    Call<String> getQuestionDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addFavrite")
    Call<ExecuteCollect> addFavrite(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delFavrite")
    Call<ExecuteCollect> delFavrite(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/favriteList")
    Call<Collect> favriteList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/errorList")
    Call<ErrorHistory> errorList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/history")
    Call<LXHistory> history(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sqaudio")
    Call<ExecuteCollect> sqaudio(@FieldMap Map<String, String> params);

    /**
     * DataResponse keeps data as one string; delFeedback shares this type.
     */
    @FormUrlEncoded
    @POST("api/userappAnswer")
    Call<DataResponse> userappAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getusermessage")
    Call<User> getusermessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sign")
    Call<UserSign> sign(@FieldMap Map<String, String> params);

    /**
     * Also raw text; the caller turns it into QuestionVideo, whose data is the chapter's audio
     * list.
     */
    @FormUrlEncoded
    @POST("api/downaudio")
    Call<String> downaudio(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/feedback")
    Call<PutQuestion> feedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getfeedback")
    Call<PutQuestionList> getfeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delFeedback")
    Call<DataResponse> delFeedback(@FieldMap Map<String, String> params);

    /**
     * The update fields arrive inside AppUpdateBean.data, not at its top level.
     */
    @FormUrlEncoded
    @POST("api/appUpdate")
    Call<AppUpdateBean> appUpdate(@FieldMap Map<String, String> params);
}
