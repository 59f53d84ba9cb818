/*
 * Lays one of the remotely listed overlay images over a photo, screen-blended at an adjustable
 * opacity, then saves the result and returns its path to the caller. onCreate decodes the photo
 * from the intent, wires the buttons and seek bar, and has CallMSDF deliver the groups, which are
 * flattened into listItem with one row per overlay. A tap checks the group's lock against the
 * names stored in Hawk under MSDF_UNLOCKED, asking videoCallBack to unlock it when needed. apply
 * then loads the overlay, and render rebuilds bitmapResult from bitmapOrigin.
 * setLayoutAdsNativeSmall must be called before onCreate, which is where its layout is added.
 */
package g3.dustscratchfilter.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.orhanobut.hawk.Hawk

import g3.dustscratchfilter.R
import g3.dustscratchfilter.entities.DataSuccess
import g3.dustscratchfilter.listener.IMsdfVideoAdsCallBack
import g3.dustscratchfilter.remote.CallMSDF

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileOutputStream

/**
 * Auto filter (dust, scratches, light leaks): the photo in MDSF_PATH_INTENT gets an overlay of the
 * remote groups, screen-blended at the bar's opacity. Save returns MDSF_PATH_SHARE; Edit also
 * returns the group's English name and the overlay's position (the caller then opens the editor).
 * Locked groups (watch_video) go through the video callback first. Subclasses hand in their ad
 * views before onCreate.
 */
