/*
 * Shows a season leaderboard of batters in a RecyclerView, capped at 50 rows. Each row has a
 * 1-based rank, a name, a level icon and one statistic chosen by sortMode. The list is shown in
 * the order given, and this adapter does not sort it. Batters in eliteBatters get icons tinted
 * with highlightColor, the batter whose id equals selectedId gets a bold highlighted name, and a
 * row click is reported to the IPlayerListener.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.format.PlayerDescriptions;
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener;
import com.jalnotor.baseball.android.next.util.ColorUtils;
import com.jalnotor.baseball.android.next.views.GenericRankingView.RANKING_SORT;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;

import java.util.List;
import java.util.Locale;

public class RankingBattersAdapter extends RecyclerView.Adapter {

    /**
     * Context
     */
    private Context context;
    /**
     * May be null, in which case clicks are ignored.
     */
    private IPlayerListener playerListener;

    /**
     * Passed to getSeasonWar only when sortMode is WAR.
     */
    private final double warBaseline;
    /**
     * Kept as the list passed in; row n shows batters.get(n).
     */
    private List<BaseballBatter> batters;
    /**
     * Membership, checked by equals, affects only the icon tint.
     */
    private List<BaseballBatter> eliteBatters;
    /**
     * Selects which season statistic fillRow shows; it does not reorder the batters.
     */
    private RANKING_SORT sortMode;
    private int highlightColor;
    /**
     * Compared with each batter's id; a null value matches no row.
     */
    private String selectedId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillRow((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildRow(parent, viewType);
    }

    public RankingBattersAdapter(Context context,
                                 IPlayerListener playerListener,
                                 List<BaseballBatter> batters,
                                 List<BaseballBatter> eliteBatters,
                                 RANKING_SORT sortMode,
                                 int highlightColor,
                                 String selectedId,
                                 double warBaseline) {
        this.context = context;
        this.playerListener = playerListener;
        this.batters = batters;
        this.eliteBatters = eliteBatters;
        this.sortMode = sortMode;
        this.highlightColor = highlightColor;
        this.selectedId = selectedId;
        this.warBaseline = warBaseline;
    }

    /**
     * Build row
     *
     * @param viewGroup parent
     * @param viewType  view type
     * @return holder
     */
    public ViewHolder buildRow(ViewGroup viewGroup, int viewType) {
        // Inflates with the stored context, not the parent's. It ignores viewType because every
        // row shares one layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.item_lineup_batter, viewGroup, false);

        final ViewHolder holder = new ViewHolder(row);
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

        @BindView(R.id.playerAverage)
        TextView playerAverage;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Both indicators are hidden in every ranking row; the icon and playerAverage stay in
            // use.
            moraleIndicator.setVisibility(View.GONE);
            energyIndicator.setVisibility(View.GONE);
        }

    }

    public void fillRow(final ViewHolder holder, int position) {
        final BaseballBatter batter = getBatter(position);

        // position is 0-based, so the first row reads "1. Name".
        holder.playerName.setText(String.format(Locale.US, "%s. %s", position+1, batter.getName()));

        Drawable icon;
        // Both branches tint the same level icon; only the color differs.
        if (isHighlighted(batter)) {
            icon = ColorUtils.getTintedDrawable(context, PlayerDescriptions.getPlayerIcon(true, batter.getPlayerLevel()), highlightColor);
        } else {
            icon = ColorUtils.getTintedDrawable(context, PlayerDescriptions.getPlayerIcon(true, batter.getPlayerLevel()), ContextCompat.getColor(context, R.color.colorPrimary));
        }
        holder.playerIcon.setImageDrawable(icon);

        // Both branches set the color and the typeface, so a reused holder that last showed the
        // selected batter is reset.
        if (batter.getId().equals(selectedId)) {
            holder.playerName.setTextColor(highlightColor);
            holder.playerName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.playerName.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.playerName.setTypeface(Typeface.DEFAULT);
        }

        String rankingDisplay;
        // Ratios show three decimals, counts are rounded to whole numbers (12.6 becomes "13"), and
        // runs created and WAR show one decimal. Any other mode, including null, falls back to
        // OPS.
        if (sortMode == RANKING_SORT.AVG) {
            rankingDisplay = String.format(Locale.US, "%.3f", batter.getSeasonAverage());
        } else if (sortMode == RANKING_SORT.RBI) {
            rankingDisplay = Long.toString(Math.round(batter.getSeasonRbi()));
        } else if (sortMode == RANKING_SORT.RUNS) {
            rankingDisplay = Long.toString(Math.round(batter.getSeasonRuns()));
        } else if (sortMode == RANKING_SORT.HR) {
            rankingDisplay = Long.toString(Math.round(batter.getSeasonHomeruns()));
        } else if (sortMode == RANKING_SORT.OBP) {
            rankingDisplay = String.format(Locale.US, "%.3f", batter.getSeasonObp());
        } else if (sortMode == RANKING_SORT.SLG) {
            rankingDisplay = String.format(Locale.US, "%.3f", batter.getSeasonSluggingAverage());
        } else if (sortMode == RANKING_SORT.OPS) {
            rankingDisplay = String.format(Locale.US, "%.3f", batter.getSeasonOps());
        } else if (sortMode == RANKING_SORT.RC) {
            rankingDisplay = String.format(Locale.US, "%.1f", batter.getSeasonRunsCreated());
        } else if (sortMode == RANKING_SORT.STL) {
            rankingDisplay = Long.toString(Math.round(batter.getSeasonSteals()));
        } else if (sortMode == RANKING_SORT.WAR) {
            rankingDisplay = String.format(Locale.US, "%.1f", batter.getSeasonWar(warBaseline));
        } else {
            rankingDisplay = String.format(Locale.US, "%.3f", batter.getSeasonOps());
        }
        holder.playerAverage.setText(rankingDisplay);

        // Open player profile
        holder.itemView.setOnClickListener(null);
        // The listener is replaced on every bind, so it captures the batter now at this position
        // rather than one from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    playerListener.onPlayerClick(batter);
                }
            }
        });
    }

    /**
     * If eliteBatters is empty, every icon keeps colorPrimary.
     */
    private boolean isHighlighted(BaseballBatter batter) {
        return eliteBatters.contains(batter);
    }

    private BaseballBatter getBatter(int position) {
        return batters.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports at most 50 rows, and never more than batters holds, since getBatter reads
        // batters by position.
        return Math.min(50, batters.size());
    }

}
