/*
 * Shows one stored inbox message, chosen by the id in the launching intent, and uses the message's
 * tag to style the sender and offer an optional action. onCreate loads the message through the
 * Realm instance from RealmGuardian and resolves the sending team and player from the current
 * season. It then fills the subject, body and sender views, marks the message read and sends a
 * screen event, and onDestroy closes that Realm. updateActionButton and onInboxActionClick branch
 * on the same tag strings: the first picks the button label and the second the screen to open, so
 * a new tag needs a case in each. The options menu deletes the message and closes the screen.
 */
package com.jalnotor.baseball.android.next.activities.inbox

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.BillyActivity
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.MinorTeamActivity
import com.jalnotor.baseball.android.next.activities.RankingsActivity
import com.jalnotor.baseball.android.next.activities.TradesListActivity
import com.jalnotor.baseball.android.next.activities.stadium.StadiumMainActivity
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.android.next.util.BrowserLauncher
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.realm.InboxMessage
import io.realm.Realm

class InboxDetailsActivity : BaseActivity() {

    companion object {}

    override fun getLayoutResId() = R.layout.activity_inbox_details

    /**
     * Obtained at the very start of onCreate, before any early finish, so that onDestroy can close
     * it on every path.
     */
    lateinit var realm: Realm
    /**
     * Set in onCreate; if the id extra is missing or no stored message matches it, the activity
     * finishes before any view setup or later method reads this.
     */
    private lateinit var selectedMessage: InboxMessage
    /**
     * Resolved only when the message carries both a sender team id and a sender player id;
     * otherwise it stays null, so onSenderClick does nothing.
     */
    private var senderTeam: BaseballTeam? = null
    /**
     * Looked up on senderTeam, so whenever it is non-null, senderTeam is non-null too.
     */
    private var senderPlayer: SportsPlayer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before the intent checks because onDestroy closes it unconditionally, even
        // after an early finish.
        realm = RealmGuardian.realm

        if (!intent.hasExtra("INTENT_MESSAGE_ID")) {
            finish()
            return
        }

        val selectedMessageId = intent.getStringExtra("INTENT_MESSAGE_ID")
        // run with return leaves onCreate entirely when the lookup yields null, so no later code
        // sees an uninitialised message.
        selectedMessage = RealmGuardian.getInboxMessageById(realm, selectedMessageId) ?: run {
            finish()
            return
        }

        showTitle("")

        val season = DataContainer.INSTANCE.season
        val userTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        // Sender resolution needs both ids; messages with only a senderName are styled in the
        // branch further down.
        if (selectedMessage.senderTeamId != null && selectedMessage.senderPlayerId != null) {
            // Let's fetch the team
            senderTeam = season.getTeamById(selectedMessage.senderTeamId)
            // When the id matches no season team but equals the free agents team's id, that free
            // agents team is used instead.
            if (senderTeam == null && selectedMessage.senderTeamId == season.getFreeAgentsTeam(this).id) {
                senderTeam = season.getFreeAgentsTeam(this)
            }
            // Let's fetch the player
            senderPlayer = senderTeam?.getPlayerById(selectedMessage.senderPlayerId!!)
            // If the player is not on the team named by the message, the team currently holding
            // the player is looked up by player id, and it replaces senderTeam.
            if (senderPlayer == null) {
                senderTeam = season.getPlayerTeamById(selectedMessage.senderPlayerId)
                senderPlayer = senderTeam?.getPlayerById(selectedMessage.senderPlayerId!!)
            }

            if (senderPlayer != null) {
                // We can set the first letter of his name and set the background tint to team's one
                findViewById<TextView>(R.id.inboxSenderLetter).text = senderPlayer!!.name.substring(0, 1)
                findViewById<TextView>(R.id.inboxSenderLetter).background.setColorFilter(senderTeam!!.colorAsInt, PorterDuff.Mode.MULTIPLY)
            }
        }

