/*
 * Inflates a player card into itself, binds its views and click handlers with ButterKnife, and
 * fills them through bindPlayer. bindPlayer sets the animated name, a team-tinted role icon, a
 * level title, a games count for batters, the two rating icons and the team label. It then reveals
 * at most one action button. Each button's click goes to the hosting PlayerDetailsActivity, so the
 * card must be created with that activity as its context. bindMoraleAndEnergy can be called again
 * by itself to refresh only the two ratings.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalnotor.baseball.android.next.activities.PlayerDetailsActivity
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPlayer

class PlayerCard : FrameLayout {

  @BindView(R.id.nameLabel) lateinit var nameLabel: TextView
  @BindView(R.id.teamLabel) lateinit var teamLabel: TextView
  @BindView(R.id.titleLabel) lateinit var titleLabel: TextView
  @BindView(R.id.gamesCountLabel) lateinit var gamesCountLabel: TextView
  @BindView(R.id.moralLabel) lateinit var moralLabel: TextView
  @BindView(R.id.energyLabel) lateinit var energyLabel: TextView
  @BindView(R.id.playerIcon) lateinit var playerIcon: ImageView
  @BindView(R.id.contractExtensionButton) lateinit var contractExtensionButton: View
  @BindView(R.id.enrolValidateButton) lateinit var enrolValidateButton: View
  @BindView(R.id.tradeValidateButton) lateinit var tradeValidateButton: View

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Runs for every constructor, so the layout is inflated and the lateinit fields are bound before
   * bindPlayer can touch them.
   */
  init {
    bindViews()
  }

  private fun bindViews() {
    // Inflating with this as root attaches the layout as children, and ButterKnife wires both the
    // @BindView fields and the @OnClick methods against that tree.
    ButterKnife.bind(this, View.inflate(context, R.layout.view_player_card, this) as View)
  }

  fun bindPlayer(player: BaseballPlayer, team: BaseballTeam, canTradePlayer: Boolean, canEnrolPlayer: Boolean, canExtendPlayer: Boolean) {
    val isBatterSupplier = player is BaseballBatter

    this.nameLabel.setText(player.name)
    this.animateIn(nameLabel)

    // The icon is picked from batter-or-pitcher and level, then tinted with the team's colour.
    this.playerIcon.setImageDrawable(ColorUtils.tintDrawable(context, PlayerDescriptions.getPlayerIcon(isBatterSupplier, player.playerLevel), team.color))
    val playerLevels = resources.getStringArray(R.array.player_level)

    // playerLevel is used directly as an index into the player_level array, so it must lie within
    // that array's bounds.
    val title = playerLevels[player.playerLevel] + " "
    this.titleLabel.text = if (isBatterSupplier) {
      (title + context.getString(R.string.batter) + " - ") + (player as BaseballBatter).preferedPosition
    } else {
      title + context.getString(R.string.pitcher)
    }

    // Pitchers hide the games label, while for batters seasonGames is truncated with toInt before
    // formatting.
    if (isBatterSupplier) {
      gamesCountLabel!!.text = FormatUtils.toHtml(context.getString(R.string.games_, player.seasonGames.toInt()))
    } else {
      gamesCountLabel!!.visibility = View.GONE
    }

    this.moralLabel!!.setText(R.string.moral_s)

    bindMoraleAndEnergy(player)

    // This literal city match makes the label show the literal text instead of teamCompleteName.
    if (team.city == "Free Agents") {
      teamLabel!!.text = "Free Agents"
    } else {
      teamLabel!!.text = team.teamCompleteName
    }

    val playerTeamId = DataContainer.INSTANCE.playerTeamId
    // Buttons appear only when no game is in progress. The player's own team may get only the
    // extension button, and another team prefers enrol over trade. Nothing here hides a button, so
    // a button shown by an earlier bind stays visible.
    if (DataContainer.INSTANCE.currentGame == null) {
      if (team.id == playerTeamId) {
        if (canExtendPlayer) {
          this.contractExtensionButton.visibility = View.VISIBLE
        }
      } else if (canEnrolPlayer) {
        this.enrolValidateButton.visibility = View.VISIBLE
      } else if (canTradePlayer) {
        this.tradeValidateButton.visibility = View.VISIBLE
      }
    }
  }

  fun bindMoraleAndEnergy(player: BaseballPlayer) {
    // The rating icon is drawn at the end side of the label, and the raw number goes into the
    // content description for accessibility.
    this.moralLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, getRatingIcon(player.morale), 0)
    this.moralLabel.contentDescription = player.morale.toString()

    this.energyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, getRatingIcon(player.energy), 0)
    this.energyLabel.contentDescription = player.energy.toString()
  }

  private fun animateIn(view: View) {
    // The view starts 64 px to the right and fully transparent, then after 100 ms slides back and
    // fades in over 350 ms, slowing as it ends.
    view.translationX = 64f
    view.alpha = 0f

    val viewPropertyAnimator = view.animate().alpha(1f).translationX(0f).setDuration(350).setStartDelay(100L)
    viewPropertyAnimator.interpolator = DecelerateInterpolator()
  }

  /**
   * The casts in these handlers throw ClassCastException if the card sits in any other context.
   * Enrol and extension both open the contract offer.
   */
  @OnClick(R.id.tradeValidateButton)
  fun onTradeClick() {
    (context as PlayerDetailsActivity).openTrade()
  }

  @OnClick(R.id.enrolValidateButton)
  fun onEnrolClick() {
    (context as PlayerDetailsActivity).openContractOffer()
  }

  @OnClick(R.id.contractExtensionButton)
  fun onContractExtensionClick() {
    (context as PlayerDetailsActivity).openContractOffer()
  }

  /**
   * Ratings fall into bands of 20, for example morale 65 gives the half-up icon. Anything below
   * 20, negatives included, gives the down icon.
   */
  private fun getRatingIcon(rating: Int): Int {
    return if (rating >= 80) {
      R.drawable.ic_action_up
    } else if (rating >= 60) {
      R.drawable.ic_action_halfup
    } else if (rating >= 40) {
      R.drawable.ic_navigation_forward
    } else if (rating >= 20) {
      R.drawable.ic_action_halfdown
    } else {
      R.drawable.ic_action_down
    }
  }
}
