/*
 * Each level is mapped by its name onto OkHttp's level of the same name, and colorLevel is read
 * per line, so a later setColorLevel applies at once.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for OkGo's logging interceptor: hands on to OkHttp's logging interceptor, writing to
 * the java.util.logging logger named by the tag at the given level.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        final Logger logger = Logger.getLogger(tag);
        delegate = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(colorLevel, message);
            }
        });
    }

    public void setPrintLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
