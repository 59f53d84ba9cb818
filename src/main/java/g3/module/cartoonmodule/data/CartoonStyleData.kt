package g3.module.cartoonmodule.data

import android.content.Context
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener

/**
 * Gets the style catalogue: from the cache when there is one (refreshed in the background for the next
 * time), else from the content server. The answer comes on the main thread.
 */
class CartoonStyleData {
    var requestAPICallback: ICartoonResponseData? = null

    fun checkDataExist(context: Context) {
        val cached = CartoonCacheData.getStyleObject() != null
        ManagerStorage.getStringFromUrl(context, PATH_STYLE, object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(data: String) {
                val saved = CartoonCacheData.save(context, data)
                if (!cached) {
                    if (saved) requestAPICallback?.onSuccess() else requestAPICallback?.onFailed()
                }
            }

            override fun OnFailListener() {
                if (!cached) requestAPICallback?.onFailed()
            }
        })
        if (cached) requestAPICallback?.onSuccess()
    }

    companion object {
        const val PATH_STYLE = "StyleTransfer/style_transfer.json"
    }
}
