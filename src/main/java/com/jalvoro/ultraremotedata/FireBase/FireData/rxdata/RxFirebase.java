/*
 * Each factory returns an OnSubscribe that starts its database call only when subscribed, so every
 * subscription triggers a separate read, write or removal.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.rxdata;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import rx.Observable;

/**
 * Turns one database read or write into an Observable source. Reads emit the snapshot once, even
 * when its value is null; writes emit null on success or the exception, then complete.
 */
public class RxFirebase {

    public static Observable.OnSubscribe<DataSnapshot> makeQueryDataListenerForSingleValueEvent(final Query query) {
        // A listener is registered for each subscriber, and a single-value listener fires once,
        // with either onDataChange or onCancelled.
        return subscriber -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                subscriber.onNext(dataSnapshot);
                subscriber.onCompleted();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read ends the stream with onError, so no snapshot or completion
                // follows.
                subscriber.onError(error.toException());
            }
        });
    }

    public static Observable.OnSubscribe<DataSnapshot> makeQueryDataEventFilter(final Query query) {
        // Delegates unchanged, so it behaves exactly like the single read above.
        return makeQueryDataListenerForSingleValueEvent(query);
    }

    public static <T> Observable.OnSubscribe<? extends Exception> makePushDataEvent(final DatabaseReference ref, final T value) {
        return subscriber -> ref.setValue(value).addOnCompleteListener(task -> {
            // getException is null on success, so a failed write arrives as an emitted value and
            // never through onError; subscribers must test the value.
            subscriber.onNext(task.getException());
            subscriber.onCompleted();
        });
    }

    public static Observable.OnSubscribe<? extends Exception> makeRemoveDataEvent(final DatabaseReference ref) {
        return subscriber -> ref.removeValue().addOnCompleteListener(task -> {
            // Same contract as the write: a failed removal is emitted as a value, not raised
            // through onError.
            subscriber.onNext(task.getException());
            subscriber.onCompleted();
        });
    }
}
