/*
 * Builds fixed lists of UIHomeFeatureModel entries from app resources, and offers helpers that
 * either draw random entries without repeats or copy an index range out of such a list. Each of
 * the three builder methods creates and returns a new ArrayList, so a caller may change the result
 * without affecting later calls. The class keeps no fields, so its methods share no state and can
 * be called in any order. A builder's result fits as the listFeature argument of randomFeatureList
 * or getListFeature, which read that list but never change it. randomFeatureList depends on the
 * private randomFeature to reject repeats, and both log their inputs as JSON through Gson at error
 * level.
 */
package g3.module.libfeature

import android.util.Log
import com.google.gson.Gson
import kotlin.random.Random

/**
 * Has no fields and no constructor parameters, so any instance behaves the same as any other.
 */
class UIHomeDataAppUtil {

    /**
     * Returns 22 entries in insertion order. That order is not sorted by id (19 comes before 11,
     * for example), so code that picks entries by index, such as getListFeature, depends on this
     * exact sequence. Ids 9, 16 and 21 are not included.
     */
    fun getFeature(): ArrayList<UIHomeFeatureModel>{
        val listFeature: ArrayList<UIHomeFeatureModel> = ArrayList()
        // Arguments are, in order: an integer id, a string resource, a color resource, four
        // drawable resources and an optional Boolean. Entries 1 through 6 pass the same drawable
        // resource in all four drawable slots.
        listFeature.add(UIHomeFeatureModel(1, R.string.g3_gif_module_home_string_1_pic_gif, R.color.color_pic_gif_1, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(2, R.string.g3_gif_module_home_string_2_vid_gif, R.color.color_video_gif_2, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(3, R.string.g3_gif_module_home_string_3_gif_vid, R.color.color_gif_video_3, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(4, R.string.g3_gif_module_home_string_4_gif_pic, R.color.color_gif_pic_4, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(5, R.string.g3_gif_module_home_string_5_cam_gif, R.color.color_cam_gif_5, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(6, R.string.g3_gif_module_home_string_6_edit_gif, R.color.color_edit_gif_6, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        // Entry 7 is the only entry in this list that passes true as the last argument. Entries 1
        // through 8 all pass that Boolean explicitly.
        listFeature.add(UIHomeFeatureModel(7, R.string.g3_gif_module_home_string_7_sky_editor, R.color.color_sky_editor_7, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_sky1, R.drawable.g3_gif_module_home_sky2, true))

        listFeature.add(UIHomeFeatureModel(8, R.string.g3_gif_module_home_string_8_auto_filter, R.color.color_auto_filter_8, R.drawable.g3_gif_module_home_ic_cam_gif_png, R.drawable.g3_gif_module_home_ic_cam_gif_png,  R.drawable.g3_gif_module_home_autofilter1, R.drawable.g3_gif_module_home_autofilter2, false))
        // From this entry on, the Boolean is left out, so these entries take whatever default the
        // UIHomeFeatureModel constructor declares for it.
        listFeature.add(UIHomeFeatureModel(10, R.string.g3_gif_module_home_string_10_pip_frame, R.color.color_pip_frame_10, R.drawable.g3_gif_module_home_ic_pip2, R.drawable.g3_gif_module_home_ic_pip2,  R.drawable.g3_gif_module_home_pip1, R.drawable.g3_gif_module_home_pip2))

        listFeature.add(UIHomeFeatureModel(14, R.string.g3_gif_module_home_string_14_auto_chang_background, R.color.color_auto_change_background_14, R.drawable.g3_gif_module_home_ic_auto_changebg2, R.drawable.g3_gif_module_home_ic_auto_changebg2,  R.drawable.g3_gif_module_home_changebg1, R.drawable.g3_gif_module_home_changebg2))
        listFeature.add(UIHomeFeatureModel(19, R.string.g3_gif_module_home_string_19_frame, R.color.color_frame_19, R.drawable.g3_gif_module_home_ic_frame2, R.drawable.g3_gif_module_home_ic_frame2,  R.drawable.g3_gif_module_home_frame1, R.drawable.g3_gif_module_home_frame2))
        listFeature.add(UIHomeFeatureModel(11, R.string.g3_gif_module_home_string_11_bg_emoji, R.color.color_bg_emoji_11, R.drawable.g3_gif_module_home_ic_bg_emoji2, R.drawable.g3_gif_module_home_ic_bg_emoji2,  R.drawable.g3_gif_module_home_bgemoji1, R.drawable.g3_gif_module_home_bgemoji2))
        listFeature.add(UIHomeFeatureModel(24, R.string.g3_gif_module_home_string_24_spiral, R.color.color_spiral_24, R.drawable.g3_gif_module_home_ic_spiral2, R.drawable.g3_gif_module_home_ic_spiral2,  R.drawable.g3_gif_module_home_spiral1, R.drawable.g3_gif_module_home_spiral2))
        listFeature.add(UIHomeFeatureModel(15, R.string.g3_gif_module_home_string_15_collage, R.color.color_collage_15, R.drawable.g3_gif_module_home_ic_collage2, R.drawable.g3_gif_module_home_ic_collage2,  R.drawable.g3_gif_module_home_collage1, R.drawable.g3_gif_module_home_collage2))
        listFeature.add(UIHomeFeatureModel(12, R.string.g3_gif_module_home_string_12_blur_bg, R.color.color_blur_bg_12, R.drawable.g3_gif_module_home_ic_blur_bg2, R.drawable.g3_gif_module_home_ic_blur_bg2,  R.drawable.g3_gif_module_home_blur1, R.drawable.g3_gif_module_home_blur2))
        listFeature.add(UIHomeFeatureModel(13, R.string.g3_gif_module_home_string_13_brush, R.color.color_brush_13, R.drawable.g3_gif_module_home_ic_brush2, R.drawable.g3_gif_module_home_ic_brush2,  R.drawable.g3_gif_module_home_brush1, R.drawable.g3_gif_module_home_brush2))

        listFeature.add(UIHomeFeatureModel(17, R.string.g3_gif_module_home_string_17_crown, R.color.color_crown_17, R.drawable.g3_gif_module_home_ic_crown2, R.drawable.g3_gif_module_home_ic_crown2,  R.drawable.g3_gif_module_home_crown1, R.drawable.g3_gif_module_home_crown2))
        listFeature.add(UIHomeFeatureModel(18, R.string.g3_gif_module_home_string_18_drip, R.color.color_drip_18, R.drawable.g3_gif_module_home_ic_drip2, R.drawable.g3_gif_module_home_ic_drip2,  R.drawable.g3_gif_module_home_drip1, R.drawable.g3_gif_module_home_drip2))
        listFeature.add(UIHomeFeatureModel(20, R.string.g3_gif_module_home_string_20_mirror, R.color.color_mirror_20, R.drawable.g3_gif_module_home_ic_mirror2, R.drawable.g3_gif_module_home_ic_mirror2,  R.drawable.g3_gif_module_home_mirror1, R.drawable.g3_gif_module_home_mirror2))
        listFeature.add(UIHomeFeatureModel(22, R.string.g3_gif_module_home_string_22_photo_editor, R.color.color_photo_editor_22, R.drawable.g3_gif_module_home_ic_photo_edit2, R.drawable.g3_gif_module_home_ic_photo_edit2,  R.drawable.g3_gif_module_home_photoeditor1, R.drawable.g3_gif_module_home_photoeditor2))
        listFeature.add(UIHomeFeatureModel(23, R.string.g3_gif_module_home_string_23_portrait, R.color.color_portrait_23, R.drawable.g3_gif_module_home_ic_portrait2, R.drawable.g3_gif_module_home_ic_portrait2,  R.drawable.g3_gif_module_home_portrait1, R.drawable.g3_gif_module_home_portrait2))
        listFeature.add(UIHomeFeatureModel(25, R.string.g3_gif_module_home_string_25_tattoo, R.color.color_tattoo_25, R.drawable.g3_gif_module_home_ic_tattoo2, R.drawable.g3_gif_module_home_ic_tattoo2,  R.drawable.g3_gif_module_home_tattoo1, R.drawable.g3_gif_module_home_tattoo2))


        return listFeature
    }

    /**
     * Returns 18 entries. They have the same arguments and the same relative order as in
     * getFeature, except that ids 15, 17, 23 and 25 are left out. Because of this, the same index
     * can hold different entries in the two lists. For example, index 13 holds id 15 in getFeature
     * but id 12 here.
     */
    fun getFeatureCamera(): ArrayList<UIHomeFeatureModel>{
        val listFeature: ArrayList<UIHomeFeatureModel> = ArrayList()
        // Entries 1 to 8 match getFeature's first eight exactly, including true for entry 7.
        listFeature.add(UIHomeFeatureModel(1, R.string.g3_gif_module_home_string_1_pic_gif, R.color.color_pic_gif_1, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(2, R.string.g3_gif_module_home_string_2_vid_gif, R.color.color_video_gif_2, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(3, R.string.g3_gif_module_home_string_3_gif_vid, R.color.color_gif_video_3, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(4, R.string.g3_gif_module_home_string_4_gif_pic, R.color.color_gif_pic_4, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(5, R.string.g3_gif_module_home_string_5_cam_gif, R.color.color_cam_gif_5, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(6, R.string.g3_gif_module_home_string_6_edit_gif, R.color.color_edit_gif_6, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2, false))
        listFeature.add(UIHomeFeatureModel(7, R.string.g3_gif_module_home_string_7_sky_editor, R.color.color_sky_editor_7, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_sky1, R.drawable.g3_gif_module_home_sky2, true))

        listFeature.add(UIHomeFeatureModel(8, R.string.g3_gif_module_home_string_8_auto_filter, R.color.color_auto_filter_8, R.drawable.g3_gif_module_home_ic_cam_gif_png, R.drawable.g3_gif_module_home_ic_cam_gif_png,  R.drawable.g3_gif_module_home_autofilter1, R.drawable.g3_gif_module_home_autofilter2, false))
        // As in getFeature, the entries from here on leave out the Boolean and take the
        // constructor's default.
        listFeature.add(UIHomeFeatureModel(10, R.string.g3_gif_module_home_string_10_pip_frame, R.color.color_pip_frame_10, R.drawable.g3_gif_module_home_ic_pip2, R.drawable.g3_gif_module_home_ic_pip2,  R.drawable.g3_gif_module_home_pip1, R.drawable.g3_gif_module_home_pip2))
        listFeature.add(UIHomeFeatureModel(14, R.string.g3_gif_module_home_string_14_auto_chang_background, R.color.color_auto_change_background_14, R.drawable.g3_gif_module_home_ic_auto_changebg2, R.drawable.g3_gif_module_home_ic_auto_changebg2,  R.drawable.g3_gif_module_home_changebg1, R.drawable.g3_gif_module_home_changebg2))
        listFeature.add(UIHomeFeatureModel(19, R.string.g3_gif_module_home_string_19_frame, R.color.color_frame_19, R.drawable.g3_gif_module_home_ic_frame2, R.drawable.g3_gif_module_home_ic_frame2,  R.drawable.g3_gif_module_home_frame1, R.drawable.g3_gif_module_home_frame2))
        listFeature.add(UIHomeFeatureModel(11, R.string.g3_gif_module_home_string_11_bg_emoji, R.color.color_bg_emoji_11, R.drawable.g3_gif_module_home_ic_bg_emoji2, R.drawable.g3_gif_module_home_ic_bg_emoji2,  R.drawable.g3_gif_module_home_bgemoji1, R.drawable.g3_gif_module_home_bgemoji2))
        listFeature.add(UIHomeFeatureModel(24, R.string.g3_gif_module_home_string_24_spiral, R.color.color_spiral_24, R.drawable.g3_gif_module_home_ic_spiral2, R.drawable.g3_gif_module_home_ic_spiral2,  R.drawable.g3_gif_module_home_spiral1, R.drawable.g3_gif_module_home_spiral2))
        listFeature.add(UIHomeFeatureModel(12, R.string.g3_gif_module_home_string_12_blur_bg, R.color.color_blur_bg_12, R.drawable.g3_gif_module_home_ic_blur_bg2, R.drawable.g3_gif_module_home_ic_blur_bg2,  R.drawable.g3_gif_module_home_blur1, R.drawable.g3_gif_module_home_blur2))
        listFeature.add(UIHomeFeatureModel(13, R.string.g3_gif_module_home_string_13_brush, R.color.color_brush_13, R.drawable.g3_gif_module_home_ic_brush2, R.drawable.g3_gif_module_home_ic_brush2,  R.drawable.g3_gif_module_home_brush1, R.drawable.g3_gif_module_home_brush2))

        listFeature.add(UIHomeFeatureModel(18, R.string.g3_gif_module_home_string_18_drip, R.color.color_drip_18, R.drawable.g3_gif_module_home_ic_drip2, R.drawable.g3_gif_module_home_ic_drip2,  R.drawable.g3_gif_module_home_drip1, R.drawable.g3_gif_module_home_drip2))
        listFeature.add(UIHomeFeatureModel(20, R.string.g3_gif_module_home_string_20_mirror, R.color.color_mirror_20, R.drawable.g3_gif_module_home_ic_mirror2, R.drawable.g3_gif_module_home_ic_mirror2,  R.drawable.g3_gif_module_home_mirror1, R.drawable.g3_gif_module_home_mirror2))
        listFeature.add(UIHomeFeatureModel(22, R.string.g3_gif_module_home_string_22_photo_editor, R.color.color_photo_editor_22, R.drawable.g3_gif_module_home_ic_photo_edit2, R.drawable.g3_gif_module_home_ic_photo_edit2,  R.drawable.g3_gif_module_home_photoeditor1, R.drawable.g3_gif_module_home_photoeditor2))

        return listFeature
    }

    /**
     * Returns 18 entries in ascending id order: 7, 8 and 10 through 25. Ids 1 to 6 and 9 are not
     * included.
     */
    fun getFeatureAllFalse(): ArrayList<UIHomeFeatureModel>{
        val listFeature: ArrayList<UIHomeFeatureModel> = ArrayList()
        // Entry 7 passes false here, while getFeature and getFeatureCamera pass true for the same
        // id.
        listFeature.add(UIHomeFeatureModel(7, R.string.g3_gif_module_home_string_7_sky_editor, R.color.color_sky_editor_7, R.drawable.g3_gif_module_home_ic_sky2, R.drawable.g3_gif_module_home_ic_sky2,  R.drawable.g3_gif_module_home_sky1, R.drawable.g3_gif_module_home_sky2, false))
        listFeature.add(UIHomeFeatureModel(8, R.string.g3_gif_module_home_string_8_auto_filter, R.color.color_auto_filter_8, R.drawable.g3_gif_module_home_ic_cam_gif_png, R.drawable.g3_gif_module_home_ic_cam_gif_png,  R.drawable.g3_gif_module_home_autofilter1, R.drawable.g3_gif_module_home_autofilter2, false))
        listFeature.add(UIHomeFeatureModel(10, R.string.g3_gif_module_home_string_10_pip_frame, R.color.color_pip_frame_10, R.drawable.g3_gif_module_home_ic_pip2, R.drawable.g3_gif_module_home_ic_pip2,  R.drawable.g3_gif_module_home_pip1, R.drawable.g3_gif_module_home_pip2,false))
        listFeature.add(UIHomeFeatureModel(11, R.string.g3_gif_module_home_string_11_bg_emoji, R.color.color_bg_emoji_11, R.drawable.g3_gif_module_home_ic_bg_emoji2, R.drawable.g3_gif_module_home_ic_bg_emoji2,  R.drawable.g3_gif_module_home_bgemoji1, R.drawable.g3_gif_module_home_bgemoji2,false))
        listFeature.add(UIHomeFeatureModel(12, R.string.g3_gif_module_home_string_12_blur_bg, R.color.color_blur_bg_12, R.drawable.g3_gif_module_home_ic_blur_bg2, R.drawable.g3_gif_module_home_ic_blur_bg2,  R.drawable.g3_gif_module_home_blur1, R.drawable.g3_gif_module_home_blur2,false))
        listFeature.add(UIHomeFeatureModel(13, R.string.g3_gif_module_home_string_13_brush, R.color.color_brush_13, R.drawable.g3_gif_module_home_ic_brush2, R.drawable.g3_gif_module_home_ic_brush2,  R.drawable.g3_gif_module_home_brush1, R.drawable.g3_gif_module_home_brush2,false))
        listFeature.add(UIHomeFeatureModel(14, R.string.g3_gif_module_home_string_14_auto_chang_background, R.color.color_auto_change_background_14, R.drawable.g3_gif_module_home_ic_auto_changebg2, R.drawable.g3_gif_module_home_ic_auto_changebg2,  R.drawable.g3_gif_module_home_changebg1, R.drawable.g3_gif_module_home_changebg2,false))
        listFeature.add(UIHomeFeatureModel(15, R.string.g3_gif_module_home_string_15_collage, R.color.color_collage_15, R.drawable.g3_gif_module_home_ic_collage2, R.drawable.g3_gif_module_home_ic_collage2,  R.drawable.g3_gif_module_home_collage1, R.drawable.g3_gif_module_home_collage2,false))
        // Entry 16 passes no Boolean, so, unlike its neighbours, it takes the constructor's
        // default for that slot. Ids 16 and 21 appear only in this list among the three builders.
        listFeature.add(UIHomeFeatureModel(16, R.string.g3_gif_module_home_string_16_color_splash, R.color.color_color_splash_16, R.drawable.g3_gif_module_home_ic_color_splash2, R.drawable.g3_gif_module_home_ic_color_splash2,  R.drawable.g3_gif_module_home_colorsplash1, R.drawable.g3_gif_module_home_colorsplash2))
        listFeature.add(UIHomeFeatureModel(17, R.string.g3_gif_module_home_string_17_crown, R.color.color_crown_17, R.drawable.g3_gif_module_home_ic_crown2, R.drawable.g3_gif_module_home_ic_crown2,  R.drawable.g3_gif_module_home_crown1, R.drawable.g3_gif_module_home_crown2,false))
        listFeature.add(UIHomeFeatureModel(18, R.string.g3_gif_module_home_string_18_drip, R.color.color_drip_18, R.drawable.g3_gif_module_home_ic_drip2, R.drawable.g3_gif_module_home_ic_drip2,  R.drawable.g3_gif_module_home_drip1, R.drawable.g3_gif_module_home_drip2,false))
        listFeature.add(UIHomeFeatureModel(19, R.string.g3_gif_module_home_string_19_frame, R.color.color_frame_19, R.drawable.g3_gif_module_home_ic_frame2, R.drawable.g3_gif_module_home_ic_frame2,  R.drawable.g3_gif_module_home_frame1, R.drawable.g3_gif_module_home_frame2,false))
        listFeature.add(UIHomeFeatureModel(20, R.string.g3_gif_module_home_string_20_mirror, R.color.color_mirror_20, R.drawable.g3_gif_module_home_ic_mirror2, R.drawable.g3_gif_module_home_ic_mirror2,  R.drawable.g3_gif_module_home_mirror1, R.drawable.g3_gif_module_home_mirror2,false))
        listFeature.add(UIHomeFeatureModel(21, R.string.g3_gif_module_home_string_21_motion, R.color.color_motion_21, R.drawable.g3_gif_module_home_ic_motion2, R.drawable.g3_gif_module_home_ic_motion2,  R.drawable.g3_gif_module_home_motion1, R.drawable.g3_gif_module_home_motion2,false))
        listFeature.add(UIHomeFeatureModel(22, R.string.g3_gif_module_home_string_22_photo_editor, R.color.color_photo_editor_22, R.drawable.g3_gif_module_home_ic_photo_edit2, R.drawable.g3_gif_module_home_ic_photo_edit2,  R.drawable.g3_gif_module_home_photoeditor1, R.drawable.g3_gif_module_home_photoeditor2,false))
        listFeature.add(UIHomeFeatureModel(23, R.string.g3_gif_module_home_string_23_portrait, R.color.color_portrait_23, R.drawable.g3_gif_module_home_ic_portrait2, R.drawable.g3_gif_module_home_ic_portrait2,  R.drawable.g3_gif_module_home_portrait1, R.drawable.g3_gif_module_home_portrait2,false))
        listFeature.add(UIHomeFeatureModel(24, R.string.g3_gif_module_home_string_24_spiral, R.color.color_spiral_24, R.drawable.g3_gif_module_home_ic_spiral2, R.drawable.g3_gif_module_home_ic_spiral2,  R.drawable.g3_gif_module_home_spiral1, R.drawable.g3_gif_module_home_spiral2,false))
        listFeature.add(UIHomeFeatureModel(25, R.string.g3_gif_module_home_string_25_tattoo, R.color.color_tattoo_25, R.drawable.g3_gif_module_home_ic_tattoo2, R.drawable.g3_gif_module_home_ic_tattoo2,  R.drawable.g3_gif_module_home_tattoo1, R.drawable.g3_gif_module_home_tattoo2,false))

        return listFeature
    }

    /**
     * Returns listSize entries drawn at random from listFeature, in draw order, with no two
     * entries equal under equals. listFeature itself is left unchanged. Preconditions: listSize
     * must not exceed the number of entries in listFeature that differ under equals, because
     * randomFeature only returns once it finds an entry not yet picked. Also, listFeature must not
     * be empty when listSize is positive, because Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    fun randomFeatureList(listSize: Int, listFeature: ArrayList<UIHomeFeatureModel>): ArrayList<UIHomeFeatureModel> {
        // Serialises the whole input list to JSON on every call, so the cost of this log line
        // grows with the size of listFeature.
        Log.e("TAG", "randomFeatureList: "+listSize +Gson().toJson(listFeature) )
        val list: ArrayList<UIHomeFeatureModel> = ArrayList()
        // A listSize of zero or less skips the loop and returns an empty list. The range 0 until
        // listSize would also be empty for those values.
        if (listSize > 0){
            for (i in 0 until listSize){
                // The growing result list is passed in as listRandomBefore, so each pick is
                // checked against all earlier picks. Example: with listFeature [A, B, C] and
                // listSize 2, the first call sees an empty list and may return B. The second call
                // draws again, retries whenever it gets B, and may return A, giving [B, A].
                val feature = randomFeature(list, listFeature)
                list.add(feature)
            }
        }
        return list
    }

    // Picks a random feature not already in listRandomBefore
    private fun randomFeature(listRandomBefore: ArrayList<UIHomeFeatureModel>, listFeature: ArrayList<UIHomeFeatureModel>): UIHomeFeatureModel {
        // Logs the list of earlier picks once per call, not once per retry.
        Log.e("TAG", "randomFeature: "+Gson().toJson(listRandomBefore) )
        // The first pick skips the repeat check, since nothing has been chosen yet.
        if (listRandomBefore.size == 0){
            // Draws an index from 0 up to, but not including, listFeature.size, so each entry is
            // equally likely.
            val randomPos = Random.nextInt(listFeature.size)
            return listFeature[randomPos]
        }else{
            // This retry loop has no limit on attempts. The expected number of draws grows as
            // fewer unpicked entries remain. For example, with 18 entries of which 17 are already
            // picked, each draw succeeds with probability 1/18, so about 18 draws are expected.
            do {
                val randomPos = Random.nextInt(listFeature.size)
                val feature = listFeature[randomPos]
                // contains compares entries with equals. Whether two entries count as the same
                // therefore depends on how UIHomeFeatureModel defines equality.
                if (listRandomBefore.contains(feature)){
                    // In a do-while loop, continue jumps to the condition. Because the condition
                    // is always true, this simply draws again.
                    continue
                }
                // Reached only for an entry that is not yet in listRandomBefore. Returning it is
                // the only way out of the loop.
                Log.e("TAG", "randomFeature2: "+Gson().toJson(feature) )
                return feature
            }while (true)
        }
    }

    /**
     * Returns a new list holding the elements of listFeature from index from (inclusive) to index
     * to (exclusive), in the same order. If from is greater than or equal to to, the range is
     * empty and an empty list is returned. Preconditions: from must be at least 0 and to at most
     * listFeature.size, otherwise the indexing throws IndexOutOfBoundsException. Example: from 2
     * and to 5 on getFeature's list gives the entries with ids 3, 4 and 5.
     */
    fun getListFeature(from: Int, to: Int, listFeature: ArrayList<UIHomeFeatureModel>): ArrayList<UIHomeFeatureModel> {
        val listFeatureNew: ArrayList<UIHomeFeatureModel>  = ArrayList()
        for (i in from until to) {
            // Adds the same object references held by listFeature, so changes to a returned model
            // are visible through both lists. Only the list itself is new.
            listFeatureNew.add(listFeature[i])
        }
        return listFeatureNew
    }
}
