/*
 * Builds the stadium dashboard screen: a header tinted with the coach team's colour, the last
 * game's result, attendance and earnings, a shops card and an events card. The stadium, coachTeam,
 * season and stadiumData values and the actionBarBackground field are inherited, and every bind
 * method reads from them. onCreate binds all four sections through refreshViews. Later, only the
 * sections a finished sub-screen could have changed are rebound: request code 307 comes from the
 * shop and decoration purchase flows, and 308 from the events flow. A rename writes the new name
 * into the stadium, saves it through StadiumCache and rebinds everything.
 */
package com.jalnotor.baseball.android.next.activities.stadium

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.extensions.randomElement
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.game.StadiumEngine
import com.jalnotor.baseball.android.next.models.DataContainer
import com.flaviofaria.kenburnsview.KenBurnsView

class StadiumMainActivity : BaseStadiumActivity(), NestedScrollView.OnScrollChangeListener {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature only takes effect before any content view is set, so it and the
        // translucent status bar run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setTranslucentStatusBar()
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        showTitle(stadium.name)
        refreshViews()

        // Log every stadium that already has season attendances
        StadiumCache.getStadiums()?.forEach {
            if (!it.listSeasonAttendances.isEmpty()) {
                Logger2.log(it.toString())
            }
        }

        // Challenge 37 is added to the in-progress list only when ChallengeManager reports it as
        // untracked, so repeated visits never add it twice, and the player is saved right after
        // the change.
        if (!ChallengeManager.isChallengeTracked(DataContainer.INSTANCE.player, 37)) {
            DataContainer.INSTANCE.player.listChallengesInProgress.add(37)
            DataContainer.INSTANCE.savePlayer()
        }

