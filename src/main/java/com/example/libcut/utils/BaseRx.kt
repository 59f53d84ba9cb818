package com.example.libcut.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BaseRx {
    val composite: CompositeDisposable = CompositeDisposable()

    fun <T> observableCreate(
        onSubscribe: (ObservableEmitter<T>) -> Unit,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // onSubscribe runs on an io thread, while onSuccess and onError are delivered on the main
        // thread. Disposing composite stops every subscription added here.
        composite.add(
            Observable.create(onSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onSuccess.invoke(it)
                }, {
                    onError.invoke(it)
                }))
    }

}
