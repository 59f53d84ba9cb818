/*
 * Wraps Observable.create so callers pass three lambdas instead of building an Rx chain: one that
 * emits values, one run for each value and one for the error. Every subscription is added to
 * composite, so disposing or clearing composite cancels work still in progress.
 */
package g3.module.exposure.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class BaseRx {
    val composite = CompositeDisposable()

    fun <T> observableCreate(
        onSubscribe: (ObservableEmitter<T>) -> Unit,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val observable = Observable.create(onSubscribe)
        // The onSubscribe block runs on an io thread, and onSuccess/onError arrive on the main
        // thread.
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                onSuccess(it)
            }, {
                onError(it)
            })
        composite.add(disposable)
    }
}
