/*
 * Declares the form-encoded report calls: one fetches the report reasons, the other posts a report
 * whose kind is a path segment, so one method serves each report type. Both send a body string
 * with its keyType.
 */
package com.dallevex.niko.livingroom.serviceapi.api;

import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Reporting rooms, chat lines, nicknames and avatars, and the reasons offered.
 */
public interface NikoReportService {
    @FormUrlEncoded
    @POST("https://report.service.example/oversea/nimo/api/v1/report/reasons")
    Observable<ReasonResponse> getReportReason(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://report.service.example/oversea/nimo/api/v1/report/{kind}")
    Observable<ReportResponse> report(@Path("kind") String kind, @Field("body") String body, @Field("keyType") int keyType);
}
