/*
 * Shows league-wide player leaderboards as swipeable pages, one page per statistic, for either
 * batters or pitchers. onCreate chooses the mode from whether the INTENT_BATTER extra is present
 * and loads the matching player list from the season in DataContainer. It colours the bars with
 * the player's team colour and hands everything to RankingsPagerAdapter. The adapter maps each
 * page position to a RANKING_SORT and builds a GenericRankingView that gets the list, team,
 * highlighted player id and colour.
 */
package com.jalnotor.baseball.android.next.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnotor.baseball.android.next.game.ChallengeManager;
import com.jalnotor.baseball.android.next.models.BaseballSeason;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine;
import com.jalnotor.baseball.android.next.views.GenericRankingView;
import com.jalnotor.baseball.android.next.views.GenericRankingView.RANKING_SORT;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;

import java.util.List;

public class RankingsActivity
        extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.pager_title_strip)
    PagerTitleStrip pagerTitleStrip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rankings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.rankings));

        // Only the key's presence matters; its value is never read.
        final boolean isBatters = getIntent().hasExtra("INTENT_BATTER");
        // Null when the caller passes no id; it is handed unchanged to every ranking page.
        String playerId = getIntent().getStringExtra("INTENT_PLAYER_ID");

        final BaseballSeason season = DataContainer.INSTANCE.getSeason();
        final BaseballTeam team = season.getTeamById(DataContainer.INSTANCE.getPlayer().getPlayerTeamId());

        createActionBar(team.getColorAsInt());
        setStatusBarColor2(team.getColorAsInt());

        pagerTitleStrip.setBackgroundColor(team.getColorAsInt());

        // Only the list for the chosen mode is loaded. The other stays null, and the adapter never
        // reads it because it branches on the same flag.
        List<BaseballBatter> batters = null;
        List<BaseballPitcher> pitchers = null;

        if (isBatters) {
            batters = season.getAllListBatters();
        } else {
            pitchers = season.getAllListPitchers();
        }

        // The league average runs per out is computed in both modes, but only setBatters receives
        // it.
        RankingsPagerAdapter pagerAdapter = new RankingsPagerAdapter(RankingsActivity.this, 
                isBatters, 
                batters,
                pitchers, team,
                playerId,
                team.getColorAsInt(),
                SeasonStatsEngine.getAverageRunsPerOut(season));
        viewPager.setAdapter(pagerAdapter);

        // Flags a challenge for the current player through ChallengeManager each time this screen
        // is created.
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.getPlayer(), 28, true, -1);

        sendEvent("SCREEN_RANKINGS");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_rankings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After opening search the call still falls through to super, so the base class can handle
        // the item too.
        if (item.getItemId() == R.id.action_search) {
            openSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates each page view when the pager asks for it and removes it when the pager discards it.
     * Its page count, its position mapping and its title array must all agree.
     */
    private class RankingsPagerAdapter
            extends PagerAdapter {

        private final BaseballTeam team;
        private final double averageRunsPerOut;
        private final int teamColor;
        private List<BaseballBatter> batters;
        private List<BaseballPitcher> pitchers;
        private String playerId;
        /**
         * Taken from ranking_batters or ranking_pitchers. getPageTitle indexes it directly, so
         * each array needs at least getCount entries, which is 10 or 7.
         */
        private String[] pageTitles;
        private boolean isBatterRanking;

        public RankingsPagerAdapter(Context c, boolean isBatter, List<BaseballBatter> batters, List<BaseballPitcher> pitchers, BaseballTeam team, String playerId, int teamColor, double averageRunsPerOut) {
            this.isBatterRanking = isBatter;
            this.batters = batters;
            this.pitchers = pitchers;
            this.team = team;
            this.playerId = playerId;
            this.teamColor = teamColor;
            this.averageRunsPerOut = averageRunsPerOut;

            if (isBatter) {
                pageTitles = c.getResources().getStringArray(R.array.ranking_batters);
            } else {
                pageTitles = c.getResources().getStringArray(R.array.ranking_pitchers);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For batters, position 0 and any position not listed fall through to AVG, and 1 to 9
            // run RBI through WAR. For pitchers, 0 to 6 map ERA through QUALITY_STARTS, and a
            // position outside that range leaves the sort null.
            RANKING_SORT rankingType = null;

            if (isBatterRanking) {
                if (position == 1) {
                    rankingType = RANKING_SORT.RBI;
                } else if (position == 2) {
                    rankingType = RANKING_SORT.RUNS;
                } else if (position == 3) {
                    rankingType = RANKING_SORT.HR;
                } else if (position == 4) {
                    rankingType = RANKING_SORT.OBP;
                } else if (position == 5) {
                    rankingType = RANKING_SORT.SLG;
                } else if (position == 6) {
                    rankingType = RANKING_SORT.OPS;
                } else if (position == 7) {
                    rankingType = RANKING_SORT.RC;
                } else if (position == 8) {
                    rankingType = RANKING_SORT.STL;
                } else if (position == 9) {
                    rankingType = RANKING_SORT.WAR;
                } else {
                    rankingType = RANKING_SORT.AVG;
                }
            } else {
                if (position == 0) {
                    rankingType = RANKING_SORT.ERA;
                } else if (position == 1) {
                    rankingType = RANKING_SORT.BULLPEN_ERA;
                } else if (position == 2) {
                    rankingType = RANKING_SORT.SO;
                } else if (position == 3) {
                    rankingType = RANKING_SORT.WHIP;
                } else if (position == 4) {
                    rankingType = RANKING_SORT.WINS;
                } else if (position == 5) {
                    rankingType = RANKING_SORT.SAVES;
                } else if (position == 6) {
                    rankingType = RANKING_SORT.QUALITY_STARTS;
                }
            }

            // A new view is built for each page; for example, page 3 in batter mode gives a
            // home-run ranking.
            GenericRankingView rankingLayout = new GenericRankingView(RankingsActivity.this);

            if (isBatterRanking) {
                rankingLayout.setBatters(batters, team, playerId, rankingType, teamColor, averageRunsPerOut);
            } else {
                rankingLayout.setPitchers(pitchers, team, playerId, rankingType, teamColor);
            }

            // The pager expects instantiateItem to add the view itself. The returned object is the
            // key that isViewFromObject and destroyItem receive later.
            container.addView(rankingLayout);
            return rankingLayout;
        }

        @Override
        public int getCount() {
            // Must match the mapping above, which has ten batter sorts and seven pitcher sorts.
            if (isBatterRanking) {
                return 10;
            }

            return 7;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key.
            return view.equals(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
