/*
 * A base presenter tied to its view's lifecycle. bindView stores the view, runs onAttachView, then
 * registers the presenter as a lifecycle observer. Models are created on first request and cached
 * per class. On ON_DESTROY the presenter unregisters, removes itself from the view's presenter
 * map, destroys its models and disposes its subscriptions.
 */
package com.mivemex.base.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mivemex.base.mvp.IMvp;
import com.mivemex.base.mvp.model.BaseModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<V extends IMvp.IView> implements IMvp.IPresenter, LifecycleObserver {
    private String TAG = getClass().getSimpleName();
    private V mView;
    private Lifecycle lifecycle;
    private Map<Class, BaseModel> mModelMap = new HashMap<>();
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    public void bindView(IMvp.IView iView) {
        mView = (V) iView;
        // This runs before the observer is registered, so getView already works here but lifecycle
        // callbacks have not started yet.
        onAttachView();
        lifecycle = mView.lifecycle();
        lifecycle.addObserver(this);
    }

    public abstract void onAttachView();

    public V getView() {
        return mView;
    }


    /**
     * Returns the cached model for clazz. Otherwise it builds one with the no-argument
     * constructor, caches it and calls onCreateModel. If reflection fails it prints the trace and
     * returns null.
     */
    public <M extends BaseModel> M getModel(Class<M> clazz) {
        BaseModel m = mModelMap.get(clazz);
        if (m != null) {
            return (M) m;
        }
        try {
            m = clazz.newInstance();
            // The model is cached before onCreateModel runs, so a lookup made during that call
            // returns the same instance.
            mModelMap.put(clazz, m);
            m.onCreateModel();
            return (M) m;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void destroyPresenter() {
        if (mView != null && mView.getPresenterMap() != null) {
            // The entry is removed under this presenter's runtime class.
            mView.getPresenterMap().remove(this.getClass());
        }
        for (BaseModel model : mModelMap.values()) {
            if (model != null) {
                model.destroy();
            }
        }
        mModelMap.clear();
        // Once disposed, the composite also disposes anything passed to addDisposable afterwards.
        compositeDisposable.dispose();

    }


    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The check covers a call made without an earlier bindView, when lifecycle is still null.
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        destroyPresenter();
    }
}
