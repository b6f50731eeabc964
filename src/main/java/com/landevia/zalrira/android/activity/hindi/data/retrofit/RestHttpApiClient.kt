/*
 * Builds Retrofit instances that share one lenient Gson, an OkHttp client that logs full request
 * and response bodies, and an RxJava2 adapter that subscribes on the io scheduler. Each getClient
 * call creates a new HTTP client and a new Retrofit instance. It overwrites the stored retrofit
 * field, which holds only the most recent one.
 */
package com.landevia.zalrira.android.activity.hindi.data.retrofit

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RestHttpApiClient {

    private lateinit var retrofit: Retrofit
    private val readTimeOut = 30
    /**
     * This timeout is measured in minutes, unlike the read and write timeouts, which are in
     * seconds.
     */
    private val connectionTimeout = 1
    private val writeTimeout = 15

    /**
     * Lenient parsing accepts JSON that strict mode rejects. Date strings must match this pattern
     * with a numeric zone offset.
     */
    internal val gson: Gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setLenient()
                .create()


    fun getClient(baseUrl: String): Retrofit {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder()
                .connectTimeout(connectionTimeout.toLong(), TimeUnit.MINUTES)
                .readTimeout(readTimeOut.toLong(), TimeUnit.SECONDS)
                .writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build()
        val rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(rxAdapter)
                .build()
        return retrofit
    }
}
