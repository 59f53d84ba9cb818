package lib.editoremoji.data.api

import io.reactivex.Observable
import lib.editoremoji.data.entities.DataResponseEmojiOfSpiral
import retrofit2.http.GET
import retrofit2.http.Url

interface TheEmojiDBInterface {
    /** The emoji list; [parameter] is a path with its query, relative to the client's base URL. */
    @GET
    fun getPopular(@Url parameter: String): Observable<DataResponseEmojiOfSpiral>
}
