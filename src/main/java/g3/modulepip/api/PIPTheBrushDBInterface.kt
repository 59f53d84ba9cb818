package g3.modulepip.api

import g3.modulepip.entities.PIPDataResponsePIP
import g3.modulepip.entities.PIPDetailFilterSky
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

/** The PIP lists on the content server: the frame list and the filter folders. */
interface PIPTheBrushDBInterface {
    @GET
    fun getPIP(@Url url: String): Observable<PIPDataResponsePIP>

    @GET
    fun getFilter(@Url url: String): Observable<ArrayList<PIPDetailFilterSky>>
}
