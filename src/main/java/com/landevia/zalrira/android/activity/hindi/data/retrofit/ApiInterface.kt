/*
 * Declares Retrofit endpoints for quiz status and lists, videos, home and video feeds, quiz
 * contests, login, profile claims and PayU payment start and status checks. Every method takes its
 * address through @Url, so the Retrofit base URL only matters for relative paths. Each method
 * except quizList returns a Call that the caller must enqueue or execute; quizList returns an
 * RxJava Single instead. Each POST is form-encoded and sends either a whole map of fields or
 * individually named fields.
 */
package com.landevia.zalrira.android.activity.hindi.data.retrofit

import com.zalrira.jagrantv.model.home_json.VideoHomeResponse
import com.zalrira.jagrantv.model.home_json.videodetails.VideosListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.LoginResponse
import com.landevia.zalrira.android.activity.hindi.data.model.PaymentResponse
import com.landevia.zalrira.android.activity.hindi.data.model.QuizPayuHash
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
import com.landevia.zalrira.android.activity.hindi.data.model.payu.PayuHash
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizContentDetail
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.ClaimProfileResponse
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizContestRoot
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizResultResponse
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.QuizStatus

import io.reactivex.Single

import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiInterface {

    /**
     * A List result means the response body is expected to be a top-level JSON array.
     */
    @GET
    fun getQuizStatus(@Url url: String?): Call<List<QuizStatus>>


    @GET
    fun getQuizListData(@Url url: String?): Call<List<QuizListItem>>

    /**
     * for video
     */

    @GET
    fun getDocs(@Url docsUrl: String): Call<VideosListResponse>

    /**
     * Each map entry becomes one form field, and the reply is converted into a PayuHash.
     */
    @FormUrlEncoded
    @POST
    fun payuPaymentStart(@FieldMap params: HashMap<String, String>,
                         @Url url: String?): Call<PayuHash>


    @FormUrlEncoded
    @POST
    fun getPaymentStatus(@FieldMap params: HashMap<String, String>,
                         @Url url: String?): Call<JSONObject>

    /**
     * This is the same kind of status post as getPaymentStatus, but with fixed field names. The
     * uuId argument is sent under the form key fbid, and a null argument is left out of the body.
     */
    @FormUrlEncoded
    @POST
    fun getPaymentStatusBody(
            @Field("email") email: String?,
            @Field("status") status: String?,
            @Field("sync") sync: String?,
            @Field("fbid") uuId: String?,
            @Field("appname") appName: String?,
            @Url url: String?): Call<PaymentResponse>


    /**
     * The login reply is a JSON array of LoginResponse objects, not a single object.
     */
    @FormUrlEncoded
    @POST
    fun quizLogin(@Url url: String, @FieldMap formMap: HashMap<String, String>):
            Call<List<LoginResponse>>

    /**
     * This is a GET, so formMap entries are appended as URL query parameters instead of a form
     * body. The Single emits one parsed list or an error.
     */
    @GET
    fun quizList(@Url url: String, @QueryMap formMap: HashMap<String, String>):
            Single<List<QuizResultResponse>>


    @FormUrlEncoded
    @POST
    fun sendClaimProfile(@Url url: String, @FieldMap formMap: HashMap<String, String>):
            Call<List<ClaimProfileResponse>>

    @GET
    fun getHomeFeedData(@Url url: String?): Call<MainResponse>

    @GET
    fun getHomeVideosResponseJson(@Url url: String?): Call<VideoHomeResponse>

    @GET
    fun getQuizContestQuestion(@Url url: String?): Call<QuizContestRoot>

    /**
     * The map values are typed Any, so each one is converted to text before it is written as a
     * form field.
     */
    @FormUrlEncoded
    @POST
    fun payuQuizPaymentStart(@FieldMap params: HashMap<String, Any>,
                         @Url url: String?): Call<QuizPayuHash>

    @FormUrlEncoded
    @POST
    fun getQuizPaymentStatus(@FieldMap params: HashMap<String, Any>,
                             @Url url: String?): Call<JSONObject>

    /**
     * A String result is read as the raw body text when the Retrofit instance has a scalars
     * converter, as RestHttpApiClient adds.
     */
    @GET
    fun callFollowApi(@Url url: String?): Call<String>

    @GET
    fun getQuizContentDetails(@Url url: String?): Call<List<QuizContentDetail>>
}
