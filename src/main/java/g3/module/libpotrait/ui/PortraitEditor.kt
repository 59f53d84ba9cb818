/*
 * A subclass first sets person and layoutAds, then calls setUp with its views. setUp gets an
 * adapter and a "mark checked" function from each abstract factory. A tile click first changes
 * PortraitDraw (gradient, frame or size) and then calls that check function. The frame list starts
 * as two placeholders and grows when loadFrames gets the remote JSON. The back dialog and the
 * screen take turns holding the one ad view in layoutAds.
 */
package g3.module.libpotrait.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.skyfishjy.library.RippleBackground
import g3.module.libpotrait.R
import g3.module.libpotrait.data.entities.ColorData
import g3.module.libpotrait.data.entities.DataPortraitDetail
import g3.module.libpotrait.data.entities.RatioImage
import g3.module.libpotrait.ui.customview.PortraitDraw
import g3.module.libpotrait.ui.dialog.NotifyDialogPortrait
import g3.module.libpotrait.utils.UtilsPortrait
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener
import kotlin.random.Random

/**
 * The portrait editor behind PortraitUtils and PortraitUtilsReskin: the three lists (remote frames,
 * gradient colours, ratios), the picture, the introduction and the save / exit dialog. The two
 * subclasses give it their own adapters and tab views.
 */
