/*
 * Abstract base for storage engines: subclasses implement uuid creation and parsing plus the
 * insert, select, update, delete and reload operations. This class keeps a static list of every
 * engine constructed, the active engine that getInstance returns, and one shared in-memory cache
 * of persisted objects. Results are published on the default EventBus as QueryDataEvent or
 * ChangDataEvent, each carrying the caller's event id. The cache files objects by class name and
 * by the cache key that the active engine's analyzeUuid pulls from their uuid, so an active engine
 * must be set before any cache call.
 */
package com.jalvoro.ultraremotedata.UltraIR;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event.ChangDataEvent;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event.QueryDataEvent;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 数据持久化底层接口
 */
public abstract class Storage {
    public static final String UUID_KEY_CLASS_NAME = "class_name";
    public static final String UUID_KEY_KEY_NAME = "key_name";
    public static final String UUID_KEY_CACHE_KEY = "cache_key";

    /**
     * getInstance returns this field unchecked, so every PersistObject operation dereferences it
     * and throws NullPointerException while it is null.
     */
    protected static Storage storage;//当前使用的数据库引擎
    protected static List<Storage> storageList = new ArrayList<Storage>(); //所有注册的数据库引擎
    /**
     * One cache serves all engines, and its key extraction always calls analyzeUuid on whichever
     * engine is in storage at that moment.
     */
    private static final PersistObjectCache persistObjectCache = new PersistObjectCache();

    public static Storage getInstance(){
        return storage;
    }

    public Storage(){
        // Every construction appends, so two engines of the same class are both registered, and
        // getStorage only ever finds the first one.
        storageList.add(this);
    }

    /**
     * Compares getClass().getName(), the fully qualified binary name, for example a.b.FileStorage,
     * or a.b.Outer$Inner for a nested class. With no match it falls back to the active engine,
     * which may be null.
     */
    public Storage getStorage(String storageName){
        Storage _storage = storage;
        for (int i = 0; i < storageList.size(); i++) {
            if (storageList.get(i).getClass().getName().equals(storageName)) {
                _storage = storageList.get(i);
                break;
            }
        }
        return _storage;
    }

    public void postQueryDataEvent(int eventId, byte isSuccess,List<PersistObject> persistObjectList){
        // The copy is needed because a List<PersistObject> cannot be assigned to
        // List<IPersistObject> under Java generics. A null list is posted as null and an empty
        // list as an empty list.
        List<IPersistObject> iPersistObjectList = null;
        if(persistObjectList!=null){
            iPersistObjectList = new ArrayList<>();
            for (PersistObject persistObject:persistObjectList){
                iPersistObjectList.add(persistObject);
            }
        }
        EventBus.getDefault().post(new QueryDataEvent(eventId, isSuccess, iPersistObjectList));
    }

    public void postChangDataEvent(int eventId, byte irEventSrc, byte resultCode){
        EventBus.getDefault().post(new ChangDataEvent(eventId, irEventSrc, resultCode));
    }

    public boolean putPersistObject(PersistObject persistObject){
        // A null object returns false without reaching the cache or analyzeUuid.
        return persistObject!=null?persistObjectCache.put(persistObject):false;
    }

    public PersistObject getPersistObject(Object uuid){
        // A null uuid returns null without calling analyzeUuid.
        return uuid!=null?persistObjectCache.get(uuid):null;
    }

    public void removePersistObject(Object uuid){
        if(uuid!=null){
            persistObjectCache.remove(uuid);
        }
    }

    public void removePersistObject(PersistObject persistObject){
        if(persistObject!=null){
            persistObjectCache.remove(persistObject);
        }
    }

    public void clearPersistObject(){
        persistObjectCache.clear();
    }