        // listAwards is nullable, and comparing to true treats a null list the same as a list
        // without award 3.
        if (stadium.listAwards?.contains(3) == true) {
            ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 42)
        }

        sendEvent("SCREEN_STADIUM_MAIN")
    }

    private fun refreshViews() {
        bindHeader()
        bindGameSummary()
        bindShops()
        bindEvents()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 307 is shared by onAddShopClick and onAddDecorationClick, and 308 comes from
        // onAddEventClick. The header is rebound in both cases because it holds the money cell.
        // Results other than RESULT_OK leave the views untouched.
        if (requestCode == 307 && resultCode == Activity.RESULT_OK) {
            bindHeader()
            bindShops()
        } else if (requestCode == 308 && resultCode == Activity.RESULT_OK) {
            bindHeader()
            bindEvents()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_stadium_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The rename item opens the dialog but still falls through to super, so the base class's
        // result is what is returned for every item.
        if (item?.itemId == R.id.action_rename) {
            showRenameDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindHeader() {
        val header = findViewById<KenBurnsView>(R.id.headerImage)
        val teamBackground = findViewById<FrameLayout>(R.id.headerTeam)
        val scrollview = findViewById<NestedScrollView>(R.id.listenableScrollview)
        // bindHeader runs again after results and renames. Setting the scroll listener replaces
        // the previous one rather than stacking another.
        scrollview.setOnScrollChangeListener(this)

        val color = coachTeam.colorAsInt
        teamBackground.setBackgroundColor(color)

        // Each bindHeader call adds a fresh listener. It is removed inside its own callback, so
        // each one triggers the circular reveal exactly once, on the next layout pass.
        header.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                BaseActivity.revealWithCircularViewFromMiddle(findViewById<KenBurnsView>(R.id.headerImage))
            }
        })

        // The drawable is kept in actionBarBackground so that onScrollChange can later change its
        // alpha.
        actionBarBackground = createTransparentActionBar(color)
        setStatusBarColor2(color)

        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        toolbarLayout.setContentScrimColor(color)
        toolbarLayout.title = stadium.name
        header.setImageResource(TeamLogoHelper.getCityDrawableResId(this, coachTeam.city))

        val moneyCell = findViewById<TextView>(R.id.moneyCellLabel)
        // The cell shows an abbreviated count, while onMoneyCellClick shows the full stadium.money
        // value in a toast.
        moneyCell.text = FormatUtils.abbreviateCount(stadium.money)
    }

    @OnClick fun onMoneyCellClick() {
        Toaster.showToast(this, getString(R.string.stadium_budgect_available, (stadium.money)))
    }

    private fun bindGameSummary() {
        // A non-empty attendance list is treated as proof that a game was played, which makes
        // last() safe here. listSeasonEarnings.last() also assumes the earnings list is non-empty,
        // and it throws NoSuchElementException otherwise.
        if (!stadium.listSeasonAttendances.isEmpty()) {
            val gameDay = season.getGameDayById(stadium.lastGameGameDayId)
            val lastResult = gameDay?.getGameScoreById(stadium.lastGameGamescoreId)

            if (lastResult != null) {
                // The coach team is formatted as the home side and the score's visitor team as the
                // opponent. For example, home 5 and visitor 3 give "<coach city> 5 - <opponent
                // city> 3".
                val opponentTeam = season.getTeamById(lastResult.visitorTeamId)
                val resultLabel = findViewById<TextView>(R.id.lastGameResult)
                val scoreText = String.format("%s %d - %s %d", coachTeam.city, lastResult.finalHomeTeamScore, opponentTeam.city, lastResult.finalVisitorTeamScore)
                resultLabel.text = scoreText
            } else {
                val resultLabel = findViewById<TextView>(R.id.lastGameResult)
                resultLabel.visibility = View.GONE
            }

            val attendancesLabel = findViewById<TextView>(R.id.attendanceLabel)
            attendancesLabel.text = getString(R.string.stadium_attendance_formatter, stadium.listSeasonAttendances.last()).toSpanned()

            val earningsLabel = findViewById<TextView>(R.id.moneyLabel)
            earningsLabel.text = getString(R.string.stadium_money_formatter, stadium.listSeasonEarnings.last()).toSpanned()
        } else {
            val resultLabel = findViewById<TextView>(R.id.lastGameResult)
            resultLabel.visibility = View.GONE

            val attendancesLabel = findViewById<TextView>(R.id.attendanceLabel)
            attendancesLabel.text = getString(R.string.stadium_attendance_no_game)

            val earningsLabel = findViewById<TextView>(R.id.moneyLabel)
            earningsLabel.visibility = View.GONE
        }
    }

    @OnClick fun onSeeStadiumReportClick() {
        // The report screen is opened without expecting a result, so nothing is rebound when it
        // closes.
        startActivity(Intent(this, StadiumReportActivity::class.java), null)
    }

    private fun bindShops() {
        // The shop and subtitle labels fall back to the no-shop strings when the stadium's own
        // shop list is empty.
        if (stadium.listShops.isEmpty()) {
            val shopTextView = findViewById<TextView>(R.id.shopDescription)
            shopTextView.text = getString(R.string.stadium_shops_no_shop)
            val subtitleTextView = findViewById<TextView>(R.id.shopSubtitle)
            subtitleTextView.text = getString(R.string.stadium_shops_subtitle_no_shop)
        } else {
            val listShops = StadiumEngine.getListStadiumShops(stadiumData, stadium)
            // Because a random element is picked, the hint can name a different shop each time
            // this card is rebound.
            val shop = listShops.randomElement()
            val shopTextView = findViewById<TextView>(R.id.shopDescription)
            shopTextView.text = getString(R.string.stadium_shops_hint, shop.name, stadium.name).toSpanned()

            // Shops are counted by type: with three of type 0 and one of type 1, the subtitle
            // receives the arguments 3 and 1.
            val buildinged = listShops.count { it.type == 0 }
            val planed = listShops.count { it.type == 1 }
            val subtitle = findViewById<TextView>(R.id.shopSubtitle)
            subtitle.text = getString(R.string.stadium_shops_subtitle, buildinged, planed)
        }
    }

    @OnClick fun onShopsCardClick() {
        startActivity(Intent(this, StadiumShopsActivity::class.java))
    }

    @OnClick fun onAddShopClick() {
        // A game in progress is checked before an ongoing build, so that message wins when both
        // are true. Purchases start for result 307 so the header and shops refresh afterwards.
        if (DataContainer.INSTANCE.getCurrentGame() != null) {
            Toaster.showToast(this, getString(R.string.stadium_error_game_progress, stadium.name))
        } else if (stadium.isBuilding) {
            Toaster.showToast(this, getString(R.string.stadium_shop_already_building))

        } else {
            val intent = Intent(this, StadiumShopsActivity::class.java)
            intent.putExtra("INTENT_BUY_SHOPS", true)
            startActivityForResult(intent, 307)
        }
    }

    @OnClick fun onDecorationsCardClick() {
        // Viewing decorations does not ask for a result, so nothing is rebound when it returns.
        val intent = Intent(this, StadiumShopsActivity::class.java)
        intent.putExtra("INTENT_SEE_DECORATIONS", true)
        startActivity(intent)
    }

    @OnClick fun onAddDecorationClick() {
        if (DataContainer.INSTANCE.getCurrentGame() != null) {
            Toaster.showToast(this, getString(R.string.stadium_error_game_progress, stadium.name))
        } else if (stadium.isBuilding) {
            Toaster.showToast(this, getString(R.string.stadium_shop_already_building))
        } else {
            val intent = Intent(this, StadiumShopsActivity::class.java)
            intent.putExtra("INTENT_BUY_DECORATIONS", true)
            startActivityForResult(intent, 307)
        }
    }

    private fun bindEvents() {
        // An upcoming event takes precedence over the last event. Only when neither exists is the
        // no-event text shown.
        if (stadium.upcomingEvent != null) {
            val lastEventHint = findViewById<TextView>(R.id.eventsHint)
            lastEventHint.text = getString(R.string.stadium_events_hint_coming_up, stadium.upcomingEvent?.eventAttractionName).toSpanned()
        } else if (stadium.lastEvent != null) {
            val lastEventHint = findViewById<TextView>(R.id.eventsHint)
            lastEventHint.text = getString(R.string.stadium_events_hint, stadium.lastEvent?.eventAttractionName).toSpanned()
        } else {
            val lastEventHint = findViewById<TextView>(R.id.eventsHint)
            lastEventHint.text = getString(R.string.stadium_events_hint_no_last_event)
        }

        val button = findViewById<TextView>(R.id.addEventButton)
        // The add-event button appears only when no event is upcoming. In that case the hint gets
        // zero bottom padding, and otherwise 16dp converted to pixels.
        button.visibility = if (stadium.upcomingEvent == null) View.VISIBLE else View.GONE

        if (stadium.upcomingEvent == null) {
            findViewById<TextView>(R.id.eventsHint).setPadding(0, 0, 0, 0)
        } else {
            val padding = Toaster.dpToPx(16f, this).toInt()
            findViewById<TextView>(R.id.eventsHint).setPadding(0, 0, 0, padding)
        }
    }

    @OnClick fun onAddEventClick() {
        // Unlike the shop flows, this checks only for a game in progress, not stadium.isBuilding.
        if (DataContainer.INSTANCE.getCurrentGame() != null) {
            Toaster.showToast(this, getString(R.string.stadium_error_game_progress, stadium.name))
            return
        }

        startActivityForResult(Intent(this, StadiumEventsActivity::class.java), 308)
    }

    private fun showRenameDialog() {
        val dialog = AlertDialog.Builder(this, R.style.DialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_stadium_rename, null)
        val stadiumName = view.findViewById<TextView>(R.id.stadiumName)
        stadiumName.text = stadium.name
        val stadiumNameField = view.findViewById<EditText>(R.id.stadiumNameField)
        stadiumNameField.setText(stadium.name)

        try {
            // Move cursor to the end of the name without surrounding whitespaces
            stadiumNameField.setSelection(stadium.name.trim().length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.setView(view)
        val d = dialog.create()
        view.findViewById<View>(R.id.validateButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val newName = stadiumNameField.text.toString()
                // Valid names are 3 to 48 characters inclusive. "AB" shows the invalid toast and
                // keeps the dialog open, while an unchanged valid name just closes it without
                // saving.
                if (newName.length < 3 || newName.length > 48) {
                    Toaster.showToast(this@StadiumMainActivity, this@StadiumMainActivity.getString(R.string.stadium_rename_invalid))
                } else {
                    if (newName != stadium.name) {
                        updateStadiumName(newName)
                    }
                    d.dismiss()
                }
            }
        })
        d.show()

        // The team-coloured window background and the reveal run only on Lollipop and above. The
        // reveal is posted so that it runs after the view has been laid out.
        if (BaseActivity.isAtLeastLollipop()) {
            d.window?.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))
            view.post { BaseActivity.revealWithCircularViewFromMiddle(view) }
        }
    }

    private fun updateStadiumName(newName: String) {
        // The stadium object is changed in place, and then StadiumCache.setStadiums() is called to
        // store it. refreshViews updates the collapsing toolbar title through bindHeader, but it
        // does not call showTitle again.
        stadium.name = newName
        StadiumCache.setStadiums()
        refreshViews()
    }

    // Fades the action bar background in as the content scrolls down
    override fun onScrollChange(v: NestedScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Alpha grows by one for every 1.5 pixels scrolled and is clamped to the range 0 to 255.
        // For example, y = 150 gives 100, and any y of 383 or more gives 255.
        var alpha = (y.toDouble() / 1.5).toInt()
        if (alpha > 255) alpha = 255
        else if (alpha < 0) alpha = 0
        setDrawableAlpha(actionBarBackground as Drawable, alpha)
    }

    /**
     * Supplies the inherited code with this screen's layout resource.
     */
    override fun getLayoutResId(): Int = R.layout.activity_stadium_main
}
