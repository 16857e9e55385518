/*
 * A card for one day of the daily bonus sequence. It inflates its layout into itself, binds the
 * day label, and updateDayState shows the 1-based day number. The same method styles the card as
 * past, current or day 10, relative to the unlocked day.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.eighteen.R
import kotlinx.android.synthetic.main.view_daily_bonus_card.view.*

class DailyBonusCard(context: Context) : FrameLayout(context) {

    @BindView(R.id.dayLabel) lateinit var dayLabel: TextView

    init {
        inflateAndBind()
    }

    private fun inflateAndBind() {
        val inflater = View.inflate(context, R.layout.view_daily_bonus_card, this)
        ButterKnife.bind(this, inflater)
    }

    fun updateDayState(cardDay: Int, unlockedDay: Int) {
        // cardDay is 0-based, so card 0 shows "1" and card 9 shows "10".
        val cardDayText = Integer.toString(cardDay + 1)

        dayLabel.text = cardDayText

        // With unlockedDay 3, cards 0 to 2 are faded to a quarter opacity; cards from 3 on stay
        // fully opaque.
        if (cardDay < unlockedDay) {
            // Card is in the past, fade it
            alpha = 0.25f
        } else {
            dayLabel.text = cardDayText
        }

        // Checked before the current-day case, so card 9 keeps the star style even when it is the
        // unlocked day. layoutRoot and bonusIcon come through the synthetic view import, not
        // ButterKnife.
        if (cardDay == 9) {
            // Day 10, star background
            layoutRoot.setBackgroundResource(R.drawable.daily_bonus_card_background_star)

            // Yellow day label
            dayLabel.setTextColor(ContextCompat.getColor(context, R.color.favorite_yellow))

            // Change the bonus icon
            bonusIcon.setImageResource(R.drawable.ic_draft_favorite)
        } else if (cardDay == unlockedDay) {
            // Current day, green background
            layoutRoot.setBackgroundResource(R.drawable.daily_bonus_card_background_green)
        }
    }
}
