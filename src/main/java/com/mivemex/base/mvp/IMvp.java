/*
 * Declares the model-view-presenter contracts: a view keeps presenters keyed by class and exposes
 * its lifecycle, and a presenter binds to a view and collects disposables.
 */
package com.mivemex.base.mvp;

import androidx.lifecycle.Lifecycle;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface IMvp {

    interface IModel {
    }

    interface IView {
        void addPresenter(IPresenter iPresenter);

        <T extends IPresenter> T getPresenter(Class<T> tClass);

        Lifecycle lifecycle();

        void popPage();

        Map<Class<? extends IPresenter>, IPresenter> getPresenterMap();
    }

    interface IPresenter {
        void bindView(IView iView);

        void addDisposable(Disposable disposable);
    }


}
