/*
 * Holds the draft view for one university. loadUniversity picks the university's metadata and data
 * once. The first read of draftClass then creates the LiveData, loads the draft class and
 * publishes only the batters and pitchers whose universityId matches that university.
 * toggleFavoritePlayer edits the draft class favourites and saves them. The calls must run in
 * order: loadUniversity before draftClass, because the filter reads the lateinit metadata, and
 * draftClass before toggleFavoritePlayer, whose !! needs the LiveData and its value.
 */
package com.jalnotor.baseball.android.next.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.UniversityRepository
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.university.UniversityData
import com.jalnotor.cyengine.models.university.UniversityMetadata
import com.jalnotor.cyengine.tools.Logger

class DraftUniversityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until the draftClass getter is first read, which creates it and loads its value.
     */
    private var draftClassLiveData: MutableLiveData<DraftClass>? = null

    lateinit var selectedUniversityMetadata: UniversityMetadata
        private set

    lateinit var selectedUniversity: UniversityData
        private set

    /**
     * Falls back to 12 when the repository's university list is null.
     */
    val universityCount: Int = UniversityRepository.instance.listUniversities?.size ?: 12

    /* Players */
    val batters:  MutableLiveData<List<BaseballBatter>> = MutableLiveData()
    val pitchers: MutableLiveData<List<BaseballPitcher>> = MutableLiveData()

    fun loadUniversity(universityId: Int) {
        // Make it mutable ?
        if (!::selectedUniversityMetadata.isInitialized) {
            val universities = DataContainer.INSTANCE.getListUniversitiesMetadata(getApplication())
            // first throws NoSuchElementException when no metadata entry has this id.
            selectedUniversityMetadata = universities.first { it.id == universityId }
            selectedUniversity = UniversityRepository.instance.getUniversityById(universityId)
            Logger.log(selectedUniversity.toString())
        }
    }

    val draftClass: LiveData<DraftClass>
        get() {
            if (draftClassLiveData == null) {
                draftClassLiveData = MutableLiveData()
                loadDraftClass()
            }

            // Cannot be null here, because the branch above assigns it on the first read.
            return draftClassLiveData!!
        }

    private fun loadDraftClass() {
        // The value is set synchronously, so the filters below read the draft class that was just
        // loaded.
        draftClassLiveData?.value = DataContainer.INSTANCE.getDraftClass()
        // Keep only the players of the selected university
        batters.value = draftClassLiveData?.value?.listBatters?.filter { it.universityId == selectedUniversityMetadata.id }?.toMutableList()
        // If the draft class or its pitcher list is null, the safe calls leave the value null
        // rather than an empty list.
        pitchers.value = draftClassLiveData?.value?.listPitchers?.filter { it.universityId == selectedUniversityMetadata.id }?.toMutableList()
    }

    /**
     * Returns true when the player was added to the favourites and false when removed; both paths
     * save the draft class. Only adding marks challenge 8 as waiting.
     */
    fun toggleFavoritePlayer(player: SportsPlayer): Boolean {
        val draftClass = draftClassLiveData!!.value!!
        if (!draftClass.listFavoritePlayers.contains(player.id)) {
            // Not in list
            draftClass.addFavoritePlayer(player)
            DataContainer.INSTANCE.saveDraftClass(draftClass)

            ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 8)

            return true
        } else {
            // Found it, removing it
            draftClass.removeFavoritePlayer(player)
            DataContainer.INSTANCE.saveDraftClass(draftClass)

            return false
        }
    }
}
