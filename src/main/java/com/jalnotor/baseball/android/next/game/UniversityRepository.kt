/*
 * Keeps the university list in memory and stores it with Paper under one key, reading it from
 * storage on first use. Saving replaces the cached list and writes it, and deleting clears both
 * the cache and the stored entry.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.interfaces.IUniversityContainer
import com.jalnotor.cyengine.models.university.UniversityData

import io.paperdb.Paper

object UniversityRepository : IUniversityContainer {

    /** The repository itself, for callers that read it as `UniversityRepository.instance`. */
    @JvmField
    val instance: UniversityRepository = this

    /**
     * This is null before the first read or save and again after a delete, so the next read goes
     * back to storage.
     */
    private var universities: ArrayList<UniversityData>? = null

    override fun getListUniversities(): ArrayList<UniversityData>? {
        if (universities == null) {
            universities = Paper.book().read("PREFS_UNIVERSITIES", null)
        }

        return universities
    }

    override fun saveListUniversities(listUniversities: ArrayList<UniversityData>) {
        universities = listUniversities
        saveListUniversities()
    }

    override fun saveListUniversities() {
        // This throws if the list was never read or saved first, because the cache is still null.
        Paper.book().write("PREFS_UNIVERSITIES", universities!!)
    }

    override fun deleteUniversities() {
        universities = null
        Paper.book().delete("PREFS_UNIVERSITIES")
    }

    /**
     * The id is used as a list position, so it must be in 0 until size, and a missing stored list
     * throws.
     */
    override fun getUniversityById(id: Int): UniversityData = getListUniversities()!![id]
}
