/*
 * Stores key-value data in one MMKV instance opened by initStorage; put picks the encode overload
 * by the value's runtime type and writes anything else as a Gson JSON string, and getString reads
 * strings back. Use it through getInstance, whose first call constructs the single KvStore and so
 * opens the store.
 */
package app.util;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/**
 * 本地缓存
 */

public class KvStore {

    public static MMKV kv;
    public static KvStore instance;

    public KvStore() {
        initStorage();
    }

    public static KvStore getInstance() {
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化本地存储
     */
    public final void initStorage() {
        // MMKV must already be initialized; kv is static, so every new KvStore reopens the store
        // and replaces the shared reference.
        kv = MMKV.mmkvWithID("mayimall", 1, "YOUR_CRYPT_KEY");
    }

    public <E> void put(String key, E value) {
        // Boxed types are tested, so a primitive argument arrives autoboxed and matches its
        // branch.
        if (value instanceof String) {
            kv.encode(key, (String) value);
        } else if (value instanceof Float) {
            kv.encode(key, (Float) value);
        } else if (value instanceof Boolean) {
            kv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            kv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            kv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            kv.encode(key, (Double) value);
        } else if (value instanceof Parcelable) {
            kv.encode(key, (Parcelable) value);
        } else {
            // Every other type, such as Short, Byte or a collection, and a null value, lands here
            // as JSON text, so reading it back means getString then parsing, e.g. with
            // GsonUtils.fromJson.
            String json = new Gson().toJson(value);
            kv.encode(key, json);
        }
    }

    /**
     * 移除本地缓存
     *
     * @param  key 缓存键
     */
    public void remove(String  key) {
        kv.removeValueForKey(key);
    }

    /**
     * 获取字串值
     *
     * @param  key 缓存键
     */
    public String getString(String key) {
        // A missing key gives "".
        return kv.decodeString(key, "");
    }



}
