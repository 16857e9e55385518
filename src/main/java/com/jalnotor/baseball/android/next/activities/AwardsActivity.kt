/*
 * Builds the awards screen from the shared DataContainer state. onCreate caches the player and the
 * season team whose id matches the player's team id, then runs setup steps that each fill or hide
 * one section of the activity_awards layout. Most sections count integer title codes held in the
 * player's list or in the team's batter, pitcher and reliever lists. Three helpers turn those
 * counts into text and hide a row when its count is zero. Some steps also mark ChallengeManager
 * challenges as waiting, and the ballpark section shows only after StadiumCache has stadiums
 * loaded.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnotor.baseball.android.next.R.id as ViewIds
import com.jalnotor.baseball.android.next.adapters.AwardsAdapter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.eighteen.R

class AwardsActivity : BaseActivity() {

  companion object Companion

  /**
   * Lateinit and assigned in onCreate before any setup step runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var player: Player

  /**
   * The current season's team looked up by DataContainer's playerTeamId; every team-based count
   * below reads its player lists.
   */
  private lateinit var coachTeam: BaseballTeam

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    showTitleRes(R.string.awards)

    player = DataContainer.INSTANCE.player
    coachTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

    // These steps must run after player and coachTeam are assigned above, since each one reads
    // them; their order among themselves does not matter because each touches its own views.
    setupCoachHeader()
    setupAwardsShelf()
    setupTeamAwardCards()
    setupPlayerAwardCounts()
    setupCoachCards()
    setupBallparkAwards()

    // Runs on every creation of the screen, including recreation after a configuration change.
    ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 29)

    sendEvent("SCREEN_AWARDS")
  }

  /**
   * The subtitle follows the first code that matches, checked in this order: 10, then 8, then the
   * team's complete name. For example, titles [8, 10] show the playoffs-champion string, because
   * 10 is tested first.
   */
  private fun setupCoachHeader() {
    val coachNameTextView = findViewById<TextView>(ViewIds.coachName)
    coachNameTextView.text = coachTeam.coachName

    if (player.listPlayerTitles.contains(10)) {
      val coachSubtitle = findViewById<TextView>(ViewIds.coachSubtitle)
      coachSubtitle.text = getString(R.string.awards_playoffs_champion)
    } else if (player.listPlayerTitles.contains(8)) {
      val conferences = resources.getStringArray(R.array.conferences)
      // coachTeam.conference is used directly as an array index, so it must lie within the
      // conferences resource array or this line throws.
      val conference = conferences[coachTeam.conference]

      val coachSubtitle = findViewById<TextView>(ViewIds.coachSubtitle)
      coachSubtitle.text = getString(R.string.awards_conference_champion, conference)
    } else {
      val coachSubtitle = findViewById<TextView>(ViewIds.coachSubtitle)
      coachSubtitle.text = getString(R.string.awards_subtitle, coachTeam.getTeamCompleteName(true))
    }
  }

  private fun setupAwardsShelf() {
    // Eight drawables in a fixed order, the first four the same; AwardsAdapter receives them
    // alongside the awards_list strings.
    val awardsShelf = arrayOf(
        R.drawable.awards_white,
        R.drawable.awards_white,
        R.drawable.awards_white,
        R.drawable.awards_white,

        R.drawable.ic_batter_star,
        R.drawable.pitcher_rookie,
        R.drawable.rookie_league,
        R.drawable.coaching_white
    ).toList()

    // indexOfFirst(...) != -1 is true when at least one batter's titles contain 12.
    val mvpBatters = coachTeam.listBatters.indexOfFirst {
      it.listTitles.contains(12)
    } != -1

    val hasAllStarPlayer = coachTeam.listBatters.indexOfFirst {
      it.listTitles.contains(10)
    } != -1 || coachTeam.listPitchers.indexOfFirst {
      it.listTitles.contains(10)
    } != -1

    // Only relievers are checked for code 13.
    val hasCot = coachTeam.listRelievers.indexOfFirst {
      it.listTitles.contains(13)
    } != -1

    val titles = resources.getStringArray(R.array.awards_list).toList()

    val awardsAdapter = AwardsAdapter(titles, awardsShelf, DataContainer.INSTANCE.player, mvpBatters,
        hasAllStarPlayer, hasCot)

    val recyclerView = findViewById<RecyclerView>(ViewIds.awardsShelfRecyclerView)
    recyclerView.adapter = awardsAdapter
  }

  private fun setupTeamAwardCards() {
    // The whole card shows when any of codes 10, 8 or 5 appears, and each row is then hidden on
    // its own if its count is zero. For example, titles [10, 10, 5] give "label*2" for the cup, a
    // hidden conference row, and a plain coach-of-the-year label.
    if (player.listPlayerTitles.contains(10)
        || player.listPlayerTitles.contains(8)
        || player.listPlayerTitles.contains(5)) {
      val conferences = resources.getStringArray(R.array.conferences)
      val conference = conferences[coachTeam.conference]

      val cupChampion = findViewById<TextView>(ViewIds.awardsBaseballCupChampion)
      setCountTextResource(cupChampion, R.string.awards_playoffs_champion,
          player.listPlayerTitles.count { it == 10 })

      val conferenceChampion = findViewById<TextView>(ViewIds.awardsConferenceChampion)
      setCountText(conferenceChampion, getString(R.string.awards_conference_champion, conference),
          player.listPlayerTitles.count { it == 8 })

      val cot = findViewById<TextView>(ViewIds.awardsCoachYear)
      setCountText(cot, getString(R.string.awards_coach_year),
          player.listPlayerTitles.count { it == 5 })
    } else {
      val teamAwardsCard = findViewById<LinearLayout>(ViewIds.teamAwardsCard)
      teamAwardsCard.visibility = View.GONE
    }
  }

  /**
   * Each row counts the team's players that match a condition and passes the count into a format
   * string. For example, two batters holding code 12 put 2 into awards_mvp_batters.
   */
  private fun setupPlayerAwardCounts() {
    val batterMvp = findViewById<TextView>(ViewIds.awardsMvpBatters)
    val batterMvpCount = coachTeam.listBatters.count {
      it.listTitles.contains(12)
    }

    setFormattedCountText(batterMvp, R.string.awards_mvp_batters, batterMvpCount)

    val pitcherMvp = findViewById<TextView>(ViewIds.awardsMvpPitchers)
    val pitcherMvpCount = coachTeam.listPitchers.count {
      it.listTitles.contains(12)
    }

    setFormattedCountText(pitcherMvp, R.string.awards_mvp_pitchers, pitcherMvpCount)

    // All-stars are matched on playerLevel rather than on title codes, and the row shows the sum
    // of batters and pitchers.
    val allStarsBatters = coachTeam.listBatters.count {
      it.playerLevel == 3
    }

    val allStarsPitchers = coachTeam.listPitchers.count {
      it.playerLevel == 3
    }

    val allStars = findViewById<TextView>(ViewIds.awardsAllStars)
    setFormattedCountText(allStars, R.string.awards_all_stars, allStarsBatters + allStarsPitchers)

    val batterRoty = coachTeam.listBatters.count {
      it.listTitles.contains(10)
    }

    val pitcherRoty = coachTeam.listPitchers.count {
      it.listTitles.contains(10)
    }

    val rookieOfTheYear = findViewById<TextView>(ViewIds.awardsRoty)
    setFormattedCountText(rookieOfTheYear, R.string.awards_roty, batterRoty + pitcherRoty)

    val cyYoung = findViewById<TextView>(ViewIds.awardsCoty)
    val cyYoungCount = coachTeam.listPitchers.count {
      it.listTitles.contains(13)
    }

    setFormattedCountText(cyYoung, R.string.awards_coty, cyYoungCount)
  }

  /**
   * The seasons count always shows, and the two award rows show only when hasAward is true. Award
   * 10 marks two challenges as waiting, while awards 11 and 12 each mark one.
   */
  private fun setupCoachCards() {
    val playedYearCount = findViewById<TextView>(ViewIds.awardsCoachSeasonsCount)
    playedYearCount.text = getString(R.string.awards_coach_seasons_count, player.seasonsCount)

    val derekAward = findViewById<TextView>(ViewIds.awardsDerekAward)
    derekAward.visibility = if (player.hasAward(11)) {
      View.VISIBLE
    } else {
      View.GONE
    }

    val johnAward = findViewById<TextView>(ViewIds.awardsJohnAward)
    johnAward.visibility = if (player.hasAward(12)) {
      View.VISIBLE
    } else {
      View.GONE
    }

    if (player.hasAward(10)) {
      ChallengeManager.markChallengeWaiting(player, 22)
      ChallengeManager.markChallengeWaiting(player, 23)
    }

    if (player.hasAward(11)) {
      ChallengeManager.markChallengeWaiting(player, 24)
    }

    if (player.hasAward(12)) {
      ChallengeManager.markChallengeWaiting(player, 35)
    }
  }

  /**
   * Resolves the string resource first, then passes it to setCountText.
   */
  private fun setCountTextResource(textView: TextView, @StringRes text: Int, count: Int) {
    val textStr = getString(text)
    setCountText(textView, textStr, count)
  }

  // Hidden when zero, plain label when one, "label*count" otherwise
  private fun setCountText(textView: TextView, textStr: String, count: Int) {
    // Neither the 1 branch nor the else branch sets visibility, so a shown row keeps the
    // visibility it has in the layout. A count of 3 with a "Best Food" label renders "Best
    // Food*3".
    when (count) {
      0 -> textView.visibility = View.GONE
      1 -> textView.text = textStr
      else -> textView.text = String.format("%s*%d", textStr, count)
    }
  }

  /**
   * The resource string is used as the format pattern, so it must hold an integer placeholder.
   * String.format without a Locale formats with the default locale.
   */
  private fun setFormattedCountText(textView: TextView, @StringRes text: Int, count: Int) {
    if (count == 0) {
      textView.visibility = View.GONE
    } else {
      val textStr = getString(text)
      val finalText = String.format(textStr, count)
      textView.text = finalText
    }
  }

  /**
   * The card shows only when stadiums are loaded and the team's stadium has at least one award.
   * Each row counts the codes after toInt(); for example, [3, 3, 0] give "Best Ballpark*2", a
   * plain best-food label, and hidden shop and value rows.
   */
  private fun setupBallparkAwards() {
    if (StadiumCache.getStadiums() != null) {
      val stadium = StadiumCache.getStadiumByTeamId(DataContainer.INSTANCE.playerTeamId)
      // The !! on the following lines is needed because the compiler does not smart-cast
      // listAwards after this null check.
      if (stadium.listAwards != null && stadium.listAwards!!.isNotEmpty()) {
        val awardCard = findViewById<LinearLayout>(ViewIds.ballparkAwardsCard)
        awardCard.visibility = View.VISIBLE

        val bestBallpark = findViewById<TextView>(ViewIds.awardsBestBallparkAward)
        setCountText(bestBallpark, getString(R.string.awards_stadium_best_ballpark),
            stadium.listAwards!!.count { it.toInt() == 3 })

        val bestFood = findViewById<TextView>(ViewIds.awardsBestFoodBallparkAward)
        setCountText(bestFood, getString(R.string.awards_stadium_best_food_ballpark),
            stadium.listAwards!!.count { it.toInt() == 0 })

        val bestShop = findViewById<TextView>(ViewIds.awardsBestShoppingBallparkAward)
        setCountText(bestShop, getString(R.string.awards_stadium_best_shop_ballpark),
            stadium.listAwards!!.count { it.toInt() == 1 })

        val bestValue = findViewById<TextView>(ViewIds.awardsBestValueBallparkAward)
        setCountText(bestValue, getString(R.string.awards_stadium_best_value_ballpark),
            stadium.listAwards!!.count { it.toInt() == 2 })

      } else {
        val awardCard = findViewById<LinearLayout>(ViewIds.ballparkAwardsCard)
        awardCard.visibility = View.GONE
      }
    } else {
      val awardCard = findViewById<LinearLayout>(ViewIds.ballparkAwardsCard)
      awardCard.visibility = View.GONE
    }
  }

  /**
   * Supplies the layout resource id that BaseActivity asks subclasses for.
   */
  override fun getLayoutResId(): Int {
    return R.layout.activity_awards
  }

}
