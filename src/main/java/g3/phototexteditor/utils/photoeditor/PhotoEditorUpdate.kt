/*
 * Drives a photo editor's bottom tab bar and its horizontal strip of tool items, and turns taps on
 * those items into calls on a PhotoEditorListener. createView builds the adapter over the shared
 * listItemPhoto list. listenerPhoto stores the tab views and wires their click handlers. setTab
 * and setTabEdit dereference those stored views with !!, so listenerPhoto must run first, and
 * every tab rebuild uses adapter!!, so createView must run before any tab switch. Each tab switch
 * clears and refills the same list in place, resets the adapter's default position and notifies
 * it. A tapped item flows from the adapter callback to itemClick and then checkKey, which calls
 * the matching listener method and, for some keys, records the key in stateItem.
 */
package g3.phototexteditor.utils.photoeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader

import g3.module.loaderphoto.PickImageActivity
import g3.phototexteditor.R
import g3.phototexteditor.enums.TypePhotoEditor
import g3.phototexteditor.utils.adapter.TabPhotoEditorAdapter
import g3.phototexteditor.utils.entities.PhotoTabItem

import java.io.File

/**
 * One instance per editor screen. It holds the context, the stored tab views, the adapter, the
 * current tab and the last recorded tool key, and it also starts model downloads, launches the
 * image picker and loads bitmaps through Glide.
 */
class PhotoEditorUpdate(private val context: Context) {
    /**
     * Every view field stays null until listenerPhoto assigns it. setTab and setTabEdit use !! on
     * these fields, so calling either one before listenerPhoto throws NullPointerException.
     */
    private var btnEditor: View? = null
    private var btnAdd: View? = null
    private var btnFilter: View? = null
    private var btnCreate: View? = null
    private var btnAdjustment: View? = null
    private var txtEditorPhoto: TextView? = null
    private var txtAdjustment: TextView? = null
    private var txtAddPhoto: TextView? = null
    private var txtFilterPhoto: TextView? = null
    private var txtCreatePhoto: TextView? = null
    private var imgEditorPhoto: ImageView? = null
    private var imgAddPhoto: ImageView? = null
    private var imgFilterPhoto: ImageView? = null
    private var imgAdjustmentPhoto: ImageView? = null
    /**
     * Despite its name this is an ImageView. It is the icon of the create tab and is passed as the
     * image argument of selectTab and unSelectTab.
     */
    private var txtImgPhoto: ImageView? = null
    private var llEditorBgPhoto: View? = null
    private var llAddBgPhoto: View? = null
    private var llFilterBgPhoto: View? = null
    private var llCreativeBgPhoto: View? = null
    private var llAdjustmentBgPhoto: View? = null

    /**
     * Created in initAdapter during createView. The addTab* builders, updateColorItem and the
     * notify methods use adapter!!, so they throw if createView has not run.
     */
    private var adapter: TabPhotoEditorAdapter? = null
    private var rlTabDetail: View? = null
    /**
     * Assigned in createView right after the adapter is attached. The click handlers scroll
     * through ?. and skip the scroll while it is null.
     */
    private var rcTabItem: RecyclerView? = null

    /**
     * Last tab chosen through setTab, setTabEdit or a tab click. It starts as TAB_EDIT. notifyItem
     * and notifyItemPositionS do nothing unless it equals TAB_ADD.
     */
    private var tabSelect = TabPhoto.TAB_EDIT

    /**
     * Key of the last tapped tool, but only for the keys in checkKey that assign it. Other keys
     * leave the earlier value in place. It holds an empty string until such a key arrives, and
     * callers can read it but cannot write it.
     */
    var stateItem = ""
        private set

    /**
     * Written by the adapter's click callback with the index of the tapped row, before the key is
     * dispatched.
     */
    private var positionItem = -1

    /**
     * This single list object is handed to the adapter constructor and then mutated in place by
     * every tab builder. Each rebuild calls clear first, so items from the previous tab never mix
     * with the new ones.
     */
    private val listItemPhoto = ArrayList<PhotoTabItem>()
    /**
     * Set by createView. It decides which items addTabEdit and addTabFilter include and which flag
     * checkType passes to the adapter.
     */
    private var typePhotoNeedEdit = TypePhotoEditor.PHOTO_EDITOR

    /**
     * Set through setOnPhotoLister. Every callback is invoked with ?., so events that happen
     * before a listener is set are dropped without error.
     */
    private var photoEditorListener: PhotoEditorListener? = null

    /**
     * The three model URLs are built by appending a fixed path to the content_server string
     * resource. They are evaluated during construction, so the context's resources must already be
     * usable at that point.
     */
    private val linkf16_256 =
        context.getString(R.string.content_server) + "Libs/style_predict_f16_256.tflite"
    private val f16_384 =
        context.getString(R.string.content_server) + "Libs/style_transfer_f16_384.tflite"
    private val linkCartoon =
        context.getString(R.string.content_server) + "Libs/whitebox_cartoon_gan_dr.tflite"

