package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key/value store of the current game (daily bonus, Play Games flag, achievement queue, push
 * flags), kept in a private preferences file. init must run first; clearAll wipes it for a new
 * game.
 */
object AppInitializer {

    private lateinit var prefs: SharedPreferences

    @JvmStatic fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("app_store", Context.MODE_PRIVATE)
    }

    @JvmStatic fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    @JvmStatic fun setLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * @return the stored value, or 0
     */
    @JvmStatic fun getInt(key: String): Int = prefs.getInt(key, 0)

    @JvmStatic fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic fun getString(key: String, def: String?): String? = prefs.getString(key, def)

    @JvmStatic fun setString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * @return the stored value, or false
     */
    @JvmStatic fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    @JvmStatic fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * Removes every key.
     */
    @JvmStatic fun clearAll() = prefs.edit().clear().apply()
}
