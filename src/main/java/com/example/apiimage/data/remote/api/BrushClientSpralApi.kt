/*
 * Builds a Retrofit implementation of TheBrushDBInterfaceSpralApi for a given base URL. It uses a
 * 60-second connect timeout, RxJava2 call adapters and Gson conversion.
 */
package com.example.apiimage.data.remote.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object BrushClientSpralApi {

    /**
     * Each call creates a new OkHttp client. Retrofit rejects a base URL that does not end in '/'.
     */
    fun getClient(api : String): TheBrushDBInterfaceSpralApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(api)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TheBrushDBInterfaceSpralApi::class.java)
    }
}
