/*
 * Builds a Retrofit service for the given base URL, using an OkHttp client with a 60-second
 * connect timeout, Gson for bodies and RxJava2 call adapters.
 */
package g3.modulepip.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object PIPBrushClient {
    fun getClient(api: String): PIPTheBrushDBInterface {
        val BASE_URL_API = api
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build()
        val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL_API)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(PIPTheBrushDBInterface::class.java)
    }
}
