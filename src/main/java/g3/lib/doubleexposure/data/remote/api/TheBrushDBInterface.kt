/*
 * Two GET requests whose relative paths come from ConstantOverlay and are resolved against the
 * base url given to BrushClient; each Observable sends its request when subscribed.
 */
package g3.lib.doubleexposure.data.remote.api

import g3.lib.doubleexposure.data.entities.DataFilterResponse
import g3.lib.doubleexposure.data.entities.DataResponse
import g3.lib.doubleexposure.ui.Utils.ConstantOverlay
import io.reactivex.Observable
import retrofit2.http.GET

interface TheBrushDBInterface {
    @GET(ConstantOverlay.KEY_DATA_OVERLAY)
    fun getBackgroundColor(): Observable<DataResponse>

    @GET(ConstantOverlay.KEY_DATA_FILTER)
    fun getAllFilter(): Observable<DataFilterResponse>
}
