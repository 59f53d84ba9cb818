package com.g3.basemvp;

/**
 * Base of the screens' presenters: keeps the attached view, and is told by the activity when to
 * start (onStart) and stop (onDestroy) its work.
 */
public abstract class BasePresenter<V> {

    protected V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    public V getMvpView() {
        return mvpView;
    }

    public abstract void subscribe();

    public abstract void unSubscribe();
}
