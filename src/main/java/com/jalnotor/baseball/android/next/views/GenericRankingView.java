/*
 * Shows a ranking of either batters or pitchers in a RecyclerView. setBatters or setPitchers
 * stores the players, the team used for eligibility, the stats team id, the season and the sort
 * mode, then calls refreshAdapter. refreshAdapter copies the list, sorts it with the comparator
 * for the current mode, keeps at most the first 50 and installs a new adapter and layout manager.
 * Clicking a row finds the player's team in the current season and opens the player's details
 * through the hosting activity.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.activities.BaseActivity;
import com.jalnotor.baseball.android.next.adapters.RankingBattersAdapter;
import com.jalnotor.baseball.android.next.adapters.RankingPitchersAdapter;
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener;
import com.jalnotor.baseball.android.next.models.BaseballSeason;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * View representing a ranking screen, with multiple sorting modes
 */
public class GenericRankingView extends FrameLayout implements IPlayerListener {

    /**
     * These source lists are not reordered here; refreshAdapter sorts a copy.
     */
    private List<BaseballBatter> batters;
    private List<BaseballPitcher> pitchers;
    private String teamName;
    private int season;
    /**
     * Passed to the WAR comparator and the batter adapter; only setBatters updates it.
     */
    private double warBaseline;

    /**
     * One enum serves both batter and pitcher rankings. Each branch of refreshAdapter recognises
     * only some of the values and sends the rest to a default comparator.
     */
    public enum RANKING_SORT {
        AVG,
        RBI,
        RUNS,
        HR,
        OBP,
        SLG,
        OPS,
        ERA,
        SO,
        WHIP,
        RC,
        WINS,
        SAVES,
        STL,
        BULLPEN_ERA,
        QUALITY_STARTS,
        WAR
    }

    @BindView(R.id.rankingRecyclerview)
    RecyclerView rankingRecyclerview;
    private BaseballTeam team;
    /**
     * Selects which list refreshAdapter reads; setBatters and setPitchers switch it.
     */
    private boolean showBatters = true;
    private RANKING_SORT sortMode = RANKING_SORT.AVG;

