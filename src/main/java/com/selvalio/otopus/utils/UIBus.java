/*
 * Process-wide RxJava event bus, like BleBus, but with its own subject, so events posted on one
 * bus never reach the other. It has no type filter, so each subscriber gets every posted object.
 */
package com.selvalio.otopus.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class UIBus {

    private Subject<Object, Object> mRxBusObservable =
            new SerializedSubject<>(PublishSubject.create());

    private static UIBus mBleBus = null;


    /**
     * The method is synchronized as a whole, so lazy creation happens once.
     */
    public static synchronized UIBus getInstance() {
        if(mBleBus==null){
            mBleBus = new UIBus();
        }
        return mBleBus;
    }

    public void post(Object o) {
        mRxBusObservable.onNext(o);
    }

    public Observable<Object> toObserverable(){
        return mRxBusObservable;
    }

    public boolean hasObservers() {
        return mRxBusObservable.hasObservers();
    }



}
