package com.g3.basemvp;

/**
 * Base of the MVP presenters. The activity attaches its view after creating the presenter;
 * BaseActivityMirror calls subscribe in onStart and unSubscribe in onDestroy.
 */
public abstract class BasePresenter<V> {

    private V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    /**
     * Null until attachView has been called.
     */
    public V getMvpView() {
        return mvpView;
    }

    public abstract void subscribe();

    public abstract void unSubscribe();
}
