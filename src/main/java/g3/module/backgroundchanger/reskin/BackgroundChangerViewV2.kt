/*
 * Declares what the background changer screen must offer its presenter: loading state, filling the
 * category, emoji, background, overlay, blur and detail lists, selecting adapters and categories,
 * and looking up liked state and favourite titles.
 */
package g3.module.backgroundchanger.reskin

import g3.dustscratchfilter.entities.DataSuccess
import g3.module.backgroundchanger.emoji.DataDetailEmoji
import g3.module.backgroundchanger.filter.BgImage
import g3.module.backgroundchanger.model.BGChangeCateModel
import g3.module.backgroundchanger.model.BGChangeDetailImageModel
import g3.module.list.data.entities.BgImageHorizontal

interface BackgroundChangerViewV2 {
    fun showLoading()
    fun hideLoading()
    fun updateDataCate(mutableList: MutableList<BGChangeCateModel>)
    fun updateDataCateWithFavorite(itemFavorite: BGChangeCateModel)
    /**
     * The emoji and blur lists may be null, unlike the category and detail lists.
     */
    fun updateDataEmoji(mutableList: MutableList<DataDetailEmoji>?)
    fun updateDataBackground(listBackground: List<BgImageHorizontal>)
    fun updateDataOverlay(listBackground: DataSuccess)
    fun updateDataBlur(mutableList: MutableList<BgImage>?)
    fun updateDataDetail(mutableList: MutableList<BGChangeDetailImageModel>)
    fun selectEmojiAdapter()
    fun selectOverlayAdapter(item: BGChangeCateModel?)
    /**
     * There are two overloads: one takes a single, possibly null category, and the other takes a
     * whole list.
     */
    fun selectOverlayAdapter(list: List<BGChangeCateModel>)
    fun selectCate(cateWillShowIndex: Int, cate: BGChangeCateModel)
    fun checkItemIsLiked(type: Int, item: Any?)
    fun getTitleFavorite(type: Int): String
}
