/*
 * A category holder filled only by the constructor arguments that fit its kind; the others stay
 * null or zero.
 */
package g3.module.backgroundchanger.model

import g3.dustscratchfilter.entities.DataSuccess
import g3.module.backgroundchanger.emoji.DataDetailEmoji
import g3.module.backgroundchanger.filter.BgImage
import g3.module.list.data.entities.BgImageHorizontal

/** One category of the list: its title, its kind and the items of that kind. */
class BGChangeCateModel(
    val listDataFavorite: List<Any>? = null,
    val titleFavorite: String? = null,
    val sizeListBackground: Int = 0,
    val typeCate: Int = 0,
    val listFilter: List<Any>? = null,
    val listEmoji: List<DataDetailEmoji>? = null,
    val listBlur: List<BgImage>? = null,
    val listBackground: List<BgImageHorizontal>? = null,
    val isAdsBackground: Boolean = false,
    val dataSuccess: DataSuccess? = null
) {
    /**
     * title and type only read titleFavorite and typeCate.
     */
    val title: String? get() = titleFavorite
    val type: Int get() = typeCate
    /**
     * The only mutable field: whether the category must be unlocked by watching a video; it starts
     * false.
     */
    var isNeed_watch_video = false
}
