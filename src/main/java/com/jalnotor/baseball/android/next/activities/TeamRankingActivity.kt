/*
 * Shows the season's team rankings as ten ViewPager pages, one per statistic, tinted with the
 * player's team colour. onCreate resolves the player's team from DataContainer.INSTANCE and hands
 * the team list to RankingPagerAdapter. The adapter builds a GenericTeamRankingView for each page,
 * picks its sort by position and takes page titles from the ranking_teams string array.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Context
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.GenericTeamRankingView
import com.jalnotor.baseball.eighteen.R
import kotlinx.android.synthetic.main.activity_rankings.*

class TeamRankingActivity : BaseActivity() {

    @BindView(R.id.pager_title_strip) internal lateinit var pagerTitleStrip: PagerTitleStrip

    override fun getLayoutResId(): Int {
        return R.layout.activity_rankings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitle(getString(R.string.rankings))

        val season = DataContainer.INSTANCE.season
        val teams = season.listTeams
        val player = DataContainer.INSTANCE.player
        // The player's team id must resolve in this season, or the !! below throws.
        val playerTeam = season.getTeamById(player.playerTeamId)

        createActionBar(playerTeam!!.colorAsInt)
        setStatusBarColor2(playerTeam.colorAsInt)
        pagerTitleStrip.setBackgroundColor(playerTeam.colorAsInt)

        val pagerAdapter = RankingPagerAdapter(this, teams, playerTeam)
        viewPager.adapter = pagerAdapter

        // Analytics
        sendEvent("SCREEN_TEAM_RANKINGS")
    }


    /*
    Adapter
     */


    /**
     * Adapter for ranking pager
     */
    private inner class RankingPagerAdapter(context: Context, private val teams: List<BaseballTeam>, private val playerTeam: BaseballTeam) : PagerAdapter() {

        private val pageTitles: Array<out String>

        init {
            // The array must hold at least ten entries, in the same order as the sorts in
            // instantiateItem, because getPageTitle indexes it directly by position.
            pageTitles = context.resources.getStringArray(R.array.ranking_teams)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val rankingView = GenericTeamRankingView(this@TeamRankingActivity)

            val sort: GenericTeamRankingView.RANKING_SORT
            // Position maps to a sort in a fixed order; for example, 9, the last page, falls
            // through to FANS.
            when (position) {
                0 -> sort = GenericTeamRankingView.RANKING_SORT.AVG
                1 -> sort = GenericTeamRankingView.RANKING_SORT.RUNS
                2 -> sort = GenericTeamRankingView.RANKING_SORT.HR
                3 -> sort = GenericTeamRankingView.RANKING_SORT.OPS
                4 -> sort = GenericTeamRankingView.RANKING_SORT.ERA
                5 -> sort = GenericTeamRankingView.RANKING_SORT.BULLPEN_ERA
                6 -> sort = GenericTeamRankingView.RANKING_SORT.STEALS
                7 -> sort = GenericTeamRankingView.RANKING_SORT.DEFENSE
                8 -> sort = GenericTeamRankingView.RANKING_SORT.RUNS_ALLOWED
                else -> sort = GenericTeamRankingView.RANKING_SORT.FANS
            }

            // Each page gets its own ArrayList copy, so whatever the view does with the list
            // leaves the adapter's list and other pages untouched.
            rankingView.setTeams(ArrayList(teams), sort)
            container.addView(rankingView)

            return rankingView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the view itself as the page key, so comparing the two
            // matches a page to its view.
            return `object` == view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pageTitles[position]
        }

        override fun getCount(): Int {
            // Fixed at ten to match the ten sort branches in instantiateItem.
            return 10
        }
    }

    companion object
}
