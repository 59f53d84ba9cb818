/*
 * Builds the Retrofit service for the overlay and filter lists: an OkHttp client with a 60-second
 * connect timeout, an RxJava2 call adapter so each call returns an Observable, and Gson to turn
 * the JSON bodies into the entity classes.
 */
package g3.lib.doubleexposure.data.remote.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object BrushClient {
    /**
     * A new client on every call; api is the base url and must end in '/'.
     */
    fun getClient(api: String): TheBrushDBInterface {
        // Only the connect timeout is raised; read and write timeouts keep OkHttp's defaults.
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
