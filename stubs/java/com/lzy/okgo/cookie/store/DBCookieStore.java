/*
 * Keeps each host's cookies as strings in SharedPreferences rather than OkGo's own database; a
 * save drops stored cookies of the same name and path and skips new ones already expired.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for OkGo's persistent cookie store: the cookies of each host are kept in the app's
 * SharedPreferences, so they outlive the process; expired ones are dropped when read.
 */
public class DBCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = loadCookie(url);
        Set<String> saved = new HashSet<>();
        for (Cookie old : kept) {
            boolean replaced = false;
            for (Cookie c : cookies) {
                if (c.name().equals(old.name()) && c.path().equals(old.path())) replaced = true;
            }
            if (!replaced) saved.add(old.toString());
        }
        for (Cookie c : cookies) {
            if (c.expiresAt() > System.currentTimeMillis()) saved.add(c.toString());
        }
        prefs.edit().putStringSet(url.host(), saved).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String s : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) cookies.add(c);
        }
        return cookies;
    }
}
