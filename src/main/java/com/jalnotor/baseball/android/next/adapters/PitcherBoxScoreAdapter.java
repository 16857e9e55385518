/*
 * Builds a RecyclerView list of this team's pitchers, sorted by name, from the other team's
 * per-inning GameHit results. The hitterId of each inning's first entry is treated as the pitcher
 * for that whole inning. The constructor fills pitchers, hitsByPitcher and appearances. fillRow
 * tallies the stored codes into the same row layout the batter list uses. Clicking a row passes
 * the team and that pitcher to the BoxScoreView.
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
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.GameHit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PitcherBoxScoreAdapter extends RecyclerView.Adapter {

    private final BoxScoreView boxScoreView;
    private final BaseballTeam team;
    private List<BaseballPitcher> pitchers = new ArrayList<>();
    /**
     * Keyed by the id read from each inning's first entry, it holds every result code of those
     * innings, in order.
     */
    private ArrayMap<String, List<Integer>> hitsByPitcher = new ArrayMap<>();
    /**
     * Number of innings per pitcher id; fillRow shows it in the at-bat column.
     */
    private ArrayMap<String, Integer> appearances = new ArrayMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillRow((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildRow(parent, viewType);
    }

    public PitcherBoxScoreAdapter(BoxScoreView boxScoreView, GameScore gameScore, BaseballTeam team) {
        this.boxScoreView = boxScoreView;
        this.team = team;

        Map<Integer, ArrayList<GameHit>> hits = gameScore.getOtherTeamHitResults(team.getId());
        for (Integer homeTeamInning : hits.keySet()) {
            List<GameHit> inningHits = hits.get(homeTeamInning);
            // One id per inning, so every entry of the inning, whatever its own hitterId, is
            // charged to this id.
            String pitcherId = inningHits.get(0).hitterId;
            BaseballPitcher pitcher = team.getPitcherById(pitcherId);
            // An id not found on this team still gets hitsByPitcher and appearances entries but no
            // row, since rows come only from pitchers.
            if (pitcher != null && !pitchers.contains(pitcher)) {
                pitchers.add(pitcher);
            }
            if (hitsByPitcher.get(pitcherId) == null) {
                hitsByPitcher.put(pitcherId, new ArrayList<Integer>());
            }
            // Example: a pitcher whose id leads innings 1 and 3 ends with appearances 2 and with
            // both innings' results in one list.
            if (appearances.get(pitcherId) == null) {
                appearances.put(pitcherId, 1);
            } else {
                appearances.put(pitcherId, appearances.get(pitcherId) + 1);
            }
            for (GameHit gh : inningHits) {
                hitsByPitcher.get(pitcherId).add(gh.result);
            }
        }

        // Sort by name
        Collections.sort(this.pitchers, SportsPlayer.NAME_COMPARATOR);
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
                // Position is read when the click happens, so a reused holder opens the pitcher it
                // currently shows.
                boxScoreView.openPlayer(team, getPitcher(holder.getAdapterPosition()));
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

            // Same setup as the batter rows: the icon and the energy indicator's container are
            // hidden, the HR and RBI columns are shown, and the name gets weight 2 with zero
            // width.
            playerIcon.setVisibility(View.GONE);
            ((ViewGroup) energyIndicator.getParent()).setVisibility(View.GONE);

            // Batters further parameters
            playerHr.setVisibility(View.VISIBLE);
            playerRbi.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.weight = 2;
            playerName.setLayoutParams(layoutParams);
        }

    }

    public void fillRow(final ViewHolder holder, int position) {
        final BaseballPitcher pitcher = getPitcher(position);

        // Non-null for any listed pitcher, since the same loop pass that added it also stored a
        // count under its id.
        int atBats = appearances.get(pitcher.getId());
        int hits = 0;
        int hr = 0;
        int de = 0;
        int run = 0;
        int rbi = 0;
        List<Integer> scoreHits = hitsByPitcher.get(pitcher.getId());

        // Example: innings [1, 2, 6] and [5] give hits 2, hr 1, run 1 and rbi column 1, with
        // atBats 2 taken from appearances.
        for (Integer gh : scoreHits) {
            // Hits
            if (gh == 2 ||
                    gh == 3 ||
                    gh == 4 ||
                    gh == 5) {
                hits++;
            }
            // Home runs
            if (gh == 5) {
                hr++;
            }
            if (gh == 8) {
                de++;
            }
            // Run
            if (gh == 6) {
                run++;
            }
            if (gh == 1) {
                rbi++;
            }
        }

        holder.playerName.setText(pitcher.getName());
        // Each count is written with Locale.US so the digits stay ASCII under any device locale.
        holder.playerAtBat.setText(String.format(Locale.US, "%d", atBats));
        holder.playerHits.setText(String.format(Locale.US, "%d", hits));
        holder.playerHr.setText(String.format(Locale.US, "%d", hr));
        holder.playerAverage.setText(String.format(Locale.US, "%d", de));
        holder.playerRuns.setText(String.format(Locale.US, "%d", run));
        holder.playerRbi.setText(String.format(Locale.US, "%d", rbi));
    }

    @Override
    public int getItemCount() {
        return pitchers.size();
    }

    private BaseballPitcher getPitcher(int position) {
        return pitchers.get(position);
    }

}
