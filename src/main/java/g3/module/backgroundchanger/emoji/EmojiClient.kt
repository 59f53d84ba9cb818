/*
 * Builds an EmojiService whose single GET takes its whole relative path at call time through @Url,
 * so one base url serves any list; answers arrive as RxJava2 Observables parsed by Gson.
 */
package g3.module.backgroundchanger.emoji

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** The emoji background list: one DataResponseEmoji at urlApi + parameter. */
interface EmojiService {
    @GET
    fun getPopular(@Url parameter: String): Observable<DataResponseEmoji>
}

object EmojiClient {
    @JvmStatic
    fun getClient(urlApi: String): EmojiService = Retrofit.Builder()
        .baseUrl(urlApi)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(EmojiService::class.java)
}
