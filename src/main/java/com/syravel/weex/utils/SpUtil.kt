/*
 * A Kotlin object that wraps the default MMKV instance with typed encode and decode calls, so
 * every caller reads and writes one shared store.
 */
package com.syravel.weex.utils

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * The app's key-value store: the same MMKV.defaultMMKV() that the login screens write.
 */
object SpUtil {

    /**
     * The getter calls defaultMMKV on every access rather than caching it, and MMKV must already
     * be initialized before the first call.
     */
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun encode(key: String, value: Parcelable) {
        mmkv.encode(key, value)
    }

    fun encode(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun encode(key: String, value: String) {
        mmkv.encode(key, value)
    }

    /**
     * Returns null when the key has never been written.
     */
    fun decodeString(key: String): String? = mmkv.decodeString(key)

    /**
     * A missing key reads as false, the MMKV default for booleans.
     */
    fun decodeBoolean(key: String): Boolean = mmkv.decodeBool(key)

    fun <T : Parcelable> decodeParcelable(key: String, clazz: Class<T>): T? = mmkv.decodeParcelable(key, clazz)

    fun removeKey(key: String) {
        mmkv.removeValueForKey(key)
    }

    /**
     * Removes every key in the default store, including keys written elsewhere in the app, such as
     * by the login screens.
     */
    fun clearAll() {
        mmkv.clearAll()
    }
}
