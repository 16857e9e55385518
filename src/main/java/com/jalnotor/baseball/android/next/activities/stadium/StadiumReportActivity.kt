/*
 * Shows the report for the current stadium and lets the player change its prices and build an
 * extension. onCreate fills the attendance, budget and price-opinion, ranking and extension cards.
 * The price editor is a panel that slides up over a scrim. Validating the panel copies the four
 * ranges from the range views back into the stadium, calls StadiumCache.setStadiums and rebinds
 * the budget. Building an extension also calls setStadiums, rebinds the budget and extension
 * cards, then logs analytics and marks a challenge. The stadium, stadiumData and season values
 * come from BaseStadiumActivity.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import android.animation.Animator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import androidx.core.os.bundleOf
import com.jalnotor.baseball.android.next.Ids.ViewIds
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper
import com.jalnotor.baseball.android.next.extensions.hide
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.views.StadiumPriceRangeView
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.stadium.Stadium

class StadiumReportActivity : BaseStadiumActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_stadium_report

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.stadium_ballpark_report)

        bindAttendance()

        bindMoney()

        bindRankings()

        bindExtension()

        sendEvent("SCREEN_STADIUM_REPORT")
    }

    /**
     * While the price panel is showing, back closes the panel and stays on the report.
     */
    override fun onBackPressed() {
        val pricesLayout = findViewById<LinearLayout>(ViewIds.pricesLayout)
        if (pricesLayout.visibility == View.VISIBLE) {
            onCancelPricesClick()
        } else {
            super.onBackPressed()
        }
    }

    private fun bindMoney() {
        val textView = findViewById<TextView>(ViewIds.moneyEarned)
        textView.text = getString(R.string.stadium_budgect_available, stadium.money).toSpanned()

        val averagePriceLevel = stadium.getAveragePriceLevel()
        val resources: Resources = resources

        // The average price level selects the opinion pool: 0 low, 1 medium, and any other value
        // high.
        val entry = when (averagePriceLevel) {
            0 -> R.array.stadium_prices_opinion_low
            1 -> R.array.stadium_prices_opinion_medium
            else -> R.array.stadium_prices_opinion_high
        }

        val opinions = resources.getStringArray(entry)

        val opinion = opinions.sample()
        val moneyOpinionTextView = findViewById<TextView>(ViewIds.moneyOpinion)
        // The chosen opinion string is used as a format pattern with the stadium name as its
        // argument.
        moneyOpinionTextView.text = String.format(opinion, stadium.name)
    }

    private fun bindAttendance() {
        val attendances = stadium.listSeasonAttendances
        // With no games played, both labels show 0: last falls back to 0, and average() of an
        // empty list is NaN, which toInt() turns into 0.
        val lastAttendance = if (attendances.isEmpty()) 0 else attendances.last()
        findViewById<TextView>(ViewIds.attendanceLastGame).text = getString(R.string.stadium_attendance_last_game_formatter, lastAttendance).toSpanned()
        findViewById<TextView>(ViewIds.attendanceAverage).text = getString(R.string.stadium_attendance_average_formatter, attendances.average().toInt()).toSpanned()
        findViewById<TextView>(ViewIds.attendanceSeasonTicketHolders).text = getString(R.string.stadium_season_ticket_holders_formatter, stadium.seasonTicketHolders).toSpanned()
    }

    // Ranks are 1-based; without cached stadiums the rank falls back to 1
    private fun bindRankings() {
        // Sorting is descending, so the stadium with the highest average attendance is index 0 and
        // rank 1. For example, third place gives index 2 and rank 3. If the stadium is missing
        // from the list, indexOf gives -1 and the rank becomes 0. Ties keep their cache order
        // because the sort is stable.
        val rankingsAttendance = (StadiumCache.getStadiums()?.sortedWith(AttendanceComparator<Stadium>())?.indexOf(stadium) ?: 0) + 1
        findViewById<TextView>(ViewIds.rankingsAttendanceLabel).text = getString(R.string.stadium_rankings_attendance, FormatUtils.getOrdinalFor(rankingsAttendance)).toSpanned()

        // Food and shopping negate the rating so the highest-rated stadium sorts first. The rating
        // is recomputed from stadiumData on each comparison.
        val rankingsFood = (StadiumCache.getStadiums()?.sortedWith(compareBy { -it.getFoodRating(stadiumData) })?.indexOf(stadium) ?: 0) + 1
        findViewById<TextView>(ViewIds.rankingsFoodLabel).text = getString(R.string.stadium_rankings_food, FormatUtils.getOrdinalFor(rankingsFood)).toSpanned()

        val rankingTicketHolders = (StadiumCache.getStadiums()?.sortedWith(TicketHoldersComparator<Stadium>())?.indexOf(stadium) ?: 0) + 1
        findViewById<TextView>(ViewIds.rankingsTicketHolderLabel).text = getString(R.string.stadium_rankings_ticket_holders, FormatUtils.getOrdinalFor(rankingTicketHolders)).toSpanned()

        val rankingShopping = (StadiumCache.getStadiums()?.sortedWith(compareBy { -it.getShoppingRating(stadiumData) })?.indexOf(stadium) ?: 0) + 1
        findViewById<TextView>(ViewIds.rankingsShoppingLabel).text = getString(R.string.stadium_rankings_shopping, FormatUtils.getOrdinalFor(rankingShopping)).toSpanned()
    }

    @OnClick
    fun onSeeRankinsClick() {
        val intent = Intent(this, StadiumRankingsActivity::class.java)
        startActivity(intent)
    }

    private class AttendanceComparator<T> : Comparator<T> {
        /**
         * Negating both sides turns compareTo into a highest-first order. Any element that is not
         * a Stadium fails the cast.
         */
        override fun compare(o1: T, o2: T): Int = (-(o1 as Stadium).averageAttendance).compareTo(-(o2 as Stadium).averageAttendance)
    }

    private class TicketHoldersComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int = (-(o1 as Stadium).seasonTicketHolders).compareTo(-(o2 as Stadium).seasonTicketHolders)
    }

    @OnClick
    fun onEditPricesClick() {
        findViewById<FrameLayout>(ViewIds.pricesScrim).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.pricesLayout).visibility = View.VISIBLE

        // The panel starts 400dp below its resting place and animates to 0. setListener(null)
        // clears the listener left by a cancel; otherwise that listener would hide the panel when
        // this open animation ends.
        findViewById<LinearLayout>(ViewIds.pricesLayout).translationY = Toaster.dpToPx(400f, this)

        findViewById<LinearLayout>(ViewIds.pricesLayout)
                .animate()
                .setListener(null)
                .translationY(0f)
                .interpolator = DecelerateInterpolator()

        // The range views are refilled from the stadium's stored prices each time the panel opens,
        // so edits left by a cancel are not carried over.
        findViewById<StadiumPriceRangeView>(ViewIds.ticketPriceRangeView)
                .bindPriceRange(R.string.stadium_price_tickets, stadium.ticketPrice, R.drawable.ic_stadium_attendance)
        findViewById<StadiumPriceRangeView>(ViewIds.foodRangeView)
                .bindPriceRange(R.string.stadium_food, stadium.foodPrice, R.drawable.ic_stadium_food)
        findViewById<StadiumPriceRangeView>(ViewIds.memorabiliaRangeView)
                .bindPriceRange(R.string.stadium_memorabilia, stadium.memorabiliaPrice, R.drawable.ic_stadium_shopping)
        findViewById<StadiumPriceRangeView>(ViewIds.parkingRangeView).bindPriceRange(R.string.stadium_parking, stadium.parkingPrice, R.drawable.ic_stadium_parking)

        sendEvent("EVENT_STADIUM_EDIT_PRICES")
    }

    @OnClick
    fun onPricesScrimClick() {
        onCancelPricesClick()
    }

    @OnClick
    fun onCancelPricesClick() {
        // The scrim disappears at once, while the panel stays visible until its slide-down ends.
        // During the animation, onBackPressed still sees the panel as visible.
        findViewById<FrameLayout>(ViewIds.pricesScrim).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.pricesLayout)
                .animate()
                .translationY(Toaster.dpToPx(400f, this))
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator?) {

                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationRepeat(p0: Animator?) {

                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        findViewById<LinearLayout>(ViewIds.pricesLayout).hide()
                    }
                })
                .interpolator = AccelerateInterpolator()
    }

    @OnClick
    fun onValidatePricesClick() {
        // Closing only animates the panel and does not reset the range views, so their values can
        // still be read below.
        onCancelPricesClick()

        stadium.ticketPrice = findViewById<StadiumPriceRangeView>(ViewIds.ticketPriceRangeView)!!.priceRange
        stadium.foodPrice = findViewById<StadiumPriceRangeView>(ViewIds.foodRangeView)!!.priceRange
        stadium.memorabiliaPrice = findViewById<StadiumPriceRangeView>(ViewIds.memorabiliaRangeView)!!.priceRange
        stadium.parkingPrice = findViewById<StadiumPriceRangeView>(ViewIds.parkingRangeView)!!.priceRange

        // StadiumCache.setStadiums is called once, after all four prices are assigned.
        StadiumCache.setStadiums()


        sendEvent("EVENT_STADIUM_EDIT_PRICES_SUCCESS")

        bindMoney()
    }

    private fun bindExtension() {
        // A stadium of size 4 gets no extension card at all.
        if (stadium.size == 4) {
            findViewById<CardView>(ViewIds.stadiumExtensionCard).visibility = View.GONE
        } else {
            findViewById<CardView>(ViewIds.stadiumExtensionCard).visibility = View.VISIBLE

            val extensionPrice = stadium.extensionPrice

            // The money check comes before the season check, so a short budget shows the
            // not-enough-money text in any season. Prices are shown divided by 1,000,000: for
            // example, 25,000,000 is shown as 25.
            if (stadium.money < extensionPrice) {
                findViewById<TextView>(ViewIds.stadiumExtensionLabel).text =
                        getString(R.string.stadium_extension_not_enough_money,
                                stadium.name, extensionPrice / 1000000).toSpanned()
                findViewById<TextView>(ViewIds.stadiumExtensionBuildButton).visibility = View.GONE
            } else if (season.isOffseason) {
                findViewById<TextView>(ViewIds.stadiumExtensionLabel).text =
                        getString(R.string.stadium_extension_label, stadium.name, extensionPrice / 1000000).toSpanned()
                findViewById<TextView>(ViewIds.stadiumExtensionBuildButton).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.stadiumExtensionLabel).text =
                        getString(R.string.stadium_extension_label_offseason, stadium.name, extensionPrice / 1000000).toSpanned()
                findViewById<TextView>(ViewIds.stadiumExtensionBuildButton).visibility = View.GONE
            }
        }
    }

    @OnClick
    fun onExtensionBuildClick() {
        // The price is read before buildExtension, so analytics reports the amount charged even if
        // the price changes after building.
        val extensionPrice = stadium.extensionPrice
        stadium.buildExtension()
        StadiumCache.setStadiums()

        bindMoney()
        bindExtension()

        // The event records the stadium size after the build.
        sendEvent("EVENT_STADIUM_BUILD_EXTENSION", bundleOf("ARG_STADIUM_EXTENSION_SIZE" to stadium.size))
        AnalyticsHelper.spendMoney(extensionPrice.toFloat(), "Extension", stadium.size.toString())
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 39)

        Toaster.showToast(this, getString(R.string.stadium_extension_success, stadium.name))
    }
}
