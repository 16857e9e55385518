/*
 * Feeds a RecyclerView with a scoreboard for one game. Position 0 is a header with team names,
 * scores and the current inning, position 1 is a progress view given the whole game, and each
 * later position is an inning card. The view type follows from position alone, so
 * onCreateViewHolder builds the matching custom view in code and onBindViewHolder casts the
 * holder's itemView back to that view. Inning cards run from the current inning down to the first.
 * When summaryOnly is set, the count drops to one, so only the header row is shown.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.models.BaseballGame;
import com.jalnotor.baseball.android.next.views.GameHeaderView;
import com.jalnotor.baseball.android.next.views.GameProgressView;
import com.jalnotor.baseball.android.next.views.InningCard;
import com.jalnotor.cyengine.models.baseball.GameHit;

import java.util.List;

public class GameInningsAdapter extends RecyclerView.Adapter<GameInningsAdapter.GameViewHolder> {

    /**
     * When true, getItemCount reports a single row, so only the header is bound.
     */
    private boolean summaryOnly = false;
    private BaseballGame game;

    public GameInningsAdapter(BaseballGame game) {
        this.game = game;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: 0 is the header, 1 is progress, and anything else
        // is an inning card. The views are constructed directly instead of being inflated from a
        // layout.
        if (viewType == 0) {
            GameHeaderView gameHeaderView = new GameHeaderView(parent.getContext());
            return new GameHeaderViewHolder(gameHeaderView);

        } else if (viewType == 1) {
            GameProgressView progressView = new GameProgressView(parent.getContext());
            return new GameProgressViewHolder(progressView);
        }

        InningCard inningCard = new InningCard(parent.getContext());
        return new InningCardViewHolder(inningCard);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        if (viewType == 0) {

            GameHeaderView headerView = (GameHeaderView) ((GameHeaderViewHolder) holder).itemView;
            headerView.showGame(game.getHomeTeam(), game.getVisitorTeam(), game.homeTeamScore, game.visitorTeamScore);
            // The second argument is true only when currentTurn equals 1.
            headerView.setInning(game.currentInning, game.currentTurn == 1);

        } else if (viewType == 1) {

            GameProgressView progressView = (GameProgressView) ((GameProgressViewHolder) holder).itemView;
            progressView.setGame(game);

        } else {

            InningCardViewHolder inningCardViewHolder = (InningCardViewHolder) holder;
            // This simplifies to getItemCount() minus position, so the cards count down. For
            // example, with currentInning 5 the count is 7, and positions 2 to 6 map to innings 5,
            // 4, 3, 2 and 1.
            int inning = getItemCount() - 2 - position + 2;
            // Both teams' hit lists are looked up by that inning number and handed to the card
            // together with the team names.
            List<GameHit> hitsHome = game.getHomeHitResults().get(inning);
            List<GameHit> hitsVisitor = game.getVisitorHitResults().get(inning);

            InningCard card = (InningCard) inningCardViewHolder.itemView;
            card.setInning(inning, hitsHome, hitsVisitor, game.getHomeTeam(), game.getVisitorTeam());
        }
    }

    @Override
    public int getItemCount() {

        if (summaryOnly) {
            return 1;
        }

        // Two fixed rows, header and progress, plus one card per inning up to currentInning.
        return game.currentInning + 2;
    }

    public void setSummaryOnly(boolean summaryOnly) {
        this.summaryOnly = summaryOnly;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot and not a particular inning.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * A shared base lets the adapter use one holder type. ButterKnife binding runs here for every
     * subclass, though the subclasses declare no bound fields.
     */
    abstract static class GameViewHolder extends RecyclerView.ViewHolder {

        GameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class GameHeaderViewHolder extends GameViewHolder {

        GameHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GameProgressViewHolder extends GameViewHolder {

        GameProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class InningCardViewHolder extends GameViewHolder {

        InningCardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
