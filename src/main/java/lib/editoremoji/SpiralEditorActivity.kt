/*
 * Edits one photo: the incoming path goes to a cut-out screen, and when that returns an image with
 * transparency the picture is built from stacked views. These are a background (the original, a
 * picked photo or a colour, optionally blurred or effected), a tiled emoji layer, the cut-out in
 * layerMask and layerZoomImageView, two spiral layers from a remote list, and a StickerView for
 * stickers and text. Buttons and the SprialReskin menu open one tab of layoutAllTab at a time, and
 * other screens answer through onActivityResult. pathBgOrigin, pathFileMask, rotationCurrent,
 * bitmapCurrent and typeBackground carry state between steps. Saving draws layoutLayer to a JPEG
 * and finishes with RESULT_OK.
 */
package lib.editoremoji

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.apiimage.ui.CallApiSpiralUtilsReskin
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import com.renrenix.FilterEffectsActivity
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.ResetRotationEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerIconEvent
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent

import g3.crophoto.libsticker.ui.fragment.ItemStickerListener
import g3.crophoto.libsticker.ui.utils.UtilsSticker
import g3.crophoto.libsticker.ui.view.StickerViewV2Reskin
import g3.module.list.ui.CallApiUtilsHorizontalReskin
import g3.module.loaderphoto.PickImageActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.moduletextonphoto.interfaces.MTManagerTextListener
import g3.moduletextonphoto.view.MTInputText
import g3.moduletextonphoto.view.MTManagerTextEditor2

import java.io.IOException

import lib.background.ListColorBackgroundReskin
import lib.background.OnListBackgroundListener
import lib.editoremoji.data.ui.view.EmojiUtils
import lib.editoremoji.data.ui.view.SprialReskin
import lib.editoremoji.utils.UtilsViewSky1
import lib.m.cutpaste.CutOut
import lib.myfirebase.MyFirebase
import lib.mylibutils.MyLog
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin.Companion.setOnCustomTouchViewScale
import lib.mylibutils.UtilLibAnimKotlin.Companion.setOnCustomTouchViewScaleNotOther
import lib.mylibutils.UtilLibKotlin
import lib.mylibutils.UtilLibSharePrefKotlin
import lib.mylibutils.customactivity.BaseThreadActivity

import zensaria.util.ExtraUtils
import zensaria.util.UtilLib

