/*
 * Builds a new Retrofit service for the background list on every call. It uses an OkHttp client
 * with a 60-second connect timeout, an RxJava2 call adapter so methods return Observables, and
 * Gson for the JSON body.
 */
package g3.module.list.data.remote.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object BrushClientHorizontal {
    /** [api] must end in '/'. */
    fun getClient(api: String): TheBrushDBInterfaceHorizontal {
        val client = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(api)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TheBrushDBInterfaceHorizontal::class.java)
    }
}
