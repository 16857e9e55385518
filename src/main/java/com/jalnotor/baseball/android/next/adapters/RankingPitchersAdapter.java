/*
 * Lists up to fifty pitchers in a RecyclerView in the order the list holds them. Each row is
 * numbered from one and shows a level icon, the name and one season statistic chosen by sortType.
 * Injured pitchers get their icon tinted with highlightColor. The row whose id matches
 * selectedPlayerId is drawn bold in that same color. Tapping a row passes its pitcher to the
 * listener, if one was given.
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
import com.jalnotor.baseball.android.next.views.GenericRankingView;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;

import java.util.List;
import java.util.Locale;

public class RankingPitchersAdapter extends RecyclerView.Adapter<RankingPitchersAdapter.ViewHolder> {

    private List<BaseballPitcher> pitchers;
    /**
     * Membership is tested with contains, so it relies on BaseballPitcher's equals.
     */
    private List<BaseballPitcher> injuredPitchers;
    private int highlightColor;

    private GenericRankingView.RANKING_SORT sortType;
    private IPlayerListener playerListener;
    private Context context;
    private String selectedPlayerId;

    public RankingPitchersAdapter(Context context, IPlayerListener listener, List<BaseballPitcher> pitchers, List<BaseballPitcher> injured, GenericRankingView.RANKING_SORT sortType, int highlightColor, String selectedPlayerId) {
        this.context = context;
        this.playerListener = listener;
        this.pitchers = pitchers;
        this.injuredPitchers = injured;
        this.sortType = sortType;
        this.highlightColor = highlightColor;
        this.selectedPlayerId = selectedPlayerId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lineup_pitcher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BaseballPitcher pitcher = getPitcher(position);

        // The rank is position plus one, so position 0 reads "1. " followed by the name.
        holder.playerName.setText(String.format(Locale.US,"%s. %s", position+1, pitcher.getName()));

        // Injury
        Drawable baseballIcon;

        // Both branches take the same level icon and differ only in tint: highlightColor when
        // injured, the primary color otherwise.
        if (isInjured(pitcher)) {
            baseballIcon = ColorUtils.tintIcon(context, PlayerDescriptions.getPlayerIcon(false, pitcher.getPlayerLevel()), highlightColor);
        } else {
            baseballIcon = ColorUtils.tintIcon(context, PlayerDescriptions.getPlayerIcon(false, pitcher.getPlayerLevel()), ContextCompat.getColor(context, R.color.colorPrimary));
        }

        holder.playerIcon.setImageDrawable(baseballIcon);

        // Selected player
        if (pitcher.getId().equals(selectedPlayerId)) {
            holder.playerName.setTextColor(highlightColor);
            holder.playerName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.playerName.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.playerName.setTypeface(Typeface.DEFAULT);
        }

        String value = null;
        // ERA and bullpen ERA share three decimals, so 3.5 shows as "3.500". Strikeouts and wins
        // are rounded to whole numbers, so 12.6 shows as "13". Saves and quality starts print as
        // integers. For any other sort type, value stays null.
        if (sortType == GenericRankingView.RANKING_SORT.ERA || sortType == GenericRankingView.RANKING_SORT.BULLPEN_ERA) {
            value = String.format(Locale.US, "%.3f", pitcher.getSeasonEra());
        } else if (sortType == GenericRankingView.RANKING_SORT.SO) {
            value = Long.toString(Math.round(pitcher.getSeasonStrikeouts()));
        } else if (sortType == GenericRankingView.RANKING_SORT.WHIP) {
            value = String.format(Locale.US, "%.3f", pitcher.getSeasonWhip());
        } else if (sortType == GenericRankingView.RANKING_SORT.WINS) {
            value = Long.toString(Math.round(pitcher.getSeasonWins()));
        } else if (sortType == GenericRankingView.RANKING_SORT.SAVES) {
            value = String.format(Locale.US, "%d", pitcher.getSeasonSaves());
        } else if (sortType == GenericRankingView.RANKING_SORT.QUALITY_STARTS) {
            value = String.format(Locale.US, "%d", pitcher.getSeasonQualityStartsCount());
        }

        holder.playerCharac.setText(value);

        holder.itemView.setOnClickListener(null);
        // The listener captures this row's pitcher, so it is replaced on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (playerListener != null) {
                    playerListener.onPlayerClick(pitcher);
                }

            }
        });
    }

    private boolean isInjured(BaseballPitcher pitcher) {
        return injuredPitchers.contains(pitcher);
    }

    private BaseballPitcher getPitcher(int position) {
        return pitchers.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports at most 50 rows, and never more than pitchers holds, since rows read pitchers
        // by position.
        return Math.min(50, pitchers.size());
    }

    /**
     * The fields are filled by the generated binding class. The morale and energy indicators are
     * hidden when the holder is built, and binding never shows them again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.moraleIndicator)
        View moraleIndicator;

        @BindView(R.id.energyIndicator)
        View energyIndicator;

        @BindView(R.id.playerIcon)
        ImageView playerIcon;

        @BindView(R.id.playerName)
        TextView playerName;

        @BindView(R.id.playerStrikeouts)
        TextView playerCharac;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            moraleIndicator.setVisibility(View.GONE);
            energyIndicator.setVisibility(View.GONE);
        }
    }
}
