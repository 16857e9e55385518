/*
 * Shows a box score as two single-column lists, one for batters and one for pitchers, under
 * headers whose stat labels are rewritten in code. The constructor inflates and binds the layout.
 * setupAdapters must then be called with the score and team to fill both lists, and the adapters
 * call back into openPlayer to open a player's details.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.activities.BaseActivity;
import com.jalnotor.baseball.android.next.adapters.BatterBoxScoreAdapter;
import com.jalnotor.baseball.android.next.adapters.PitcherBoxScoreAdapter;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;

public class BoxScoreView extends FrameLayout  {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pitchersRecyclerView)
    RecyclerView pitchersRecyclerView;
    @BindView(R.id.avgLabel)
    TextView     avgLabel;
    @BindView(R.id.hrLabel)
    TextView     hrLabel;
    @BindView(R.id.rbiLabel)
    TextView     rbiLabel;
    @BindView(R.id.opsLabel)
    TextView     opsLabel;

    public BoxScoreView(@NonNull Context context) {
        super(context);
        setupLabels();
    }

    /**
     * Inflates into this view and binds before touching any label, because the fields are null
     * until bind runs.
     */
    private void setupLabels() {
        View view = View.inflate(getContext(), R.layout.view_box_score, this);
        ButterKnife.bind(this, view);

        avgLabel.setText(R.string.strikeouts);
        rbiLabel.setVisibility(View.VISIBLE);
        hrLabel.setVisibility(View.VISIBLE);
        opsLabel.setVisibility(View.GONE);

        // The pitcher header repeats the label ids, so lookups go through header to reach its own
        // copies. The bound fields hold whichever matching view the search meets first in the
        // whole layout.
        View header = findViewById(R.id.pitcherHeader);
        ((TextView) header.findViewById(R.id.avgLabel)).setText(R.string.strikeouts);
        ((TextView) header.findViewById(R.id.atBatLabel)).setText(R.string.innings_played);
        ((TextView) header.findViewById(R.id.rbiLabel)).setText(R.string.walks);
        header.findViewById(R.id.rbiLabel).setVisibility(View.VISIBLE);
        header.findViewById(R.id.hrLabel).setVisibility(View.VISIBLE);
        header.findViewById(R.id.opsLabel).setVisibility(View.GONE);
    }

    public void setupAdapters(GameScore score, BaseballTeam team) {
        // A GridLayoutManager with a span count of 1 lays items out as a plain vertical list.
        GridLayoutManager batterLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(batterLayoutManager);
        // Each adapter receives this view so its rows can call openPlayer. Every call builds fresh
        // adapters for the given score and team.
        final BatterBoxScoreAdapter batterAdapter = new BatterBoxScoreAdapter(this, score, team);
        recyclerView.setAdapter(batterAdapter);

        GridLayoutManager pitcherLayoutManager = new GridLayoutManager(getContext(), 1);
        pitchersRecyclerView.setLayoutManager(pitcherLayoutManager);
        final PitcherBoxScoreAdapter pitcherAdapter = new PitcherBoxScoreAdapter(this, score, team);
        pitchersRecyclerView.setAdapter(pitcherAdapter);
    }

    /**
     * The host context must be a BaseActivity for the cast to hold.
     */
    public void openPlayer(BaseballTeam team, BaseballPlayer player) {
        ((BaseActivity) getContext()).openPlayerDetails(team, player);
    }
}
