package g3.module.libpotrait.utils

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the subscriptions of the portrait screen's background work.
 */
class BaseRx {
    val composite = CompositeDisposable()
}
