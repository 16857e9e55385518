/*
 * Supplies the league screen's pager with fragments and tab titles, in a three-page regular-season
 * layout or a four-page playoff layout. The playoffs flag picks both the title array and the page
 * count. It also shifts positions in getItem so that the extra overview page comes first.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalnotor.baseball.android.next.fragments.LeagueOverviewFragment;
import com.jalnotor.baseball.android.next.fragments.ScoreboardFragment;
import com.jalnotor.baseball.android.next.fragments.SeasonStatsFragment;
import com.jalnotor.baseball.android.next.fragments.StandingsFragment;
import com.jalnotor.baseball.eighteen.R;

public class LeagueSectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This is read once in the constructor, and getPageTitle indexes it by position, so the chosen
     * array needs at least getCount() entries.
     */
    private String[] sectionTitles;
    private boolean playoffs = false;

    public LeagueSectionsPagerAdapter(Context context, FragmentManager fm, boolean playoffs) {
        super(fm);

        if (playoffs) {
            sectionTitles = context.getResources().getStringArray(R.array.league_sections_playoffs);
        } else {
            sectionTitles = context.getResources().getStringArray(R.array.league_sections);
        }
        this.playoffs = playoffs;
    }

    @Override
    public Fragment getItem(int position) {

        if (playoffs) {
            // Playoff position 0 becomes -1 and maps to the overview. Traced through: with
            // playoffs, 0 is overview, 1 standings, 2 scoreboard and 3 season stats; without them,
            // 0 is standings, 1 scoreboard and 2 season stats.
            position--;
        }

        if (position == -1) {
            return new LeagueOverviewFragment();
        } else if (position == 1) {
            return new ScoreboardFragment();
        } else if (position == 2) {
            return new SeasonStatsFragment();
        } else {
            // Reached for position 0 and for any value other than -1, 1 and 2.
            return new StandingsFragment();
        }

    }

    @Override
    public int getCount() {
        return playoffs ? 4 : 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sectionTitles[position];
    }
}
