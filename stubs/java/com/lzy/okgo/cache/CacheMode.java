package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes: the app asks for NO_CACHE only.
 */
public enum CacheMode {
    NO_CACHE
}
