package com.example.apiimage.data.remote.api

import com.example.apiimage.data.entities.DataResponseSprialApi
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface TheBrushDBInterfaceSpralApi {
    /** The spiral list; [parameter] is a path with its query, relative to the client's base URL. */
    @GET
    fun getPopular(@Url parameter: String): Observable<DataResponseSprialApi>
}