    public GenericRankingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View root = inflate(getContext(), R.layout.view_generic_ranking, this);
        ButterKnife.bind(this, root);
    }

    /**
     * Called only from setBatters and setPitchers, which set every field this method reads before
     * calling it.
     */
    private void refreshAdapter() {
        if (showBatters) {
            List<BaseballBatter> list = new ArrayList<>(batters);

            // AVG, RBI, RUNS, HR, OBP, SLG, RC, STL and WAR each have their own comparator. OPS
            // and every pitcher mode, such as ERA, fall through to the OPS order.
            if (sortMode == RANKING_SORT.AVG) {
                Collections.sort(list, BaseballBatter.AVERAGE_COMPARATOR);
            } else if (sortMode == RANKING_SORT.RBI) {
                Collections.sort(list, BaseballBatter.RBI_COMPARATOR);
            } else if (sortMode == RANKING_SORT.RUNS) {
                Collections.sort(list, BaseballBatter.RUNS_COMPARATOR);
            } else if (sortMode == RANKING_SORT.HR) {
                Collections.sort(list, BaseballBatter.HR_COMPARATOR);
            } else if (sortMode == RANKING_SORT.OBP) {
                Collections.sort(list, BaseballBatter.OBP_COMPARATOR);
            } else if (sortMode == RANKING_SORT.SLG) {
                Collections.sort(list, BaseballBatter.SLG_COMPARATOR);
            } else if (sortMode == RANKING_SORT.RC) {
                Collections.sort(list, BaseballBatter.RC_COMPARATOR);
            } else if (sortMode == RANKING_SORT.STL) {
                Collections.sort(list, BaseballBatter.STL_COMPARATOR);
            } else if (sortMode == RANKING_SORT.WAR) {
                // The WAR comparator is built on each refresh because it depends on warBaseline.
                Collections.sort(list, new BaseballBatter.WarComparator(warBaseline));
            } else {
                Collections.sort(list, BaseballBatter.OPS_COMPARATOR);
            }

            // Keeps the top 50, or all of them when there are fewer: 120 batters give 50 rows and
            // 30 give 30. The sublist is copied so the adapter gets a list of its own.
            list = new ArrayList<>(list.subList(0, Math.min(50, list.size())));

            RankingBattersAdapter adapter = new RankingBattersAdapter(getContext(), this,
                    list, team.getListBatters(),
                    sortMode, season, teamName, warBaseline);

            rankingRecyclerview.setAdapter(adapter);
        } else {
            List<BaseballPitcher> list = new ArrayList<>(pitchers);

            // ERA, BULLPEN_ERA, SO, WINS, WHIP and QUALITY_STARTS map to their own comparators.
            // SAVES and every batter mode, such as AVG, sort by saves.
            Comparator comparator = sortMode == RANKING_SORT.ERA ? BaseballPitcher.STARTERS_ERA_COMPARATOR :
                    sortMode == RANKING_SORT.BULLPEN_ERA ? BaseballPitcher.BULLPEN_ERA_COMPARATOR :
                            sortMode == RANKING_SORT.SO ? BaseballPitcher.SO_COMPARATOR :
                                    sortMode == RANKING_SORT.WINS ? BaseballPitcher.WINS_COMPARATOR :
                                            sortMode == RANKING_SORT.WHIP ? BaseballPitcher.WHIP_COMPARATOR :
                                                    sortMode == RANKING_SORT.QUALITY_STARTS ? BaseballPitcher.QUALITY_STARTS_COMPARATOR
                                                            : BaseballPitcher.SAVES_COMPARATOR;

            // An exception thrown while sorting is printed, and the ranking is still shown in
            // whatever order the list then holds.
            try {
                Collections.sort(list, comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            list = new ArrayList<>(list.subList(0, Math.min(50, list.size())));

            RankingPitchersAdapter adapter = new RankingPitchersAdapter(getContext(), this,
                    list, team.getListPitchers(), sortMode, season, teamName);
            rankingRecyclerview.setAdapter(adapter);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankingRecyclerview.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip a full relayout.
        rankingRecyclerview.setHasFixedSize(true);
        rankingRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onPlayerClick(BaseballPlayer player) {
        BaseballSeason baseballSeason = DataContainer.INSTANCE.getSeason();
        // Batters are looked up by id among batter rosters and all other players among pitchers,
        // using the season held in DataContainer rather than the eligibility team. The cast that
        // follows requires the context to be a BaseActivity.
        BaseballTeam playerTeam = player instanceof BaseballBatter ? baseballSeason.getBatterTeamById(player.getId())
                : baseballSeason.getPitcherTeamById(player.getId());
        ((BaseActivity) getContext()).openPlayerDetails(playerTeam, player);
    }

    /**
     * The batters list of eligibilityTeam goes to the adapter, and statsTeamUuid is stored as
     * teamName.
     */
    public void setBatters(List<BaseballBatter> batters, BaseballTeam eligibilityTeam, String statsTeamUuid,
                           RANKING_SORT sortMode, int season, double warBaseline) {
        this.batters = batters;
        this.team = eligibilityTeam;
        this.showBatters = true;
        this.teamName = statsTeamUuid;
        this.season = season;
        this.sortMode = sortMode;
        this.warBaseline = warBaseline;

        refreshAdapter();
    }

    /**
     * Works like setBatters but leaves warBaseline unchanged, since the pitcher path never reads
     * it.
     */
    public void setPitchers(List<BaseballPitcher> pitchers, BaseballTeam eligibilityTeam,
                            String statsTeamUuid, RANKING_SORT sortMode, int season) {
        this.pitchers = pitchers;
        this.team = eligibilityTeam;
        this.showBatters = false;
        this.teamName = statsTeamUuid;
        this.season = season;
        this.sortMode = sortMode;

        refreshAdapter();
    }
}
