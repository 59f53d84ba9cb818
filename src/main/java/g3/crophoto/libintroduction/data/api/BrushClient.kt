/*
 * Builds a Retrofit implementation of TheBrushDBInterface for a base URL, with Gson decoding
 * bodies and an RxJava2 adapter so calls return reactive streams.
 */
package g3.crophoto.libintroduction.data.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object BrushClient {
    fun getClient(api: String): TheBrushDBInterface {

        // Each call builds a new OkHttp client, which gives up on connecting after 60 seconds.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(api)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TheBrushDBInterface::class.java)
    }
}
