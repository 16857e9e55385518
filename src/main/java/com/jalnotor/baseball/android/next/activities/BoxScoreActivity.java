/*
 * Shows the box score of one game as a two-page swipeable pager, with the home team on the first
 * page and the visitor on the second. onCreate reads a game-day id and a game id from the intent.
 * It resolves both through the shared season held in DataContainer.INSTANCE, then looks up the two
 * teams. After that it styles the screen with the home team's color and attaches the pager
 * adapter. If an extra or a lookup is missing, the activity closes before any of that setup runs.
 */
package com.jalnotor.baseball.android.next.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnotor.baseball.android.next.models.BaseballGameDay;
import com.jalnotor.baseball.android.next.models.BaseballSeason;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.baseball.android.next.views.BoxScoreView;
import com.jalnotor.baseball.eighteen.R;

public class BoxScoreActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.pager_title_strip)
    PagerTitleStrip pagerTitleStrip;
    @BindView(R.id.loadingLayout)
    View loadingLayout;

    private GameScore game;
    private BaseballTeam homeTeam;
    private BaseballTeam visitorTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are required; returning right after finish keeps setUpScreen from running
        // with no game to show.
        if(!getIntent().hasExtra("INTENT_GAMEDAY_ID") || !getIntent().hasExtra("INTENT_BILLY_ID")) {
            finish();
            return;
        }

        String gameId = getIntent().getStringExtra("INTENT_GAMEDAY_ID");
        String billyId = getIntent().getStringExtra("INTENT_BILLY_ID");
        BaseballSeason season = DataContainer.INSTANCE.getSeason();
        // The day lookup comes first because the game score is found within the day, not directly
        // on the season.
        BaseballGameDay day = season.getGameDayById(gameId);
        if(day == null) {
            finish();
            return;
        }
        // The INTENT_BILLY_ID extra is used as the game-score id within the day.
        game = day.getGameScoreById(billyId);
        if(game == null) {
            finish();
            return;
        }
        homeTeam = season.getTeamById(game.getHomeTeamId());
        visitorTeam = season.getTeamById(game.getVisitorTeamId());

        setUpScreen();
    }

    /**
     * The action bar, the status bar and the pager title strip all take the home team's color, so
     * the whole screen matches the first page.
     */
    private void setUpScreen() {
        showTitle(getString(R.string.box_score));
        createActionBar(homeTeam.getColorAsInt());
        setStatusBarColor2(homeTeam.getColorAsInt());
        pagerTitleStrip.setBackgroundColor(homeTeam.getColorAsInt());
        setUpPager();
        sendEvent("SCREEN_BOXSCORE");
    }

    private void setUpPager() {
        // The adapter gets its own copies of the game and team references, taken after onCreate
        // has resolved them.
        BoxScorePagerAdapter adapter = new BoxScorePagerAdapter(game, homeTeam, visitorTeam);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_box_score;
    }

    /**
     * Builds one BoxScoreView per page on demand. getCount fixes the pager at two pages, 0 for
     * home and 1 for visitor.
     */
    private class BoxScorePagerAdapter extends PagerAdapter {

        private GameScore game;
        private BaseballTeam homeTeam;
        private BaseballTeam visitorTeam;

        public BoxScorePagerAdapter(GameScore gameScore, BaseballTeam homeTeam, BaseballTeam visitorTeam) {
            this.game = gameScore;
            this.homeTeam = homeTeam;
            this.visitorTeam = visitorTeam;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BoxScoreView boxScoreView = new BoxScoreView(BoxScoreActivity.this);
            // Any position other than 0 shows the visitor; with two pages, position 1 is the
            // visitor's box score.
            boxScoreView.setupAdapters(game, position == 0 ? homeTeam : visitorTeam);
            container.addView(boxScoreView);
            // The view itself is returned as the page key, which is what isViewFromObject compares
            // against.
            return boxScoreView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager may destroy pages that scroll out of range; the view is removed here and
            // is rebuilt by instantiateItem if the page comes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles follow the same 0 = home, otherwise visitor rule as instantiateItem, so
            // each title matches its page.
            if (position == 0) {
                return homeTeam.getTeamCompleteName();
            } else {
                return visitorTeam.getTeamCompleteName();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
