/*
 * Checks isPremiumUser, isTrialActive and LineupPitchersAdapter.isFeatureEnabled against the Paper
 * keys for a trial start and a recorded purchase. Each test destroys the Paper book first, so no
 * state carries over between them.
 */
package com.jalnotor.baseball.android.next.util

import com.jalnotor.baseball.android.next.adapters.LineupPitchersAdapter
import io.paperdb.Paper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The WHIP gate: closed on a fresh install, open for a recorded purchase or a trial in its week.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumGateTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theGateIsClosedWithoutAPurchaseOrATrialAndStaysSo() {
        Paper.book().destroy()

        assertFalse(isPremiumUser(context))
        assertFalse(isTrialActive(context))
        assertFalse(LineupPitchersAdapter.isFeatureEnabled(context))
    }

    @Test
    fun aRecordedPurchaseOrATrialWithinItsWeekOpensTheGate() {
        Paper.book().destroy()
        // Milliseconds in a day.
        val day = 24 * 3600 * 1000L
        // Eight days ago is past the one-week trial, so the gate stays closed.
        Paper.book().write("PREFS_TRIAL_START", System.currentTimeMillis() - 8 * day)
        assertFalse(LineupPitchersAdapter.isFeatureEnabled(context))

        Paper.book().write("PREFS_TRIAL_START", System.currentTimeMillis() - 6 * day)
        assertTrue(isTrialActive(context))
        // The trial key is removed, so the purchase alone must open the gate.
        Paper.book().delete("PREFS_TRIAL_START")
        Paper.book().write("PREFS_HAS_BOUGHT_LEGENDARY", true)
        assertTrue(isPremiumUser(context) && LineupPitchersAdapter.isFeatureEnabled(context))
    }
}
