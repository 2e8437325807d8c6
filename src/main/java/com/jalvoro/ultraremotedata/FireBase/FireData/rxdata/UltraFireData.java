/*
 * Keeps a Realtime Database path and a local HashMap cache of its children in step, for a subclass
 * typed by M. initSuperData must run after localPath is set: it opens mFirebase, keeps it synced
 * and attaches a child listener whose add, change and remove callbacks update mRemoteM and notify
 * the registered UltraOpterDataEventListener. Reads, writes and removes are offered as RxJava 1
 * Observables or as immediate calls, and several writes also put the entity into mRemoteM at once
 * rather than waiting for the listener. Subclasses supply snapshot parsing, cloning and how a push
 * key is stored on an entity.
 */
package com.jalvoro.ultraremotedata.FireBase.FireData.rxdata;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraInterface.UltraOpterDataEventListener;
import com.jalvoro.ultraremotedata.util.CheckUtils;
import com.jalvoro.ultraremotedata.util.FirebaseUtils;
import com.jalvoro.ultraremotedata.util.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class UltraFireData<M> {

	protected UltraEnumTable localTable;
	/**
	 * Must be set before initSuperData, which resolves it through FirebaseUtils.getRef; createUUID
	 * also builds paths from it.
	 */
	protected String localPath;

	/**
	 * Used to deserialize single children and, through getNewMClass, to create blank entities.
	 */
	private Class<M> mMClass;
	/**
	 * Cache keyed by child key; filled by the listener callbacks, the full read in
	 * getObservableMMap and the save methods.
	 */
	protected Map<String, M> mRemoteM = new HashMap<String, M>();
	private final String TAG = "UltraFireData";
	protected DatabaseReference mFirebase;
	/**
	 * Lets getObservableMMap read a whole node as Map<String, M> in one getValue call.
	 */
	protected GenericTypeIndicator<Map<String, M>> mMIndicator;
	protected UltraOpterDataEventListener mOpterDataEventListener;
	public UltraFireData(Class<M> mclass, GenericTypeIndicator<Map<String, M>> mindicatir) {
		mMClass = mclass;
		mMIndicator = mindicatir;
	}

	/**
	 * Every method that works on mFirebase, removeEventListener included, needs this to have run
	 * first.
	 */
	public void initSuperData() {

		mFirebase = FirebaseUtils.getRef(localPath);
		mFirebase.keepSynced(true);
		addEventListener(mFirebase, mMClass);
	}

	/**
	 * Needs M to have an accessible no-arg constructor; on either reflection failure the trace is
	 * printed and null is returned.
	 */
	public M getNewMClass(Class<M> entityClass) {
		M mClass = null;
		try {
			mClass = entityClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return mClass;
	}

	// 底层根据查询条件查询M
	protected Observable<M> getObservableM(Query query) {
		CheckUtils.checkNull(query);
		// Each snapshot the query emits becomes one item; the instance returned is the clone made
		// by cloneData, the same object that is cached under the snapshot key.
		return Observable.create(RxFirebase.makeQueryDataEventFilter(query))
				.map(new Func1<DataSnapshot, M>() {

					@Override
					public M call(DataSnapshot dataSnapshot) {
						KLog.d("dataSnapshot = "+dataSnapshot);
						M remoteM = null;
						// A missing or empty snapshot emits null rather than being skipped, so
						// subscribers must accept null items.
						if (dataSnapshot != null
								&& dataSnapshot.getValue() != null
								&& mMClass != null) {
							M m = dataSnapshot.getValue(mMClass);
							if (m != null) {
								remoteM =  cloneData(m);
								setLocalData(dataSnapshot.getKey(), remoteM);
							}
						}
						return remoteM;
					}

				});
	}

	// 底层单条件获取所有的M
	protected Observable<Map<String, M>> getObservableMMap() {
		// Reads the whole mFirebase node, so initSuperData must have set mFirebase first.
		return getObservableMMap(mFirebase);
	}

	// 底层根据查询条件获取所有的M
	protected Observable<Map<String, M>> getObservableMMap(Query query) {
		CheckUtils.checkNull(query);
		// The child listener on mFirebase, not on query, is detached during the full read and
		// attached again inside map, after the snapshot has arrived, or when the read ends or is
		// unsubscribed without one.
		final AtomicBoolean reattached = new AtomicBoolean(false);
		// The compareAndSet lets exactly one of map, doOnTerminate and doOnUnsubscribe reattach
		// per subscription; e.g. when a snapshot arrives, map reattaches and the later termination
		// finds the flag already true and does nothing.
		final Action0 reattach = new Action0() {
			@Override
			public void call() {
				if (reattached.compareAndSet(false, true)) {
					addEventListener(mFirebase, mMClass);
				}
			}
		};
		return Observable.create(RxFirebase.makeQueryDataEventFilter(query))
				.map(new Func1<DataSnapshot, Map<String, M>>() {

					@Override
					public Map<String, M> call(DataSnapshot dataSnapshot) {
						Map<String, M> keyMap = null;
						if (dataSnapshot != null
								&& dataSnapshot.getValue() != null
								&& mMClass != null) {
							// The cache is cleared and refilled, so keys missing from the read are
							// dropped: cache {a, b} and a read of {b, c} leave {b, c}. An empty
							// read leaves the cache as it was and emits null.
							Map<String, M> lists = dataSnapshot
									.getValue(mMIndicator);
							keyMap = new HashMap<String, M>(lists);
							mRemoteM.clear();
							mRemoteM.putAll(keyMap);

						}
						// Attaching after mRemoteM is replaced means the onChildAdded calls
						// Firebase makes for existing children write over the fresh entries and
						// notify the listener once per child.
						reattach.call();
						return keyMap;
					}

				})
				.doOnTerminate(reattach)
				.doOnUnsubscribe(reattach)
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						// The flag is shared by every subscription to this Observable, so each new
						// subscription resets it before detaching the listener.
						reattached.set(false);
						removeEventListener();
					}
				});
	}

	/**
	 * Single-value read of any reference; parsing is left to parseDataSnapshot, mRemoteM is not
	 * touched and an empty snapshot emits null.
	 */
	public Observable<Map<String, Object>> getObservableMMapABS(DatabaseReference firebase) {
		CheckUtils.checkNull(firebase);
		KLog.d("refUrl = " + firebase);
		return Observable
				.create(RxFirebase.makeQueryDataListenerForSingleValueEvent(firebase))
				.map(new Func1<DataSnapshot, Map<String, Object>>() {

					@Override
					public Map<String, Object> call(DataSnapshot dataSnapshot) {
						KLog.d("dataSnapshot = " + dataSnapshot);
						Map<String, Object> lists = null;
						lists = (Map<String, Object>) (dataSnapshot != null
								&& dataSnapshot.getValue() != null ? parseDataSnapshot(dataSnapshot):null);

						return lists;
					}

				});
	}

	protected abstract Map<String, Object> parseDataSnapshot(DataSnapshot dataSnapshot) ;

	/**
	 * The write happens only on subscription, inside doOnNext of just(1), and 1 is emitted
	 * whatever the write outcome, since setValue's completion is not observed.
	 */
	protected Observable<Integer> saveRemoteT(final M remoteM) {
		CheckUtils.checkNull(mFirebase);
		return Observable
				.just(1)
				.doOnNext(new Action1<Integer>() {
					@Override
					public void call(Integer result) {
						// The push key is generated locally, so setPushKey can store it on the
						// entity before setValue and the stored entity carries its own key.
						final DatabaseReference postRef = mFirebase.push();
						setPushKey(postRef.getKey(), remoteM);
						postRef.setValue(remoteM);
						KLog.d("设置group缓存");
						setLocalData(postRef.getKey(), remoteM);
					}

				});
	}

	/**
	 * Uses pushBase's own key instead of creating a new push child; otherwise the same as the
	 * mFirebase version.
	 */
	protected Observable<Integer> saveRemoteT(final DatabaseReference pushBase,final M remoteM) {
		CheckUtils.checkNull(pushBase);
		return Observable
				.just(1)
				.doOnNext(new Action1<Integer>() {
					@Override
					public void call(Integer result) {
						setPushKey(pushBase.getKey(), remoteM);
						pushBase.setValue(remoteM);
						KLog.d("设置group缓存");
						setLocalData(pushBase.getKey(), remoteM);
					}

				});
	}

	protected abstract void setPushKey(String pushKey, M remoteM);

	protected Observable<Integer> saveRemoteT(final DatabaseReference pushBase,final Map<String,M> remoteMMap) {
		CheckUtils.checkNull(pushBase);
		return Observable
				.just(1)
				.doOnNext(new Action1<Integer>() {
					@Override
					public void call(Integer result) {
						// Writes the map as the whole value of pushBase, while the cache receives
						// each entry under its own key.
						pushBase.setValue(remoteMMap);
						KLog.d("saveRemoteT map");
						setLocalData(pushBase.getKey(), remoteMMap);
					}

				});
	}

	/**
	 * setPushKey runs at call time, before any subscription; the item is pushBase's key when the
	 * error handed over by makePushDataEvent is null, otherwise null. The cache is not updated.
	 */
	protected Observable<String> saveRemoteTRestKey(final DatabaseReference pushBase,final M remoteM) {
        setPushKey(pushBase.getKey(), remoteM);


        return Observable.create(RxFirebase.makePushDataEvent(
        		pushBase,remoteM))
                .map(new Func1<Exception, String>() {
                    @Override
                    public String call(Exception firebaseError) {
                        String id = null;
                        if (firebaseError == null) {

                            Log.d("UltraFireData", " saveRemoteTrestKey pushBase key:"+pushBase.getKey());
                            id = pushBase.getKey();
                        }
                        return id;
                    }
                });
	}

	/**
	 * Writes at once with no Observable; a null entity is ignored, and mFirebase must already be
	 * set.
	 */
	protected void saveRemoteTNoReply(M remoteM) {
		if(remoteM!=null){
			KLog.d("saveRemoteTNoReply");
			final DatabaseReference postRef = mFirebase.push();
			setPushKey(postRef.getKey(), remoteM);
			postRef.setValue(remoteM);
			setLocalData(postRef.getKey(), remoteM);
		}
	}

	protected void saveRemoteTNoReply(final DatabaseReference pushBase,final M remoteM) {
		if(remoteM!=null){
			KLog.d("saveRemoteTNoReply");
			setPushKey(pushBase.getKey(), remoteM);
			pushBase.setValue(remoteM);
			setLocalData(pushBase.getKey(), remoteM);
		}
	}

	protected void saveRemoteTNoReply(final DatabaseReference pushBase,final Map<String,M> remoteMMap) {
		if(remoteMMap!=null){
			KLog.d("saveRemoteTNoReply remoteMMap");
			pushBase.setValue(remoteMMap);
			setLocalData(pushBase.getKey(), remoteMMap);
		}
	}

	/**
	 * Replaces the whole child. The cache is not touched here; while the child listener is
	 * attached, its onChildChanged callback refreshes it.
	 */
	protected void updateRemoteT(String key_unique, final M remoteM) {
		CheckUtils.checkNull(mFirebase);
		if (key_unique != null && remoteM != null) {
			mFirebase.child(key_unique).setValue(remoteM);
		}
	}

	protected void updateRemoteT(DatabaseReference firebase, final M remoteM) {
		CheckUtils.checkNull(firebase);
		if (firebase != null && remoteM != null) {
			firebase.setValue(remoteM);
		}
	}

	protected void updateRemoteT(DatabaseReference firebase, Map<String,M> remoteMMap) {
		CheckUtils.checkNull(firebase);
		if (firebase != null && remoteMMap != null) {

			// One setValue per entry, so children of firebase that are not in the map stay as they
			// are, unlike saving the map with a single setValue.
			for(Map.Entry<String,M> entry: remoteMMap.entrySet()){
				firebase.child(entry.getKey()).setValue(entry.getValue());
			}
		}
	}

	/**
	 * Takes no null check on key_unique and leaves the cache to the listener.
	 */
	protected void removeRemoteT(String key_unique) {
		CheckUtils.checkNull(mFirebase);
		mFirebase.child(key_unique).removeValue();
	}

	protected void removeRemoteT(DatabaseReference firebase) {
		CheckUtils.checkNull(firebase);
		firebase.removeValue();
	}

	// 远端删除
	protected Observable<Integer> removeRemoteTReply(String key_unique) {
		CheckUtils.checkNull(mFirebase);
		removeLocalData(key_unique);
		return Observable
				.create(RxFirebase.makeRemoveDataEvent(mFirebase.child(key_unique)))
				.map(new Func1<Exception, Integer>() {
					@Override
					public Integer call(Exception firebaseError) {
						int result = 0;
						if (firebaseError == null) {
							result = 1;
						} else {
							result = 2;
						}

						return result;
					}
				});
	}

	/**
	 * Same 1 or 2 result as the key version, but mRemoteM is not changed.
	 */
	protected Observable<Integer> removeRemoteTReply(DatabaseReference firebase) {
		CheckUtils.checkNull(firebase);
		return Observable
				.create(RxFirebase.makeRemoveDataEvent(firebase))
				.map(new Func1<Exception, Integer>() {
					@Override
					public Integer call(Exception firebaseError) {
						int result = 0;
						if (firebaseError == null) {
							result = 1;
						} else {
							result = 2;
						}

						return result;
					}
				});
	}

	// 底层远程数据更新，保存到缓存中
	public void updateRemoteTObject(String key_unique, Map<String, Object> map) {
		if (key_unique != null && map != null) {
			mFirebase.child(key_unique).updateChildren(map);
			updateLocalData(key_unique, map, mMClass);
		}

	}

	/**
	 * Server-side merge only; no cache update.
	 */
	public void updateRemoteTObject(DatabaseReference firebase, Map<String, Object> map) {
		if (firebase != null && map != null) {
			firebase.updateChildren(map);
		}

	}

	/**
	 * Data events pass localTable, this and a null error; a cancel passes localTable, null and the
	 * DatabaseError.
	 */
	public void setCallBack(UltraOpterDataEventListener listener) {
		mOpterDataEventListener = listener;
	}

	/**
	 * Holds only the listener attached most recently; removeEventListener detaches that one.
	 */
	protected ChildEventListener mChildEventListener;

	protected void addEventListener(DatabaseReference firebase, final Class<M> mClass) {
		if (firebase != null) {
			mChildEventListener = new ChildEventListener() {
				@Override
				public void onChildAdded(DataSnapshot snapshot, String s) {
					Log.d(TAG, "-ChildEventListener onChildAdded---key-->"
							+ snapshot.getKey() + "   value:"
							+ snapshot.getValue() + " s:" + s);
					// Children whose value is null are neither cached nor reported.
					if (snapshot != null && snapshot.getValue() != null) {
						UltraFireData.this.saveChildDataLocal(snapshot,mClass);
						if(mOpterDataEventListener!=null){
							mOpterDataEventListener.onChangDataEvent(
									UltraFireData.this.localTable,UltraFireData.this,null);
						}
					}

				}

				@Override
				public void onChildChanged(DataSnapshot snapshot, String s) {
					Log.d(TAG, "-ChildEventListener onChildChanged---key-->"
							+ snapshot.getKey() + "   value:"
							+ snapshot.getValue() + " s:" + s);
					if (snapshot != null && snapshot.getValue() != null) {
						// A change re-deserializes the whole child and replaces the cached entry,
						// the same path as an add.
						UltraFireData.this.saveChildDataLocal(snapshot,mClass);
						if(mOpterDataEventListener!=null){
							mOpterDataEventListener.onChangDataEvent(
									UltraFireData.this.localTable,UltraFireData.this,null);
						}
					}


				}

				@Override
				public void onChildRemoved(DataSnapshot snapshot) {
					Log.d(TAG, "ChildEventListener onChildRemoved :" + snapshot);
					if (snapshot != null) {
						if(mRemoteM!=null){
							// Removal is keyed by the snapshot key alone, so no deserialization is
							// needed.
							mRemoteM.remove(snapshot.getKey());
							if(mOpterDataEventListener!=null){
								mOpterDataEventListener.onChangDataEvent(
										UltraFireData.this.localTable,UltraFireData.this,null);
							}
						}
					}
				}

				@Override
				public void onChildMoved(DataSnapshot snapshot, String s) {
					Log.d(TAG, "addChildEventListener onChildMoved :" + snapshot
							+ " s:" + s);
				}

				@Override
				public void onCancelled(DatabaseError error) {
					Log.d(TAG,
							"addChildEventListener onCancelled "
									+ error.getMessage());
					if(mOpterDataEventListener!=null){
						mOpterDataEventListener.onChangDataEvent(
								UltraFireData.this.localTable,null,error);
					}
				}
			};
			firebase.addChildEventListener(mChildEventListener);
		}

	}

	/**
	 * Detaches from mFirebase only, so it pairs with addEventListener calls made on mFirebase.
	 */
	protected void removeEventListener() {
		if (mFirebase != null) {
			if (mChildEventListener != null) {
				mFirebase.removeEventListener(mChildEventListener);
			}
		}
	}

	protected void saveChildDataLocal(DataSnapshot snapshot, Class<M> mClass) {
		if (snapshot != null && snapshot.getValue() != null) {
			String key = snapshot.getKey();
			// Any deserialization failure is caught and printed, so one malformed child leaves its
			// previous cached value and does not break the callback.
			try {
				Log.i(TAG, "----key---->" + key + "----value----->"
						+ snapshot.getValue());
				M m = snapshot.getValue(mClass);
				if (m != null) {
					setLocalData(key, m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	protected void setLocalData(String unique_id, M remoteM) {
		mRemoteM.put(unique_id, remoteM);

	}

	protected void setLocalData(String unique_id, Map<String, M> remoteMMap) {
		// Merges entries into the cache; cached keys absent from the map remain.
		for(Map.Entry<String, M> entry : remoteMMap.entrySet()){
			mRemoteM.put(entry.getKey(), entry.getValue());
		}

	}

	/**
	 * Used by getObservableM to produce the instance that is both cached and emitted.
	 */
	protected abstract M cloneData(M remoteM);

	protected void updateLocalData(String unique_id, Map<String, Object> map,
			Class<M> mClass) {
		// A key not in the cache gets a fresh instance from getNewMClass; the setLocalData at the
		// end is what stores that new instance.
		M m = mRemoteM.get(unique_id);
		if (m == null) {
			m = getNewMClass(mClass);
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey().toString();
			Log.i(TAG, "key=" + key);
			// FirebaseUtils.setKeyValue2Object applies each map entry to the entity by its field
			// name.
			FirebaseUtils.setKeyValue2Object(m, entry.getKey().toString(),
					entry.getValue());
		}
		setLocalData(unique_id, m);

	}

	protected void removeLocalData(String unique_id) {
		if (mRemoteM != null) {
			mRemoteM.remove(unique_id);
		}
	}

	/**
	 * Strips the fixed URL prefix from localPath and appends the id, e.g. localPath "groups" and
	 * "k1" give "groups/k1"; a null or empty id takes a fresh push key from mFirebase, which
	 * nothing writes, and the result is null when mFirebase is unset.
	 */
	protected String createUUID(String unique_id) {
		String result = null;
		if (unique_id != null && unique_id.length() > 0) {
			result = localPath.replace("https://app.firebase.example/", "")
					+ "/" + unique_id;
		} else {
			
			if (mFirebase != null) {
				result = localPath.replace("https://app.firebase.example/", "")
						+ "/"
						+ mFirebase.push().getKey();
			}
		}
		return result;
	}

}
