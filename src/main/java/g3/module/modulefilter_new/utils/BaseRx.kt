/*
 * Runs a caller-supplied emitter block on the IO scheduler and hands its values or error to
 * callbacks on the Android main thread.
 */
package g3.module.modulefilter_new.utils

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
        composite.add(Observable.create(ObservableOnSubscribe(onSubscribe)).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            onSuccess.invoke(it)
            // Clearing disposes every subscription in the shared composite, so after the first
            // value any other pending observableCreate work stops.
            composite.clear()
        }, {
            onError.invoke(it)
        })
        )
    }
}
