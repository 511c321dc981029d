package com.raldadex.abc.presenter;

/**
 * 与 View 进行交互的类，不关心具体 View 的类型
 */
public abstract class BasePresenter<V> {

    /**
     * Null when built with the no-argument constructor.
     */
    protected V view;

    public BasePresenter() {

    }

    public BasePresenter(V view) {
        this.view = view;
    }

}
