/*
 * Tracks which bullpen pitcher is pitching from one call to the next. getNextReliever picks the
 * reliever from an ordered list passed in by the caller. increaseAllowedRuns counts runs against
 * that reliever, and callToBullpen queues a specific pick that the next getNextReliever honors and
 * then clears. Pass the list in the same order on every call, because the current reliever is
 * found again by id and a change moves to the next index.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.baseball.BaseballPitcher

class BullpenManager {

    companion object {
        /**
         * A change happens only once runs exceed this, so a reliever is replaced after allowing 3
         * runs.
         */
        private const val RUNS_BEFORE_RELIEVER_CHANGE = 2
    }

    private var currentRelieverAllowedRuns = 0
    private var bullpenAllowedRuns = 0
    private var isChangedRequested = false
    private var requestPitcherId: String? = null
    private val listUsedRelieversId = mutableListOf<String>()

    private var currentRelieverId: String? = null

    private var hasBullpenBeenCalled = false

    /**
     * With no current reliever it starts at index 0. It switches when the run limit is passed,
     * when the current pitcher's energy is 0, or when a change was requested. A requested id takes
     * priority; otherwise it moves one place forward and stays on the last pitcher once the list
     * runs out.
     */
    fun getNextReliever(listBullpenPitchers: List<BaseballPitcher>): BaseballPitcher {
        var currentRelieverIndex = if (currentRelieverId == null) 0 else getPitcherIndex(listBullpenPitchers, currentRelieverId)
        val currentPitcher = if (currentRelieverId != null) getPitcherById(listBullpenPitchers, currentRelieverId) else null

        if (currentRelieverAllowedRuns > RUNS_BEFORE_RELIEVER_CHANGE ||
            (currentRelieverId != null && currentPitcher?.energy == 0) ||
            isChangedRequested) {

            if (isChangedRequested && requestPitcherId != null) {
                currentRelieverIndex = listBullpenPitchers.indexOfFirst { it.id == requestPitcherId }
            } else  if (currentRelieverIndex + 1 < listBullpenPitchers.size && currentRelieverId != null) {
                currentRelieverIndex += 1
            }

            if (isChangedRequested) {
                isChangedRequested = false
                requestPitcherId = null
            }
        }

        hasBullpenBeenCalled = true

        val currentReliever = listBullpenPitchers[currentRelieverIndex]
        // The run count restarts only when the pick differs from the previous reliever, so a
        // reliever who allowed 3 runs is followed by a newcomer at 0.
        if (currentRelieverId != null && currentRelieverId != currentReliever.id) {
            currentRelieverAllowedRuns = 0
        }
        currentRelieverId = currentReliever.id
        if (!listUsedRelieversId.contains(currentRelieverId!!)) {
            listUsedRelieversId.add(currentRelieverId!!)
        }
        return currentReliever
    }

    fun increaseAllowedRuns() {
        // Runs scored before any reliever is chosen are not counted.
        if (currentRelieverId != null) {
            bullpenAllowedRuns += 1
            currentRelieverAllowedRuns += 1
        }
    }

    fun callToBullpen(relieverId: String) {
        isChangedRequested = true
        requestPitcherId = relieverId
    }

    fun hasRelieverFinished(listBullpenPitchers: List<BaseballPitcher>, pitcher: BaseballPitcher) =
            listBullpenPitchers.indexOf(pitcher) == getPitcherIndex(listBullpenPitchers, currentRelieverId)

    fun hasRelieverPlayed(pitcher: BaseballPitcher) = listUsedRelieversId.contains(pitcher.id)

    private fun getPitcherIndex(listBullpenPitchers: List<BaseballPitcher>, pitcherId: String?): Int {
        val index = listBullpenPitchers.indexOfFirst { it.id == pitcherId }
        // An unknown id falls back to the first pitcher instead of -1.
        return if (index == -1) 0 else index
    }

    private fun getPitcherById(listBullpenPitchers: List<BaseballPitcher>, pitcherId: String?): BaseballPitcher? {
        return listBullpenPitchers.firstOrNull { it.id == pitcherId }
    }

    fun hasCalledForPitchingChange(): Boolean = isChangedRequested

    fun hasBullpenBeenCalled(): Boolean = hasBullpenBeenCalled
}