abstract class PortraitEditor(
    protected val activity: Activity,
    private val cancelCutOut: () -> Unit,
    private val savePortrait: (Bitmap) -> Unit
) {
    /**
     * Read by setUp, which passes it to PortraitDraw, and by sizePicture for the "Original" ratio.
     * Set it before setUp. While it is null, "Original" falls back to 1:1.
     */
    protected var person: Bitmap? = null
    /**
     * Its first child is moved into the back dialog, and it gets that view back through onViewAds.
     */
    protected var layoutAds: LinearLayout? = null
    /**
     * Set in setUp; until then, save and sizePicture do nothing.
     */
    private var portraitDraw: PortraitDraw? = null
    private var rlPortraitDraw: RelativeLayout? = null
    /**
     * The two url-less entries stand for the default and random tiles. randomFrame picks only from
     * index 2 on, and loadFrames appends after them.
     */
    private val listFrames = arrayListOf(DataPortraitDetail(null), DataPortraitDetail(null))
    private val listColor = ArrayList<ColorData>()
    private val listRatio = ArrayList<RatioImage>()
    /**
     * Index matches the tab number (0 frames, 1 colours, 2 ratios), which showTab relies on.
     */
    private var lists = emptyList<View>()
    /**
     * These start as no-ops and are replaced in setUp with what each adapter factory returns. The
     * click lambdas read the field at call time, so they reach the replacement.
     */
    private var checkFrame: (Int) -> Unit = {}
    private var checkColor: (Int) -> Unit = {}
    private var checkRatio: (Int) -> Unit = {}

    protected abstract fun frameAdapter(
        list: ArrayList<DataPortraitDetail>,
        onClick: (Bitmap?, Int) -> Unit,
        onRandom: () -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit>

    protected abstract fun colorAdapter(
        list: ArrayList<ColorData>,
        onClick: (Int, String, String, Int, String, String, Int) -> Unit,
        onRandom: (Int) -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit>

    protected abstract fun ratioAdapter(
        list: ArrayList<RatioImage>,
        onClick: (RatioImage, Int) -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit>

    /** Marks the chosen tab (0 frames, 1 colours, 2 ratios). */
    protected abstract fun selectTab(tab: Int)

    /**
     * fillColors and fillRatios must run before their factories get the lists. loadFrames comes
     * after attach, so its notifyDataSetChanged reaches the attached adapter.
     */
    protected fun setUp(
        imgBack: View, tabs: List<View>, rcPortrait: RecyclerView, rcColor: RecyclerView,
        rlPortraitDraw: RelativeLayout, portraitDraw: PortraitDraw, btnSave: View, rcRatio: RecyclerView,
        icIntroduction: View, ripple: RippleBackground, rlIntroduction: RelativeLayout,
        rlTouchIntro: RelativeLayout, rlZoomTouch: RelativeLayout, btnStart: TextView, btnNext: TextView
    ) {
        this.portraitDraw = portraitDraw
        this.rlPortraitDraw = rlPortraitDraw
        person?.let { portraitDraw.setBitmapPerson(it) }
        lists = listOf(rcPortrait, rcColor, rcRatio)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        imgBack.setOnClickListener { backPress() }
        btnSave.setOnClickListener { save() }

        fillColors()
        val (colors, colorCheck) = colorAdapter(listColor, { position, so, eo, ro, si, ei, ri ->
            portraitDraw.setGradient(so, eo, ro, si, ei, ri)
            checkColor(position)
        }) { position ->
            val item = listColor[Random.nextInt(1, listColor.size)]
            portraitDraw.setGradient(
                item.startColorOutside, item.endColorOutside, item.rotateOutside,
                item.startColorInner, item.endColorInner, item.rotateInner
            )
            // Marks the tapped random tile, not the colour picked. The range starts at 1 because
            // index 0 is the random tile. With the ten entries from fillColors, the pick is 1..9.
            checkColor(position)
        }
        checkColor = colorCheck
        attach(rcColor, colors)

        val (frames, frameCheck) = frameAdapter(listFrames, { bitmap, position ->
            portraitDraw.setFrame(bitmap)
            checkFrame(position)
        }) { randomFrame() }
        checkFrame = frameCheck
        attach(rcPortrait, frames)
        loadFrames(frames)

        fillRatios()
        val (ratios, ratioCheck) = ratioAdapter(listRatio) { ratio, position ->
            sizePicture(ratio)
            checkRatio(position)
        }
        checkRatio = ratioCheck
        attach(rcRatio, ratios)
        // Posted so the area has been laid out; before that its size is 0 and sizePicture returns
        // without sizing.
        rlPortraitDraw.post { sizePicture(listRatio[0]) }

        setUpIntroduction(icIntroduction, ripple, rlIntroduction, rlTouchIntro, rlZoomTouch, btnStart, btnNext)
        showTab(0)
    }

    /** Asks whether to save before leaving; the ad shown on the screen moves into the dialog meanwhile. */
    fun backPress() {
        val dialog = NotifyDialogPortrait(activity).containerNotify()
        dialog.notifyClickListener(object : NotifyDialogPortrait.NotifyListener {
            override fun dialogClick(isConfirmed: Boolean) {
                if (isConfirmed) save() else cancelCutOut()
            }

            override fun onViewAds(ads: View) {
                // Adds the ad back only if nothing else holds it, since adding a view that already
                // has a parent throws.
                if (ads.parent == null) layoutAds?.addView(ads)
            }
        })
        // Moves the ad only when the screen is holding one.
        layoutAds?.takeIf { it.childCount > 0 }?.let {
            val ad = it.getChildAt(0)
            it.removeView(ad)
            dialog.showAds(ad)
        }
        dialog.show()
    }

    private fun save() {
        // Nothing is saved if PortraitDraw is not set yet or gives no bitmap.
        portraitDraw?.getBitmapResult()?.let(savePortrait)
    }

    private fun showTab(tab: Int) {
        lists.forEachIndexed { index, list -> list.visibility = if (index == tab) View.VISIBLE else View.GONE }
        selectTab(tab)
    }

    private fun attach(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /** Reads the frame list from the content server; without it only the default and random tiles stay. */
    private fun loadFrames(adapter: RecyclerView.Adapter<*>) {
        ManagerStorage.getStringFromUrl(activity, FRAMES_JSON, object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(data: String?) {
                try {
                    // Gson gives null for empty input, hence the return. Malformed JSON throws a
                    // RuntimeException, caught below. Entries without a url are dropped, so every
                    // entry from index 2 on has one.
                    val frames = Gson().fromJson(data, Array<DataPortraitDetail>::class.java) ?: return
                    listFrames.addAll(frames.filter { !it.urlFrames.isNullOrEmpty() })
                    adapter.notifyDataSetChanged()
                } catch (e: RuntimeException) {
                    Log.e(TAG, "bad frame list", e)
                }
            }

            override fun OnFailListener() {
                Log.d(TAG, "no frame list")
            }
        })
    }

    private fun randomFrame() {
        // A size of 2 or less means no remote frames have arrived yet.
        if (listFrames.size <= 2) return
        // Picks only among remote frames; with 5 entries the pick is 2..4.
        val position = Random.nextInt(2, listFrames.size)
        Glide.with(activity).asBitmap().load(listFrames[position].urlFrames).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                portraitDraw?.setFrame(resource)
                // Unlike the colour random tile, this marks the tile of the frame actually drawn.
                checkFrame(position)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** Gives the picture the largest size of the ratio (0: the photo's own) inside its area. */
    private fun sizePicture(ratio: RatioImage) {
        val area = rlPortraitDraw ?: return
        val draw = portraitDraw ?: return
        val source = person
        // For "4:5", ratioWith is 4 and ratioHeight is 5. In a 1000 x 1000 area, width 1000 gives
        // height 1250. That is too tall, so the height becomes 1000 and the width 800.
        val ratioW = if (ratio.ratioWith > 0f) ratio.ratioWith else source?.width?.toFloat() ?: 1f
        val ratioH = if (ratio.ratioHeight > 0f) ratio.ratioHeight else source?.height?.toFloat() ?: 1f
        if (area.width <= 0 || area.height <= 0) return
        var width = area.width
        var height = (width * ratioH / ratioW).toInt()
        if (height > area.height) {
            height = area.height
            width = (height * ratioW / ratioH).toInt()
        }
        draw.layoutParams = RelativeLayout.LayoutParams(width, height).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

    private fun setUpIntroduction(
        icIntroduction: View, ripple: RippleBackground, rlIntroduction: RelativeLayout,
        rlTouchIntro: RelativeLayout, rlZoomTouch: RelativeLayout, btnStart: TextView, btnNext: TextView
    ) {
        // Resets the introduction to its first step, whether it opens by itself or from the icon.
        val show = {
            rlIntroduction.visibility = View.VISIBLE
            rlTouchIntro.visibility = View.VISIBLE
            rlZoomTouch.visibility = View.GONE
            btnNext.visibility = View.VISIBLE
            btnStart.visibility = View.GONE
            ripple.startRippleAnimation()
        }
        // Swallows touches meant for the picture below while the introduction is up.
        rlIntroduction.setOnClickListener { }
        // Second step: hides the touch hint, shows the zoom hint and swaps Next for Start.
        btnNext.setOnClickListener {
            rlTouchIntro.visibility = View.GONE
            rlZoomTouch.visibility = View.VISIBLE
            btnNext.visibility = View.GONE
            btnStart.visibility = View.VISIBLE
        }
        btnStart.setOnClickListener {
            ripple.stopRippleAnimation()
            rlIntroduction.visibility = View.GONE
            // setStart is called only here, when Start is tapped. The introduction opens by itself
            // only while isStart is false.
            UtilsPortrait.setStart(activity)
        }
        icIntroduction.setOnClickListener { show() }
        if (!UtilsPortrait.isStart(activity)) show()
    }

    private fun fillColors() {
        // Position 0 is the random tile; its own colours are never shown.
        val pairs = listOf(
            "#FFB74D" to "#E65100", "#F48FB1" to "#AD1457", "#81D4FA" to "#01579B", "#A5D6A7" to "#1B5E20",
            "#CE93D8" to "#4A148C", "#FFF59D" to "#F57F17", "#80CBC4" to "#004D40", "#BCAAA4" to "#3E2723",
            "#B0BEC5" to "#263238", "#EF9A9A" to "#B71C1C"
        )
        // Each inner gradient is the pair three places on, wrapping around. Entry 8 takes pair
        // (8+3)%10 = 1. Outer and inner rotations are consecutive ROTATES values, so entry 0 is 90
        // outside and 45 inside.
        pairs.forEachIndexed { index, (start, end) ->
            val inner = pairs[(index + 3) % pairs.size]
            listColor.add(ColorData(start, end, ROTATES[index % 3], inner.first, inner.second, ROTATES[(index + 1) % 3]))
        }
    }

    private fun fillRatios() {
        val titles = listOf("Original", "1:1", "4:5", "3:4", "9:16", "16:9")
        // Pairs are (width, height), while RatioImage takes height before width, so .second goes
        // to ratioHeight. (0, 0) is "Original".
        val sizes = listOf(0f to 0f, 1f to 1f, 4f to 5f, 3f to 4f, 9f to 16f, 16f to 9f)
        titles.forEachIndexed { index, title ->
            listRatio.add(
                RatioImage(
                    index, sizes[index].second, sizes[index].first, R.drawable.portrait_ratio_background,
                    title, R.drawable.portrait_ratio_icon, R.drawable.portrait_ratio_background_select
                )
            )
        }
    }

    companion object {
        private const val TAG = "PortraitEditor"
        const val FRAMES_JSON = "portrait/portrait_frames.json"
        /**
         * Rotations in degrees, cycled by entry index in fillColors.
         */
        private val ROTATES = intArrayOf(90, 45, 180)
    }
}
