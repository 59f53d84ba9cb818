package g3.module.libfeature

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One feature of the home catalogue (UIHomeDataAppUtil): its id, title, colour, two icons and
 * two sample images. flag is true only for the sky editor in getFeature and getFeatureCamera;
 * getFeatureAllFalse gives false everywhere. A data class, so equal entries count as the same
 * pick in randomFeatureList.
 */
data class UIHomeFeatureModel(
    val id: Int,
    @StringRes val title: Int,
    @ColorRes val color: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val icon2: Int,
    @DrawableRes val img1: Int,
    @DrawableRes val img2: Int,
    val flag: Boolean = false
)
