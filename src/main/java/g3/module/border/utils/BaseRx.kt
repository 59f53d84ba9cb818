/*
 * Runs RxJava work on an IO thread and hands results back on the Android main thread.
 */
package g3.module.border.utils

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BaseRx {
    /**
     * Holds subscriptions from observableCreate; disposing it cancels them.
     */
    val composite = CompositeDisposable()

    /**
     * onSubscribe gets the emitter and drives it; each emitted value reaches onSuccess, and any
     * failure reaches onError.
     */
    fun <T> observableCreate(
        onSubscribe: (ObservableEmitter<T?>) -> Unit,
        onSuccess: ((T?) -> Unit),
        onError: ((Throwable) -> Unit)
    ) {
        composite.add(
            Observable
                .create<T> {
                    onSubscribe(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onSuccess(it)
                }, {
                    onError(it)
                })
        )
    }

    /**
     * Checks whether the internet is reachable and passes the result to the callback on the main
     * thread.
     */
    fun checkNewWord(isNetWord: ((Boolean) -> Unit)) {
        ReactiveNetwork.checkInternetConnectivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isConnectedToInternet ->
                isNetWord(isConnectedToInternet)
            }
    }


}
