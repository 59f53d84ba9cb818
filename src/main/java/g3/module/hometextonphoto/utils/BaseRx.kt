/*
 * Wraps RxJava in two helpers. observableCreate runs a caller-given producer in the background and
 * delivers its result or error to callbacks, keeping each subscription in composite. fromView
 * turns typing in a SearchView into a stream of strings.
 */
package g3.module.hometextonphoto.utils

import android.widget.SearchView

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class BaseRx {
    /**
     * Collects every subscription that observableCreate makes, so one dispose or clear call on it
     * cancels them all.
     */
    val composite = CompositeDisposable()
    fun observableCreate(
        onSubscribe: (ObservableEmitter<Any?>) -> Unit,
        onSuccess: (Any?) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The producer gets the raw emitter. It must call onNext or onError itself, or neither
        // callback ever fires.
        val observable = Observable.create { observableEmitter ->
            onSubscribe(
                observableEmitter
            )
        }
        // Disposing composite stops delivery. onSubscribe runs on an io thread, while onSuccess
        // and onError are called on the main thread.
        composite.add(
            observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { t -> onSuccess(t) },
                    { throwable -> onError(throwable) })
        )
    }

    /**
     * Replaces any query listener already on the view. Calling it twice leaves only the newer
     * subject receiving text.
     */
    fun fromView(searchView: SearchView): Observable<String> {
        // A PublishSubject does not replay. Text typed before anyone subscribes is lost.
        val subject: PublishSubject<String> = PublishSubject.create<String>()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting ends the stream. Any later onNext on a completed subject is ignored,
                // so typing after a submit is not emitted.
                subject.onComplete()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                subject.onNext(newText)
                return true
            }
        })
        return subject
    }
}
