package com.dallevex.niko.homepage.data.server;

import com.dallevex.niko.libpayment.server.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScoreConfigService {

    /**
     * Asks for the A/B test group of a new user; the answer is the group label.
     */
    @FormUrlEncoded
    @POST("https://api.app.example/oversea/nimo/api/v1/score/config")
    Observable<BaseBean<String>> loadScoreConfig(@Field("groupId") String groupId);
}
