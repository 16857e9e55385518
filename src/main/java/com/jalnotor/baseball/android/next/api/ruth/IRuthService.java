/*
 * Declares the HTTP endpoints of a game server as a Retrofit interface. Each method returns an
 * unsent Call that the caller must execute or enqueue, and the response body is converted into the
 * named model type. Every endpoint takes a sessionId, so a caller needs a session before any
 * request. The POST endpoints send it as a form field and the GET endpoints send it as a query
 * parameter.
 */
package com.jalnotor.baseball.android.next.api.ruth;

import com.jalnotor.baseball.android.next.api.ruth.models.MpGameScore;
import com.jalnotor.baseball.android.next.api.ruth.models.TeamLineupResult;
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("WeakerAccess")
public interface IRuthService {

    @FormUrlEncoded
    @POST("users/login")
    Call<RealmRuthUser> login(@Field("sessionId") String sessionId);

    @GET("users/rankings/{page}")
    Call<List<RealmRuthUser>> getRankings(@Path("page") int page, @Query("sessionId") String sessionId);

    @GET("users/me")
    Call<RealmRuthUser> getUserAccount(@Query("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("game/lineup")
    Call<TeamLineupResult> saveTeam(@Field("sessionId") String sessionId, @Field("team") String team);

    @FormUrlEncoded
    @POST("game/opponents")
    Call<List<RealmRuthUser>> getRandomOpponents(@Field("sessionId") String sessionId);

    @GET("news")
    Call<List<Object>> getNews(@Query("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("game/play")
    Call<MpGameScore> playAgainstRandomPlayer(@Field("sessionId") String sessionId);

    /**
     * The opponent id goes into the URL path, while isRanked travels in the form body as the text
     * true or false.
     */
    @FormUrlEncoded
    @POST("game/play/{opponentId}")
    Call<MpGameScore> playAgainstOpponentId(@Field("sessionId") String sessionId,
                                          @Field("isRanked") boolean isRanked,
                                          @Path("opponentId") String opponentId
    );

    @GET("gameScore/{gameScoreId}")
    Call<MpGameScore> getGameScoreById(@Path("gameScoreId") String gameScoreId,
                                     @Query("sessionId") String sessionId
    );

}