    /**
     * Starts a PRDownloader request that saves downloadUri as a file named vidName inside the
     * folder returned by getPathFolder(""). onSuccess runs only from onDownloadComplete. An error
     * reaches onError, which calls nothing, so in that case the caller gets no signal at all.
     */
    fun download(downloadUri: String, vidName: String, onSuccess: () -> Unit) {
        PRDownloader.download(
            downloadUri,
            getPathFolder(""),
            vidName
        ).build().start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                onSuccess()
            }

            override fun onError(error: com.downloader.Error?) {
            }
        })
    }

    /**
     * Joins the external storage root, the Pictures directory, a modelStyle folder and nameZip
     * with the platform separator. For example, "x.tflite" gives
     * "<root>/Pictures/modelStyle/x.tflite". An empty nameZip leaves a trailing separator, which
     * gives the folder itself, as download passes it.
     */
    fun getPathFolder(nameZip: String): String {
        return "${Environment.getExternalStorageDirectory()}${File.separator}" +
                "${Environment.DIRECTORY_PICTURES}${File.separator}" +
                "modelStyle${File.separator}$nameZip"
    }

    /**
     * Issues three separate download calls, one per model file, each with an empty completion
     * callback. The calls are not chained, so no download waits for another one to finish.
     */
    private fun downloadFileZip(startFile: () -> Unit) {
        download(f16_384, "style_transfer_f16_384.tflite") {}
        download(linkf16_256, "style_predict_f16_256.tflite") {}
        download(linkCartoon, "whitebox_cartoon_gan_dr.tflite") {}
    }

    /**
     * Call once per screen, before any tab switch. The parameter is stored first because the tab
     * builders read the field later. initAdapter must precede checkType, because checkType reaches
     * the adapter through ?. and would silently skip the flag if the adapter were still null. Each
     * call also starts the model downloads again.
     */
    fun createView(rcTabItem: RecyclerView, viewAds: View, typePhotoNeedEdit: TypePhotoEditor) {
        this.typePhotoNeedEdit = typePhotoNeedEdit
        initAdapter(rcTabItem)
        this.rcTabItem = rcTabItem
        checkType(typePhotoNeedEdit)
        listener(viewAds, rcTabItem)
        // Runs last, so the list, the flags and the ads click handler are already in place when
        // the downloads are queued.
        downloadFileZip {}
    }

    /**
     * Only a non-null bitmap reaches the adapter, and then always with true. A null bitmap leaves
     * whatever flag the adapter already had.
     */
    fun checkBitmapFrame(bitmap: Bitmap?) {
        if (bitmap != null) {
            adapter?.checkBitmapFrame(true)
        }
    }

    /**
     * Passes true for PHOTO_FRAME and PHOTO_CREATIVE_FRAME and false for every other type. It is
     * called once, from createView.
     */
    private fun checkType(typePhotoNeedEdit: TypePhotoEditor) {
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            adapter?.checkTypePhoto(true)
        } else {
            adapter?.checkTypePhoto(false)
        }
    }

    /**
     * Wires only the ads view, whose click is forwarded to adsClick.
     */
    private fun listener(viewAds: View, rcTabItem: RecyclerView) {
        viewAds.setOnClickListener {
            photoEditorListener?.adsClick()
        }
    }

    /**
     * Switches tabs from code. It rebuilds the list, records tabSelect and restyles the four main
     * tabs. Unlike the click handlers, it does not call the listener's onTab* methods, does not
     * change the detail panel's visibility, does not scroll and does not touch the adjustment tab
     * views. TAB_ADJUSTMENT falls through to the else branch and changes nothing.
     */
    fun setTab(tab: TabPhoto) {
        when (tab) {
            TabPhoto.TAB_EDIT -> {
                addTabEdit()
                tabSelect = TabPhoto.TAB_EDIT
                // Within this method each selected add, filter or create tab gets its _se
                // drawable. The edit icon switches between ic_edit_photo when selected and
                // ic_edit_photo_un when another tab is chosen.
                ViewUtils.selectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo
                )
                ViewUtils.unSelectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo
                )
                ViewUtils.unSelectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor
                )
                ViewUtils.unSelectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo
                )
                // In every unSelectBackgroundTab call in this class, the selected tab's button
                // comes first and the other main buttons follow.
                ViewUtils.unSelectBackgroundTab(btnEditor!!, btnAdd!!, btnFilter!!, btnCreate!!, context)
            }

            TabPhoto.TAB_ADD -> {
                addTabAdd()
                tabSelect = TabPhoto.TAB_ADD
                ViewUtils.unSelectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo_un
                )
                ViewUtils.selectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo_se
                )
                ViewUtils.unSelectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor
                )
                ViewUtils.unSelectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo
                )
                ViewUtils.unSelectBackgroundTab(btnAdd!!, btnFilter!!, btnCreate!!, btnEditor!!, context)
            }

            TabPhoto.TAB_FILTER -> {
                addTabFilter()
                tabSelect = TabPhoto.TAB_FILTER
                ViewUtils.unSelectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo_un
                )
                ViewUtils.unSelectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo
                )
                ViewUtils.selectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor_se
                )
                ViewUtils.unSelectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo
                )
                ViewUtils.unSelectBackgroundTab(btnFilter!!, btnCreate!!, btnEditor!!, btnAdd!!, context)
            }

            TabPhoto.TAB_CREATE -> {
                addTabCreative()
                tabSelect = TabPhoto.TAB_CREATE
                ViewUtils.unSelectTab(
                    llEditorBgPhoto!!,
                    context,
                    txtEditorPhoto!!,
                    imgEditorPhoto!!,
                    R.drawable.ic_edit_photo_un
                )
                ViewUtils.unSelectTab(
                    llAddBgPhoto!!,
                    context,
                    txtAddPhoto!!,
                    imgAddPhoto!!,
                    R.drawable.ic_brush_photo
                )
                ViewUtils.unSelectTab(
                    llFilterBgPhoto!!,
                    context,
                    txtFilterPhoto!!,
                    imgFilterPhoto!!,
                    R.drawable.ic_filter_photo_editor
                )
                ViewUtils.selectTab(
                    llCreativeBgPhoto!!,
                    context,
                    txtCreatePhoto!!,
                    txtImgPhoto!!,
                    R.drawable.ic_creative_photo_se
                )
                ViewUtils.unSelectBackgroundTab(btnCreate!!, btnEditor!!, btnAdd!!, btnFilter!!, context)
            }
            else -> {}
        }
    }

    /**
     * Does the same work as setTab(TabPhoto.TAB_EDIT), with the same !! requirement on the stored
     * views.
     */
    fun setTabEdit() {
        addTabEdit()
        tabSelect = TabPhoto.TAB_EDIT
        ViewUtils.selectTab(
            llEditorBgPhoto!!,
            context,
            txtEditorPhoto!!,
            imgEditorPhoto!!,
            R.drawable.ic_edit_photo
        )
        ViewUtils.unSelectTab(
            llAddBgPhoto!!,
            context,
            txtAddPhoto!!,
            imgAddPhoto!!,
            R.drawable.ic_brush_photo
        )
        ViewUtils.unSelectTab(
            llFilterBgPhoto!!,
            context,
            txtFilterPhoto!!,
            imgFilterPhoto!!,
            R.drawable.ic_filter_photo_editor
        )
        ViewUtils.unSelectTab(
            llCreativeBgPhoto!!,
            context,
            txtCreatePhoto!!,
            txtImgPhoto!!,
            R.drawable.ic_creative_photo
        )
        ViewUtils.unSelectBackgroundTab(btnEditor!!, btnAdd!!, btnFilter!!, btnCreate!!, context)
    }

    /**
     * Forwards to the adapter's setDefaultPosition. It throws if createView has not built the
     * adapter.
     */
    fun updateColorItem() {
        adapter!!.setDefaultPosition()
    }

    /**
     * Stores the tab views so setTab and setTabEdit can reach them later, then attaches one click
     * handler per tab. The handlers capture the parameters directly, not the fields. Each main tab
     * handler rebuilds the list, shows the detail panel, records tabSelect, scrolls to the first
     * item, notifies the listener and restyles the tabs, including the adjustment tab. These
     * handlers pass the same drawable for selected and unselected states, while setTab uses
     * separate variants.
     */
    fun listenerPhoto(
        btnEditor: View,
        btnAdd: View,
        btnFilter: View,
        btnCreate: View,
        btnAdjustment: View,
        txtEditorPhoto: TextView,
        txtAddPhoto: TextView,
        txtFilterPhoto: TextView,
        txtCreatePhoto: TextView,
        txtAdjustment: TextView,
        imgEditorPhoto: ImageView,
        imgAddPhoto: ImageView,
        imgFilterPhoto: ImageView,
        txtImgPhoto: ImageView,
        imgAdjustmentPhoto: ImageView,
        llEditorBgPhoto: View,
        llAddBgPhoto: View,
        llFilterBgPhoto: View,
        llCreativeBgPhoto: View,
        llAdjustmentBgPhoto: View,
        rlTabDetail: View
    ) {
        this.btnEditor = btnEditor
        this.btnAdd = btnAdd
        this.btnFilter = btnFilter
        this.btnCreate = btnCreate
        this.btnAdjustment = btnAdjustment

        this.txtEditorPhoto = txtEditorPhoto
        this.txtAdjustment = txtAdjustment
        this.txtAddPhoto = txtAddPhoto
        this.txtFilterPhoto = txtFilterPhoto
        this.txtCreatePhoto = txtCreatePhoto

        this.imgEditorPhoto = imgEditorPhoto
        this.imgAddPhoto = imgAddPhoto
        this.imgFilterPhoto = imgFilterPhoto
        this.imgAdjustmentPhoto = imgAdjustmentPhoto
        this.txtImgPhoto = txtImgPhoto

        this.llEditorBgPhoto = llEditorBgPhoto
        this.llAddBgPhoto = llAddBgPhoto
        this.llFilterBgPhoto = llFilterBgPhoto
        this.llCreativeBgPhoto = llCreativeBgPhoto
        this.llAdjustmentBgPhoto = llAdjustmentBgPhoto

        btnEditor.setOnClickListener {
            addTabEdit()
            rlTabDetail.visibility = View.VISIBLE
            tabSelect = TabPhoto.TAB_EDIT
            // Resets the scroll offset, because the old offset would otherwise carry over to a
            // freshly built and possibly shorter list.
            rcTabItem?.scrollToPosition(0)
            photoEditorListener?.onTabEdit()
            ViewUtils.selectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            // Only the four main buttons are passed here. The adjustment button's background is
            // not reset by this call.
            ViewUtils.unSelectBackgroundTab(btnEditor, btnAdd, btnFilter, btnCreate, context)
        }

        // The rebuild runs before onTabAdd, so the listener can call notifyItem or
        // notifyItemPositionS against the new add-tab items.
        btnAdd.setOnClickListener {
            addTabAdd()
            tabSelect = TabPhoto.TAB_ADD
            rlTabDetail.visibility = View.VISIBLE
            rcTabItem?.scrollToPosition(0)
            photoEditorListener?.onTabAdd()
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.selectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            ViewUtils.unSelectBackgroundTab(btnAdd, btnEditor, btnFilter, btnCreate, context)
        }

        // Here onTabFilter fires before the panel is shown and before tabSelect changes, so during
        // that callback tabSelect still holds the previous tab.
        btnFilter.setOnClickListener {
            addTabFilter()
            photoEditorListener?.onTabFilter()
            rlTabDetail.visibility = View.VISIBLE
            rcTabItem?.scrollToPosition(0)
            tabSelect = TabPhoto.TAB_FILTER
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.selectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            ViewUtils.unSelectBackgroundTab(btnFilter, btnAdd, btnEditor, btnCreate, context)
        }

        // Here onTabCreate fires before tabSelect becomes TAB_CREATE, so during that callback
        // tabSelect still holds the previous tab.
        btnCreate.setOnClickListener {
            addTabCreative()
            rcTabItem?.scrollToPosition(0)
            photoEditorListener?.onTabCreate()
            rlTabDetail.visibility = View.VISIBLE
            tabSelect = TabPhoto.TAB_CREATE
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.selectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            ViewUtils.unSelectBackgroundTab(btnCreate, btnFilter, btnAdd, btnEditor, context)
        }

        // The adjustment tab has no tool items. It empties the shared list and hides the detail
        // panel instead of building a new list, so no scroll happens. It also makes no
        // unSelectBackgroundTab call.
        btnAdjustment.setOnClickListener {
            listItemPhoto.clear()
            // Notifying after the clear makes the RecyclerView drop the rows of the previous tab.
            // adapter!! throws if createView has not run.
            adapter!!.notifyDataSetChanged()
            rlTabDetail.visibility = View.GONE

            photoEditorListener?.onTabAdjustment()
            tabSelect = TabPhoto.TAB_ADJUSTMENT
            ViewUtils.unSelectTab(
                llEditorBgPhoto,
                context,
                txtEditorPhoto,
                imgEditorPhoto,
                R.drawable.ic_edit_photo
            )
            ViewUtils.unSelectTab(
                llAddBgPhoto,
                context,
                txtAddPhoto,
                imgAddPhoto,
                R.drawable.ic_brush_photo
            )
            ViewUtils.unSelectTab(
                llFilterBgPhoto,
                context,
                txtFilterPhoto,
                imgFilterPhoto,
                R.drawable.ic_filter_photo_editor
            )
            ViewUtils.unSelectTab(
                llCreativeBgPhoto,
                context,
                txtCreatePhoto,
                txtImgPhoto,
                R.drawable.ic_creative_photo
            )
            ViewUtils.selectTab(
                llAdjustmentBgPhoto,
                context,
                txtAdjustment,
                imgAdjustmentPhoto,
                R.drawable.ic_adjustment
            )
        }
    }

    /**
     * Builds the edit tab, with optional first items that depend on typePhotoNeedEdit, followed by
     * the common tools. Counts traced through the branches: PHOTO_EDITOR gives 9 items,
     * PHOTO_FRAME 11, PHOTO_COLLAGE 12 and PHOTO_CREATIVE_FRAME 8. PHOTO_COLLAGE, for example,
     * gives collage, background, border, adjustment, crop, two flips, two zooms, rotate left,
     * rotate right and change photo.
     */
    private fun addTabEdit() {
        listItemPhoto.clear()
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_frame_reskin_edit,
                    R.drawable.ic_frame_reskin_se_kawaii,
                    context.resources.getString(R.string.text_tool_frame),
                    "PHOTO_FRAME"
                )
            )
        }
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_creative_frame,
                    R.drawable.ic_creative_frame_se,
                    context.resources.getString(R.string.text_tool_frame),
                    "PHOTO_CREATE_FRAME"
                )
            )
        }
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_collage,
                    R.drawable.ic_collage_reskin_se,
                    context.resources.getString(R.string.txt_collage_menu),
                    "PHOTO_COLLAGE"
                )
            )
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_colage_bg,
                    R.drawable.ic_bg_reskin_co_se_kawaii,
                    context.resources.getString(R.string.background),
                    "PHOTO_BACKGROUND"
                )
            )
        }

        // The items from here on are added for every type, after any type-specific items above.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_ratio,
                R.drawable.ic_reskin_ratio_se,
                context.resources.getString(R.string.text_tool_border), "BORDER"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_adjustment,
                R.drawable.ic_reskin_aj_select,
                context.resources.getString(R.string.Adjustment), "PHOTO_ADJ"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_crop,
                R.drawable.ic_reskin_crop_se,
                context.resources.getString(R.string.text_tool_crop), "CROP_IMAGE"
            )
        )
        // Tapping this item sends key FLIP_V, so checkKey calls flipVClick. The next item sends
        // FLIP_H and calls flipHClick. Dispatch follows the key string, not the label.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_fliph,
                R.drawable.ic_reskin_fliph_se,
                context.resources.getString(R.string.text_tool_flip_h), "FLIP_V"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_reskin_flipv,
                R.drawable.ic_reskin_flipv_se,
                context.resources.getString(R.string.text_tool_flip_v), "FLIP_H"
            )
        )
        // PHOTO_CREATIVE_FRAME is the only type that gets no zoom items.
        if (typePhotoNeedEdit != TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_reskin_zoom_out,
                    R.drawable.ic_reskin_zoom_out_se,
                    context.resources.getString(R.string.text_tool_zoom_in), "ZOOM_IN"
                )
            )
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_reskin_zoon_in,
                    R.drawable.ic_reskin_zoon_in_se,
                    context.resources.getString(R.string.text_tool_zoom_out), "ZOOM_OUT"
                )
            )
        }
        // Single-step rotate goes to PHOTO_EDITOR and PHOTO_CREATIVE_FRAME, while the next block
        // gives PHOTO_FRAME and PHOTO_COLLAGE separate left and right rotation. A type outside
        // these four gets neither.
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_EDITOR || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_reskin_rotate,
                    R.drawable.ic_reskin_rotate_se,
                    context.resources.getString(R.string.text_tool_rotate), "ROTATE"
                )
            )
        }
        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_FRAME || typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.rotate_left,
                    R.drawable.ic_rotate_left_reskin_se,
                    context.resources.getString(R.string.text_tool_rotate_left), "PHOTO_ROTATE_LEFT"
                )
            )
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.rotate_right,
                    R.drawable.rotate_right_se,
                    context.resources.getString(R.string.text_tool_rotate_right),
                    "PHOTO_ROTATE_RIGHT"
                )
            )
        }
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_change_image,
                R.drawable.ic_change_image_se,
                context.resources.getString(R.string.text_tool_change_photo),
                "CHANGER_PHOTO"
            )
        )

        // The adapter's default position is reset before the notify, so the rebuilt rows render
        // with that reset state. The !! here throws first if the adapter is missing, so the ?. on
        // the next line always finds it set.
        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the add tab from six fixed items, whatever the editor type. notifyItem and
     * notifyItemPositionS work only while this tab is selected.
     */
    private fun addTabAdd() {
        listItemPhoto.clear()
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_sticker_reskin_r,
                R.drawable.ic_sticker_reskin_se,
                context.resources.getString(R.string.stickerSky), "STICKER"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_text_reskin_r,
                R.drawable.ic_text_reskin_se,
                context.resources.getString(R.string.title_text), "TEXT"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_spiral_reskin_edit,
                R.drawable.ic_spiral_reskin_se,
                context.resources.getString(R.string.text_tool_spiral),
                "SPIRAL"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_cut_body_reskin,
                R.drawable.ic_cut_body_reskin_se,
                context.resources.getString(R.string.text_tool_remove_bg),
                "PHOTO_REMOVE_BG"
            )
        )
        // The key is spelled PHOTO_MEIDA, and checkKey matches that exact spelling. Changing
        // either one without the other leaves the item doing nothing.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_chang_bg_reskin,
                R.drawable.ic_chang_bg_reskin_se,
                context.resources.getString(R.string.text_tool_media),
                "PHOTO_MEIDA"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_brush_reskin, R.drawable.ic_brush_reskin_se,
                context.resources.getString(R.string.brush), "BRUSH"
            )
        )
        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds six fixed filter items plus BLUR, which is left out only for PHOTO_CREATIVE_FRAME.
     * That gives seven items for most types and six for creative frames.
     */
    private fun addTabFilter() {
        listItemPhoto.clear()
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_filter_reskin_kawaii,
                R.drawable.ic_filter_reskin_se,
                context.resources.getString(R.string.filter), "FILTER"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_effect_reskin_edit,
                R.drawable.ic_effect_reskin_se,
                context.resources.getString(R.string.text_tool_effect),
                "EFFECT"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_image_glitch,
                R.drawable.ic_image_glitch_se,
                context.resources.getString(R.string.txt_glitch),
                "PHOTO_GLITCH"
            )
        )
        // The key is mixed-case "Cartoon". checkKey compares strings exactly, so the case must
        // match there too.
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_cartoon1,
                R.drawable.ic_cartoon1_se,
                context.resources.getString(R.string.text_tool_cartoon), "Cartoon"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_sketch1,
                R.drawable.ic_sketch1_se,
                context.resources.getString(R.string.filter_sketch),
                "PHOTO_SKETCH"
            )
        )

        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_overlay_reskin_kawaii,
                R.drawable.ic_overlay_reskin_se,
                context.resources.getString(R.string.text_tool_title_overlay),
                "OVERLAY"
            )
        )
        if (typePhotoNeedEdit != TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
            listItemPhoto.add(
                PhotoTabItem(
                    R.drawable.ic_blur_reskin,
                    R.drawable.ic_blur_reskin_se,
                    context.resources.getString(R.string.text_tool_blur), "BLUR"
                )
            )
        }
        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the create tab from seven fixed items, whatever the editor type.
     */
    private fun addTabCreative() {
        listItemPhoto.clear()
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_pip_reskin_edit, R.drawable.ic_pip_reskin_se,
                context.resources.getString(R.string.pip_app_name), "PIP"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_sky_reskin_k, R.drawable.ic_sky_reskin_se,
                context.resources.getString(R.string.text_tool_sky), "SKY"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_mirror_reskin,
                R.drawable.ic_mirror_reskin_se,
                context.resources.getString(R.string.text_tool_mirror),
                "MIRROR"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_portrait_reskin,
                R.drawable.ic_portrait_reskin_se,
                context.resources.getString(R.string.portrait), "PORTRAIT"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_change_bg_reskin,
                R.drawable.ic_change_bg_reskin_se,
                context.resources.getString(R.string.changer_nbackground_edit),
                "CHANGER_BG"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_cartoon_reskin,
                R.drawable.ic_cartoon_reskin_se,
                context.resources.getString(R.string.txt_features_emoji),
                "PHOTO_EMOJI_BACKGROUND"
            )
        )
        listItemPhoto.add(
            PhotoTabItem(
                R.drawable.ic_drip_reskin,
                R.drawable.ic_drip_reskin_se,
                context.resources.getString(R.string.main_drip),
                "DRIP"
            )
        )
        adapter!!.setDefaultPositionItem()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Forwards to the adapter. Because of ?., it does nothing before createView.
     */
    fun setItemDefaultCollage() {
        adapter?.setOnClickCollage()
    }

    /**
     * The adapter receives the shared list and two lambdas. The first records the tapped position
     * and dispatches the item through itemClick. The second is empty. A horizontal
     * LinearLayoutManager lays the tool items out in a single row.
     */
    private fun initAdapter(rcTabItem: RecyclerView) {

        adapter = TabPhotoEditorAdapter(listItemPhoto, { item, position ->
            this.positionItem = position
            itemClick(item)
        }, {})
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcTabItem.layoutManager = layoutManager
        rcTabItem.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Highlights every item in the add tab whose key equals stateItem. Only this parameter is
     * used, not the stateItem property, which is left unchanged. For example, with the add-tab
     * order STICKER, TEXT, SPIRAL and so on, notifyItem("TEXT") calls selectItemColor(1). A key
     * with no match highlights nothing, and any other tab ignores the call.
     */
    fun notifyItem(stateItem: String) {
        if (tabSelect == TabPhoto.TAB_ADD) {
            var i = 0
            val n = listItemPhoto.size
            // The guard is needed because a do-while runs its body once before testing the
            // condition. On an empty list that first pass would read index 0 and throw.
            if (n > 0) {
                do {
                    if (stateItem == listItemPhoto[i].keyItem) {
                        adapter!!.selectItemColor(i)
                    }
                    i += 1
                } while (i < n)
            }
        }
    }

    /**
     * Highlights and scrolls to a position in whichever tab is current. The position is passed
     * straight through without a bounds check here.
     */
    fun notifyItemPosition(position: Int) {
        adapter!!.selectItemColor(position)
        rcTabItem?.scrollToPosition(position)
    }

    /**
     * Same as notifyItemPosition, but it acts only while the add tab is selected.
     */
    fun notifyItemPositionS(position: Int) {
        if (tabSelect == TabPhoto.TAB_ADD) {
            adapter!!.selectItemColor(position)
            rcTabItem?.scrollToPosition(position)
        }
    }

    /**
     * Dispatches a key from code through the same switch a tap uses. It updates neither
     * positionItem nor the adapter's highlight.
     */
    fun clickItem(keyItem: String) {
        checkKey(keyItem)
    }

    private fun itemClick(item: PhotoTabItem) {
        checkKey(item.keyItem)
    }

    /**
     * Maps each key string to one listener call. An unknown key falls to else and is ignored.
     * Eleven keys also assign stateItem before calling the listener, so the listener sees the new
     * value. The remaining keys leave stateItem as it was. AUTO_MIX and styleTransfer appear in
     * none of the lists built in this class, so only clickItem can reach them.
     */
    private fun checkKey(keyItem: String) {
        when (keyItem) {
            "ZOOM_OUT" -> {
                photoEditorListener?.zoomOutClick()
            }

            "FLIP_V" -> {
                photoEditorListener?.flipVClick()
            }

            "FLIP_H" -> {
                photoEditorListener?.flipHClick()
            }

            "STICKER" -> {
                stateItem = "STICKER"
                photoEditorListener?.stickerClick()
            }

            "BRUSH" -> {
                photoEditorListener?.brushClick()
            }

            "ROTATE" -> {
                photoEditorListener?.rotateClick()
            }

            "PHOTO_REMOVE_BG" -> {
                stateItem = "PHOTO_REMOVE_BG"
                photoEditorListener?.removeBGAddClick()
            }

            "CHANGER_BG" -> {
                photoEditorListener?.changerBgClick()
            }

            "BORDER" -> {
                // Writes a debug log entry and then forwards to borderClick.
                Log.d("itemClick", "itemClick")
                photoEditorListener?.borderClick()
            }

            "TEXT" -> {
                stateItem = "TEXT"
                photoEditorListener?.textClick()
            }

            "CHANGER_PHOTO" -> {
                photoEditorListener?.changerPhotoClick()
            }

            "ZOOM_IN" -> {
                photoEditorListener?.zoomInClick()
            }

            "DRIP" -> {
                photoEditorListener?.dripClick()
            }

            "PHOTO_COLLAGE" -> {
                photoEditorListener?.collageClick()
            }

            "AUTO_MIX" -> {
                photoEditorListener?.autoMixClick()
            }

            "PHOTO_EMOJI_BACKGROUND" -> {
                photoEditorListener?.emojiBackgroundClick()
            }

            "FILTER" -> {
                photoEditorListener?.filterClick()
            }

            "PIP" -> {
                photoEditorListener?.pipClick()
            }

            "PHOTO_MEIDA" -> {
                stateItem = "PHOTO_MEIDA"
                photoEditorListener?.mediaClick()
            }

            "styleTransfer" -> {
                stateItem = "styleTransfer"
                photoEditorListener?.onStyleTransfer()
            }

            "BLUR" -> {
                photoEditorListener?.blurClick()
            }

            "PHOTO_GLITCH" -> {
                stateItem = "PHOTO_GLITCH"
                photoEditorListener?.onGlitch()
            }

            "SPIRAL" -> {
                photoEditorListener?.spiralClick()
            }

            "OVERLAY" -> {
                photoEditorListener?.overlayClick()
            }

            "PHOTO_ROTATE_LEFT" -> {
                photoEditorListener?.rotateLeftClick()
            }

            "PHOTO_ROTATE_RIGHT" -> {
                photoEditorListener?.rotateRightClick()
            }

            "PHOTO_BACKGROUND" -> {
                stateItem = "PHOTO_BACKGROUND"
                photoEditorListener?.backgroundClick()
            }

            "PHOTO_ADJ" -> {
                stateItem = "PHOTO_ADJ"
                photoEditorListener?.onAdjustment()
            }

            "PORTRAIT" -> {
                photoEditorListener?.portraitClick()
            }

            "PHOTO_CREATE_FRAME" -> {
                stateItem = "PHOTO_CREATE_FRAME"
                photoEditorListener?.onCreateFrame()
            }

            "PHOTO_FRAME" -> {
                photoEditorListener?.frameClick()
            }

            "SKY" -> {
                photoEditorListener?.skyClick()
            }

            "CROP_IMAGE" -> {
                photoEditorListener?.cropImageClick()
            }

            "PHOTO_SKETCH" -> {
                stateItem = "PHOTO_SKETCH"
                photoEditorListener?.onSketch()
            }

            "Cartoon" -> {
                stateItem = "Cartoon"
                photoEditorListener?.cartoonClick()
            }

            "EFFECT" -> {
                photoEditorListener?.effectClick()
            }

            "MIRROR" -> {
                photoEditorListener?.mirrorClick()
            }
            else -> {}
        }
    }

    /**
     * Opens PickImageActivity for a result with request code REQUEST_CODE_PICK_IMAGE, so the
     * result arrives in the caller activity's onActivityResult under 1001.
     */
    fun pickImage(activity: Activity) {
        val intent = Intent(activity, PickImageActivity::class.java)
        // The max and min extras both carry MAX_SIZE_SELECT_PHOTO, which is 1.
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", MAX_SIZE_SELECT_PHOTO)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", MAX_SIZE_SELECT_PHOTO)
        intent.putExtra("KEY_ACTION", 1)
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * Uses the same intent extras as pickImage. Only the request code differs, 1097 instead of
     * 1001, which lets onActivityResult tell the two requests apart.
     */
    fun pickImages(activity: Activity) {
        val intent = Intent(activity, PickImageActivity::class.java)
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", MAX_SIZE_SELECT_PHOTO)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", MAX_SIZE_SELECT_PHOTO)
        intent.putExtra("KEY_ACTION", 1)
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BG)
    }

    /**
     * Decodes the file at path as a bitmap, skipping both the disk and memory caches, so the file
     * is read again on every call. The request is bound to the activity's lifecycle through
     * Glide.with(activity). onSuccess runs only when the resource is ready, so a failed load never
     * calls it.
     */
    fun sequentialFileImage(path: String, activity: Activity, onSuccess: (Bitmap) -> Unit) {
        Glide.with(activity)
            .asBitmap()
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onSuccess(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Stores a single listener. A later call replaces the earlier one.
     */
    fun setOnPhotoLister(callback: PhotoEditorListener) {
        photoEditorListener = callback
    }

    /**
     * TAB_ADJUSTMENT is set only by the adjustment click handler. setTab has no branch for it.
     */
    enum class TabPhoto {
        TAB_CREATE,
        TAB_EDIT,
        TAB_ADD,
        TAB_FILTER,
        TAB_ADJUSTMENT
    }

    /**
     * checkKey calls the tool methods, the tab click handlers call the onTab* methods, and the ads
     * view calls adsClick. setTab and setTabEdit call none of these methods.
     */
    interface PhotoEditorListener {
        fun frameClick()
        fun collageClick()
        fun cartoonClick()
        fun removeBGAddClick()
        fun mirrorClick()
        fun mediaClick()
        fun stickerClick()
        fun dripClick()
        fun zoomInClick()
        fun zoomOutClick()
        fun cropImageClick()
        fun rotateClick()
        fun rotateLeftClick()
        fun rotateRightClick()
        fun flipVClick()
        fun flipHClick()
        fun changerPhotoClick()
        fun spiralClick()
        fun overlayClick()
        fun adsClick()
        fun changerBgClick()
        fun skyClick()
        fun filterClick()
        fun effectClick()
        fun blurClick()
        fun portraitClick()
        fun pipClick()
        fun backgroundClick()
        fun emojiBackgroundClick()
        fun borderClick()
        fun textClick()
        fun brushClick()
        fun autoMixClick()
        fun onTabFilter()
        fun onTabCreate()
        fun onTabEdit()
        fun onTabAdd()
        fun onTabAdjustment()
        fun onStyleTransfer()
        fun onSketch()
        fun onAdjustment()
        fun onGlitch()
        fun onCreateFrame()


    }

    companion object {
        /**
         * Passed as both the maximum and the minimum image count, which limits the picker to
         * exactly one image. The two request codes separate the pickImage and pickImages results.
         */
        const val MAX_SIZE_SELECT_PHOTO = 1
        const val REQUEST_CODE_PICK_IMAGE = 1001
        const val REQUEST_CODE_PICK_IMAGE_BG = 1097
    }


}
