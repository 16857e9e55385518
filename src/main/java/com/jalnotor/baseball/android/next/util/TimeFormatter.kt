/*
 * Formats a second count as hours, minutes and seconds text, and turns Serializable objects into
 * byte arrays and back with Java object streams; the two parts share no state.
 */
package com.jalnotor.baseball.android.next.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale

object TimeFormatter {

    fun format(seconds: Int, withSeconds: Boolean = true): String {
        val builder = StringBuilder()

        // Example: 3725 seconds gives hours 1, minutesOnly 2 and secondsOnly 5, formatted as
        // 01h02m05, or 01h02m when withSeconds is false. Hours are left out when zero and are not
        // capped.
        val secondsOnly = seconds % 60
        val minutes = seconds / 60
        val hours = minutes / 60
        val minutesOnly = minutes % 60

        if (hours > 0) {
            builder.append(String.format(Locale.US, "%02d", hours)).append("h")
        }
        builder.append(String.format(Locale.US, "%02d", minutesOnly)).append("m")
        if (withSeconds) {
            builder.append(String.format(Locale.US, "%02d", secondsOnly))
        }

        return builder.toString()
    }

    @Throws(IOException::class)
    fun serialize(obj: Any): ByteArray {
        val out = ByteArrayOutputStream()
        val os = ObjectOutputStream(out)
        // writeObject throws NotSerializableException, an IOException, if obj or anything it
        // references is not Serializable.
        os.writeObject(obj)
        return out.toByteArray()
    }

    /**
     * @return the object contained in the byte array
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun deserialize(data: ByteArray): Any {
        val input = ObjectInputStream(ByteArrayInputStream(data))
        return input.readObject()
    }
}
