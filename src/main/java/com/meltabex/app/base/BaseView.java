package com.meltabex.app.base;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BaseView<T> {

    /**
     * Binds presenter to view.
     * @param presenter the presenter
     */
    void setPresenter(T presenter);

}
