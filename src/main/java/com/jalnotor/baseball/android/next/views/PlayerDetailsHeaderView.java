/*
 * Shows a header for one player: the name, a type line built from level, hand and role, an
 * optional title, and notable facts. Each constructor inflates the header layout into the frame
 * and binds the four text views, so setPlayer works on any instance once it is built.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.format.PlayerDescriptions;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;

import java.util.Locale;

public class PlayerDetailsHeaderView extends FrameLayout {

  @BindView(R.id.playerFeaturedStats) TextView playerFeaturedStats;
  @BindView(R.id.playerName) TextView playerName;
  @BindView(R.id.playerTitle) TextView playerTitle;
  @BindView(R.id.playerType) TextView playerType;

  public PlayerDetailsHeaderView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public PlayerDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public PlayerDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * With this as root, View.inflate attaches the layout to this frame and returns the frame, so
   * binding searches the new children under this.
   */
  private void initViews() {
    View rootView = View.inflate(getContext(), R.layout.view_player_details_header, this);
    ButterKnife.bind(this, rootView);
  }

  public void setPlayer(BaseballPlayer player) {

    playerName.setText(player.getName());

    boolean isBatter = player instanceof BaseballBatter;

    // getPlayerLevel() indexes the player_level array directly, so a level outside the array's
    // range throws; a trailing space separates it from the hand text.
    String arrayLevel = getResources().getStringArray(R.array.player_level)[player.getPlayerLevel()] + " ";
    // A hand value of 1 picks the left-hand string; any other value picks the right-hand one.
    String arrayHand = String.format(Locale.US, "%s ", player.getHand() == 1 ? getContext().getString(R.string.left_hand) : getContext().getString(R.string.right_hand));

    String type = arrayLevel + arrayHand;
    String[] titles;

    if (isBatter) {
      type += getContext().getString(R.string.batter);
      type += getContext().getString(R.string.best_at_) + ((BaseballBatter) player).getPreferedPosition();
      titles = getResources().getStringArray(R.array.batter_titles);
    } else {
      // Starter is checked before closer, so a pitcher that reports both is labelled a starter;
      // any player that is not a BaseballBatter is cast to BaseballPitcher.
      if (((BaseballPitcher) player).isStarter()) {
        type += getContext().getString(R.string.starter);
      } else if (((BaseballPitcher) player).isCloser()) {
        type += getContext().getString(R.string.closer);
      } else {
        type += getContext().getString(R.string.reliever);
      }
      titles = getResources().getStringArray(R.array.pitcher_titles);
    }

    playerType.setText(type);

    // A returned title has each literal POSITION replaced by the player's position label; a null
    // title hides the view.
    String title = player.getTitleLabel(titles);
    if (null != title) {
      playerTitle.setText(title.replace("POSITION", PlayerDescriptions.getPositionLabel(player, getContext())));
    } else {
      playerTitle.setVisibility(GONE);
    }

    playerFeaturedStats.setText(player.getNotableFactsAboutPlayer());

  }

}
