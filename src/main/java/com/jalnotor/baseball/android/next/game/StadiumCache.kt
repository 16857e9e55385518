/*
 * Keeps the stadium list in memory, loads it from Paper storage on first use, and writes it back
 * on set or save.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.stadium.Stadium
import io.paperdb.Paper
import java.util.ArrayList

object StadiumCache {

    private var cachedStadiums: ArrayList<Stadium>? = null

    fun getStadiums(): ArrayList<Stadium>? {
        // With nothing stored, the cache stays null and each call reads storage again.
        if (cachedStadiums == null) {
            cachedStadiums = Paper.book().read("PREFS_STADIUMS", null)
        }
        return cachedStadiums
    }

    fun setStadiums(stadiums:ArrayList<Stadium>? = null) {
        // Update cached stadiums
        if(stadiums != null) {
            cachedStadiums = stadiums
        }

        // Needs a list that is either passed in or already cached, or the !! throws.
        Paper.book().write("PREFS_STADIUMS", cachedStadiums!!)
    }

    /**
     * Rewrites the cached stadiums to storage.
     */
    fun saveStadiums() = setStadiums(null)

    fun clearStadiums() {
        // Only storage is cleared; the in-memory list stays.
        Paper.book().delete("PREFS_STADIUMS")
    }

    fun getStadiumByTeamId(teamId:String): Stadium {
        return getStadiums()!!.first { stadium -> stadium.teamId == teamId }
    }

    fun findStadiumByTeamId(teamId:String): Stadium? {
        return getStadiums()?.firstOrNull { stadium -> stadium.teamId == teamId }
    }

}
