/*
 * Shows the league's teams ranked by one statistic in a RecyclerView. setTeams stores the list and
 * sort mode, then updateAdapter picks a comparator for that mode, sorts the list and installs a
 * new adapter. Tapping a team opens its details, and a long press opens its lineup, both through
 * the hosting activity, which must be a BaseActivity.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.activities.BaseActivity;
import com.jalnotor.baseball.android.next.adapters.TeamRankingAdapter;
import com.jalnotor.baseball.android.next.game.TeamStatsKt;
import com.jalnotor.baseball.android.next.interfaces.ITeamListener;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.SportsTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * View representing the league team ranking
 */
public class GenericTeamRankingView extends FrameLayout implements ITeamListener {

    @BindView(R.id.rankingRecyclerview)
    RecyclerView rankingRecyclerview;
    /**
     * The caller's own list, so ordering it here also reorders it for the caller.
     */
    private List<BaseballTeam> teams;
    private RANKING_SORT sortMode;

    public GenericTeamRankingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View root = inflate(getContext(), R.layout.view_generic_ranking, this);
        ButterKnife.bind(this, root);
    }

    @Override
    public void onTeamClick(SportsTeam team) {
        ((BaseActivity) getContext()).openTeamDetails(team.getId());
    }

    @Override
    public void onTeamLongClick(SportsTeam team) {
        ((BaseActivity) getContext()).openLineup(team.getId());
    }

    private void updateAdapter() {
        // The layout manager and fixed-size flag are reset on every call.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankingRecyclerview.setLayoutManager(layoutManager);
        rankingRecyclerview.setHasFixedSize(true);

        // Only some modes have their own comparator. BULLPEN_ERA sorts with ERA_COMPARATOR, while
        // ERA is not matched and, like any unmatched mode, sorts by starter ERA.
        Comparator comparator = sortMode == RANKING_SORT.OPS ? TeamStatsKt.OPS_COMPARATOR :
                sortMode == RANKING_SORT.RUNS ? TeamStatsKt.RUNS_COMPARATOR :
                        sortMode == RANKING_SORT.HR ? TeamStatsKt.HOMERUNS_COMPARATOR :
                                sortMode == RANKING_SORT.AVG ? TeamStatsKt.BATTING_AVERAGE_COMPARATOR :
                                        sortMode == RANKING_SORT.BULLPEN_ERA ? TeamStatsKt.ERA_COMPARATOR :
                                                sortMode == RANKING_SORT.STEALS ? TeamStatsKt.STOLEN_BASES_COMPARATOR :
                                                        sortMode == RANKING_SORT.DEFENSE ? TeamStatsKt.DEFENSE_COMPARATOR :
                                                                sortMode == RANKING_SORT.FANS ? TeamStatsKt.POPULARITY_COMPARATOR :
                                                                        sortMode == RANKING_SORT.RUNS_ALLOWED ?
                                                                                TeamStatsKt.PITCHER_RUNS_COMPARATOR : TeamStatsKt.STARTER_ERA_COMPARATOR;

        // Requires a non-null, modifiable list; an unmodifiable list makes the sort throw
        // UnsupportedOperationException.
        Collections.sort(teams, comparator);

        TeamRankingAdapter rankingAdapter = new TeamRankingAdapter(this, teams, sortMode);
        rankingRecyclerview.setAdapter(rankingAdapter);
    }

    /**
     * Nothing is shown until this is called, because the list and mode are read only by
     * updateAdapter.
     */
    public void setTeams(List<BaseballTeam> teams, RANKING_SORT sortMode) {
        this.teams = teams;
        this.sortMode = sortMode;

        updateAdapter();
    }

    /**
     * Team ranking modes, separate from GenericRankingView.RANKING_SORT.
     */
    public enum RANKING_SORT {
        OPS,
        RUNS,
        HR,
        AVG,
        ERA,
        BULLPEN_ERA,
        STEALS,
        DEFENSE,
        RUNS_ALLOWED,
        FANS
    }
}
