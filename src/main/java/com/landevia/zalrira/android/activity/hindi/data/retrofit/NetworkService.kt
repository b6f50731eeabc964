/*
 * Declares Retrofit endpoints for user profiles, quizzes, bookmarks, feeds, e-paper,
 * notifications, ebooks, the live-quiz flag and mock-test login. Every method takes its address
 * through @Url and returns an Observable, so nothing is sent until something subscribes. When the
 * interface is built by RestHttpApiClient, the call adapter runs each request on the io scheduler.
 * Results then arrive on that scheduler's thread unless the subscriber adds observeOn.
 */
package com.landevia.zalrira.android.activity.hindi.data.retrofit

import com.landevia.zalrira.android.activity.hindi.data.model.ArticleBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.BookmarkSuccess
import com.landevia.zalrira.android.activity.hindi.data.model.EbookData
import com.landevia.zalrira.android.activity.hindi.data.model.EpaperEdition
import com.landevia.zalrira.android.activity.hindi.data.model.ItemEpaperCategory
import com.landevia.zalrira.android.activity.hindi.data.model.NotificationFeed
import com.landevia.zalrira.android.activity.hindi.data.model.QuizBookmarkListResponse
import com.landevia.zalrira.android.activity.hindi.data.model.UserProfile
import com.landevia.zalrira.android.activity.hindi.data.model.feed.MainResponse
import com.landevia.zalrira.android.activity.hindi.data.model.home.RootJsonCategory
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizListItem
import com.landevia.zalrira.android.activity.hindi.data.model.quiz.QuizSubjectItem
import com.landevia.zalrira.android.activity.hindi.data.model.quizcontest.LiveQuizJson

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface NetworkService {

    /**
     * The pianoId argument is posted under the form key email.
     */
    @POST
    @FormUrlEncoded
    fun getUserProfile(@Url url: String?, @Field("email") pianoId: String?): Observable<UserProfile>

    @GET
    fun getQuizListData(@Url url: String?): Observable<List<QuizListItem>>

    @GET
    fun getQuizSubjectData(@Url url: String?): Observable<List<QuizSubjectItem>>

    @GET
    fun getQuizData(@Url url: String?): Observable<QuizItem>

    /**
     * Each bookmark endpoint sends a single bookmark form field. Add and remove differ only in the
     * URL passed.
     */
    @POST
    @FormUrlEncoded
    fun getBookmarkQuizzes(@Url url: String?, @Field("bookmark") bookmark: String?): Observable<QuizBookmarkListResponse>

    @POST
    @FormUrlEncoded
    fun getBookmarkArticle(@Url url: String?, @Field("bookmark") bookmark: String?): Observable<ArticleBookmarkListResponse>

    @GET
    fun getFeedData(@Url url: String?): Observable<MainResponse>

    @POST
    @FormUrlEncoded
    fun addBookmark(@Url url: String?, @Field("bookmark") bookmark: String?): Observable<BookmarkSuccess>

    @POST
    @FormUrlEncoded
    fun removeBookmark(@Url url: String?, @Field("bookmark") bookmark: String?): Observable<BookmarkSuccess>

    /**
     * mlids goes out as one form field. The String reply relies on a scalars converter to arrive
     * as raw text.
     */
    @POST
    @FormUrlEncoded
    fun addContactstoPiano(@Url url: String?, @Field("email") email: String?, @Field("mlids") mlids: String?): Observable<String>

    @GET
    fun getHomeFeed(@Url url: String?): Observable<RootJsonCategory>

    /**
     * An ArrayList return type requires the response to be a top-level JSON array.
     */
    @GET
    fun getEpaperListFeed(@Url url: String?): Observable<ArrayList<EpaperEdition>>

    @GET
    fun getEpaperCategoryFeed(@Url url: String?): Observable<ItemEpaperCategory>

    @GET
    fun getNotificationListFeed(@Url url: String?): Observable<ArrayList<NotificationFeed.NotificationData>>

    @GET
    fun getEbookData(@Url url: String?): Observable<EbookData>

    /**
     * The reply is parsed into LiveQuizJson, which nests the LiveQuiz flag string.
     */
    @GET
    fun getLiveQuizJson(@Url url: String?): Observable<LiveQuizJson>

    /**
     * This is a GET, so formMap entries become URL query parameters, and the reply is read as
     * plain text.
     */
    @GET
    fun uploadMocktestLogin(@Url url: String,
                            @QueryMap formMap: HashMap<String, String>)
            : Observable<String>
}
