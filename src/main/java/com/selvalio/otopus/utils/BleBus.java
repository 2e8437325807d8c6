/*
 * Process-wide event bus over an RxJava PublishSubject wrapped in a SerializedSubject, so post can
 * be called from several threads at once. Subscribers get only events posted after they subscribe.
 * toObserverable filters the stream by class, while toObservable passes every event through.
 */
package com.selvalio.otopus.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BleBus {

    private Subject<Object, Object> mRxBusObservable =
            new SerializedSubject<>(PublishSubject.create());

    private static volatile BleBus mBleBus = null;


    /**
     * The method is synchronized as a whole, so the inner lock only repeats that guard; the
     * instance is created on first call.
     */
    public static synchronized BleBus getInstance() {
        if(mBleBus==null){
            synchronized (BleBus.class){
                if(mBleBus==null){
                    mBleBus = new BleBus();
                }
            }
        }
        return mBleBus;
    }

    public void post(Object o) {
        mRxBusObservable.onNext(o);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return mRxBusObservable.ofType(eventType);
    }

    public Observable<Object> toObservable(){
        return mRxBusObservable;
    }

    public boolean hasObservers() {
        return mRxBusObservable.hasObservers();
    }



}
