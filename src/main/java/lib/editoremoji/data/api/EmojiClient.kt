/*
 * Creates the Retrofit service for the emoji API at a caller-given base URL, with Gson parsing
 * JSON and RxJava2 call adapters.
 */
package lib.editoremoji.data.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object EmojiClient{
    /**
     * Each call builds a fresh OkHttp client and Retrofit instance, and Retrofit rejects a base
     * URL without a trailing slash.
     */
    fun getClient(api: String): TheEmojiDBInterface {
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES /* connect timeout */)
                .build()
        return Retrofit.Builder().client(okHttpClient)
                .baseUrl(api)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TheEmojiDBInterface::class.java)
    }
}