open class DustScratchFilterMainActivity : AppCompatActivity() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Each entry pairs a group with the index of one of its overlays in array_url. A group with
     * three overlays gives three consecutive rows, each showing the group's name.
     */
    private val listItem = ArrayList<Pair<DataSuccess, Int>>()
    private var layoutAds: LinearLayout? = null
    private var layoutAdsLoading: View? = null
    private var layoutAdsNativeSmall: LinearLayout? = null
    private var videoCallBack: IMsdfVideoAdsCallBack? = null
    private var bitmapOrigin: Bitmap? = null
    private var bitmapOverlay: Bitmap? = null
    private var bitmapResult: Bitmap? = null
    /**
     * Opacity of the overlay on Paint's 0..255 alpha scale. It stays 200 until the seek bar
     * reports a change.
     */
    private var alphaOverlay = 200
    /**
     * The listItem row whose overlay is shown, or -1 before any overlay has loaded. save reads it
     * to build the Edit result.
     */
    private var selected = -1

    fun setLayoutAds(layout: LinearLayout, layoutLoading: View) {
        layoutAds = layout
        layoutAdsLoading = layoutLoading
    }

    fun setLayoutAdsNativeSmall(layout: LinearLayout) {
        layoutAdsNativeSmall = layout
    }

    fun setCallBackWatchVideo(callBack: IMsdfVideoAdsCallBack) {
        videoCallBack = callBack
    }

    /** Called once the screen is built; subclasses set their video callback here. */
    open fun setCallBackWatchAds() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msdf_activity_main)
        layoutAdsNativeSmall?.let { findViewById<LinearLayout>(R.id.llMsdfAds).addView(it) }
        setCallBackWatchAds()
        val path = intent.getStringExtra("MDSF_PATH_INTENT")
        // A missing extra or an undecodable file leaves null, and the screen closes at once.
        // render never draws on this bitmap; it works on a copy.
        bitmapOrigin = path?.let { BitmapFactory.decodeFile(it) }?.copy(Bitmap.Config.ARGB_8888, true)
        if (bitmapOrigin == null) {
            finish()
            return
        }
        findViewById<ImageView>(R.id.imgMsdfPhoto).setImageBitmap(bitmapOrigin)
        findViewById<View>(R.id.imgMsdfBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.txtMsdfSave).setOnClickListener { save(false) }
        findViewById<View>(R.id.txtMsdfEdit).setOnClickListener { save(true) }
        findViewById<SeekBar>(R.id.seekBarMsdf).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                alphaOverlay = progress
                // Every move of the bar re-blends the whole photo. Before an overlay is chosen,
                // render returns without drawing.
                render()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        val rcv = findViewById<RecyclerView>(R.id.rcvMsdfFilter)
        rcv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcv.adapter = adapter
        // The group list is read from autofilter.json on the content server. The remaining strings
        // are passed to CallMSDF as they stand. The rows are rebuilt inside runOnUiThread because
        // the adapter reads listItem on the UI thread.
        CallMSDF(
            getString(R.string.content_server) + "v0/b/photo-storage.example/o/", "API%2Fautofilter.json?alt=media",
            "MSDF_CACHE_FOLDER", "MSDF_CACHE_TIME", this, compositeDisposable
        ) { list ->
            runOnUiThread {
                listItem.clear()
                // For example, group A with 2 overlays and group B with 1 give the rows (A,0),
                // (A,1), (B,0).
                list.forEach { group -> group.array_url.indices.forEach { listItem.add(Pair(group, it)) } }
                adapter.notifyDataSetChanged()
            }
        }.checkCache()
    }

    /**
     * A group is free when it has no watch_video flag or its name_en is in the stored list. Hawk
     * is read on each call, including once per bound row.
     */
    private fun isUnlocked(group: DataSuccess): Boolean =
        !group.watch_video || Hawk.get("MSDF_UNLOCKED", ArrayList<String>()).contains(group.name_en)

    private fun onItemClick(position: Int) {
        val group = listItem[position].first
        if (isUnlocked(group)) {
            apply(position)
        } else {
            // Without a callback, a tap on a locked row does nothing. The lambda stores name_en,
            // which unlocks every row of that group, and then applies the tapped row.
            videoCallBack?.onWatchVideoCateClick {
                val unlocked: ArrayList<String> = Hawk.get("MSDF_UNLOCKED", ArrayList())
                unlocked.add(group.name_en)
                Hawk.put("MSDF_UNLOCKED", unlocked)
                apply(position)
            }
        }
    }

    private fun apply(position: Int) {
        val progress = findViewById<ProgressBar>(R.id.prMsdf)
        progress.visibility = View.VISIBLE
        // selected and bitmapOverlay change only when the image arrives, so a failed load keeps
        // the previous overlay and selection.
        Glide.with(this).asBitmap().load(listItem[position].first.array_url[listItem[position].second].link_icon)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    progress.visibility = View.GONE
                    selected = position
                    bitmapOverlay = resource
                    render()
                    // All rows are redrawn so the selection marks and lock icons update together.
                    adapter.notifyDataSetChanged()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    progress.visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun render() {
        val origin = bitmapOrigin ?: return
        val overlay = bitmapOverlay ?: return
        val result = origin.copy(Bitmap.Config.ARGB_8888, true)
        // Cover scaling: the larger ratio makes the overlay fill the photo in both directions, and
        // the translate then centres it, cropping the overflow. For example, with a 1000x500 photo
        // and a 500x500 overlay, scale = max(2, 1) = 2, so the overlay becomes 1000x1000 and is
        // shifted by (0, -250).
        val scale = maxOf(origin.width.toFloat() / overlay.width, origin.height.toFloat() / overlay.height)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate((origin.width - overlay.width * scale) / 2f, (origin.height - overlay.height * scale) / 2f)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.alpha = alphaOverlay
        // SCREEN mode sets each channel to s + d - s*d, so the overlay can only lighten the photo.
        // Dark areas of the overlay change it little.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        Canvas(result).drawBitmap(overlay, matrix, paint)
        bitmapResult = result
        findViewById<ImageView>(R.id.imgMsdfPhoto).setImageBitmap(result)
    }

    private fun save(edit: Boolean) {
        // With no overlay chosen, the original photo is saved unchanged.
        val bitmap = bitmapResult ?: bitmapOrigin ?: return
        // The file is written to the app's cache directory and named by the current time in
        // milliseconds.
        val file = File(cacheDir, "msdf_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val intent = Intent()
        intent.putExtra("MDSF_PATH_SHARE", file.absolutePath)
        // Edit with no overlay chosen returns the same result as Save: position -1 and no name.
        if (edit && selected >= 0) {
            intent.putExtra("MDSF_DATA_SUCCESS_NAME_EN", listItem[selected].first.name_en)
            intent.putExtra("MDSF_DATA_SUCCESS_POSITION", listItem[selected].second)
        } else {
            intent.putExtra("MDSF_DATA_SUCCESS_POSITION", -1)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        // Disposes everything that was added to compositeDisposable, which was handed to CallMSDF.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * As a property, this adapter is created while the activity object is constructed, so it
     * exists before onCreate assigns it.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.msdf_item_filter, parent, false)) {}

        override fun getItemCount(): Int = listItem.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (group, index) = listItem[position]
            Glide.with(holder.itemView).load(group.array_url[index].link_icon).into(holder.itemView.findViewById(R.id.imgMsdfItem))
            holder.itemView.findViewById<TextView>(R.id.txtMsdfItem).text = group.name_en
            // The lock icon follows isUnlocked, so after an unlock the notifyDataSetChanged call
            // in apply hides it on every row of that group.
            holder.itemView.findViewById<View>(R.id.imgMsdfLock).visibility = if (isUnlocked(group)) View.GONE else View.VISIBLE
            holder.itemView.isSelected = position == selected
            // adapterPosition is read at tap time, so the row's current position is used.
            holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
        }
    }
}