        findViewById<TextView>(R.id.inboxSubject).text = FormatUtils.toHtml(selectedMessage.subject)
        findViewById<TextView>(R.id.inboxBody).text = FormatUtils.toHtml(selectedMessage.body)
        // Without LinkMovementMethod, links in the HTML body would render but not respond to taps.
        findViewById<TextView>(R.id.inboxBody).movementMethod = LinkMovementMethod.getInstance()

        if (senderPlayer != null) {
            findViewById<TextView>(R.id.inboxSenderName).text = senderPlayer?.name
        } else if (selectedMessage.senderName != null) {
            findViewById<TextView>(R.id.inboxSenderName).text = selectedMessage.senderName
            findViewById<TextView>(R.id.inboxSenderLetter).text = selectedMessage.senderName?.substring(0, 1)
            var color = ContextCompat.getColor(this, R.color.colorPrimary)
            if (selectedMessage.tag == "Ballpark") {
                color = ContextCompat.getColor(this, R.color.splashscreen_green)
            } else if (selectedMessage.tag == "Ballpark Awards") {
                color = ContextCompat.getColor(this, R.color.splashscreen_green)
            } else if (selectedMessage.tag == "The Rivalry") {
                val rival = season.getTeamById(userTeam.rivalTeamId)
                findViewById<TextView>(R.id.inboxSenderTeamName).text = rival?.teamCompleteName
                color = rival?.colorAsInt ?: color
            } else if (selectedMessage.tag == "The Long Game") {
                color = Color.parseColor("#005C5C")
            }

            findViewById<TextView>(R.id.inboxSenderLetter).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        } else {
            findViewById<TextView>(R.id.inboxSenderName).text = senderPlayer?.name
        }

        // The free agents team shows its city rather than a full team name, and "The Rivalry"
        // keeps the rival name set above.
        if (senderTeam?.city == "Free Agents") {
            findViewById<TextView>(R.id.inboxSenderTeamName).text = senderTeam?.city
        } else if (selectedMessage.tag == "The Rivalry") {
            // Nothing, let it the way it is
        } else {
            findViewById<TextView>(R.id.inboxSenderTeamName).text = senderTeam?.teamCompleteName
        }

        // Runs after all sender styling, so for Welcome and Draft messages the user's own team
        // name and colour override whatever was set earlier.
        if (selectedMessage.tag == "Welcome" || selectedMessage.tag == "Draft") {
            findViewById<TextView>(R.id.inboxSenderTeamName).text = userTeam.teamCompleteName
            findViewById<TextView>(R.id.inboxSenderLetter).background.setColorFilter(userTeam.colorAsInt, PorterDuff.Mode.MULTIPLY)
        }

        // Writes only for unread messages, so reopening a read message causes no database write.
        if (!selectedMessage.hasBeenRead) {
            RealmGuardian.markInboxMessageAsRead(realm, selectedMessage)
        }

        updateActionButton()

        val bundle = Bundle()
        // The tag goes into the event bundle only when it is non-null and non-empty; otherwise the
        // event is sent with an empty bundle.
        if (selectedMessage.tag != null && selectedMessage.tag!!.isNotEmpty()) {
            bundle.putString("ARG_INBOX_TAG", selectedMessage.tag)
        }

        sendEvent("SCREEN_INBOX_DETAILS", bundle)

