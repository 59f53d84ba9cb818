/*
 * Delivers the creative frame list to a callback, serving it from a Hawk cache and refreshing it
 * from the content server with Retrofit and RxJava. A SharedPreferences counter records how many
 * times the cache was served since the last successful download, and checkCacheSky uses it to
 * decide when to fetch again. A successful response is stored in Hawk, resets the counter and is
 * delivered on the main thread. Running requests are held in a CompositeDisposable that is
 * released when the hosting lifecycle is destroyed.
 */
package g3.phototexteditor.creativeframe.data.remote

import android.app.Activity
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.orhanobut.hawk.Hawk

import g3.phototexteditor.R
import g3.phototexteditor.creativeframe.data.entities.DataCreativeFrame
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Gives onLoadDataSuccess the creative frame list (one DataCreativeFrame), on the main thread:
 * first from the Hawk cache, then from the content server on first use and every LIMIT_TIME
 * cached uses. A failed request leaves cache and counter as they were.
 */
class CreativeFrameFactory(
    private val activity: Activity,
    private val onLoadDataSuccess: (List<DataCreativeFrame>) -> Unit
) {
    private val compositeDisposable = CompositeDisposable()
    private val apiService: CreativeFrameService
    private val listCache: ArrayList<DataCreativeFrame>

    init {
        // Hawk must be initialised before the Hawk.get call at the end of this block.
        Hawk.init(activity).build()
        // The running requests are released when the activity is destroyed.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) compositeDisposable.dispose()
        })
        // The storage host of URL_API_FRAME is the content server (setting content_server).
        val urlApi = ConstantCreativeFrame.URL_API_FRAME.replace(STORAGE_HOST, activity.getString(R.string.content_server))
        apiService = Retrofit.Builder()
            .baseUrl(urlApi)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CreativeFrameService::class.java)
        // The cache is read once here; later loads write to Hawk but not to this list, so this
        // object keeps serving the data it read at construction.
        listCache = Hawk.get(CACHE_NAME, ArrayList())
    }

    fun checkCacheSky() {
        if (listCache.size > 0) {
            // The counter rises only when there is a cache to serve; with an empty cache it stays
            // 0 and every call fetches.
            setTime(activity, getTime(activity) + 1)
            onLoadDataSuccess(listCache)
        }
        // After a download the counter is 0, so the next nine calls serve the cache (counter 1 to
        // 9), and the tenth (counter 10) serves the cache and then fetches, so the callback can
        // run twice in one call.
        if (getTime(activity) >= LIMIT_TIME || getTime(activity) == MIN_TIME) {
            loadData()
        }
    }

    private fun loadData() {
        compositeDisposable.add(
            apiService.getCreativeFrame(ConstantCreativeFrame.PARRAME_FRAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val listData = arrayListOf(response)
                        // A reset happens only on success; the empty error handler leaves the
                        // counter at 10 or more, so each later call retries.
                        setTime(activity, 0)
                        Hawk.put(CACHE_NAME, listData)
                        onLoadDataSuccess(listData)
                    },
                    { }
                ))
    }

    private fun getTime(context: Context): Int {
        return context.getSharedPreferences(CACHE_TIME, Context.MODE_PRIVATE).getInt(CACHE_TIME, 0)
    }

    private fun setTime(context: Context, time: Int) {
        context.getSharedPreferences(CACHE_TIME, Context.MODE_PRIVATE).edit().putInt(CACHE_TIME, time).apply()
    }

    interface CreativeFrameService {
        @GET
        fun getCreativeFrame(@Url parameter: String): Observable<DataCreativeFrame>
    }

    companion object {
        const val MIN_TIME = 0
        const val LIMIT_TIME = 10
        private const val CACHE_NAME = "CACHE_CREATIVE_FRAMES"
        private const val CACHE_TIME = "CACHE_TIME_CREATIVE_FRAMES"
        private const val STORAGE_HOST = "https://firebasestorage.googleapis.com/"
    }
}