    public abstract Object createUuid(PersistObject persistObject);
    public abstract Object createUuid(PersistObject persistObject, String keyName);
    /**
     * The cache calls get on the returned map without a null check, so implementations must return
     * a map. Its class_name must equal the stored object's getClass().getName(), or uuid-based get
     * and remove will miss objects that put stored.
     */
    public abstract Map<String,String> analyzeUuid(Object uuid);
    public abstract int insert(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack callBack);
    public abstract Observable<String> insertWithObservable(PersistObject persistObject);
    public abstract Observable<List<PersistObject>> select(final PersistObject persistObject, Map<String, Object> parameter);
    public abstract int select(final PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack callBack);
    public abstract int select(Class empClass, Map<String, Object> parameter, IPersistDataCallBack callBack);
    public abstract int update(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack callBack);
    public abstract int delete(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack callBack);
    public abstract int reload(PersistObject persistObject, Map<String, Object> parameter, IPersistDataCallBack callBack);
    public abstract boolean checkIsExistUpdateData(PersistObject persistObject, Map<String,Object> parameter);
    public abstract List<PersistObject> getPersistObjectList(PersistObject persistObject, Map<String,Object> parameter);

    /**
     * 持久化对象缓存类
     */
    private static class PersistObjectCache{
        /**
         * Outer key is the runtime class name; inner key is the cache_key taken from the uuid.
         */
        private Map<String, Map<String,PersistObject>> objectCache = new HashMap<String, Map<String,PersistObject>>();

        public boolean put(PersistObject persistObject){
            boolean result = false;
            Object uuid = persistObject.getUuid();
            // The per-class map is created before the key is checked, so a put that returns false
            // can still leave an empty map behind.
            Map<String, PersistObject> persistObjectMap = objectCache.get(persistObject.getClass().getName());
            if(persistObjectMap==null){
                persistObjectMap = new HashMap<String,PersistObject>();
                objectCache.put(persistObject.getClass().getName(), persistObjectMap);
            }
            // A uuid whose parsed map has no cache_key is not stored, and put returns false.
            String _key = storage.analyzeUuid(uuid).get(UUID_KEY_CACHE_KEY);
            if(_key!=null){
                // A second object with the same class and cache key replaces the first.
                persistObjectMap.put(_key, persistObject);
                result = true;
            }
            return result;
        }

        public PersistObject get(String className, String key){
            PersistObject persistObject = null;
            Map<String, PersistObject> persistObjectMap = null;
            if(className!=null&& key!=null && (persistObjectMap=objectCache.get(className))!=null){
                persistObject = persistObjectMap.get(key);
            }
            return persistObject;
        }

        public PersistObject get(Object uuid){
            Map<String,String> uuidMap = storage.analyzeUuid(uuid);
            // Here the class name comes from the uuid itself, whereas put used the object's
            // runtime class.
            return get(uuidMap.get(UUID_KEY_CLASS_NAME),uuidMap.get(UUID_KEY_CACHE_KEY));
        }

        public void remove(Object uuid){
            Map<String,String> uuidMap = storage.analyzeUuid(uuid);
            remove(uuidMap.get(UUID_KEY_CLASS_NAME),uuidMap.get(UUID_KEY_CACHE_KEY));
        }

        public void remove(PersistObject persistObject){
            Map<String,String> uuidMap = storage.analyzeUuid(persistObject.getUuid());
            // Uses the object's runtime class name instead of the uuid's class_name, matching how
            // put filed it.
            remove(persistObject.getClass().getName(),uuidMap.get(UUID_KEY_CACHE_KEY));
        }

        public void remove(String className, String key){
            Map<String, PersistObject> persistObjectMap = null;
            if(className!=null&& key!=null &&(persistObjectMap=objectCache.get(className))!=null){
                persistObjectMap.remove(key);
            }
        }

        public void clear(){
            for (Map.Entry<String, Map<String,PersistObject>> entry : objectCache.entrySet()) {
                Map<String,PersistObject> persistObjectMap = entry.getValue();
                // Each per-class map is emptied before the outer map drops them all.
                persistObjectMap.clear();
            }
            objectCache.clear();
        }
    }

}
