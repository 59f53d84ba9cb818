package g3.module.muduleskyhuawei.data

import g3.module.modulesky.data.entities.filterGpu.BackgroundDataSky
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

/** The sky editor's lists on the content server: skies, filters, overlays, elements by folder. */
interface SkyApi {
    @GET
    fun getList(@Url url: String): Observable<ArrayList<BackgroundDataSky>>
}
