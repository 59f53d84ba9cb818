package g3.crophoto.libintroduction.data.api

import g3.crophoto.libintroduction.data.entities.IntroducRespone

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface TheBrushDBInterface {
    /**
     * parameter is the file's path with its query, read relative to the client's base url.
     */
    @GET
    fun getIntro(@Url parameter: String): Observable<IntroducRespone>
}
