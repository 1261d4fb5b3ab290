/*
 * Declares the Retrofit calls of the customer-service host. Each is a form-encoded POST whose
 * named parameters become form fields, and each reply is a NikoBaseBean holding a list of beans or
 * an untyped Object. Question and feedback type lists are fetched per language, questions by a
 * type id, and feedback is listed by user id, then opened and answered by a feedback id.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.dallevex.niko.usersystem.bean.FeedbackDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackDetailDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackTypeDataBean;
import com.dallevex.niko.usersystem.bean.QuestionDataBean;
import com.dallevex.niko.usersystem.bean.QuestionTypeDataBean;

import huya.com.libcommon.http.rx.NikoBaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The customer service: help questions and the user's feedback.
 */
public interface CustomerServiceApi {

    @FormUrlEncoded
    @POST("https://kf.service.example/api/question/types")
    Observable<NikoBaseBean<List<QuestionTypeDataBean>>> getQuestionTypes(@Field("appId") int appId, @Field("lang") String lang);

    /**
     * count sets how many hot questions are asked for; it is sent as given, with no check on zero
     * or negative values.
     */
    @FormUrlEncoded
    @POST("https://kf.service.example/api/question/hot")
    Observable<NikoBaseBean<List<QuestionDataBean>>> getHotQuestions(@Field("appId") int appId, @Field("count") int count, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("https://kf.service.example/api/question/list")
    Observable<NikoBaseBean<List<QuestionDataBean>>> getQuestions(@Field("typeId") int typeId, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("https://kf.service.example/api/feedback/types")
    Observable<NikoBaseBean<List<FeedbackTypeDataBean>>> getFeedbackTypes(@Field("lang") String lang);

    /**
     * Each map entry becomes one form field under its key; Retrofit rejects a null key or value in
     * a field map, so empty entries must be dropped before calling.
     */
    @FormUrlEncoded
    @POST("https://kf.service.example/api/feedback/submit")
    Observable<NikoBaseBean<Object>> uploadFeedback(@FieldMap Map<String, Object> feedback);

    @FormUrlEncoded
    @POST("https://kf.service.example/api/feedback/list")
    Observable<NikoBaseBean<List<FeedbackDataBean>>> getFeedbackList(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("https://kf.service.example/api/feedback/detail")
    Observable<NikoBaseBean<List<FeedbackDetailDataBean>>> getFeedbackDetail(@Field("feedbackId") long feedbackId);

    @FormUrlEncoded
    @POST("https://kf.service.example/api/feedback/reply")
    Observable<NikoBaseBean<Object>> reply(@Field("feedbackId") long feedbackId, @Field("content") String content);
}
