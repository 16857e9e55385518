package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import java.io.File
import java.io.IOException

/**
 * Reads and writes the text files of game saves.
 */
object FileUtils {

    /**
     * Writes text to file, replacing it. The context is not needed for a path the app owns.
     */
    fun write(context: Context?, file: File, text: String) {
        file.writeText(text)
    }

    /**
     * @return the text of file, or null when it is missing or unreadable
     */
    fun read(file: File): String? {
        return try {
            file.readText()
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Reads the JSON text behind uri (a picked document) into an object of clazz.
     *
     * @return the object, or null when there is no uri or no content
     */
    fun <T> readObjectFromUri(context: Context, uri: Uri?, clazz: Class<T>): T? {
        if (uri == null) {
            return null
        }
        val text = context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
        return Gson().fromJson(text, clazz)
    }
}
