/*
 * Turns one team's per-inning GameHit results from a GameScore into a RecyclerView list with one
 * row per batter, sorted by name, and shows counts tallied from that batter's result codes. The
 * constructor does all the work up front: it fills hitsByBatter and the batters list. For each
 * result-6 entry it also credits a new result-10 entry to an earlier hitter in the same inning.
 * fillRow reads only hitsByBatter, so the tallies are fixed once the adapter is built. Clicking a
 * row passes the team and that batter to the BoxScoreView.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.baseball.android.next.views.BoxScoreView;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.GameHit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BatterBoxScoreAdapter extends RecyclerView.Adapter {

    private final BaseballTeam team;
    /**
     * Row order, where position n in the RecyclerView is index n here. It holds each batter with
     * at least one entry of their own, once each, sorted by name after building.
     */
    private List<BaseballBatter> batters;
    private final BoxScoreView boxScoreView;
    /**
     * Maps a batter id to the GameHit entries that fillRow tallies, including the result-10
     * entries added by creditRunnerHit.
     */
    private ArrayMap<String, List<GameHit>> hitsByBatter = new ArrayMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillRow((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildRow(parent, viewType);
    }


    public BatterBoxScoreAdapter(BoxScoreView boxScoreView, GameScore gameScore, BaseballTeam team) {
        this.boxScoreView = boxScoreView;
        this.team = team;
        List<BaseballBatter> batters = new ArrayList<>();

        Map<Integer, ArrayList<GameHit>> hits = gameScore.getTeamHitResults(team.getId());
        for (Integer homeTeamInning : hits.keySet()) {
            List<GameHit> inningHits = hits.get(homeTeamInning);
            int index = 0;
            for (GameHit hit : inningHits) {
                // Result-7 entries are neither recorded nor checked for result 6, but they still
                // advance index, so index stays equal to the entry's position within inningHits.
                if (hit.result != 7) {
                    BaseballBatter batter = team.getBatterById(hit.hitterId);
                    // A hitter id not found on this team is dropped, yet a result-6 entry still
                    // triggers the credit below.
                    if (batter != null) {
                        if (!batters.contains(batter)) {
                            batters.add(batter);
                        }
                        recordHit(hit, batter);
                    }
                    if (hit.result == 6) {
                        creditRunnerHit(team, inningHits, index);
                    }
                }
                index++;
            }
        }
        this.batters = batters;
        // Sort by name
        Collections.sort(this.batters, SportsPlayer.NAME_COMPARATOR);
    }

    /**
     * Walks back from index past any run of result-6 entries to the nearest earlier entry with
     * another result, then records a new result-10 entry for that hitter. Example: for the inning
     * [A:2, B:6, C:6], B at index 1 looks at index 0, so A gets one entry. C at index 2 finds
     * result 6 at index 1, recurses to index 0, and A gets a second. The credited batter is not
     * added to batters here.
     */
    private void creditRunnerHit(BaseballTeam team, List<GameHit> hits, int index) {
        int previousIndex = index - 1;
        GameHit hit = hits.get(previousIndex);
        if (hit.result == 6) {
            creditRunnerHit(team, hits, previousIndex);
        } else {
            BaseballBatter batter = team.getBatterById(hit.hitterId);
            if (batter != null) {
                recordHit(new GameHit(batter.getId(), 10), batter);
            }
        }
    }

    private void recordHit(GameHit hit, BaseballBatter batter) {
        // Creates the list the first time an id is seen, so each id in batters maps to a non-empty
        // list.
        if (!hitsByBatter.keySet().contains(batter.getId())) {
            hitsByBatter.put(batter.getId(), new ArrayList<GameHit>());
        }
        hitsByBatter.get(batter.getId()).add(hit);
    }

    /**
     * Build row
     *
     * @param viewGroup parent
     * @param viewType  view type
     * @return holder
     */
    public ViewHolder buildRow(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View row = inflater.inflate(R.layout.item_lineup_batter, viewGroup, false);

        final ViewHolder holder = new ViewHolder(row);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's adapter position at click time rather than at creation,
                // because holders are reused for different rows.
                boxScoreView.openPlayer(team, getBatter(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playerName)
        TextView playerName;

        @BindView(R.id.moraleIndicator)
        View moraleIndicator;

        @BindView(R.id.energyIndicator)
        View energyIndicator;

        @BindView(R.id.playerIcon)
        ImageView playerIcon;

        @BindView(R.id.playerAtBat)
        TextView playerAtBat;

        @BindView(R.id.playerHits)
        TextView playerHits;

        @BindView(R.id.playerRuns)
        TextView playerRuns;

        @BindView(R.id.playerAverage)
        TextView playerAverage;

        @BindView(R.id.playerRbi)
        TextView playerRbi;

        @BindView(R.id.playerHr)
        TextView playerHr;

        @BindView(R.id.playerOps)
        TextView playerOps;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            playerIcon.setVisibility(View.GONE);
            ((ViewGroup) energyIndicator.getParent()).setVisibility(View.GONE);

            // Batters further parameters
            playerHr.setVisibility(View.VISIBLE);
            playerRbi.setVisibility(View.VISIBLE);
            // A width of 0 with weight 2 makes the name's width come from its weight share of the
            // row rather than from its text length.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.weight = 2;
            playerName.setLayoutParams(layoutParams);
        }

    }

    public void fillRow(final ViewHolder holder, int position) {
        final BaseballBatter batter = getBatter(position);

        int atBats = 0;
        int hits = 0;
        int hr = 0;
        int de = 0;
        int run = 0;
        int rbi = 0;
        // Never null for a listed batter, because a batter enters batters only right after
        // recordHit stores an entry under that batter's id.
        List<GameHit> scoreHits = hitsByBatter.get(batter.getId());
        // One entry can feed several counters. Example: the entries [2, 6, 10, 1] give hits 1, at
        // bats 1 (results 1, 6 and 10 are excluded), runs 1 and rbi 1.
        for (GameHit gh : scoreHits) {
            // Hits
            if (gh.result == 2 ||
                    gh.result == 3 ||
                    gh.result == 4 ||
                    gh.result == 5) {
                hits++;
            }
            // At bats
            if (gh.result != 1 &&
                    gh.result != 6 &&
                    gh.result != 10) {
                atBats++;
            }
            // Home runs
            if (gh.result == 5) {
                hr++;
            }
            if (gh.result == 8) {
                de++;
            }
            // Run
            if (gh.result == 6) {
                run++;
            }
            // RBI
            if (gh.result == 10) {
                rbi++;
            }
        }

        holder.playerName.setText(batter.getName());
        // Locale.US keeps the digits ASCII whatever the device locale is.
        holder.playerAtBat.setText(String.format(Locale.US, "%d", atBats));
        holder.playerHits.setText(String.format(Locale.US, "%d", hits));
        holder.playerHr.setText(String.format(Locale.US, "%d", hr));
        holder.playerAverage.setText(String.format(Locale.US, "%d", de));
        holder.playerRuns.setText(String.format(Locale.US, "%d", run));
        holder.playerRbi.setText(String.format(Locale.US, "%d", rbi));
    }

    @Override
    public int getItemCount() {
        return batters.size();
    }

    private BaseballBatter getBatter(int position) {
        return batters.get(position);
    }

}
