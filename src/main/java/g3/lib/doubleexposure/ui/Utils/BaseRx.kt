/*
 * Runs a caller's emitter block on the io scheduler and delivers its values and any error to
 * callbacks on the Android main thread. Each subscription is added to composite so all of them can
 * be disposed together.
 */
package g3.lib.doubleexposure.ui.Utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BaseRx {
    val composite = CompositeDisposable()

    fun <T> observableCreate(
        onSubscribe: (ObservableEmitter<T>) -> Unit,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        composite.add(
            Observable.create(ObservableOnSubscribe<T> { onSubscribe(it) }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    onSuccess(it)
                }, {
                    onError(it)
                })
        )
    }
}
