/*
 * Shows the fan tier of the player's team, based on its popularity, and the bonus that tier gives.
 * onCreate looks up the team through the DataContainer singleton and turns its popularity into a
 * level from 0 to 3. That level is passed to the helpers that dim locked tiers, show the bonus and
 * show the next threshold. Both the back key and the close button leave through onCloseClick.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import butterknife.OnClick

import com.jalnotor.baseball.android.next.format.toHtml
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R

import kotlinx.android.synthetic.main.activity_fans.*

class FansActivity : BaseActivity() {

    companion object {}

    override fun getLayoutResId() = R.layout.activity_fans

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        fansLabel.run {
            text = getString(R.string.fans_number, team.popularity)
        }

        // Thresholds are strict: popularity 80 gives level 1, 81 gives level 2, and anything above
        // 100 gives level 3.
        val level = when {
            team.popularity > 100 -> 3
            team.popularity > 80 -> 2
            team.popularity > 70 -> 1
            else -> 0
        }

        dimLockedFanLevels(level)
        showFanBonus(level)
        showNextTierLabel(level)
        sendEvent("SCREEN_FANS", bundleOf("ARG_FANS_LEVEL" to level))
    }

    override fun onBackPressed() {
        onCloseClick()
    }

    @OnClick(R.id.closeButton)
    fun onCloseClick() {
        if (isAtLeastLollipop()) {
            // Lollipop and later finish after the exit transition; older devices simply finish.
            finishAfterTransition()
        } else {
            finish()
        }
    }

    private fun dimLockedFanLevels(level: Int) {
        // Each tier above the reached level is dimmed, so level 1 dims gold and platine.
        if (level < 3) fansLevelPlatine.alpha = 0.3f
        if (level < 2) fansLevelGold.alpha = 0.3f
        if (level < 1) fansLevelSilver.alpha = 0.3f
    }

    private fun showFanBonus(level: Int) {
        currentFanBonus.run {
            // Each level adds 5, so level 2 shows 10.
            text = getString(R.string.fans_current_bonus, level * 5).toHtml()
        }
    }

    private fun showNextTierLabel(level: Int) {
        // The label shows the popularity that must be exceeded for the next tier; level 3 has no
        // next tier, so the label is hidden.
        val nextTier = when(level) {
            0 -> 70
            1 -> 80
            2 -> 100
            else -> -1
        }

        if (nextTier == -1) {
            nextTierFanLabel.visibility = View.GONE
        } else {
            nextTierFanLabel.text = getString(R.string.fans_next_tier_bonus, nextTier).toHtml()
        }
    }
}
