/*
 * Lets the player choose a stadium event from a price-sorted list, pay for it and, for
 * customizable events, name it on a card that slides up. A tap in onEventClick checks the money,
 * stores the event in selectedEvent, then either opens the card or goes straight to
 * onValidateClick. onValidateClick reads that stored event, builds its name, organizes it on the
 * stadium, calls StadiumCache.setStadiums, logs analytics, marks challenges and finishes with
 * RESULT_OK. closeEventDialog hides the scrim and slides the card away. The screen closes at once
 * if the stadium already has an upcoming event.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.jalnotor.baseball.android.next.adapters.stadium.StadiumEventsAdapter
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper
import com.jalnotor.baseball.android.next.extensions.hide
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.interfaces.IStadiumEventListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.stadium.StadiumEvent
import kotlinx.android.synthetic.main.activity_stadium_events.*
import java.util.Comparator

class StadiumEventsActivity : BaseStadiumActivity(), IStadiumEventListener {

    private var selectedEvent: StadiumEvent? = null

    override fun getLayoutResId() = R.layout.activity_stadium_events

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is only displayed to user if no other event has been started
        if (stadium.upcomingEvent != null) {
            // Returning here skips all the list setup below.
            finish()
            return
        }

        showTitleRes(R.string.stadium_new_event)

        // Sort events by ascending price
        val eventsAdapter = StadiumEventsAdapter(this, stadiumData.listEvents.sortedWith(PriceComparator()))
        recyclerView.adapter = eventsAdapter

        sendEvent("SCREEN_STADIUM_EVENTS")
    }

    override fun onEventClick(event: StadiumEvent) {
        // Price is scaled by 1000 before comparing; a price of 5 needs at least 5000 money, and an
        // exact match is accepted.
        if (event.price * 1000 <= stadium.money) {
            selectedEvent = event
            if (event.isCustomizable()) {
                // Present the events customizable dialog
                customizeEventScrim.visibility = View.VISIBLE
                customizeEventCard.visibility = View.VISIBLE

                // The card starts 400dp below its resting place and slides up to 0.
                customizeEventCard.translationY = Toaster.dpToPx(400f, this)
                // Clearing the listener stops the hide listener left by closeEventDialog from
                // hiding the card when this opening animation ends.
                customizeEventCard.animate().setListener(null).translationY(0f).interpolator = DecelerateInterpolator()

                customizeEventTitle.text = event.name
                customizeEventHint.text = event.help
                customizeEventNameField.hint = event.fieldHint
            } else {
                onValidateClick()
            }
        } else {
            Toaster.showToast(this, R.string.stadium_new_event_error_money)
        }
    }

    @OnClick
    fun onValidateClick() {
        val event = selectedEvent
        var eventAttractionName: String
        // Relies on onEventClick having set selectedEvent first; otherwise the !! throws.
        if (event!!.isCustomizable()) {
            eventAttractionName = customizeEventNameField.text.toString()
            // Generate a name
            if (eventAttractionName.isBlank()) {
                eventAttractionName = if (event.type == 1) {
                    resources.getStringArray(R.array.stadium_event_movies).sample()
                } else {
                    if (event.type == 2) {
                        coachTeam.battingLineup.sample().name + " " + event.name.split(" ")[0]
                    } else {
                        resources.getStringArray(R.array.stadium_event_concert_bands).sample()
                    }
                }
            }
        } else {
            eventAttractionName = event.name
        }
        // The name must be set before organizeEvent so the organized event carries it.
        event.eventAttractionName = eventAttractionName
        stadium.organizeEvent(event)
        StadiumCache.setStadiums()

        sendEvent("EVENT_STADIUM_EVENT_CREATION", bundleOf("ARG_STADIUM_EVENT_CUSTOM_NAME" to event.eventAttractionName, "ITEM_ID" to event.type))
        // The unscaled price is reported here, not the value multiplied by 1000 that was checked
        // against money.
        AnalyticsHelper.spendMoney(event.price.toFloat(), "Event", event.id.toString())

        // Challenge 38 is marked for every event created; challenge 40 only for event id 3.
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 38)
        if (event.id == 3) {
            ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 40)
        }

        Toaster.showToast(this, getString(R.string.stadium_new_event_success, event.eventAttractionName))
        // Tells the calling activity that an event was created.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @OnClick
    fun onScrimClick() {
        closeEventDialog()
    }

    @OnClick
    fun closeEventDialog() {
        customizeEventScrim.visibility = View.GONE
        // The scrim disappears immediately, while the card is hidden only when the slide-down
        // animation ends.
        customizeEventCard.animate().translationY(Toaster.dpToPx(400f, this)).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                customizeEventCard.hide()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }).interpolator = AccelerateInterpolator()
    }

    /**
     * Orders events by ascending price, casting both arguments to StadiumEvent, so a list of any
     * other type throws. Equal prices compare as 0, so sortedWith keeps their original order.
     */
    internal class PriceComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return (o1 as StadiumEvent).price.compareTo((o2 as StadiumEvent).price)
        }
    }
}
