/*
 * Shows one team's details. The team id from the INTENT_TEAM_ID extra goes to the TeamFragment in
 * the layout. When the current season knows that team, its name and colour set the title, action
 * bar and status bar.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import com.jalnotor.baseball.android.next.fragments.TeamFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R

/**
 * Team details activity
 */
class TeamDetailsActivity : BaseActivity() {

    /**
     * Gets layout res id
     * @return Int
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_team_details
    }

    /**
     * @inheritDoc
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra there is no team to show, so the screen closes at once.
        if (!intent.hasExtra("INTENT_TEAM_ID")) {
            finish()
            return
        }

        val teamId = intent.getStringExtra("INTENT_TEAM_ID")

        // The layout must contain a TeamFragment under R.id.teamFragment, or this cast throws.
        val teamFragment = supportFragmentManager.findFragmentById(R.id.teamFragment) as TeamFragment
        teamFragment.loadTeam(teamId)

        val season = DataContainer.INSTANCE.season
        // If the season or team is missing, the fragment still loads, but the title and bars keep
        // their defaults.
        if (season != null) {
            val team = season.getTeamById(teamId)
            if (team != null) {
                showTitle(team.teamCompleteName)
                createActionBar(team.colorAsInt)
                setStatusBarColor2(team.colorAsInt)
            }
        }

        // Analytics
        sendEvent("SCREEN_TEAM_DETAILS")
    }

    companion object
}
