package com.callavex.aimakeimage.api;

import com.callavex.aimakeimage.entity.Aiimageentity;
import com.callavex.aimakeimage.entity.Codeentity;
import com.callavex.aimakeimage.entity.Imageidentity;
import com.callavex.aimakeimage.entity.Posterentity;
import com.callavex.aimakeimage.entity.Textstrentity;
import com.callavex.aimakeimage.entity.Userentity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's server calls.
 */
public interface ApiService {
    /** Starts a job from the signed form that SignForInster.maptobody made. */
    @POST("api/getimagewx2")
    Observable<Imageidentity> getimagewx2(@Body RequestBody body);

    /** A job's state. */
    @GET("api/getimagesm")
    Observable<Aiimageentity> getimagesm(@Query("userID") String userID, @Query("id") String id);

    /** Records a finished picture of the user's. */
    @GET("api/addUserHandleLog")
    Observable<Codeentity> addUserHandleLog(@Query("userID") String userID, @Query("type") String type, @Query("url") String url);

    /** The free trial's pictures for a text. */
    @GET("api/getHomeImgs")
    Observable<Posterentity> getHomeImgs(@Query("joinType") String joinType, @Query("type") String type, @Query("text") String text);

    /** Exchanges a description for the prompt of a job. */
    @GET("api/getPrompt")
    Observable<Textstrentity> getPrompt(@Query("userID") String userID, @Query("apiType") String apiType, @Query("text") String text, @Query("version") String version);

    /** Grants the user a trial membership once. */
    @GET("api/maketryOuts")
    Observable<Codeentity> maketryOuts(@Query("userID") String userID);

    /** Whether the user is a member. */
    @GET("api/getUserInfo")
    Observable<Userentity> getUserInfo(@Query("userID") String userID, @Query("joinType") String joinType);
}
