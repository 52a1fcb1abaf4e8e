/*
 * Wraps one private SharedPreferences file named "pref" behind a static instance, which init must
 * create before any getInstance call. Values are stored as strings, ints, booleans or Gson JSON.
 */
package com.zennora.logger.work.hours.logger.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PrefsHelper {
    static PrefsHelper instance;
    public static void init(Context ctx){
        instance = new PrefsHelper(ctx);
    }


    /**
     * Returns null until init has run.
     */
    public static PrefsHelper getInstance(){
        return instance;
    }

    SharedPreferences prefs;
    Gson gson;

    private PrefsHelper(Context ctx){
        prefs = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public void storeObject(String key, Object obj){
        // apply() commits the edit in memory at once and writes it to disk in the background, so
        // no result or error comes back.
        prefs.edit().putString(key, gson.toJson(obj)).apply();
    }
    public <T> T getObject(String key, Class<T> type){
        // A missing key gives "", which Gson turns into null.
        return gson.fromJson(prefs.getString(key,""), type);
    }

    public void store(String key, String value){
        prefs.edit().putString(key, value).apply();
    }

    public void store(String key, int value){
        prefs.edit().putInt(key, value).apply();
    }

    public void store(String key, boolean value){
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue){
        return prefs.getString(key, defValue);
    }
    public int getInt(String key, int defValue){
        return prefs.getInt(key, defValue);
    }
    public boolean getBoolean(String key, boolean defValue){
        return prefs.getBoolean(key, defValue);
    }
}
