package g3.module.list.data.remote.api

import g3.module.list.data.entities.DataResponseHorizontal
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface TheBrushDBInterfaceHorizontal {
    /** The background list; [parameter] is a path with its query, relative to the client's base URL. */
    @GET
    fun getPopular(@Url parameter: String): Observable<DataResponseHorizontal>
}
