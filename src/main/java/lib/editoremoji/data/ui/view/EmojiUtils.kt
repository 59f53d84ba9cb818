package lib.editoremoji.data.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lib.editoremoji.R
import lib.editoremoji.adapter.EmojiIconAdapter
import lib.editoremoji.data.api.EmojiClient
import lib.editoremoji.data.entities.DataDetailEmojiOfSpiral
import lib.editoremoji.data.entities.DataResponseEmojiOfSpiral
import lib.mylibutils.MyLog

/**
 * The emoji strip of the spiral editor: the default emoji first, the remote emoji (API emoji list on
 * the content server, kept in Hawk for the next start) and a "more" tile last, which opens the
 * sticker panel. A picked emoji comes back as a bitmap through [onEmoji]; [onDefault] and [onMore]
 * report taps on the first and last tiles.
 */
class EmojiUtils(
    private val activity: Activity,
    private val onEmoji: (Bitmap) -> Unit,
    private val onDefault: () -> Unit,
    private val onMore: () -> Unit
) {
    private val listEmoji = ArrayList<DataDetailEmojiOfSpiral>()
    private val compositeDisposable = CompositeDisposable()
    private var adapter: EmojiIconAdapter? = null
    private var llViewProgress: LinearLayout? = null

    init {
        // The running request is released when the activity is destroyed.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) compositeDisposable.clear()
        })
    }

    fun createEmojiView(rcEmoji: RecyclerView, llViewProgress: LinearLayout) {
        this.llViewProgress = llViewProgress
        listEmoji.clear()
        listEmoji.add(DataDetailEmojiOfSpiral("", ""))
        listEmoji.add(DataDetailEmojiOfSpiral("", ""))
        adapter = EmojiIconAdapter(
            listEmoji,
            { bitmap, _ -> onEmoji(bitmap) },
            { onDefault() },
            { onMore() },
            { show -> llViewProgress.visibility = if (show) View.VISIBLE else View.GONE }
        )
        rcEmoji.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rcEmoji.adapter = adapter
        Hawk.init(activity).build()
        val cached: DataResponseEmojiOfSpiral? = Hawk.get(CACHE_EMOJI, null)
        cached?.let { showList(it) }
        loadList()
    }

    fun setSizeItem(width: Int, height: Int) {
        adapter?.setSizeItemAdapter(width, height)
    }

    private fun loadList() {
        val server = activity.getString(R.string.content_server)
        compositeDisposable.add(
            EmojiClient.getClient(BASE_URL.replace(STORAGE_HOST, server))
                .getPopular(PARAMETER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Hawk.put(CACHE_EMOJI, it)
                    showList(it)
                }, {
                    MyLog.e(TAG, "emoji list: $it")
                })
        )
    }

    /** Emoji i (from the first index on) has its icon in icon_folder and its full image in center_link. */
    private fun showList(data: DataResponseEmojiOfSpiral) {
        val items = ArrayList<DataDetailEmojiOfSpiral>()
        for (i in data.total_icon until data.total_icon + data.total_emoji) {
            val name = "$i${data.type_file}"
            items.add(
                DataDetailEmojiOfSpiral(
                    "${data.start_link}${data.root_folder}%2F${data.icon_folder}%2F$name${data.end_link}",
                    "${data.start_link}${data.root_folder}%2F${data.center_link}%2F$name${data.end_link}"
                )
            )
        }
        // the default tile first and the "more" tile last stay in place
        listEmoji.subList(1, listEmoji.size - 1).clear()
        listEmoji.addAll(1, items)
        adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "EmojiUtils"
        private const val CACHE_EMOJI = "cacheEmojiSpiral"
        private const val STORAGE_HOST = "https://firebasestorage.googleapis.com/"
        private const val BASE_URL = "https://firebasestorage.googleapis.com/v0/b/bucket-alpha.example/"
        private const val PARAMETER = "o/API%2Femoji_spiral.json?alt=media"
    }
}
