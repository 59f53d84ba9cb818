package g3.module.g3libfilter.utils

import io.reactivex.disposables.CompositeDisposable

/** Holds a filter screen's subscriptions. */
class BaseRx {
    val composite = CompositeDisposable()
}
