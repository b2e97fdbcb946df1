package za.co.immedia.alchemy.ui.login

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/** Runs [observable] off the main thread, kept in these subscriptions, and hands back its result or error on the main thread. */
internal fun <T> CompositeSubscription.call(observable: Observable<T>, onError: (Throwable) -> Unit, onResult: (T) -> Unit) {
    add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onResult(it) }, { onError(it) }))
}
