/*
 * Handles an incoming deep link URI without any layout of its own. For the path "/player" it reads
 * the "id" query parameter, finds the team holding that player in the current season and opens
 * that player's details.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle

import com.jalnotor.baseball.android.next.models.DataContainer

class DeepLinkActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sourceIntent = intent
        val action = sourceIntent.data

        if (action != null) {
            val season = DataContainer.INSTANCE.season

            // Any other path, a missing id or no matching team does nothing.
            when (action.path) {
                "/player" -> {
                    action.getQueryParameter("id")?.let { playerId ->
                        season.getPlayerTeamById(playerId)?.let { foundTeam ->
                            openPlayerDetails(foundTeam, foundTeam.getPlayerById(playerId))
                        }
                    }
                }
            }
        }

        // Finishes in every case, so this activity never stays on screen.
        finish()
    }
}
