/*
 * Loads the season, the coach's team and the stadium data from the shared DataContainer, then
 * makes sure StadiumCache holds generated stadiums and assigns the coach team's stadium.
 * Subclasses can read all four lateinit fields once super.onCreate has returned; reading them
 * earlier throws.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import android.os.Bundle
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.game.StadiumEngine
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.models.stadium.StadiumData

abstract class BaseStadiumActivity : BaseActivity() {

    lateinit var season: BaseballSeason
    lateinit var coachTeam: BaseballTeam
    lateinit var stadiumData: StadiumData
    lateinit var stadium: Stadium

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        season = DataContainer.INSTANCE.season
        coachTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        stadiumData = DataContainer.INSTANCE.getStadiumData(this)

        // Stadiums are generated for every team in the season only when the cache is empty, so a
        // filled cache is reused across screens.
        if (StadiumCache.getStadiums() == null) {
            StadiumCache.setStadiums(StadiumEngine
                .generateStadiumsForTeams(season.listTeams, getString(R.string.stadium_name_formatter)))
        }

        // If the filled cache has no stadium for this team, the whole cache is discarded and
        // rebuilt from the season's teams before the lookup is retried.
        StadiumCache.findStadiumByTeamId(coachTeam.id).let { s ->
            if (s == null) {
                // Could not find a stadium for the provided team / engine.
                StadiumCache.clearStadiums()

                StadiumCache.setStadiums(StadiumEngine.generateStadiumsForTeams(
                    season.listTeams,
                    getString(R.string.stadium_name_formatter)
                ))

                // After the rebuild this second lookup is not null-checked like the first one.
                stadium = StadiumCache.getStadiumByTeamId(coachTeam.id)

                return@let
            }

            stadium = s
        }
    }
}