class SpiralEditorActivity : BaseThreadActivity(), OnCustomClickListener, OnListBackgroundListener,
    OnZoomImageViewListener {
    /**
     * Path of the photo passed under KEY_PATH_FILE_EMOJI_EDITOR. onCreate finishes when it is
     * blank. Otherwise it is the source that setBgOrigin and showPhoto decode for layerBg, the
     * background given to the focus cut-out, and the effect source while typeBackground is
     * BG_ORIGIN.
     */
    var pathBgOrigin = ""
    var widthScreen = 0
    /**
     * No code here assigns it after the initializer, so it stays 0. It is the starting progress of
     * seekBarOpacity and the radius showPhoto passes to changeOpacity, and a radius of 0 skips the
     * edge softening.
     */
    var OPACITY_DEFAULT = 0
        private set
    /**
     * Starting progress of seekBarAlpha; its listener divides by 255, so 255 gives layerEmoji an
     * alpha of 1.0 and the label "100%".
     */
    val ALPHA_DEFAULT = 255

    /**
     * Emoji tile widths in pixels, set in onCreate as shares of the screen width: 20 % default, 50
     * % max, 2 % min. On a 1080 px screen that is 216, 540 and 21 (21.6 truncated).
     */
    var whEmojiDefault = 0
    var whMaxEmoji = 0
    var whMinEmoji = 0

    private var emojiUtils: EmojiUtils? = null
    /**
     * The unscaled emoji last chosen. changeSizeEmoji always resizes and rotates from this bitmap,
     * so repeated size or angle changes do not degrade the tile. Readers check isInitialized
     * because no emoji exists until one is picked.
     */
    lateinit var bitmapEmojiOrigin: Bitmap

    /**
     * Stays 0 until the global layout listener in showPhoto reads layoutContainer's height.
     * fitBitmapWithLayoutContainer and rotation cap the layer height with it, so while it is 0 the
     * cap drives both sizes to 0.
     */
    var heightLayoutContainer = 0

    /**
     * Unblurred background source. blurImage renders from it, rotation turns it by 90° together
     * with the shown layers, and it is replaced by setBgOrigin, showPhoto, an effect result or a
     * new background photo.
     */
    lateinit var bitmapCurrent: Bitmap

    /**
     * Picks the file sent to the effect screens: BG_PHOTO uses pathFileTmpForEffect, anything else
     * uses pathBgOrigin.
     */
    var typeBackground = TypeBackground.BG_ORIGIN

    lateinit var btnSelectedOld: View

    /**
     * The currently highlighted bottom control. Each tab switch clears its isSelected before
     * pointing it at the new control. onBackPressed uses it without an isInitialized check, which
     * relies on onCreate setting it to btnSpiral first.
     */
    lateinit var viewSelectedOld: View

    /**
     * Degrees, stepped by rotation() through 0, 90, 180, 270 and back to 0. Every later decode of
     * the mask, the original background or an effect result is turned by this amount to match the
     * screen. A new background photo resets it to 0.
     */
    var rotationCurrent = 0

    /**
     * Filled by setItemEffectForTabBackground with eleven values. Entry i is the effect index sent
     * to FilterEffectsActivity for child i of listItemEffectForBackground, and applyEffects(3)
     * sends entry 3, which is 11.
     */
    var listIndex = ArrayList<Int>()

    var callApiUtils: CallApiSpiralUtilsReskin? = null

    /**
     * The text sticker being edited. It is set when a text sticker is added or touched, and
     * onStickerTouchDown compares its keyManager with the touched sticker's to tell whether the
     * open editor already belongs to it.
     */
    var currentTextSticker: TextSticker? = null
        private set

    var stickerViewV2: StickerViewV2Reskin? = null

    /**
     * Routes a pick from layoutStickerVersion2. When true (set by the emoji list's third callback)
     * the bitmap becomes the tiled emoji through setEmoji; when false (set by showSticker) it is
     * added as a free sticker through loadSticker.
     */
    var isShowMoreEmoji = false
    var layoutStickerVersion2: View? = null

    /**
     * onTouch moves layerNeonFrontend with the mask only when this is MASK; spiral() sets SPIRAL.
     */
    private var typeZoom: TypeZoom = TypeZoom.SPIRAL

    private var isNotShowTab: Boolean = false

    /**
     * Both are created near the end of onCreate. hideTabText, hideTextOn, the sticker callbacks
     * and onBackPressed dereference them with !!, so those paths need onCreate to have finished.
     */
    private var mInputText: MTInputText? = null
    private var mTManagerTextEditor2: MTManagerTextEditor2? = null

    private val TAG = "SpiralEditorActivity"

    /**
     * Path of the cut-out image. It is set from the cut-out result, from showPhoto and from the
     * focus result. focus and changeOpacity do nothing while it is blank, and changeOpacity
     * re-decodes it each time so softening never piles up.
     */
    private var pathFileMask = ""

    /**
     * Source for effects while typeBackground is BG_PHOTO. It holds the JPEG written when a
     * background photo is applied, or pathBgOrigin after a "none" choice.
     */
    private var pathFileTmpForEffect = ""

    companion object {
        const val folderCacheTime = "cache_time_spiral"

        const val folderCacheAdapter = "folderAdapterSpiral"
        const val folderCacheAdapterListBackground = "folderAdapterListBackground"
        const val cacheApiFolder = "cacheApiFolderSpiral"
        const val folderCacheTimeListBackground = "cache_timeListBackground"
        const val cacheApiFolderListBackground = "cacheApiFolderListBackground"
        const val urlApi =
            "https://firebasestorage.googleapis.com/v0/b/bucket-alpha.example/"
        const val parameterApi =
            "o/API%2Fspiral.json?alt=media&token=<SPIRAL_API_TOKEN>"
        const val urlApiListBackground =
            "https://firebasestorage.googleapis.com/v0/b/bucket-alpha.example/"
        const val parameterApiListBackground =
            "o/API%2Fbackground.json?alt=media&token=<BACKGROUND_API_TOKEN>"

        var KEY_PATH_FILE_EMOJI_EDITOR = "KEY_PATH_FILE_EMOJI_EDITOR"
        const val KEY_PATH_TITLE_SPIRAL = "KEY_PATH_TITLE_SPIRAL"

        /**
         * Values for KEY_TAB. After the cut-out result, 2 opens the background tab, 3 opens the
         * effect tab, starts effect 3 and removes the spiral, and 4 opens the emoji tab with the
         * default emoji; any other value stays on the spiral tab.
         */
        val TAB_SPIRAL = 1
        val TAB_BACKGROUND = 2
        val TAB_COLOR_SPLASH = 3
        val TAB_EMOJI = 4

        /**
         * A companion var, so it is shared by every instance of the activity. onCreate overwrites
         * it from the intent, and TAB_SPIRAL is the value when the key is absent.
         */
        var IS_TAB = TAB_SPIRAL
        val KEY_TAB = "EmojiActivityKeyTab"
    }

    private var titleSpiral = ""
    private val START_PHOTO_EDIT = "START_PHOTO_EDIT"

    /**
     * Must run before spiralListener and initAdapterBottom, which dereference sprialReskin with
     * !!. onCreate calls it before reading the intent extras.
     */
    private fun initSpiral() {
        sprialReskin = SprialReskin(this)
        sprialReskin!!.configItemSpiral()
        initAdapterBottom()
        spiralListener()
    }

    /**
     * Each menu callback except onSticker and onText first closes the sticker and text tools
     * through hideTextOn; those two open their own tools instead. onBorder opens the tabBorderSp
     * tab through opacity().
     */
    private fun spiralListener() {
        sprialReskin!!.setOnPhotoLister(object : SprialReskin.ItemSpiralListener {
            override fun onSpiral() {
                hideTextOn()
                spiral()
                hideAllTab()
                findViewById<FrameLayout>(R.id.tabSpiral).visibility = View.VISIBLE
            }

            override fun onBackground() {
                hideTextOn()
                clickTabBackground()
            }

            override fun onEffect() {
                hideTextOn()
                clickTabEffect()
            }

            override fun onBlur() {
                hideTextOn()
                hideAllTab()
                findViewById<FrameLayout>(R.id.tabBlur).visibility = View.VISIBLE
                unSpiral()
            }

            override fun onColor() {
                hideTextOn()
                hideAllTab()
                findViewById<FrameLayout>(R.id.tabColor).visibility = View.VISIBLE
                unSpiral()
            }

            override fun onEmoji() {
                hideTextOn()
                emoji()
            }

            override fun onFocus() {
                hideTextOn()
                focus()
            }

            override fun onBorder() {
                hideTextOn()
                opacity()
            }

            override fun onSticker() {
                showSticker()
            }

            override fun onText() {
                showTexton()
            }
        })
    }

    private var sprialReskin: SprialReskin? = null

    private fun initAdapterBottom() {
        val rcBottomSpiral = findViewById<RecyclerView>(R.id.rcBottomSpiral)
        sprialReskin!!.initAdapter(rcBottomSpiral)
    }

    /**
     * Highlights the emoji label and whitens the text label, closes any text editor, opens the
     * sticker picker and hides the whole layoutAllTab. Clearing isShowMoreEmoji makes the next
     * pick a free sticker rather than the tiled emoji.
     */
    private fun showSticker() {
        isShowMoreEmoji = false
        findViewById<ImageView>(R.id.imgEmojis).setColorFilter(resources.getColor(R.color.color_select));
        findViewById<TextView>(R.id.txtEmojis).setTextColor(resources.getColor(R.color.color_select));
        findViewById<ImageView>(R.id.imgTexts).setColorFilter(resources.getColor(R.color.white));
        findViewById<TextView>(R.id.txtTexts).setTextColor(resources.getColor(R.color.white));
        hideTabText()
        this.isNotShowTab = false
        showStickerV2()
        findViewById<LinearLayout>(R.id.layoutAllTab).visibility = View.GONE
        if (::viewSelectedOld.isInitialized) {
            viewSelectedOld.isSelected = false
        }
    }

    /**
     * Close and apply both end here, so neither removes the text from the StickerView; both only
     * hide the text top bar, the tools and the highlights. The first open tab is then hidden with
     * a fade, and its index is kept in indexTabIsShow so onTouchUp can bring it back.
     */
    private fun closeViewTextOn() {
        findViewById<RelativeLayout>(R.id.rlTopTextOnReskin).visibility = View.GONE
        findViewById<View>(R.id.viewItemBottom).visibility = View.VISIBLE
        setShowStickerTools(false)
        hideTabText()
        hideSticker()
        setUnSelect()
        sprialReskin?.notifyItemPosition(-1)
        val positionTab = getIndexTabIsShow()
        if (positionTab != -1) {
            indexTabIsShow = positionTab
            val viewChild =
                findViewById<LinearLayout>(R.id.layoutAllTab).getChildAt(indexTabIsShow)
            viewChild.visibility = View.GONE
            val anim = ObjectAnimator.ofFloat(viewChild, "alpha", 0.0f)
            anim.duration = 500
            anim.start()
        }
    }

    /**
     * Each call installs a fresh listener on the text manager before opening the add-text dialog.
     * A new text sticker is added to the StickerView and switches the bottom bar to the text top
     * bar.
     */
    private fun showTexton() {
        findViewById<ImageView>(R.id.imgEmojis).setColorFilter(resources.getColor(R.color.white));
        findViewById<TextView>(R.id.txtEmojis).setTextColor(resources.getColor(R.color.white));
        findViewById<ImageView>(R.id.imgTexts).setColorFilter(resources.getColor(R.color.color_select));
        findViewById<TextView>(R.id.txtTexts).setTextColor(resources.getColor(R.color.color_select));

        if (::viewSelectedOld.isInitialized) {
            viewSelectedOld.isSelected = false
        }
        hideSticker()


        this.isNotShowTab = false
        setShowStickerTools(false)
        findViewById<LinearLayout>(R.id.layoutAllTab).visibility = View.GONE
        val mListener = object : MTManagerTextListener {

            // Asserts the manager never passes null here.
            override fun onAddTextSticker(sticker: TextSticker?) {
                currentTextSticker = sticker
                findViewById<StickerView>(R.id.sky_act_main_sticker_view).addSticker(sticker!!)
                setShowStickerTools(true)
                findViewById<View>(R.id.viewItemBottom).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlTopTextOnReskin).visibility = View.VISIBLE
            }

            // StickerView.replace swaps the drawable of the sticker currently being handled, which
            // keeps an edited text in place.
            override fun onUpdateTextSticker(sticker: TextSticker?) {
                findViewById<StickerView>(R.id.sky_act_main_sticker_view).replace(sticker!!)
            }

            override fun onBtnClose() {
                mTManagerTextEditor2!!.hideEditorTools()
                setShowStickerTools(false)
            }

            override fun onShowHeader() {
            }

            override fun onGoneHeader() {
            }
        }
        mTManagerTextEditor2!!.setManagerTextListener(mListener)
        mTManagerTextEditor2!!.showAddTextDialog()
    }

    /**
     * The close and apply buttons share one handler, so applying and closing behave the same.
     */
    private fun listener() {
        findViewById<LinearLayout>(R.id.btnEmojiSp).setOnClickListener {
            showSticker()
        }
        findViewById<LinearLayout>(R.id.btnTextSp).setOnClickListener {
            showTexton()
        }
        findViewById<ImageView>(R.id.btnCloseTexOnReskin).setOnClickListener {
            closeViewTextOn()
        }
        findViewById<ImageView>(R.id.btnApplyTexOnReskin).setOnClickListener {
            closeViewTextOn()
        }
    }

    private fun setSelect() {
        findViewById<ImageView>(R.id.imgEmojis).setColorFilter(resources.getColor(R.color.color_select))
        findViewById<ImageView>(R.id.imgTexts).setColorFilter(resources.getColor(R.color.color_select))
        findViewById<TextView>(R.id.txtTexts).setTextColor(resources.getColor(R.color.color_select))
        findViewById<TextView>(R.id.txtEmojis).setTextColor(resources.getColor(R.color.color_select))
    }

    /**
     * Returns both bottom labels, icon and text, to white.
     */
    private fun setUnSelect() {
        findViewById<ImageView>(R.id.imgEmojis).setColorFilter(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.imgTexts).setColorFilter(resources.getColor(R.color.white))
        findViewById<TextView>(R.id.txtTexts).setTextColor(resources.getColor(R.color.white))
        findViewById<TextView>(R.id.txtEmojis).setTextColor(resources.getColor(R.color.white))

    }

    /**
     * Closes at most one layer per call: the input field if it is showing, otherwise the editor
     * tools if they are shown.
     */
    private fun hideTabText() {
        if (mInputText!!.isShow) {
            mInputText?.hideInputText()
        } else {
            if (mTManagerTextEditor2!!.isEditorShown) {
                mTManagerTextEditor2!!.hideEditorTools()

            }
        }
    }

    /**
     * Closes the sticker picker and the sticker alpha row together.
     */
    private fun hideSticker() {
        layoutStickerVersion2!!.visibility = View.GONE
        showAlphaForSticker(false)
    }

    /**
     * Exposes the marker that setButtonSave compares with Utils.typeKey.
     */
    fun getSTART_PHOTO_EDIT(): String {
        return START_PHOTO_EDIT
    }

    /**
     * When Utils.typeKey equals START_PHOTO_EDIT only the single tick icon shows; otherwise the
     * llTickSaveSprial layout shows. Both branches clear typeKey, so the choice applies only to
     * this opening.
     */
    private fun setButtonSave() {
        if (Utils.typeKey == START_PHOTO_EDIT) {
            setViewButtonSave(false)
        } else {
            setViewButtonSave(true)
        }
    }

    private fun setViewButtonSave(booleans: Boolean) {
        if (booleans) {
            findViewById<LinearLayout>(R.id.llTickSaveSprial).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgTickSaveSprial).visibility = View.GONE
            Utils.typeKey = ""
        } else {
            findViewById<LinearLayout>(R.id.llTickSaveSprial).visibility = View.GONE
            findViewById<ImageView>(R.id.imgTickSaveSprial).visibility = View.VISIBLE
            Utils.typeKey = ""
        }
    }

    /**
     * alpha is 0 to 255 and goes straight to the DrawableSticker; the picker sends 127 for the
     * tattoo page and 255 otherwise. For a 200×100 image the padded canvas is 300×150 and the
     * image is drawn at (50, 25), so it stays centred.
     */
    private fun loadSticker(bitmap: Bitmap, alpha: Int, isText: Boolean) {
        var bm = bitmap
        if (!isText) {
            // Pad the sticker so it has room around it on the canvas
            val width = (bm.width * 1.5f).toInt()
            val height = (bm.height * 1.5f).toInt()
            val x = (width / 2f) - (bm.width / 2f)
            val y = (height / 2f) - (bm.height / 2f)
            val blankBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            blankBitmap?.let {
                val canvas = Canvas(it)
                canvas.drawBitmap(bm, x, y, null)
                bm = blankBitmap
            }
        }
        // After addSticker, showAlphaForSticker reads back the view's current sticker to set the
        // alpha slider.
        val drawable = ExtraUtils.bitmapToDrawable(resources, bm)
        val sticker = DrawableSticker(drawable).setAlpha(alpha)

        findViewById<StickerView>(R.id.sky_act_main_sticker_view).addSticker(sticker)
        showAlphaForSticker(true)

        setShowStickerTools(true)

    }

    /**
     * Icons and border are toggled together, and postInvalidate asks for a redraw so the change
     * shows even before the next touch.
     */
    private fun setShowStickerTools(isShow: Boolean) {
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).setShowIcons(isShow)
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).setShowBorder(isShow)
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).postInvalidate()
    }

    private fun showStickerV2() {
        layoutStickerVersion2!!.visibility = View.VISIBLE
    }

    /**
     * The add button reopens the picker. The alpha slider writes its progress directly into the
     * current sticker's alpha and redraws; with no current sticker nothing changes.
     */
    private fun stickerListener() {
        findViewById<LinearLayout>(R.id.pip_layout_tool_sticker_layout_add).setOnClickListener {
            UtilsViewSky1.scale(it)
            layoutStickerVersion2!!.visibility = View.VISIBLE
        }
        findViewById<SeekBar>(R.id.pip_layout_tool_sticker_sb_alpha).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    val currentSticker =
                        findViewById<StickerView>(R.id.sky_act_main_sticker_view).currentSticker
                    if (currentSticker != null) {
                        currentSticker.setAlpha(p1)
                        findViewById<StickerView>(R.id.sky_act_main_sticker_view).invalidate()
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onStopTrackingTouch(p0: SeekBar?) {

                }

            })
    }

    /**
     * setIcons applies to the whole StickerView, so the set chosen for the sticker just added
     * holds for all stickers until the next add. Text stickers get delete, zoom, reset-rotation
     * and edit; other stickers get delete, zoom and flip.
     */
    private fun showStickerToolsCustom(sticker: Sticker?) {
        if (sticker != null && sticker is TextSticker) {
            findViewById<StickerView>(R.id.sky_act_main_sticker_view).setIcons(iconToolText)
        } else {
            findViewById<StickerView>(R.id.sky_act_main_sticker_view).setIcons(iconToolSticker)
        }
    }

    /**
     * Wires the StickerView: a listener that switches the bottom UI between text and sticker
     * modes, the two icon sets, a minimum size and a transparent background.
     */
    private fun initStickerView() {

        findViewById<StickerView>(R.id.sky_act_main_sticker_view).onStickerOperationListener =
            object : StickerView.OnStickerOperationListener {
                // For a text sticker the text top bar replaces the bottom bar. If the editor is
                // already open on this same sticker, only the tools are shown; otherwise the text
                // label is highlighted, the sticker becomes currentTextSticker, and the editor is
                // closed and reopened for it.
                override fun onStickerTouchDown(sticker: Sticker) {
                    if (sticker is TextSticker) {
                        findViewById<View>(R.id.viewItemBottom).visibility =
                            View.GONE
                        findViewById<RelativeLayout>(R.id.rlTopTextOnReskin).visibility =
                            View.VISIBLE
                        // The && stops before currentTextSticker!! when the editor is closed, so
                        // that dereference runs only while the editor is shown.
                        if (mTManagerTextEditor2!!.isEditorShown
                            && sticker.getKeyManager() == currentTextSticker!!.keyManager
                        ) {
                            setShowStickerTools(true)
                            return
                        }


                        findViewById<LinearLayout>(R.id.layoutAllTab).visibility = View.GONE

                        findViewById<ImageView>(R.id.imgEmojis).setColorFilter(
                            resources.getColor(
                                R.color.white
                            )
                        )
                        findViewById<TextView>(R.id.txtEmojis).setTextColor(resources.getColor(R.color.white))
                        findViewById<ImageView>(R.id.imgTexts).setColorFilter(
                            resources.getColor(
                                R.color.color_select
                            )
                        )
                        findViewById<TextView>(R.id.txtTexts).setTextColor(
                            resources.getColor(
                                R.color.color_select
                            )
                        )
                        currentTextSticker = sticker
                        mTManagerTextEditor2!!.hideEditorTools()
                        showAlphaForSticker(false)
                        // The editor is reopened 150 ms after hideEditorTools, on the sticker
                        // stored in currentTextSticker at that moment.
                        UtilLib.getInstance().handlerDelay(Runnable { mTManagerTextEditor2!!.showEditorTools(currentTextSticker) },
                            150)

                    } else {
                        // A non-text sticker restores the bottom bar, highlights the emoji label,
                        // shows its alpha row and closes any text editor.
                        findViewById<RelativeLayout>(R.id.rlTopTextOnReskin).visibility =
                            View.GONE
                        findViewById<View>(R.id.viewItemBottom).visibility =
                            View.VISIBLE
                        findViewById<ImageView>(R.id.imgEmojis).setColorFilter(
                            resources.getColor(
                                R.color.color_select
                            )
                        )
                        findViewById<TextView>(R.id.txtEmojis).setTextColor(resources.getColor(R.color.color_select))
                        findViewById<ImageView>(R.id.imgTexts).setColorFilter(resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.txtTexts).setTextColor(resources.getColor(R.color.white))
                        showAlphaForSticker(true)
                        mTManagerTextEditor2!!.hideEditorTools()
                    }
                    // Both branches that reach here end with the icons and border shown on the
                    // touched sticker.
                    setShowStickerTools(true)

                }

                // Chooses the icon set for the sticker just added.
                override fun onStickerAdded(sticker: Sticker) {
                    MyLog.e("onStickerAdded: ")
                    showStickerToolsCustom(sticker)
                }

                override fun onStickerClicked(sticker: Sticker) {
                    MyLog.e("onStickerClicked: ")

                }

                // Drops the sticker's key from the text manager so a deleted text is no longer
                // tracked, then hides the alpha row and the editor.
                override fun onStickerDeleted(sticker: Sticker) {
                    MyLog.e("onStickerDeleted: ")
                    mTManagerTextEditor2!!.removeKeyManager(sticker.keyManager)
                    showAlphaForSticker(false)
                    mTManagerTextEditor2!!.hideEditorTools()

                }

                override fun onStickerDragFinished(sticker: Sticker) {
                    MyLog.e("onStickerDragFinished: ")
                }

                override fun onStickerZoomFinished(sticker: Sticker) {

                }

                override fun onStickerFlipped(sticker: Sticker) {

                }

                // Double tap and the edit callback both open text editing, and only for text
                // stickers.
                override fun onStickerDoubleTapped(sticker: Sticker) {
                    if (sticker is TextSticker) {
                        run {
                            mTManagerTextEditor2!!.showEditText()
                        }
                    }
                }

                override fun onStickerEditTextClick(sticker: Sticker) {
                    if (sticker is TextSticker) {
                        run {
                            mTManagerTextEditor2!!.showEditText()
                        }
                    }
                }
            }

        findViewById<StickerView>(R.id.sky_act_main_sticker_view).setAutoResetAllStickerToCenter(
            true
        )

        val ic_delete = ContextCompat.getDrawable(this, R.drawable.pip_sticker_ic_close)
        val ic_scale = ContextCompat.getDrawable(this, R.drawable.pip_sticker_ic_scale_sp)
        val ic_flip = ContextCompat.getDrawable(this, R.drawable.pip_sticker_ic_flip_sp)
        val ic_edit_text = ContextCompat.getDrawable(this, R.drawable.pip_sticker_ic_edit_text_sp)
        val ic_reset_rotation = ContextCompat.getDrawable(this, R.drawable.pip_sticker_ic_reset_rotation_sp)

        // flipIcon and textIcon share the right-top corner, but they are never in the same list.
        val deleteIcon = BitmapStickerIcon(
            ic_delete,
            BitmapStickerIcon.LEFT_TOP
        )
        deleteIcon.iconEvent = DeleteIconEvent()
        val zoomIcon = BitmapStickerIcon(
            ic_scale,
            BitmapStickerIcon.RIGHT_BOTOM
        )
        zoomIcon.iconEvent = ZoomIconEvent()
        val flipIcon =
            BitmapStickerIcon(ic_flip, BitmapStickerIcon.RIGHT_TOP)
        flipIcon.iconEvent = FlipHorizontallyEvent()
        val textIcon =
            BitmapStickerIcon(
                ic_edit_text,
                BitmapStickerIcon.RIGHT_TOP
            )
        // The edit icon acts only when the current sticker is text.
        textIcon.iconEvent = StickerIconEvent { stickerView, _ ->
            if (stickerView.currentSticker is TextSticker) {
                mTManagerTextEditor2!!.showEditText()
            }
        }
        val resetRotationIcon =
            BitmapStickerIcon(
                ic_reset_rotation,
                BitmapStickerIcon.LEFT_BOTOM
            )
        resetRotationIcon.iconEvent = ResetRotationEvent()

        // The same delete and zoom icon objects are shared by both lists.
        iconToolSticker = listOf(deleteIcon, zoomIcon, flipIcon)
        iconToolText = listOf(deleteIcon, zoomIcon, resetRotationIcon, textIcon)


        // Starts with the text set; the first onStickerAdded picks the set matching that sticker.
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).setIcons(iconToolText);
        // Minimum sticker width is 1.3 times the delete icon's width, for example 78 px for a 60
        // px icon.
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).setMinScaleWidth(deleteIcon.width * 1.3f)
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).setBackgroundColor(Color.TRANSPARENT)
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).isLocked = false
        findViewById<StickerView>(R.id.sky_act_main_sticker_view).isConstrained =
            true
    }

    /**
     * Before showing the alpha row it copies the current sticker's drawable alpha into the slider,
     * using a helper below KitKat. With no current sticker the row still opens, and the slider
     * keeps its previous value.
     */
    private fun showAlphaForSticker(isShow: Boolean) {
        if (isShow) {
            val currentSticker =
                findViewById<StickerView>(R.id.sky_act_main_sticker_view).currentSticker
            if (currentSticker != null) {
                var currentAlpha = 0
                if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.KITKAT) {
                    currentAlpha = currentSticker.drawable.alpha
                } else {
                    currentAlpha =
                        UtilsViewSky1.getAlphaCompat(currentSticker.drawable)
                }
                findViewById<SeekBar>(R.id.pip_layout_tool_sticker_sb_alpha).progress =
                    currentAlpha
            }
            findViewById<LinearLayout>(R.id.pip_layout_tool_sticker_root_view).visibility =
                View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.pip_layout_tool_sticker_root_view).visibility =
                View.GONE
        }
    }

    private var iconToolSticker = listOf<BitmapStickerIcon>()
    private var iconToolText = listOf<BitmapStickerIcon>()

    val baseUrlStickerV2 =
        "https://firebasestorage.googleapis.com/v0/b/bucket-beta.example/"
    val parameterStickerV2 =
        "o/API%2FAllApp%2Fsticker_v2.json?alt=media&token=<STICKER_API_TOKEN>"
    val folderCacheNameStickerV2 = "folderSticker"
    val cacheTimeFolderStickerV2 = "folderStickerTime"
    val cacheFolderLockedStickerV2 = "cacheFolderLocked"

    /**
     * Request codes that onActivityResult switches on for the effect screen and the photo picker.
     */
    private val REQUEST_CODE_SAVE_EFFECT = 5050
    private val STICKER_SCREEN = 1231

    private var REQUEST_CODE_PICK_IMAGE = 10101


    /**
     * Order matters here. The emoji sizes are computed before the size slider's max and clamp use
     * them, the cut-out screen is started before the text manager exists, and initStickerView runs
     * after the manager because its callbacks use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_emoji)

        Glide.with(this)
            .asGif()
            .load(R.raw.loading_menu)
            .into(findViewById<ImageView>(R.id.logo_g3_loading))

        initSpiral()
        pathBgOrigin =
            intent?.extras?.getString(KEY_PATH_FILE_EMOJI_EDITOR, "").toString()
        titleSpiral =
            intent?.extras?.getString(KEY_PATH_TITLE_SPIRAL, "").toString()
        // Unlike the two reads above, this !! needs the intent to carry an extras bundle.
        IS_TAB = intent?.extras?.getInt(KEY_TAB, TAB_SPIRAL)!!
        // finish() does not stop the setup below from running.
        if (pathBgOrigin.isBlank()) {
            finish()
        } else {
            MyLog.e(TAG, "EmojiEditorActivity pathFile = $pathBgOrigin")
        }

        Glide.with(this)
            .asGif()
            .load(R.raw.loading_menu)
            .into(findViewById<ImageView>(R.id.iconAnimLoadingForSaveEmoji))

        // Worked numbers for a 1080 px screen: whEmojiDefault 216, whMaxEmoji 540, whMinEmoji 21.
        widthScreen = UtilLibKotlin.getDisplayMetrics(this).widthPixels
        whEmojiDefault = (widthScreen / 100f * 20).toInt()
        whMaxEmoji = (widthScreen / 100f * 50).toInt()
        whMinEmoji = (widthScreen / 100f * 2).toInt()

        setClickForButton()

        // Progress 0 to 255 maps to the view alpha of layerEmoji; 128 gives 0.502, shown as "50%".
        findViewById<SeekBar>(R.id.seekBarAlpha).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val alpha = progress.toFloat() / 255f
                findViewById<ImageView>(R.id.layerEmoji).alpha = alpha

                findViewById<TextView>(R.id.txtProgressAlpha).text =
                    ((alpha * 100).toInt()).toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Setting the progress fires the listener whenever the value changes, which fills the
        // label at start.
        findViewById<SeekBar>(R.id.seekBarAlpha).progress = ALPHA_DEFAULT

        // While dragging only the label updates. The mask softening runs once on release, with the
        // progress as its radius.
        findViewById<SeekBar>(R.id.seekBarOpacity).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.txtProgressOpacity).text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                changeOpacity(seekBar!!.progress)
            }
        })
        findViewById<SeekBar>(R.id.seekBarOpacity).progress = OPACITY_DEFAULT

        // A value below whMinEmoji is snapped back, which re-enters this listener with the clamped
        // value. On a 1080 px screen, dragging to 5 ends at 21.
        findViewById<SeekBar>(R.id.seekBarSizeEmoji).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.txtProgressEmoji).text = progress.toString()

                if (progress < whMinEmoji) {
                    findViewById<SeekBar>(R.id.seekBarSizeEmoji).progress = whMinEmoji
                }

                changeSizeEmoji()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The max is set before the progress so the emoji can start at the largest size. Until an
        // emoji exists, changeSizeEmoji returns at once.
        findViewById<SeekBar>(R.id.seekBarSizeEmoji).max = whMaxEmoji
        findViewById<SeekBar>(R.id.seekBarSizeEmoji).progress = whMaxEmoji

        // 0 to 360 degrees. Each change rebuilds the tile from the unrotated original.
        findViewById<SeekBar>(R.id.seekBarRotationEmoji).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    findViewById<TextView>(R.id.txtProgressRotationEmoji).text = progress.toString()
                    changeSizeEmoji()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        findViewById<SeekBar>(R.id.seekBarRotationEmoji).max = 360
        findViewById<SeekBar>(R.id.seekBarRotationEmoji).progress = 0

        // The label updates live; the blur runs only on release, and only while no solid colour
        // covers the background.
        findViewById<SeekBar>(R.id.seekBarBlur).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.txtProgressBlur).text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (findViewById<View>(R.id.layerBgColor).visibility == View.GONE) {
                    blurImage()
                }
            }
        })

        // Effect buttons use listIndex and the screen width, so this runs after widthScreen is
        // known.
        setItemEffectForTabBackground(widthScreen)

        changeSizeButtonBottomMainEmoji(widthScreen)

        createEmojiApi()

        ListColorBackgroundReskin.handle(this, this)

        // Starts in spiral mode, where only layerNeonFrontend takes touches.
        spiral()

        // Touches on the front spiral layer reach onTouch, onTouchDown and onTouchUp.
        findViewById<ZoomImageView>(R.id.layerNeonFrontend).setOnZoomImageViewListener(this)

        hideAllTab()

        findViewById<FrameLayout>(R.id.tabSpiral).visibility = View.VISIBLE
        viewSelectedOld = findViewById<LinearLayout>(R.id.btnSpiral)
        viewSelectedOld.isSelected = true

        // Asks InstanceConnectLibWithAds.loadAdsNative to fill layoutAds and llViewAds.
        InstanceConnectLibWithAds.loadAdsNative(
            findViewById<LinearLayout>(R.id.layoutAds),
            InstanceConnectLibWithAds.nativeSmall
        )
        InstanceConnectLibWithAds.loadAdsNative(
            findViewById<LinearLayout>(R.id.llViewAds),
            InstanceConnectLibWithAds.nativeSmall
        )

        // An empty click listener makes the loading overlay take taps so views underneath cannot
        // be pressed.
        findViewById<LinearLayout>(R.id.layoutLoadingForProgress).setOnClickListener {}

        val rotation: Animation =
            AnimationUtils.loadAnimation(this@SpiralEditorActivity, R.anim.tween_rotation)
        findViewById<ImageView>(R.id.logo_g3_loading).startAnimation(rotation)
        // Loaded here, before any spiral result can arrive and use them.
        animFadeIn =
            AnimationUtils.loadAnimation(this@SpiralEditorActivity, R.anim.anim_fade_in);
        animFadeOut =
            AnimationUtils.loadAnimation(this@SpiralEditorActivity, R.anim.anim_fade_out);

        // Starts the three remote lists: spirals, background photos and the sticker picker.
        createApi()
        createApiListBackground()
        createSticker()
        // Calls the private overload below, not the platform's startActivity(Intent). It opens the
        // cut-out screen for a result, and onActivityResult closes this screen if no result comes
        // back.
        startActivity(pathBgOrigin)
        setButtonSave()

        // The text manager is tied to the same StickerView that shows the stickers.
        mTManagerTextEditor2 = MTManagerTextEditor2(this)
        mInputText = MTInputText(this, mTManagerTextEditor2!!)
        mTManagerTextEditor2!!.setStickerView(findViewById<StickerView>(R.id.sky_act_main_sticker_view))

        initStickerView()
        stickerListener()
        listener()
    }

    /**
     * Index of the layoutAllTab child hidden on touch down or by closeViewTextOn, or -1 when none
     * is hidden.
     */
    private var indexTabIsShow = -1

    /**
     * Sets up the sticker picker overlay: tapping its backdrop or close button hides it, and it
     * starts hidden.
     */
    fun createSticker() {
        layoutStickerVersion2 = findViewById(R.id.layoutStickerVersion2)
        layoutStickerVersion2!!.setOnClickListener {
            layoutStickerVersion2!!.visibility = View.GONE
        }

        val llViewProgress = findViewById<LinearLayout>(R.id.llViewProgressEmo)
        val rootLayoutViewPager = findViewById<RelativeLayout>(R.id.rootLayoutViewPager)
        // Zero height with weight 1 lets rootLayoutViewPager fill the space its parent has left.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0
        )
        lp.topMargin = 0
        lp.weight = 1f
        rootLayoutViewPager.layoutParams = lp

        val btnCloseSticker = findViewById<ImageView>(R.id.btnCloseSticker)
        setOnCustomTouchViewScaleNotOther(btnCloseSticker, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                layoutStickerVersion2!!.visibility = View.GONE
            }
        })
        layoutStickerVersion2!!.visibility = View.GONE

        // Passes three callbacks: one hides the overlay through UtilsSticker.hideViewAlpha, one
        // shows page 0, and one asks InstanceConnectLibWithAds.showVideo to call
        // onLoadDataAfterWatchVideo.
        stickerViewV2 = StickerViewV2Reskin(
            this,
            {
                UtilsSticker.hideViewAlpha(layoutStickerVersion2!!)
            },
            {
                stickerViewV2!!.showPage(0)
            },
            {
                InstanceConnectLibWithAds.showVideo {
                    stickerViewV2!!.onLoadDataAfterWatchVideo()
                }
            })
        // The three folder names are the cache locations for the sticker list, its time stamp and
        // its locked items.
        stickerViewV2!!.createLibSticker(
            baseUrlStickerV2,
            parameterStickerV2,
            folderCacheNameStickerV2,
            cacheTimeFolderStickerV2,
            cacheFolderLockedStickerV2,
            findViewById(R.id.icLibSticker),
            findViewById(R.id.viewpagerSticker),
            findViewById(R.id.rlShowAds),
            findViewById(R.id.btnAds),
            findViewById(R.id.rlHideView),
            findViewById(R.id.rlTitleSticker)
        )
        // A pick goes to the tiled emoji when isShowMoreEmoji is set, otherwise it becomes a free
        // sticker and the picker closes.
        stickerViewV2!!.setOnSetStickerListener(object :
            ItemStickerListener {
            override fun onStickerClick(bitmap: Bitmap) {
                if (isShowMoreEmoji) {
                    setEmoji(bitmap)
                } else {
                    // On the tattoo page the sticker starts at alpha 127, about half; elsewhere at
                    // 255.
                    if (stickerViewV2!!.checkPageTattoo()) {
                        loadSticker(bitmap, 127, false)
                    } else {
                        loadSticker(bitmap, 255, false)
                    }
                    layoutStickerVersion2!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Shows an emoji picked from the emoji list at full width and 0°. Unlike setEmoji it leaves
     * the picker and the progress panel as they are.
     */
    private fun applyEmoji(bitmap: Bitmap) {
        this.bitmapEmojiOrigin = bitmap
        findViewById<SeekBar>(R.id.seekBarSizeEmoji).progress = whMaxEmoji
        findViewById<SeekBar>(R.id.seekBarRotationEmoji).progress = 0
        changeSizeEmoji()

        findViewById<ImageView>(R.id.layerEmoji).visibility = View.VISIBLE
    }

    /**
     * A tapped background photo that arrives as a non-null bitmap replaces the background; a null
     * bitmap is ignored.
     */
    private fun createApiListBackground() {
        val callApi =
            CallApiUtilsHorizontalReskin(this, false, { bitmap, indexListImage, nameFolder ->
                Log.d("CALL_G", "indexListImageClick = $indexListImage")
                Log.d("CALL_G", "nameFolder = $nameFolder")
                if (bitmap != null) {
                    applyPhotoToBackground(bitmap)
                }
            })
        callApi.createApi(
            findViewById<RecyclerView>(R.id.rcImageListBackgroundEmoji),
            findViewById<RecyclerView>(R.id.rcTitleListBackgroundEmoji),
            folderCacheAdapterListBackground
        )
        callApi.configApi(
            urlApiListBackground,
            parameterApiListBackground,
            cacheApiFolderListBackground,
            folderCacheTimeListBackground
        )
    }

    /**
     * The first callback applies a picked emoji, the second hides the emoji layer when it is
     * showing, and the third opens the sticker picker in more-emoji mode so the pick returns to
     * setEmoji.
     */
    private fun createEmojiApi() {
        emojiUtils = EmojiUtils(this,
            { bitmap ->
                applyEmoji(bitmap)
            },
            {
                if (findViewById<ImageView>(R.id.layerEmoji).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.layerEmoji).visibility = View.GONE
                }
            },
            {
                isShowMoreEmoji = true
                layoutStickerVersion2!!.visibility = View.VISIBLE
            })
        emojiUtils!!.createEmojiView(
            findViewById<RecyclerView>(R.id.rcItemEmoji),
            findViewById<LinearLayout>(R.id.llViewProgressEmo),
        )

        // Item size is half of 16 % of the screen height; on a 2400 px tall screen that is 384
        // halved to 192.
        val whMaxItem = ((UtilLibKotlin.getDisplayMetrics(this).heightPixels) / 100f * 16f).toInt()
        emojiUtils!!.setSizeItem(whMaxItem / 2, whMaxItem / 2)
    }

    /**
     * The first callback acts only when both spiral bitmaps arrive. It scales each to the photo
     * layer, shows and fades them in, and hides the loading overlay. On the colour-splash tab it
     * also clears the background list's position with -1.
     */
    private fun createApi() {
        callApiUtils = CallApiSpiralUtilsReskin(
            this,
            { name, bgNeon, bgNeonFrontend ->
                if (bgNeon != null && bgNeonFrontend != null) {
                    // scaleSpiral keeps each layer's aspect ratio at the photo layer's width, so
                    // the two layers line up when they share a source size.
                    val bgNeon2 = scaleSpiral(bgNeon)
                    findViewById<ZoomImageView>(R.id.layerNeonBackend).setImageBitmap(bgNeon2)
                    val bgNeonFrontend2 = scaleSpiral(bgNeonFrontend)
                    findViewById<ZoomImageView>(R.id.layerNeonFrontend).setImageBitmap(
                        bgNeonFrontend2
                    )
                    findViewById<ZoomImageView>(R.id.layerNeonBackend).setVisibility(View.VISIBLE)
                    findViewById<ZoomImageView>(R.id.layerNeonFrontend).setVisibility(View.VISIBLE)
                    findViewById<ZoomImageView>(R.id.layerNeonFrontend).startAnimation(animFadeIn)
                    findViewById<ZoomImageView>(R.id.layerNeonBackend).startAnimation(animFadeIn)
                    findViewById<LinearLayout>(R.id.layoutLoadingForProgress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutLoadingForProgress).startAnimation(
                        animFadeOut
                    )
                    MyFirebase.sendEvent(this, "SPIRAL_ITEM_CLICK")
                    if (IS_TAB == TAB_COLOR_SPLASH) {
                        callApiUtils?.adapterBackground?.checkBgPosition(-1)
                    }
                }
            },
            {
                // When the intent carried a title, it is passed to callApiUtils.titleSpiral after
                // 100 ms.
                if (titleSpiral.isNotEmpty()) {
                    Handler().postDelayed(Runnable {
                        callApiUtils?.titleSpiral(titleSpiral)
                    }, 100)
                }
            })
        callApiUtils?.createApiSpiral(
            findViewById<RecyclerView>(R.id.rcListSpiral),
            findViewById<RecyclerView>(R.id.rcListTitleSpiral),
            folderCacheAdapter
        )
        callApiUtils?.configApi(urlApi, parameterApi, cacheApiFolder, folderCacheTime)
    }


    /**
     * The photo path travels under the key "path_intent".
     */
    private fun startActivity(pathImage: String) {
        val intent = Intent(this, CutBackgroundHuaweiActivity::class.java)
        val bundle = Bundle()
        bundle.putString("path_intent", pathImage)
        intent.putExtras(bundle)
        startActivityForResult(intent, CutBackgroundHuaweiActivity.REQUEST_CODE)
    }

    /**
     * Child 0 restores the original background. Child i from 1 sends listIndex[i] to the effect
     * screen; child 3 sends effect 11. The source is pathFileTmpForEffect for a photo background
     * and pathBgOrigin otherwise.
     */
    private fun setItemEffectForTabBackground(widthScreen: Int) {
        listIndex.add(0)
        listIndex.add(6)
        listIndex.add(8)
        listIndex.add(11)
        listIndex.add(13)
        listIndex.add(15)
        listIndex.add(17)
        listIndex.add(22)
        listIndex.add(24)
        listIndex.add(27)
        listIndex.add(-1)

        val listBgEffect =
            findViewById<LinearLayout>(R.id.listItemEffectForBackground)
        val childCount = listBgEffect.childCount
        // The range includes childCount. getChildAt past the last child returns null, which the
        // safe cast turns into a skip.
        for (i in 1..childCount) {
            val img = listBgEffect.getChildAt(i) as? ImageView
            img?.let {
                setOnCustomTouchViewScale(it, object : OnCustomClickListener {
                    override fun OnCustomClick(view: View?, event: MotionEvent?) {
                        // The index is read when the button is pressed, not when the listener is
                        // installed.
                        val index = listIndex[i]
                        val path =
                            if (typeBackground == TypeBackground.BG_PHOTO) pathFileTmpForEffect
                            else pathBgOrigin
                        FilterEffectsActivity.startEffectActivityForResult(this@SpiralEditorActivity, path, "", index, REQUEST_CODE_SAVE_EFFECT, "UA-00000000-0")
                    }
                })
            }
        }
        val imgOriginBg =
            findViewById<LinearLayout>(R.id.listItemEffectForBackground).getChildAt(
                0
            )
        setOnCustomTouchViewScale(imgOriginBg, object : OnCustomClickListener {
            override fun OnCustomClick(view: View?, event: MotionEvent?) {
                onNoneImage()
            }
        })
    }

    /**
     * Rebuilds the original background at the current turn and refits the layer to it. It hides
     * the zoomable mask, shows the static one and reblurs at strength 5.
     */
    private fun setBgOrigin() {
        findViewById<View>(R.id.layerBgColor).visibility = View.GONE

        val bitmap = UtilLib.getInstance().rotateBitmap(BitmapFactory.decodeFile(pathBgOrigin), rotationCurrent)
        fitBitmapWithLayoutContainer(bitmap)
        findViewById<ZoomImageView>(R.id.layerZoomImageView).visibility = View.GONE
        findViewById<ImageView>(R.id.layerMask).visibility = View.VISIBLE
        // A mutable copy becomes the blur source.
        bitmapCurrent = bitmap.copy(bitmap.config, true)
        findViewById<SeekBar>(R.id.seekBarBlur).progress = 5
        blurImage()

    }

    /**
     * Gives each bottom button a fifth of the screen width, 216 px on a 1080 px screen. The
     * inclusive range reaches one index past the last child, and the null-safe calls skip it.
     */
    private fun changeSizeButtonBottomMainEmoji(widthScreen: Int) {
        val widthIc = (widthScreen / 5f).toInt()
        val listBtn =
            findViewById<LinearLayout>(R.id.listButtonBottomMainEmoji)
        val childCount = listBtn.childCount
        for (i in 0..childCount) {
            val icBtn = listBtn.getChildAt(i)
            val ic = icBtn?.layoutParams
            ic?.width = widthIc
        }
    }

    private fun resize(img: ImageView, width: Int): Int {
        img.layoutParams.width = width
        val height = width * img.drawable.intrinsicHeight / img.drawable.intrinsicWidth
        img.layoutParams.height = width
        return width
    }


    /**
     * Returns null when the asset cannot be opened; use closes the stream after decoding.
     */
    private fun getBitmapFromAsset(context: Context, strName: String): Bitmap? {
        val assetManager = context.assets
        return try {
            val istr = assetManager.open(strName)
            istr.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Each registered control scales on touch and is handled by OnCustomClick through its id.
     */
    private fun setClickForButton() {
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnEffectsEmoji), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnOpacity), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnFocus), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnEmoji), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnRotation), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnBackground), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnSpiral), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.effectApply), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.effectCancel), this)
        // An empty listener stops taps on the tab area from reaching the views below.
        findViewById<LinearLayout>(R.id.layoutAllTab).setOnClickListener {}
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnCancelBottomTabOpacity), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnDoneOpacity), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnDoneEmoji), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnCancelBottomTabEmoji), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnCreatorTabEmoji), this)
        findViewById<RelativeLayout>(R.id.popupConfirm).setOnClickListener(null)
        setOnCustomTouchViewScale(findViewById<TextView>(R.id.btnCancelConfirm), this)
        setOnCustomTouchViewScale(findViewById<TextView>(R.id.btnExitConfirm), this)
        setOnCustomTouchViewScale(findViewById<TextView>(R.id.btnSaveConfirm), this)

        setOnCustomTouchViewScale(
            findViewById<RoundedImageView>(R.id.btnNoneBackgroundLibBackground),
            this
        )
        setOnCustomTouchViewScale(
            findViewById<LinearLayout>(R.id.btnPicPhotoBackgroundLibBackground),
            this
        )

        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnCancelBottomTabEffect), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnDoneBottomTabEffect), this)

        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnCancelBottomTabColor), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnDoneBottomTabColor), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnCancelBottomTabBlur), this)
        setOnCustomTouchViewScale(findViewById<ImageView>(R.id.btnDoneBottomTabBlur), this)

        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnColor), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnEffect), this)
        setOnCustomTouchViewScale(findViewById<LinearLayout>(R.id.btnBlur), this)

        setOnCustomTouchViewScale(findViewById<RoundedImageView>(R.id.btnNoneSpiral), this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Apart from the cut-out screen that is left without a result, every branch below only runs
     * when the result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Leaving the cut-out screen started in onCreate leaves no person to edit, so this one closes.
        if (resultCode != RESULT_OK && requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            finish()
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SAVE_EFFECT -> {
                    // The effected picture becomes the blur source behind the person, turned as the
                    // shown background is; the effect source (pathFileTmpForEffect) stays as it was.
                    val pathFile = data!!.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH)
                    bitmapCurrent = UtilLib.getInstance().rotateBitmap(BitmapFactory.decodeFile(pathFile), rotationCurrent)
                    blurImage()
                }
                // The focus cut-out returns a new mask path. Both mask views get it turned by
                // rotationCurrent, and a file that fails to decode leaves the views unchanged.
                CutOut.CUTOUT_ACTIVITY_REQUEST_CODE -> {
                    val path = data!!.getStringExtra("CUTOUT_EXTRA_RESULT")!!
                    if (path.isNotBlank()) {
                        pathFileMask = path
                        val bitmapTmp = BitmapFactory.decodeFile(path)
                        bitmapTmp?.let {
                            val bitmap = UtilLib.getInstance().rotateBitmap(it, this.rotationCurrent)
                            findViewById<ImageView>(R.id.layerMask).setImageBitmap(bitmap)
                            findViewById<ZoomImageView>(R.id.layerZoomImageView).setImageBitmap(
                                bitmap
                            )
                        }
                    }
                }

                // A missing extra becomes the text "null", which is then handed to Glide as the
                // image to load.
                REQUEST_CODE_PICK_IMAGE -> {
                    val pathFile = data!!.extras!!.getString("KEY_PATH_IMAGE_RESULT")
                    MyLog.d(
                        TAG,
                        "REQUEST_CODE_PICK_IMAGE pathFile= $pathFile"
                    )
                    applyPhotoToBackground(pathFile.toString())
                }
            }
            // This is the request sent by startActivity(pathImage) in onCreate. It is handled
            // outside the when, after the other codes.
            if (requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
                // pathFileMask becomes the returned path, or "null" when no uri is found;
                // showPhoto ignores a blank path or one that does not decode.
                val imageUri = UtilView.getUri(data)
                MyLog.d(
                    TAG,
                    "HUAWEI imageUri = $imageUri"
                )
                pathFileMask = imageUri?.path.toString()
                showPhoto(pathFileMask)
                findViewById<LinearLayout>(R.id.layoutLoadingForProgress).visibility = View.GONE

                // Colour splash opens the effect screen with listIndex[3]. Emoji opens the emoji
                // tab, shows the default emoji at full width, removes the spiral and scrolls the
                // bottom bar by btnEmoji's x position.
                if (IS_TAB == TAB_COLOR_SPLASH) {
                    applyEffects(3)
                } else if (IS_TAB == TAB_EMOJI) {
                    emoji()
                    setEmojiDefault()
                    noneSpiral()
                    val xEmo = findViewById<LinearLayout>(R.id.btnEmoji).x.toInt()
                    findViewById<HorizontalScrollView>(R.id.horizontalScrollViewBottomEmoji).scrollBy(
                        xEmo,
                        0
                    )
                }
            }
            // The status text comes from the screen opened by MTInputText, and any exception while
            // applying it is swallowed.
            if (requestCode == MTInputText.REQUEST_PICK_STATUS) {
                if (data != null) {
                    try {
                        val str = data.extras?.getString("KEY_STATUS_RESULT").toString()
                        mInputText!!.setStatusText(str)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * index selects from listIndex; the source file follows typeBackground.
     */
    private fun applyEffects(index: Int) {
        val effect = listIndex[index]
        val pathFileApply = if (typeBackground == TypeBackground.BG_PHOTO) {
            pathFileTmpForEffect
        } else {
            pathBgOrigin
        }
        FilterEffectsActivity.startEffectActivityForResult(this, pathFileApply, "", effect, REQUEST_CODE_SAVE_EFFECT, "UA-00000000-0")
    }

    /**
     * Nothing happens when the asset is missing.
     */
    fun setEmojiDefault() {
        val bitmap = getBitmapFromAsset(this, "emoji_default_0.png")
        bitmap?.let {
            setEmoji(it, true)
        }
    }

    /**
     * isMax picks whMaxEmoji, otherwise whEmojiDefault. Setting the sliders already redraws
     * through their listeners when the values change; the explicit changeSizeEmoji covers sliders
     * already at those values. It also shows the progress panel and closes the picker.
     */
    fun setEmoji(bitmap: Bitmap, isMax: Boolean = false) {
        this.bitmapEmojiOrigin = bitmap
        if (!isMax) {
            findViewById<SeekBar>(R.id.seekBarSizeEmoji).progress = whEmojiDefault
        } else {
            findViewById<SeekBar>(R.id.seekBarSizeEmoji).progress = whMaxEmoji
        }
        findViewById<SeekBar>(R.id.seekBarRotationEmoji).progress = 0
        changeSizeEmoji()

        findViewById<ImageView>(R.id.layerEmoji).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llViewProgressEmo).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llViewProgressEmo).requestLayout()
        findViewById<LinearLayout>(R.id.llViewProgressEmo).invalidate()
        layoutStickerVersion2!!.visibility = View.GONE
    }

    /**
     * The tile's width is the size slider's progress and its height keeps the source aspect ratio:
     * a 400×200 emoji at 216 becomes 216×108 before rotation. The image source is cleared so only
     * the repeated background shows.
     */
    private fun changeSizeEmoji() {
        if (this::bitmapEmojiOrigin.isInitialized) {
            val whEmoji = findViewById<SeekBar>(R.id.seekBarSizeEmoji).progress
            val bitmapEmojiResize = UtilLib.getInstance().getResizedBitmap(
                bitmapEmojiOrigin,
                bitmapEmojiOrigin.height * whEmoji / bitmapEmojiOrigin.width,
                whEmoji
            )
            val bitmapEmojiRotation = UtilLib.getInstance().rotateBitmap(
                bitmapEmojiResize,
                findViewById<SeekBar>(R.id.seekBarRotationEmoji).progress
            )

            // Tile the emoji across the whole layer
            bitmapEmojiRotation?.let {
                findViewById<ImageView>(R.id.layerEmoji).setImageBitmap(null)
                val bitmapDrawable = BitmapDrawable(resources, it)
                bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT)
                bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT)
                findViewById<ImageView>(R.id.layerEmoji).background = bitmapDrawable
            }
        }
    }

    /**
     * A decoded cut-out that FindHumanSpiral does not report as transparent only opens
     * DiaLogCheckSpiral. Otherwise the photo is shown and the rest waits for the container's first
     * layout, since the fit needs its height.
     */
    private fun showPhoto(pathFile: String) {
        if (pathFile.isNotBlank()) {
            val bitmap = BitmapFactory.decodeFile(pathFile)
            bitmap?.let {
                if (!FindHumanSpiral().isBitmapTransparent(it, 3)) {
                    DiaLogCheckSpiral().show(supportFragmentManager, "Ashwasni")
                } else {
                    this.pathFileMask = pathFile
                    val height = widthScreen * bitmap.height / bitmap.width
                    findViewById<ZoomImageView>(R.id.layerZoomImageView).setImageBitmap(bitmap)
                    val vto = findViewById<FrameLayout>(R.id.layoutContainer).viewTreeObserver
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself first, so the setup below runs once.
                            findViewById<FrameLayout>(R.id.layoutContainer).viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                            heightLayoutContainer =
                                findViewById<FrameLayout>(R.id.layoutContainer).height

                            // From here on, the layer's layout width is known, so the spirals are
                            // rescaled to it.
                            fitBitmapWithLayoutContainer(bitmap)
                            // A spiral shown before this fit was scaled at the screen's width.
                            for (id in intArrayOf(R.id.layerNeonBackend, R.id.layerNeonFrontend)) {
                                val layer = findViewById<ZoomImageView>(id)
                                (layer.drawable as? BitmapDrawable)?.let { layer.setImageBitmap(scaleSpiral(it.bitmap)) }
                            }
                            // The original background is shown unturned here, which matches
                            // rotationCurrent while it is still 0.
                            val bitmapTmp = BitmapFactory.decodeFile(pathBgOrigin)
                            findViewById<ImageView>(R.id.layerBg).setImageBitmap(bitmapTmp)
                            bitmapCurrent = bitmapTmp.copy(bitmapTmp.config, true)
                            // Default blur strength 5, then blurImage renders it, and
                            // changeOpacity redraws the mask with OPACITY_DEFAULT.
                            findViewById<SeekBar>(R.id.seekBarBlur).progress = 5
                            blurImage()
                            changeOpacity(OPACITY_DEFAULT)
                            // Opens the starting tab from IS_TAB. Colour splash also removes both
                            // spiral layers and clears the spiral list's choice.
                            if (IS_TAB == TAB_BACKGROUND) {
                                clickTabBackground()
                            } else if (IS_TAB == TAB_COLOR_SPLASH) {
                                clickTabEffect()
                                Log.d("showPhoto", "showPhoto=" + IS_TAB)
                                findViewById<ZoomImageView>(R.id.layerNeonBackend).setVisibility(View.GONE)
                                findViewById<ZoomImageView>(R.id.layerNeonFrontend).setVisibility(View.GONE)
                                callApiUtils?.noneSpiral()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Fits the layer to the screen width and caps it at the container's height. With 1080 px width
     * and a 1500 px container, a 1000×2000 bitmap gives 750×1500, and a 1000×800 bitmap gives
     * 1080×864. Only the layout params change here.
     */
    fun fitBitmapWithLayoutContainer(bitmap: Bitmap) {
        var width = widthScreen
        var height = width * bitmap.height / bitmap.width
        if (height > heightLayoutContainer) {
            height = heightLayoutContainer
            width = bitmap.width * height / bitmap.height
        }
        findViewById<FrameLayout>(R.id.layoutLayer).layoutParams.width = width
        findViewById<FrameLayout>(R.id.layoutLayer).layoutParams.height = height
    }

    /**
     * view!! requires a view; the dispatch is by id, and almost every branch starts by closing the
     * text and sticker tools.
     */
    override fun OnCustomClick(view: View?, event: MotionEvent?) {
        when (view!!.id) {
            R.id.btnFocus -> {
                hideTextOn()
                focus()
            }
            R.id.btnEffectsEmoji -> {
                hideTextOn()
                effects()
                if (::viewSelectedOld.isInitialized) {
                    viewSelectedOld.isSelected = false
                }
                findViewById<View>(R.id.selectedEffectsEmoji).isSelected = true
                viewSelectedOld = findViewById<View>(R.id.selectedEffectsEmoji)
            }
            R.id.btnOpacity -> {
                hideTextOn()
                opacity()
                if (::viewSelectedOld.isInitialized) {
                    viewSelectedOld.isSelected = false
                }
                findViewById<LinearLayout>(R.id.btnOpacity).isSelected = true
                viewSelectedOld = findViewById<LinearLayout>(R.id.btnOpacity)
            }
            R.id.btnNoneSpiral -> {
                hideTextOn()
                noneSpiral()
            }
            R.id.btnEmoji -> {
                hideTextOn()
                emoji()
            }
            R.id.btnRotation -> {
                hideTextOn()
                rotation()
                if (::viewSelectedOld.isInitialized) {
                    viewSelectedOld.isSelected = false
                }
                findViewById<View>(R.id.selectedRotation).isSelected = true
                viewSelectedOld = findViewById<View>(R.id.selectedRotation)
            }
            R.id.btnBackground -> {
                hideTextOn()
                clickTabBackground()
            }
            R.id.btnSpiral -> {
                hideTextOn()
                spiral()
                hideAllTab()
                findViewById<FrameLayout>(R.id.tabSpiral).visibility = View.VISIBLE
                if (::viewSelectedOld.isInitialized) {
                    viewSelectedOld.isSelected = false
                }
                findViewById<LinearLayout>(R.id.btnSpiral).isSelected = true
                viewSelectedOld = findViewById<LinearLayout>(R.id.btnSpiral)
            }
            R.id.btnCancelTabSpiral -> {
                hideTextOn()
                findViewById<FrameLayout>(R.id.tabSpiral).visibility = View.GONE
                showLayoutButtonBottom()
            }
            R.id.btnDoneTabSpiral -> {
                hideTextOn()
                findViewById<FrameLayout>(R.id.tabSpiral).visibility = View.GONE
                showLayoutButtonBottom()
            }
            // Apply, save and the popup's save button all capture the picture through save().
            R.id.effectApply, R.id.btnSave, R.id.btnSaveConfirm -> {
                hideTextOn()
                Log.d("SSSSSSSSSAASSA", "btnSave")
                save()
            }

            R.id.btnCreatorTabEmoji -> {

            }
            // Hiding is posted to the popup's queue, as in onBackPressed and hideConfirm.
            R.id.btnCancelConfirm -> {
                hideTextOn()
                findViewById<RelativeLayout>(R.id.popupConfirm).post {
                    findViewById<RelativeLayout>(R.id.popupConfirm).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.popupConfirm).setOnClickListener(null)
                }
            }
            R.id.btnExitConfirm -> {
                hideTextOn()
                finish()
            }
            // Cancel and done take the same steps. Edits are applied live, so cancelling a tab
            // does not undo them.
            R.id.btnCancelBottomTabBackground, R.id.btnCancelBottomTabBlur, R.id.btnCancelBottomTabColor, R.id.btnCancelBottomTabEffect, R.id.btnCancelBottomTabEmoji, R.id.btnCancelBottomTabOpacity -> {
                hideTextOn()
                hideAllTab()
                showLayoutButtonBottom()
            }
            R.id.btnDoneBottomTabBackground, R.id.btnDoneBottomTabBlur, R.id.btnDoneBottomTabColor, R.id.btnDoneBottomTabEffect, R.id.btnDoneEmoji, R.id.btnDoneOpacity -> {
                hideTextOn()
                hideAllTab()
                showLayoutButtonBottom()
            }
            R.id.btnColor -> {
                hideTextOn()
                hideAllTab()
                findViewById<FrameLayout>(R.id.tabColor).visibility = View.VISIBLE
                unSpiral()
                if (::viewSelectedOld.isInitialized) {
                    viewSelectedOld.isSelected = false
                }
                findViewById<LinearLayout>(R.id.btnColor).isSelected = true
                viewSelectedOld = findViewById<LinearLayout>(R.id.btnColor)
            }
            R.id.btnBlur -> {
                hideTextOn()
                hideAllTab()
                findViewById<FrameLayout>(R.id.tabBlur).visibility = View.VISIBLE
                unSpiral()
                if (::viewSelectedOld.isInitialized) {
                    viewSelectedOld.isSelected = false
                }
                findViewById<LinearLayout>(R.id.btnBlur).isSelected = true
                viewSelectedOld = findViewById<LinearLayout>(R.id.btnBlur)
            }
            R.id.btnEffect -> {
                hideTextOn()
                clickTabEffect()
            }
            // Cancelling the effect bar goes through the back chain in onBackPressed.
            R.id.effectCancel -> {
                hideTextOn()
                onBackPressed()
            }
            R.id.btnNoneBackgroundLibBackground -> {
                hideTextOn()
                onNoneImage()
            }
            R.id.btnPicPhotoBackgroundLibBackground -> {
                hideTextOn()
                onPicPhoto()
            }
        }
    }

    /**
     * Reverses what showSticker and showTexton hide: layoutAllTab becomes visible again while the
     * picker, text editor, highlights and sticker tools close.
     */
    private fun hideTextOn() {
        hideSticker()
        findViewById<LinearLayout>(R.id.layoutAllTab).visibility = View.VISIBLE
        hideTabText()
        setUnSelect()
        setShowStickerTools(false)
    }

    /**
     * Hides both spiral layers and tells the spiral list that no spiral is chosen.
     */
    private fun noneSpiral() {
        findViewById<ZoomImageView>(R.id.layerNeonBackend).visibility = View.GONE
        findViewById<ZoomImageView>(R.id.layerNeonFrontend).visibility = View.GONE
        callApiUtils?.noneSpiral()
    }

    private fun unSpiral() {
    }

    /**
     * Switches to the background tab and moves the highlight to btnBackground.
     */
    private fun clickTabBackground() {
        hideAllTab()
        findViewById<FrameLayout>(R.id.tabBackground).visibility = View.VISIBLE
        unSpiral()
        if (::viewSelectedOld.isInitialized) {
            viewSelectedOld.isSelected = false
        }
        findViewById<LinearLayout>(R.id.btnBackground).isSelected = true
        viewSelectedOld = findViewById<LinearLayout>(R.id.btnBackground)
    }

    private fun clickTabEffect() {
        hideAllTab()
        findViewById<FrameLayout>(R.id.tabEffect).visibility = View.VISIBLE
        unSpiral()
        if (::viewSelectedOld.isInitialized) {
            viewSelectedOld.isSelected = false
        }
        findViewById<LinearLayout>(R.id.btnEffect).isSelected = true
        viewSelectedOld = findViewById<LinearLayout>(R.id.btnEffect)
    }

    private fun setPositionBtnSelected(llSelected: View) {
        if (::btnSelectedOld.isInitialized) {
            btnSelectedOld.isSelected = false
        }
        btnSelectedOld = llSelected.findViewWithTag<View>("viewIsSelected")
        btnSelectedOld.isSelected = true
    }

    /**
     * Also puts touch handling back into spiral mode.
     */
    private fun showLayoutButtonBottom() {
        findViewById<LinearLayout>(R.id.layoutButtonBottom).visibility = View.VISIBLE
        spiral()
    }

    /**
     * Needs both the original photo and a mask. The result comes back under
     * CutOut.CUTOUT_ACTIVITY_REQUEST_CODE.
     */
    private fun focus() {
        if (pathBgOrigin.isNotBlank() && pathFileMask.isNotBlank()) {
            CutOut.activity()
                .srcBackground(pathBgOrigin)
                .srcMask(pathFileMask)
                .bordered()
                .noCrop()
                .start(this)
        }
    }

    /**
     * Uses the overload without an effect index, with the source chosen by typeBackground.
     */
    private fun effects() {
        if (typeBackground == TypeBackground.BG_PHOTO) {
            FilterEffectsActivity.startEffectActivityForResult(this, pathFileTmpForEffect, "", REQUEST_CODE_SAVE_EFFECT, "UA-00000000-0")
        } else {
            FilterEffectsActivity.startEffectActivityForResult(this, pathBgOrigin, "", REQUEST_CODE_SAVE_EFFECT, "UA-00000000-0")
        }
    }

    /**
     * Opens the tabBorderSp tab alone.
     */
    private fun opacity() {
        hideAllTab()
        findViewById<FrameLayout>(R.id.tabBorderSp).visibility = View.VISIBLE
    }

    /**
     * Opens the emoji tab and moves the highlight to btnEmoji.
     */
    private fun emoji() {
        hideAllTab()
        findViewById<FrameLayout>(R.id.tabEmoji).visibility = View.VISIBLE

        if (::viewSelectedOld.isInitialized) {
            viewSelectedOld.isSelected = false
        }
        findViewById<LinearLayout>(R.id.btnEmoji).isSelected = true
        viewSelectedOld = findViewById<LinearLayout>(R.id.btnEmoji)
    }

    /**
     * Snapshots what layerBg and layerMask currently show, blur included, so both views must
     * already be laid out for drawToBitmap. The turn and the new layer size are computed by
     * runInBackground, and the second block applies them.
     */
    private fun rotation() {
        hideAllTab()

        var bitmapBg = findViewById<ImageView>(R.id.layerBg).drawToBitmap()
        var bitmapMask = findViewById<ImageView>(R.id.layerMask).drawToBitmap()

        var width = widthScreen
        var height = 0

        Log.d("HHH", "layoutLoadingForProgress rotation")

        runInBackground(
            {
                // The angle steps by 90 and wraps from 360 to 0, so it only ever holds 0, 90, 180
                // or 270.
                rotationCurrent += 90
                if (rotationCurrent == 360) rotationCurrent = 0
                bitmapBg = UtilLib.getInstance().rotateBitmap(bitmapBg, 90f)
                // Turning bitmapCurrent too keeps later blurs at the same angle as the screen.
                if (::bitmapCurrent.isInitialized) {
                    bitmapCurrent = UtilLib.getInstance().rotateBitmap(bitmapCurrent, 90f)
                }

                // With 1080 px width and a 1500 px container, a turned 864×1080 background gives a
                // 1080×1350 layer, under the cap.
                width = widthScreen
                height = width * bitmapBg.height / bitmapBg.width
                if (height > heightLayoutContainer) {
                    height = heightLayoutContainer
                    width = height * bitmapBg.width / bitmapBg.height
                }

                bitmapMask = UtilLib.getInstance().rotateBitmap(bitmapMask, 90f)
            },
            {
                findViewById<FrameLayout>(R.id.layoutLayer).layoutParams.width = width
                findViewById<FrameLayout>(R.id.layoutLayer).layoutParams.height = height
                findViewById<ImageView>(R.id.layerBg).setImageBitmap(bitmapBg)
                findViewById<ImageView>(R.id.layerMask).setImageBitmap(bitmapMask)
            },
            findViewById<LinearLayout>(R.id.layoutLoadingForProgress)
        )
    }

    /**
     * Only the front spiral layer takes touches; the mask layer is locked and stops reporting to
     * this activity.
     */
    private fun spiral() {
        findViewById<ZoomImageView>(R.id.layerZoomImageView).setUnTouch()
        findViewById<ZoomImageView>(R.id.layerZoomImageView).setOnZoomImageViewListener(null)
        findViewById<ZoomImageView>(R.id.layerNeonBackend).setUnTouch()
        findViewById<ZoomImageView>(R.id.layerNeonFrontend).setTouch()
        typeZoom = TypeZoom.SPIRAL
    }

    /**
     * The sticker icons and border are hidden first, and the capture waits 50 ms so that redraw
     * happens before layoutLayer is drawn. A zero-size view yields no bitmap and nothing happens.
     * The JPEG write runs in the background, and saveFinish returns to the UI thread.
     */
    private fun save() {
        setShowStickerTools(false)
        val handler = Handler()
        handler.postDelayed(Runnable {
            val bitmap = saveViewToBitmap(findViewById<FrameLayout>(R.id.layoutLayer))
            bitmap?.let {
                hideConfirm()
                findViewById<LinearLayout>(R.id.layoutLoadingForSave).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutLoadingForSave).setOnClickListener {}
                runInBackground({
                    val pathSave =
                        UtilLibKotlin.saveToInternalStorage(
                            this,
                            bitmap,
                            "SaveTemp.jpg",
                            true,
                            Bitmap.CompressFormat.JPEG
                        )
                    pathSave?.let {
                        runOnUiThread {
                            saveFinish(it)
                        }
                    }
                })
            }
        }, 50)
    }

    /**
     * The saved path travels through shared preferences under PUT_EXTRA_SAVE_SUCCESS; the result
     * intent itself is empty.
     */
    private fun saveFinish(pathFile: String) {
        MyFirebase.sendEvent(this, "SPIRAL_SAVE_CLICK")
        val intent = Intent()
        UtilLibSharePrefKotlin.putString(
            "PUT_EXTRA_SAVE_SUCCESS",
            pathFile
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Hides every child of layoutAllTab and reports whether any was visible, which onBackPressed
     * uses to decide whether back only closed a tab.
     */
    private fun hideAllTab(): Boolean {
        var isVisibleTab = false

        val layoutAllTab = findViewById<LinearLayout>(R.id.layoutAllTab)
        val childCount = layoutAllTab.childCount

        for (i in 0 until childCount) {
            val viewChild = layoutAllTab.getChildAt(i)
            if (viewChild.visibility == View.VISIBLE) {
                isVisibleTab = true
            }
            viewChild.visibility = View.GONE
        }

        return isVisibleTab
    }

    /**
     * radius comes from seekBarOpacity. The mask file is decoded fresh, turned by rotationCurrent
     * and softened in the background, then shown in both mask views.
     */
    private fun changeOpacity(radius: Int) {
        if (pathFileMask.isNotBlank()) {
            var dstBitmap: Bitmap? = null

            Log.d("HHH", "layoutLoadingForProgress changeOpacity")

            runInBackground(
                {
                    val maskBitmap = BitmapFactory.decodeFile(pathFileMask)
                    val tmp = maskBitmap.copy(maskBitmap.config, true)
                    dstBitmap = UtilLib.getInstance().rotateBitmap(tmp, rotationCurrent)

                    // A radius of 0 skips antialiasing, which also keeps antiAliasFillOutline from
                    // dividing by zero.
                    if (radius > 0) {
                        dstBitmap?.let {
                            antialiasing(it, radius)
                        }
                    }

                    Log.d("HHH", "layoutLoadingForProgress run changeOpacity")
                },
                {
                    findViewById<ImageView>(R.id.layerMask).setImageBitmap(dstBitmap)
                    findViewById<ZoomImageView>(R.id.layerZoomImageView)
                        .setImageBitmap(dstBitmap)

                    Log.d("HHH", "layoutLoadingForProgress done changeOpacity")

                },
                findViewById<LinearLayout>(R.id.layoutLoadingForProgress)
            )
        }
    }

    /**
     * Copies all w×h pixels into an array, edits them in place and writes them back to the same
     * bitmap.
     */
    private fun antialiasing(image: Bitmap, radius: Int) {
        val w = image.width
        val h = image.height
        val pix = IntArray(w * h)
        image.getPixels(pix, 0, w, 0, 0, w, h)
        antiAliasFillOutline(pix, w, h, radius)
        image.setPixels(pix, 0, w, 0, 0, w, h)
    }

    // Fades the alpha near the first opaque pixel seen from each side of every row
    private fun antiAliasFillOutline(pix: IntArray, w: Int, h: Int, radius: Int) {
        // A is the alpha drop per pixel. With radius 5 it is 51, so the left scan writes 204, 153,
        // 102, 51, then 0 from x+5 down to x+1, x and x-1. Rows with no visible pixel are left
        // unchanged.
        val A = 255 / radius
        for (y in 0 until h) {
            for (x in 0 until w) {
                val index = y * w + x
                if (index < w * h && index >= 0) {
                    val color = pix[index]
                    val alpha = Color.alpha(color)
                    if (alpha <= 0) {
                        continue
                    }
                    var s_alpha = 255
                    // Walks radius+2 pixels from x+radius down to x-1, lowering s_alpha before
                    // each write and replacing each pixel's alpha while keeping its colour.
                    for (x1 in x + radius downTo x - 1) {
                        val index1 = x1 + y * w
                        // Bounds are checked against the whole pixel array, not the row, so near
                        // the row ends x1 reaches into the neighbouring row.
                        if (index1 >= w * h) {
                            continue
                        }
                        if (index1 < 0) {
                            continue
                        }
                        val c = pix[index1]
                        val r = Color.red(c)
                        val gree = Color.green(c)
                        val blue = Color.blue(c)
                        s_alpha = s_alpha - A
                        if (s_alpha < 0) {
                            s_alpha = 0
                        }
                        pix[index1] = Color.argb(s_alpha, r, gree, blue)
                    }
                    // Only the first visible pixel from the left is treated; break ends the left
                    // scan for this row.
                    break
                }
            }
            // Mirrors the left scan from the right edge, on pixels the left scan may already have
            // changed.
            for (x in w - 1 downTo 0) {
                val index = y * w + x
                if (index < w * h && index >= 0) {
                    val color = pix[index]
                    val alpha = Color.alpha(color)
                    if (alpha <= 0) {
                        continue
                    }
                    var s_alpha = 255
                    // Covers radius+1 pixels from x-radius up to x. With radius 5 they get 204,
                    // 153, 102, 51, 0, 0.
                    for (x1 in x - radius..x) {
                        val index1 = x1 + y * w
                        if (index1 >= w * h) {
                            continue
                        }
                        if (index1 < 0) {
                            continue
                        }
                        val c = pix[index1]
                        val r = Color.red(c)
                        val gree = Color.green(c)
                        val blue = Color.blue(c)

                        s_alpha = s_alpha - A
                        if (s_alpha < 0) {
                            s_alpha = 0
                        }
                        pix[index1] = Color.argb(s_alpha, r, gree, blue)
                    }
                    break
                }
            }
        }
    }

    /**
     * Returns null for a null view, or when createBitmap rejects its size, such as a view of zero
     * width.
     */
    private fun saveViewToBitmap(savedView: View?): Bitmap? {
        var bitmap: Bitmap? = null
        if (savedView != null) {
            try {
                bitmap = Bitmap.createBitmap(
                    savedView.width,
                    savedView.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap!!)
                val bgDrawable = savedView.background
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.TRANSPARENT)
                }
                savedView.draw(canvas)
            } catch (iae: IllegalArgumentException) {
                bitmap = null
            }
        }
        return bitmap
    }

    /**
     * Does nothing until bitmapCurrent exists. Any colour layer is hidden first. Strength 0 shows
     * bitmapCurrent at once without a worker; any other strength blurs it through BlurBitmap in
     * runInBackground and shows the result.
     */
    private fun blurImage() {
        if (this::bitmapCurrent.isInitialized) {
            findViewById<View>(R.id.layerBgColor).visibility = View.GONE
            if (findViewById<SeekBar>(R.id.seekBarBlur).progress == 0) {
                findViewById<ImageView>(R.id.layerBg).setImageBitmap(bitmapCurrent)
                return
            }
            var bitmap: Bitmap? = null

            Log.d("HHH", "layoutLoadingForProgress blurImage")

            runInBackground(
                {
                    bitmap = BlurBitmap.blurBitmap(
                        bitmapCurrent,
                        1f,
                        findViewById<SeekBar>(R.id.seekBarBlur).progress
                    )

                    Log.d("HHH", "layoutLoadingForProgress run blurImage")
                },
                {
                    bitmap?.let {
                        findViewById<ImageView>(R.id.layerBg).setImageBitmap(it)
                    }

                    Log.d("HHH", "layoutLoadingForProgress done blurImage")
                },
                findViewById<LinearLayout>(R.id.layoutLoadingForProgress)
            )


        }
    }

    private var animFadeIn: Animation? = null
    private var animFadeOut: Animation? = null

    /**
     * Each step consumes the press in this order: text top bar, input text, editor tools, sticker
     * picker, an open tab. With none of these open, back toggles the confirm popup, so leaving
     * takes btnExitConfirm.
     */
    override fun onBackPressed() {
        if (findViewById<RelativeLayout>(R.id.rlTopTextOnReskin).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rlTopTextOnReskin).visibility = View.GONE
            findViewById<View>(R.id.viewItemBottom).visibility = View.VISIBLE
            setShowStickerTools(false)
            sprialReskin?.notifyItemPosition(-1)
            setUnSelect()
            return
        }
        setShowStickerTools(false)
        setUnSelect()
        // The first setShowStickerTools and setUnSelect above run on every press that reaches
        // them, even when a later step returns.
        if (mInputText!!.isShow) {
            mTManagerTextEditor2!!.hideEditorTools()
            mInputText?.hideInputText()
            setUnSelect()
            return
        }
        if (mTManagerTextEditor2!!.isEditorShown) {
            mTManagerTextEditor2!!.hideEditorTools()
            return
        }
        if (layoutStickerVersion2!!.visibility == View.VISIBLE) {
            layoutStickerVersion2!!.visibility = View.GONE
            setUnSelect()
            return
        }
        if (layoutStickerVersion2 != null) {
            if (layoutStickerVersion2!!.visibility == View.VISIBLE) {
                layoutStickerVersion2!!.visibility = View.GONE
                return
            }
        }
        // hideAllTab has already closed the tab by the time this check reads its result.
        if (hideAllTab()) {
            showLayoutButtonBottom()
            viewSelectedOld.isSelected = false
            return
        }
        if (findViewById<RelativeLayout>(R.id.popupConfirm).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.popupConfirm).post {
                findViewById<RelativeLayout>(R.id.popupConfirm).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.popupConfirm).setOnClickListener(null)
            }
        } else {
            // The popup fades in over 300 ms, and its empty click listener keeps taps from
            // reaching the editor behind it.
            findViewById<RelativeLayout>(R.id.popupConfirm).post {
                findViewById<RelativeLayout>(R.id.popupConfirm).visibility = View.VISIBLE
                ViewAnimator.animate(findViewById<RelativeLayout>(R.id.popupConfirm))
                    .alpha(0f, 1f)
                    .duration(300).start()
                findViewById<RelativeLayout>(R.id.popupConfirm).setOnClickListener {}
            }
        }
    }

    /**
     * Hides the popup only when it is visible, posting the change like the other popup paths.
     */
    private fun hideConfirm() {
        if (findViewById<RelativeLayout>(R.id.popupConfirm).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.popupConfirm).post {
                findViewById<RelativeLayout>(R.id.popupConfirm).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.popupConfirm).setOnClickListener(null)
            }
        }
    }

    /**
     * The colour covers the background, and while it is visible the blur slider's release skips
     * blurImage. onNoneColor sets layerBg's scale type back to FIT_XY.
     */
    override fun onColorListener(color: Int) {
        findViewById<View>(R.id.layerBgColor).visibility = View.VISIBLE
        findViewById<View>(R.id.layerBgColor).setBackgroundColor(color)
        findViewById<ImageView>(R.id.layerBg).scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onImageListener(urlImage: String) {
        MyLog.d(
            TAG,
            "urlImage= $urlImage"
        )
        applyPhotoToBackground(urlImage)
    }

    /**
     * Replaces the background and resets rotationCurrent to 0, since the new photo is not turned.
     * The JPEG for effects is written on this thread before the type switches to BG_PHOTO. The
     * photo is shown unblurred until the next blur.
     */
    private fun applyPhotoToBackground(bitmap: Bitmap) {
        findViewById<View>(R.id.layerBgColor).visibility = View.GONE
        findViewById<ImageView>(R.id.layerBg).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.layerBg).startAnimation(animFadeIn)
        bitmapCurrent = bitmap
        rotationCurrent = 0
        // A null path from the save becomes the text "null".
        pathFileTmpForEffect =
            UtilLibKotlin.saveToInternalStorage(
                this, bitmap, "tmp_for_effect.jpg", true, Bitmap.CompressFormat.JPEG).toString()
        typeBackground = TypeBackground.BG_PHOTO
        findViewById<LinearLayout>(R.id.layoutLoadingForProgress).visibility = View.GONE
    }

    /**
     * Same steps as the bitmap overload once Glide delivers the bitmap, but without the fade-in.
     * onLoadCleared does nothing.
     */
    private fun applyPhotoToBackground(urlImage: String) {
        Glide.with(this)
            .asBitmap()
            .load(urlImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    findViewById<View>(R.id.layerBgColor).visibility = View.GONE
                    findViewById<ImageView>(R.id.layerBg).setImageBitmap(bitmap)
                    bitmapCurrent = bitmap
                    rotationCurrent = 0
                    pathFileTmpForEffect =
                        UtilLibKotlin.saveToInternalStorage(
                            this@SpiralEditorActivity,
                            bitmap,
                            "tmp_for_effect.jpg",
                            true,
                            Bitmap.CompressFormat.JPEG
                        ).toString()
                    MyLog.d(
                        TAG,
                        "pathFileTmpForEffect = $pathFileTmpForEffect"
                    )
                    typeBackground = TypeBackground.BG_PHOTO
                    findViewById<LinearLayout>(R.id.layoutLoadingForProgress).visibility =
                        View.GONE
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * The picker result is read as one path, KEY_PATH_IMAGE_RESULT, in onActivityResult.
     */
    override fun onPicPhoto() {
        val intent = Intent(this, PickImageActivity::class.java)
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1)
        intent.putExtra("KEY_ACTION", 1)
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * Returns to the original photo and makes it the effect source as well.
     */
    override fun onNoneImage() {
        setBgOrigin()
        pathFileTmpForEffect = pathBgOrigin
        typeBackground = TypeBackground.BG_ORIGIN
    }

    /**
     * Same as onNoneImage, plus undoing the CENTER_CROP set by onColorListener.
     */
    override fun onNoneColor() {
        setBgOrigin()
        pathFileTmpForEffect = pathBgOrigin
        typeBackground = TypeBackground.BG_ORIGIN
        findViewById<ImageView>(R.id.layerBg).scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun onVisible(visible: Int) {}

    /**
     * layerNeonBackend always follows touches on the front layer; layerNeonFrontend follows only
     * in MASK mode.
     */
    override fun onTouch(view: View, event: MotionEvent) {
        findViewById<ZoomImageView>(R.id.layerNeonBackend).updateWithMask(view, event)
        if (typeZoom == TypeZoom.MASK) {
            findViewById<ZoomImageView>(R.id.layerNeonFrontend).updateWithMask(view, event)
        }
    }

    /**
     * Clears the text and sticker tools and hides the open tab while a finger is on the spiral, so
     * the picture is fully visible; onTouchUp shows the tab again.
     */
    override fun onTouchDown() {
        setShowStickerTools(false)
        hideTabText()
        hideSticker()
        setUnSelect()
        // Keeps the hidden tab's index for onTouchUp; with no open tab, indexTabIsShow keeps its
        // value.
        val positionTab = getIndexTabIsShow()
        if (positionTab != -1) {
            indexTabIsShow = positionTab
            val viewChild =
                findViewById<LinearLayout>(R.id.layoutAllTab).getChildAt(indexTabIsShow)
            viewChild.visibility = View.GONE
            val anim = ObjectAnimator.ofFloat(viewChild, "alpha", 0.0f)
            anim.duration = 500
            anim.start()
        }
    }

    /**
     * Restores the remembered tab and forgets it. indexTabIsShow is -1 while no tab is hidden. The
     * bound check covers a change in the number of tabs.
     */
    override fun onTouchUp() {
        if (indexTabIsShow == -1) {
            return
        }
        if (indexTabIsShow >= findViewById<LinearLayout>(R.id.layoutAllTab).childCount) {
            return
        }
        val viewChild = findViewById<LinearLayout>(R.id.layoutAllTab).getChildAt(indexTabIsShow)
        viewChild.visibility = View.VISIBLE
        val anim = ObjectAnimator.ofFloat(viewChild, "alpha", 1.0f)
        anim.duration = 500
        anim.start()
        indexTabIsShow = -1
    }

    /**
     * Returns the index of the first visible child of layoutAllTab, or -1 when none is visible or
     * there are no children.
     */
    private fun getIndexTabIsShow(): Int {
        val layoutAllTab = findViewById<LinearLayout>(R.id.layoutAllTab)
        val childCount = layoutAllTab.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val viewChild = findViewById<LinearLayout>(R.id.layoutAllTab).getChildAt(i)
                if (viewChild.visibility == View.VISIBLE) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Scales to the photo layer's width (the screen's width until the layer is sized) and keeps
     * the aspect ratio. A 500x1000 bitmap at 1080 becomes 1080x2160. Height is passed before width.
     */
    private fun scaleSpiral(bitmap: Bitmap): Bitmap {
        // Layout constants such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so
        // they also fall back to widthScreen.
        var width = findViewById<FrameLayout>(R.id.layoutLayer).layoutParams.width.takeIf { it > 0 } ?: widthScreen
        var height = bitmap.height * width / bitmap.width
        return UtilLibKotlin.getResizedBitmap(bitmap, height, width)!!
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