        val player = DataContainer.INSTANCE.player
        // Reads the player from the shared DataContainer after the screen is fully set up.
        ChallengeManager.markChallengeWaiting(player, 6)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance taken in onCreate, including after an early finish or a delete.
        realm.close()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_inbox_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Deletion finishes the activity, but the item is still passed on to the superclass
        // afterwards.
        if (item?.itemId == R.id.action_delete) {
            deleteSelectedMessage()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The button keeps its layout visibility unless the tag matches a case here. Tags outside the
     * list, including a null tag, change nothing.
     */
    private fun updateActionButton() {
        when (selectedMessage.tag) {
            "Rate the app" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = "Rate the app"
            }
            "MVP Batters Race", "MVP Pitchers Race" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.inbox_rankings)
            }
            "Power Rankings" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.inbox_power_rankings)
            }
            "Draft" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.inbox_draft_action)
            }
            "Ballpark" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.stadium_title)
            }
            "Ballpark Awards" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.stadium_awards)
            }
            "Trades" -> {
                // For "Trades" the button appears only while DataContainer holds at least one
                // trade offer.
                if (DataContainer.INSTANCE.listTradeOffers.isNotEmpty()) {
                    findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.trade_offers)
                }
            }
            "Free agency" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.free_agents)
            }
            "Minor Team" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.minor_team)
            }
            "Legends Contest" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.season_legends_contest)
            }
            "Position players of the year" -> {
                findViewById<TextView>(R.id.inboxActionButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inboxActionButton).text = getString(R.string.awards_position_players_year)
            }
        }
    }

    @OnClick(R.id.inboxActionButton)
    fun onInboxActionClick() {
        // Draft and Free agency are checked first. Free agency opens LineupActivity with the free
        // agents team id and flag.
        if (selectedMessage.tag == "Draft") {
            val intent = Intent(this, DraftActivity::class.java)
            startActivity(intent, null)
        } else if (selectedMessage.tag == "Free agency") {
            val intent = Intent(this, LineupActivity::class.java)
            intent.putExtra("INTENT_TEAM_ID", "INTENT_FREE_AGENTS")
            intent.putExtra("INTENT_FREE_AGENTS", true)
            startActivity(intent)
        } else {
            // For these four tags, a present tagId opens the BillyActivity detail instead. Without
            // a tagId the code falls through, and since none of the four has a later branch, a tap
            // does nothing.
            if ((selectedMessage.tag == "Power Rankings" || selectedMessage.tag == "Legends Contest" ||
                    selectedMessage.tag == "Ballpark Awards" || selectedMessage.tag == "Position players of the year") &&
                    selectedMessage.tagId != null) {
                openBilly()
                return
            }

            if (selectedMessage.tag == "MVP Batters Race") {
                val intent = Intent(this, RankingsActivity::class.java)
                // The batter flag separates the two MVP races; the pitchers branch starts
                // RankingsActivity without it.
                intent.putExtra("INTENT_BATTER", true)
                startActivity(intent)
            } else if (selectedMessage.tag == "MVP Pitchers Race") {
                val intent = Intent(this, RankingsActivity::class.java)
                startActivity(intent, null)
            } else if (selectedMessage.tag == "Trades") {
                val intent = Intent(this, TradesListActivity::class.java)
                startActivity(intent, null)
            } else if (selectedMessage.tag == "Minor Team") {
                val intent = Intent(this, MinorTeamActivity::class.java)
                startActivity(intent, null)
            } else if (selectedMessage.tag == "Ballpark") {
                val intent = Intent(this, StadiumMainActivity::class.java)
                startActivity(intent, null)
            } else if (selectedMessage.tag == "Rate the app") {
                // The event is sent before the rating page opens.
                sendEvent("EVENT_INBOX_RATE_APP")
                BrowserLauncher.openRateApp(this)
            }
        }
    }

    /**
     * Called only after tagId is checked to be non-null, and passes it as the detail id.
     */
    private fun openBilly() {
        val intent = Intent(this, BillyActivity::class.java)
        intent.putExtra("INTENT_BILLY_ID", selectedMessage.tagId)
        startActivity(intent)
    }

    @OnClick
    fun onSenderClick() {
        // Opens player details only when both sender team and player were resolved in onCreate.
        if (senderTeam != null && senderPlayer != null) {
            openPlayerDetails(senderTeam!!, senderPlayer!!)
        }
    }

    /**
     * The screen finishes whether or not the delete threw; any exception is only printed, and
     * onDestroy then closes the Realm.
     */
    private fun deleteSelectedMessage() {
        try {
            RealmGuardian.deleteMessage(realm, selectedMessage)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        finish()
    }
}
