// Stand-in for MMKV (com.tencent.mmkv): key-value store kept in Android SharedPreferences, so values persist across launches.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) { this.prefs = prefs; }

    /** rootDir is where MMKV keeps its files; here the values live in the app's SharedPreferences. */
    public static String initialize(Context c, String rootDir) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return rootDir;
    }

    /** Android caches the SharedPreferences of a name, so every handle sees the same values. */
    public static MMKV defaultMMKV() {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
}
