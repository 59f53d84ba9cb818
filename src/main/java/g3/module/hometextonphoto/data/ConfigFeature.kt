/*
 * Builds the home screen's feature list and keeps it in Hawk storage. configTypeOne fills a fixed
 * list of 23 entries, pushListItem saves a list under the key "folder_key_feature", and
 * getListFeature reads it back ordered by numberFocus. gimPhotoEditToTop reorders a copy so the
 * PHOTO_EDITOR entry comes first. Hawk is initialised in the constructor, so storage calls go
 * through an instance.
 */
package g3.module.hometextonphoto.data

import android.content.Context

import com.orhanobut.hawk.Hawk

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.hometextonphoto.R
import g3.module.hometextonphoto.data.entities.FeatureData

class ConfigFeature(private val context: Context) {


    /**
     * Shared buffer that configTypeOne clears and refills; that same instance is returned, so a
     * later call empties and rebuilds a list a caller may still hold.
     */
    private var listFeatureHome: ArrayList<FeatureData> = arrayListOf()

    init {
        // Hawk must be initialised before pushListItem or getListFeature touch storage, which is
        // why this runs at construction.
        Hawk.init(context).build()

    }


    fun configTypeOne(): ArrayList<FeatureData> {
        listFeatureHome.clear()
        // Entries are added in fixed display order; the PIP entry is the only one whose last
        // argument is 1, and all others pass 0.
        listFeatureHome.add(FeatureData( ContinueWith.CAMERA_GLITCH.value, R.drawable.img_glitch, R.string.txt_glitch, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.SKETCH.value, R.drawable.img_sketch, R.string.txt_Sketch, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.POST_STORY.value, R.drawable.img_story, R.string.txt_poster_story, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.SPIRAL.value, R.drawable.img_spiral, R.string.txt_features_spiral, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.PIP.value, R.drawable.img_pip, R.string.txt_features_pip, 0, R.drawable.shadow1, arrayListOf(), 1))
        listFeatureHome.add(FeatureData( ContinueWith.MIRROR.value, R.drawable.img_mirror, R.string.txt_features_mirror, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.PORTRAIT.value, R.drawable.img_portrait, R.string.txt_features_portrait, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.EMOJI_BACKGROUND.value, R.drawable.img_bg_emoji, R.string.txt_features_emoji_background_v2, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.BLUR_BACKGROUND.value, R.drawable.img_blur, R.string.txt_features_blurbg, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.BRUSH.value, R.drawable.img_brush, R.string.txt_features_brush, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.COLOR_SPLASH.value, R.drawable.img_color_splash, R.string.txt_features_colorsplash, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.CROWN.value, R.drawable.img_crown, R.string.txt_features_crown, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.DOUBLE_EXPOSURE.value, R.drawable.img_double_exposure, R.string.txt_features_doubleex, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.AUTO_DOUBLE_EXPOSURE.value, R.drawable.img_auto_double_exposure, R.string.txt_features_auto_doubleex, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.BLENDER.value, R.drawable.img_blender, R.string.txt_features_blender, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.DRIP.value, R.drawable.img_drip, R.string.txt_features_drip, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.STICKER.value, R.drawable.img_sticker, R.string.txt_features_emoji, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.MOTION.value, R.drawable.img_motion, R.string.txt_features_motion, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.TATTOO.value, R.drawable.img_tattoo, R.string.txt_features_tattoo, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.BORDER.value, R.drawable.img_border, R.string.txt_Border, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.CARTOON.value, R.drawable.img_cartoon, R.string.txt_Cartoon, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.CROP.value, R.drawable.img_crop, R.string.txt_Crop, 0, R.drawable.shadow1, arrayListOf(), 0))
        listFeatureHome.add(FeatureData( ContinueWith.ROTATE.value, R.drawable.img_rotate, R.string.txt_Rotate, 0, R.drawable.shadow1, arrayListOf(), 0))

        return listFeatureHome
    }

    fun pushListItem(list: ArrayList<FeatureData>) {
        // Overwrites any list stored earlier under this key; getListFeature reads the same key.
        Hawk.put("folder_key_feature", list)
    }

    fun getListFeature(): ArrayList<FeatureData> {
        // An empty list comes back when nothing has been stored yet.
        val rs = Hawk.get("folder_key_feature", arrayListOf<FeatureData>())
        // Both sorts are stable, so the net order is descending numberFocus with ties kept in
        // stored order; for example, numberFocus 1, 3, 1 gives 3, 1, 1 with the two 1s as stored.
        val cc = rs
            .sortedBy { it.numberFocus }
            .sortedByDescending { it.numberFocus }
        // Copying into a new ArrayList gives the caller a mutable list detached from the sorted
        // result.
        return ArrayList(cc)
    }

    // Moves the photo editor entry to the front of a copy of the list and reports it
    fun gimPhotoEditToTop(list: ArrayList<FeatureData>, onGrimSuccess : (ArrayList<FeatureData>) ->Unit) {

        // Working on a copy leaves the caller's list unchanged; indexes line up because the copy
        // starts identical.
        val listCopy = ArrayList<FeatureData>()
        listCopy.addAll(list)

        var index : Int
        for (i in 0 until list.size) {
            index = i
            // Only the first match moves, and the break stops the loop right after; A, B, P
            // becomes P, A, B. If no entry matches, onGrimSuccess is never called.
            if (list[index].keyFirebase == ContinueWith.PHOTO_EDITOR.value) {
                val data = listCopy[index]
                listCopy.removeAt(index)
                listCopy.add(0,data)
                onGrimSuccess(listCopy)
                break
            }
        }


    }


}
