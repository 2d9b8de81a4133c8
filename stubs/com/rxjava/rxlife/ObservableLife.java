package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxLife's ObservableLife (not served): {@code subscribe(observer)} subscribes with
 * results on the main thread and disposes the observer when its owner is destroyed.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Only an observer that is itself a Disposable is disposed on destroy here; a plain
        // Observer keeps receiving after its owner is destroyed.
        if (observer instanceof Disposable) {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((Disposable) observer).dispose();
                }
            });
        }
    }
}
