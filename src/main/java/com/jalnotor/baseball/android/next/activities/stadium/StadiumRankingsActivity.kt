/*
 * Builds a four-page stadium ranking screen. onCreate reads the season and player from
 * DataContainer and tints the action bar, status bar and title strip with the player's team color.
 * It then pairs every team in the season with its stadium from StadiumCache and hands those pairs
 * to the pager adapter. The adapter builds a StadiumRankingView for each page on demand from the
 * same pairs, with a different sort for each page.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import android.content.Context
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.jalnotor.baseball.android.next.Ids.ViewIds
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.StadiumRankingView
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.tools.Tuple

class StadiumRankingsActivity : BaseStadiumActivity() {
    companion object {}

    override fun getLayoutResId(): Int = R.layout.activity_stadium_rankings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitle(getString(R.string.rankings))

        val season = DataContainer.INSTANCE.season
        val teams = season.getListTeams()
        val player = DataContainer.INSTANCE.player
        // The player and the player's team are force-unwrapped, so onCreate throws if no player is
        // loaded or the player's team id is not found in the season.
        val team = season.getTeamById(player!!.playerTeamId)!!

        createActionBar(team.colorAsInt)
        setStatusBarColor2(team.colorAsInt)

        findViewById<PagerTitleStrip>(ViewIds.pagerTitleStrip).setBackgroundColor(team.colorAsInt)

        // The lambda's team shadows the player's team above: one pair is made per listed team, not
        // only for the player's own.
        val teamStadiums = teams.map { team -> Tuple<SportsTeam, Stadium>(team, StadiumCache.getStadiumByTeamId(team.id)) }

        findViewById<ViewPager>(ViewIds.viewPager).adapter = StadiumTeamsPagerAdapter(this, teamStadiums)

        sendEvent("SCREEN_STADIUM_RANKINGS")
    }

    private inner class StadiumTeamsPagerAdapter(context: Context, private val teamStadiums: List<Tuple<SportsTeam, Stadium>>) : PagerAdapter() {
        private val teamNames = context.resources.getStringArray(R.array.stadium_ranking_teams)

        /**
         * instantiateItem returns the view itself as the page key, so a view matches only its own
         * key.
         */
        override fun isViewFromObject(view: View, otherObject: Any): Boolean = otherObject == view

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val rankingView = StadiumRankingView(this@StadiumRankingsActivity)
            // Position 0 is attendance, 1 food, 2 shopping, and any other position (3, given
            // getCount) is ticket holders.
            val sort = when (position) {
                0 -> StadiumRankingView.RankingSort.ATTENDANCE
                1 -> StadiumRankingView.RankingSort.FOOD
                2 -> StadiumRankingView.RankingSort.SHOPPING
                else -> StadiumRankingView.RankingSort.TICKET_HOLDERS
            }
            // Each page gets its own ArrayList copy of the pairs, so a view that reorders its list
            // leaves the other pages' order untouched.
            rankingView.setRankingData(ArrayList(teamStadiums), sort, stadiumData)
            container.addView(rankingView)
            return rankingView
        }

        override fun destroyItem(container: ViewGroup, position: Int, otherObject: Any) = container.removeView(otherObject as View)

        /**
         * Titles are read by position, so the string array needs at least as many entries as
         * getCount.
         */
        override fun getPageTitle(position: Int): CharSequence = teamNames[position]

        // One page per ranking sort
        override fun getCount(): Int {
            return 4
        }
    }
}
