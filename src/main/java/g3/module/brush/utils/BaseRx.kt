package g3.module.brush.utils

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the brush screen's subscriptions.
 */
class BaseRx {
    val composite = CompositeDisposable()
}
