/*
 * onApplyStyle runs the module's execute on the given dispatcher inside a main scope and posts the
 * result to styledBitmap. A null result, when the models are missing, is posted as well. Clearing
 * the view model cancels any runs still going.
 */
package g3.module.cartoonmodule.model

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import g3.module.cartoonmodule.module.CartoonMixStyleModule
import g3.module.cartoonmodule.`object`.CartoonObjectMixed
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Styles photos on the inference thread it is given and publishes each result on the main thread. */
class CartoonModelMixStyle(application: Application) : AndroidViewModel(application) {

    private val _styledBitmap = MutableLiveData<CartoonObjectMixed?>()
    val styledBitmap: LiveData<CartoonObjectMixed?>
        get() = _styledBitmap

    private val scope = MainScope()

    fun onApplyStyle(
        ratio: Float,
        contentBitmap: Bitmap,
        styleBitmap: Bitmap,
        styleTransferModelExecutor: CartoonMixStyleModule,
        inferenceThread: ExecutorCoroutineDispatcher
    ) {
        scope.launch(inferenceThread) {
            val result = styleTransferModelExecutor.execute(contentBitmap, styleBitmap, ratio)
            // postValue is needed because this runs off the main thread. When runs finish close
            // together, observers may see only the last value posted.
            _styledBitmap.postValue(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
