/*
 * Shows the season schedule as one scoreboard page per day, in the team's colours. onCreate sizes
 * the pager from the season's day count through SchedulePagerAdapter and opens it at the season's
 * current day. A long press on the title strip skips ahead ten pages. Each page is a
 * ScoreboardFragment that is told which day to show through its arguments.
 */
package com.jalnotor.baseball.android.next.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.baseball.android.next.fragments.ScoreboardFragment;
import com.jalnotor.baseball.android.next.models.BaseballSeason;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.eighteen.R;

public class ScheduleActivity
        extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.pager_title_strip)
    PagerTitleStrip pagerTitleStrip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_schedule;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BaseballSeason season = DataContainer.INSTANCE.getSeason();
        BaseballTeam team = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId());
        showTitle(getString(R.string.schedule));
        final int teamColor = team.getColorAsInt();
        createActionBar(teamColor);
        setStatusBarColor2(teamColor);

        pagerTitleStrip.setBackgroundColor(teamColor);

        final SchedulePagerAdapter adapter = new SchedulePagerAdapter(getSupportFragmentManager(), season);

        pager.setAdapter(adapter);
        // The adapter has to be set first, so the pager knows how many pages exist before it
        // moves.
        pager.setCurrentItem(season.getCurrentDay());

        // A long press on the title strip jumps ten days ahead
        pagerTitleStrip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Capped at the page count. For example, from page 5 the pager goes to 15. In a
                // 162-day season, from page 155 the value becomes 162, which ViewPager clamps to
                // the last page.
                int item = Math.min(pager.getCurrentItem() + 10, adapter.getCount());
                pager.setCurrentItem(item, true);

                return false;
            }
        });

        sendEvent("SCREEN_SCHEDULE");
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the fragment manager, so getItem
     * runs only when a position has no fragment yet.
     */
    public class SchedulePagerAdapter
            extends FragmentPagerAdapter {
        private BaseballSeason season;

        public SchedulePagerAdapter(FragmentManager fm, BaseballSeason season) {
            super(fm);
            this.season = season;
        }

        @Override
        public Fragment getItem(int position) {
            ScoreboardFragment scoreboardFragment = new ScoreboardFragment();

            Bundle args = new Bundle();
            // Days are one-based, so position 0 shows day 1.
            args.putInt("ARGS_DAY", position + 1);
            args.putBoolean("ARGS_WITHOUT_IMAGE", true);

            scoreboardFragment.setArguments(args);

            return scoreboardFragment;
        }

        @Override
        public int getCount() {
            return season.getDaysInSeason();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same one-based numbering as the fragment arguments, so a title matches the
            // day on its page.
            return getString(R.string.day_formatter, position + 1);
        }
    }
}
