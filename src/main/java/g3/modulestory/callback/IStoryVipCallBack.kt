package g3.modulestory.callback

import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject

interface IStoryVipCallBack {
    fun onBtnBuyClick(dataObject: DataPhotoObject, photoObject: PhotoObject, position: Int)
    fun onBtnNotNowClick()
}
