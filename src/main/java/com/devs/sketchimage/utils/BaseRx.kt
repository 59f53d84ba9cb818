package com.devs.sketchimage.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BaseRx {
    val composite = CompositeDisposable()

    fun <T> observableCreate(
        onSubscribe: (emitter: ObservableEmitter<T>) -> Unit,
        onSuccess: (result: T) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // subscribeOn runs onSubscribe on an io thread, and observeOn delivers results on the main
        // thread.
        composite.add(Observable.create(ObservableOnSubscribe<T> { onSubscribe.invoke(it) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                onSuccess.invoke(it)
                // After the first success the composite is cleared; it stays usable for later tasks.
                composite.clear()
            }, {
                onError(it)
            })
        )
    }
}
