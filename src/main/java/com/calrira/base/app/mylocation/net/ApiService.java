/*
 * Retrofit interface for the server endpoints. HttpHelper.createClient builds it against
 * Const.sServiceUrl, and each method's path is resolved against that base. Every method except
 * getVersionInfo sends its map as form-encoded POST fields. Every method returns the raw reply
 * text as a String, which the scalars converter allows and HttpHelper.send then parses. Callers
 * build the map themselves, as NoticeActivity does with userId, pnum and num.
 */
package com.calrira.base.app.mylocation.net;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 服务端接口：每个请求把参数以表单 POST 到 Const.sServiceUrl + 接口名
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("findCompany")
    Call<String> findCompany(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login")
    Call<String> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signin")
    Call<String> signin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("feedback")
    Call<String> feedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStaff")
    Call<String> getStaff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("positionUpload")
    Call<String> positionUpload(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTrail")
    Call<String> getTrail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notice")
    Call<String> notice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("personalInfo")
    Call<String> personalInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("modifyPassword")
    Call<String> modifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("setLocationState")
    Call<String> setLocationState(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubordinate")
    Call<String> getSubordinate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sign")
    Call<String> sign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("teamFootprint")
    Call<String> teamFootprint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("myFootprint")
    Call<String> myFootprint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("printDistributed")
    Call<String> printDistributed(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSigninInfo")
    Call<String> getSigninInfo(@FieldMap Map<String, String> params);

    /**
     * No parameters and no form encoding, so this POST goes out with an empty body.
     */
    @POST("getVersionInfo")
    Call<String> getVersionInfo();
}
