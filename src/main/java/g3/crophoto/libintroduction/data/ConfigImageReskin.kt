/*
 * Maps an intro type key to an ordered list of three image download URLs, all kept as compile-time
 * constants in the companion object. A caller makes an instance and calls getImageIntro with a
 * key. The method empties the instance's single list, fills it from the branch matching the key
 * and hands back that same list. Because the list is reused, each call replaces what an earlier
 * call returned, so a caller that needs two sets at once must copy the first. Keys that match no
 * branch yield an empty list.
 */
package g3.crophoto.libintroduction.data

import java.util.ArrayList

/**
 * Holds no state beyond the reused list, so separate instances never share results, while repeated
 * calls on one instance do.
 */
class ConfigImageReskin {
    /**
     * The one list every call fills and returns; its identity never changes, only its contents.
     */
    private var listImageInTro: ArrayList<String> = ArrayList()

    /**
     * Returns the URLs for typeIntro in page order: for "intro_sky" the result is [INTRO_SKY1,
     * INTRO_SKY2, INTRO_SKY3], size 3. Matching is exact string equality, so "Intro_Sky" or a key
     * with a trailing space falls through every branch and the result is empty, size 0. Every
     * matched key gives exactly three entries.
     */
    fun getImageIntro(typeIntro: String): ArrayList<String> {
        // Clearing first keeps one call's entries from piling onto the last. Without it, asking
        // for "intro_pip" after "intro_sky" would return six URLs.
        listImageInTro.clear()
        // The when has no else branch, so an unknown key is not an error; it simply leaves the
        // just-cleared list empty.
        when (typeIntro) {
            "intro_sky" -> {
                // Entries are added in suffix order 1, 2, 3 in every branch, so index 0 is always
                // the first image of the set.
                listImageInTro.add(INTRO_SKY1)
                listImageInTro.add(INTRO_SKY2)
                listImageInTro.add(INTRO_SKY3)
            }
            "intro_portrait" -> {
                listImageInTro.add(PORTRAIT1)
                listImageInTro.add(PORTRAIT2)
                listImageInTro.add(PORTRAIT3)
            }
            "intro_pip" -> {
                listImageInTro.add(INTRO_PIP1)
                listImageInTro.add(INTRO_PIP2)
                listImageInTro.add(INTRO_PIP3)
            }
            "intro_motion" -> {
                listImageInTro.add(INTRO_MOTION1)
                listImageInTro.add(INTRO_MOTION2)
                listImageInTro.add(INTRO_MOTION3)
            }
            "intro_mirror" -> {
                // This set's constants use an underscore before the digit, unlike the others; the
                // order is still 1, 2, 3.
                listImageInTro.add(MIRROR_1)
                listImageInTro.add(MIRROR_2)
                listImageInTro.add(MIRROR_3)
            }
            "intro_drip" -> {
                listImageInTro.add(DRIP1)
                listImageInTro.add(DRIP2)
                listImageInTro.add(DRIP3)
            }
            "intro_double_exposure" -> {
                listImageInTro.add(DOUBLE_EXPOSURE1)
                listImageInTro.add(DOUBLE_EXPOSURE2)
                listImageInTro.add(DOUBLE_EXPOSURE3)
            }
            "intro_color_splash" -> {
                listImageInTro.add(COLOR_SPLASH1)
                listImageInTro.add(COLOR_SPLASH2)
                listImageInTro.add(COLOR_SPLASH3)
            }
            "intro_background_emoji" -> {
                listImageInTro.add(INTRO_BACKGROUND_EMOJI1)
                listImageInTro.add(INTRO_BACKGROUND_EMOJI2)
                listImageInTro.add(INTRO_BACKGROUND_EMOJI3)
            }
            "intro_auto_filter" -> {
                listImageInTro.add(INTRO_AUTO_FILTER1)
                listImageInTro.add(INTRO_AUTO_FILTER2)
                listImageInTro.add(INTRO_AUTO_FILTER3)
            }
            "intro_blur_background" -> {
                listImageInTro.add(BLUR_BG1)
                listImageInTro.add(BLUR_BG2)
                listImageInTro.add(BLUR_BG3)
            }
            "intro_spiral" -> {
                listImageInTro.add(SPIRAL1)
                listImageInTro.add(SPIRAL2)
                listImageInTro.add(SPIRAL3)
            }
            "intro_background_changer" -> {
                listImageInTro.add(BG_CHANGER1)
                listImageInTro.add(BG_CHANGER2)
                listImageInTro.add(BG_CHANGER3)
            }
        }
        // The caller receives the live field, not a copy, so changing the returned list changes
        // what this instance holds until the next call clears it.
        return listImageInTro
    }

    /**
     * These constants are const val, so they are inlined at compile time into any caller that
     * reads them directly; editing one requires recompiling those callers too.
     */
    companion object {
        /**
         * Each group of three constants addresses image files in the same storage folder,
         * differing only in the file name.
         */
        const val BG_CHANGER1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fbgchange1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val BG_CHANGER2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fbgchange2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val BG_CHANGER3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fbgchange3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        /**
         * These feed the "intro_blur_background" branch; the names do not repeat the key, so the
         * link from key to constants exists only in the when above.
         */
        const val BLUR_BG1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fblurbg1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val BLUR_BG2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fblurbg2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val BLUR_BG3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fblurbg3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val COLOR_SPLASH1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fcolorsplash1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val COLOR_SPLASH2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fcolorsplash2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val COLOR_SPLASH3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fcolorsplash3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        /**
         * DOUBLE_EXPOSURE constants serve "intro_double_exposure". Renaming a constant needs the
         * matching add calls updated, while adding a new intro type needs both three constants and
         * a new branch.
         */
        const val DOUBLE_EXPOSURE1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fde1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val DOUBLE_EXPOSURE2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fde2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val DOUBLE_EXPOSURE3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fde3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val DRIP1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fdrip1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val DRIP2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fdrip2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val DRIP3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fdrip3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val INTRO_AUTO_FILTER1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fautofilter1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_AUTO_FILTER2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fautofilter2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_AUTO_FILTER3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fautofilter3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val INTRO_BACKGROUND_EMOJI1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fbgemoji1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_BACKGROUND_EMOJI2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fbgemoji2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_BACKGROUND_EMOJI3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fbgemoji3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val INTRO_MOTION1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fmotion1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_MOTION2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fmotion2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_MOTION3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fmotion3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val INTRO_PIP1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fpip1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_PIP2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fpip2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_PIP3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fpip3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val INTRO_SKY1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fsky1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_SKY2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fsky2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val INTRO_SKY3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fsky3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        /**
         * MIRROR constants serve "intro_mirror".
         */
        const val MIRROR_1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fmirror1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val MIRROR_2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fmirror2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val MIRROR_3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fmirror3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        const val PORTRAIT1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fportrait1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val PORTRAIT2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fportrait2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val PORTRAIT3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fportrait3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


        /**
         * SPIRAL constants are the last group and serve "intro_spiral"; any new group added here
         * is unused until a branch in getImageIntro adds it.
         */
        const val SPIRAL1 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fspiral1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val SPIRAL2 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fspiral2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val SPIRAL3 =
            "https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/Introduction_V2%2Fspiral3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    }
}
