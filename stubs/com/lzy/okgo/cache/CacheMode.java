package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo 3's cache modes (see com.lzy.okgo.OkGo).
 */
public enum CacheMode {
    /** Network only; nothing is stored. */
    NO_CACHE,
    /** Network; a failure answers with the stored reply when there is one. */
    REQUEST_FAILED_READ_CACHE,
    /** The stored reply first, when there is one, then the network's. */
    FIRST_CACHE_THEN_REQUEST
}
