/*
 * Shows one university's draft page: its header, the coach's insider info, specialty chips, and a
 * list of the university's batter and pitcher prospects. onCreate reads the university id from the
 * intent and asks the view model to load it. It then binds the header straight from the view
 * model's selected university and its metadata, so loading has to happen first. The prospect list
 * is built only when the view model's draftClass LiveData emits, and row taps come back through
 * IDraftListener to toggle favourites. The university colour drives the logo tint, content scrim
 * and status bar, while scroll position sets the action bar background's alpha.
 */
package com.jalnotor.baseball.android.next.activities

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.NestedScrollView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.core.os.bundleOf

import butterknife.OnClick

import com.jalnotor.baseball.android.next.adapters.DraftAdapter
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.interfaces.IDraftListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.viewmodels.DraftUniversityViewModel
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsPlayer

import kotlinx.android.synthetic.main.activity_draft_university.*

import kotlin.math.abs

class DraftUniversityActivity : BaseActivity(), NestedScrollView.OnScrollChangeListener, IDraftListener {

    /**
     * Assigned only in setupAdapter, once draftClass has emitted, so it must not be read before
     * then.
     */
    private lateinit var adapter: DraftAdapter
    /**
     * When true, player taps are ignored, so favourites cannot change on draft day; it stays false
     * when the extra is absent.
     */
    private var isDraftDay: Boolean = false

    companion object {}

    override fun getLayoutResId() = R.layout.activity_draft_university

    /**
     * ViewModelProviders returns the same instance for this activity on every call, including
     * across configuration changes, so all these calls share one loaded university and its player
     * lists.
     */
    private fun getViewModel(): DraftUniversityViewModel {
        return ViewModelProviders.of(this).get(DraftUniversityViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        // Window features must be requested before the window's content is set, so this and the
        // translucent status bar run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setTranslucentStatusBar()

        super.onCreate(bundle)

        toolbar.run {
            setSupportActionBar(this)
            showTitle("")
        }

        // Without an id there is nothing to load, so the activity closes and returns before any
        // view-model access.
        if (intent.hasExtra("INTENT_UNIVERSITY_ID").not()) {
            finish()
            return
        }

        // Must run before bindUniversityInfo and every selectedUniversity read below, because all
        // of them rely on the loaded data.
        getViewModel().loadUniversity(intent.getIntExtra("INTENT_UNIVERSITY_ID", 0))
        isDraftDay = intent.extras?.getBoolean("INTENT_DRAFT_DAY") ?: false

        // setupAdapter also reads the batters and pitchers values with !!, so those lists need to
        // be set by the time a draft class is emitted.
        getViewModel().draftClass.observe(this, Observer { dc: DraftClass? ->
            setupAdapter(dc!!)
        })

        bindUniversityInfo()

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {

                // Collapse fraction runs from 0 when expanded to 1 when collapsed, because the
                // offset i is zero or negative; for example, a range of 500 and an offset of -460
                // give 0.92, which shows the title.
                val seuil = abs(i) / layout.totalScrollRange.toFloat()

                // Set the title of the activity if the toolbar is totally collapsed
                if (seuil > 0.9f) {
                    setActionBarTitle(getViewModel().selectedUniversityMetadata.name)
                } else {
                    collapsingToolbarLayout.title = ""
                }
            }
        })

        // The metadata colour string is parsed here for the action bar, the status bar (lightened
        // by 0.8) and the scrim; bindUniversityInfo parses it again for the logo.
        val universityPrimaryColor = Color.parseColor(getViewModel().selectedUniversityMetadata.color)

        actionBarBackground = createTransparentActionBar(universityPrimaryColor)

        setStatusBarColor2(ColorUtils.lighten(universityPrimaryColor, 0.8f))


        collapsingToolbarLayout.setContentScrimColor(universityPrimaryColor)

        // Sets up the onScrollListener
        listenableScrollview.setOnScrollChangeListener(this)

        sendEvent("SCREEN_DRAFT_UNIVERSITY", bundleOf("ITEM_ID" to getViewModel().selectedUniversity.id))
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Alpha grows by one step per 1.5 px of scroll: scrollY 300 gives 200, and from 383 onward
        // the value is capped at 255, while the lower clamp keeps negative overscroll at 0.
        val headerHeight = 1.5
        var alpha = (scrollY / headerHeight).toInt()
        if (alpha > 255) alpha = 255
        else if (alpha < 0) alpha = 0

        setDrawableAlpha(actionBarBackground, alpha)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_draft_university, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The developer friendship actions are removed every time the menu is prepared, so they
        // never show on this screen.
        menu?.removeItem(R.id.action_dev_increase_friendship)
        menu?.removeItem(R.id.action_dev_decrease_friendship)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return super.onOptionsItemSelected(item)
    }

    private fun bindUniversityInfo() {

        // Background tint needs API 21, so older devices get a solid background in the same
        // university colour instead.
        if (isAtLeastLollipop()) {
            universityLogo.backgroundTintList = ColorStateList.valueOf(Color.parseColor(getViewModel().selectedUniversityMetadata.color))
        } else {
            universityLogo.setBackgroundColor(Color.parseColor(getViewModel().selectedUniversityMetadata.color))
        }

        universityName.text = getViewModel().selectedUniversityMetadata.name
        universityMotto.text = getViewModel().selectedUniversityMetadata.motto
        universityDescription.text = getViewModel().selectedUniversityMetadata.description.toSpanned()

        // ranking is zero-based, so a stored 0 is shown as rank 1 out of universityCount.
        getString(R.string.university_ranking_formatter, getViewModel().selectedUniversity.ranking + 1, getViewModel().universityCount).run {
            universityRanking.text = this.toSpanned()
        }

        insiderInfoCoach.text = getString(R.string.university_coach_formatter, getViewModel().selectedUniversity.coachName)

        getString(R.string.university_coach_status_formatter, getCoachStatusName(getViewModel().selectedUniversity.friendship)).run {
            insiderInfoCoachStatus.text = this.toSpanned()
        }

        getString(R.string.university_coach_years_formatter, getViewModel().selectedUniversityMetadata.city, getViewModel().selectedUniversity.coachYearAtUniversity).run {
            insiderInfoCoachYears.text = this.toSpanned()
        }

        bindSpecialtyChips()

        // PLay every anim for university
        if (isAtLeastMarshmallow()) {
            // Only on Marshmallow and later, the logo starts 100 px higher and invisible, then
            // after 200 ms slides into place and fades in over 350 ms with an overshoot; older
            // devices show it in place at once.
            universityLogo.run {
                translationY = -100f
                alpha = 0f
                animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(200)
                    .setDuration(350)
                    .setInterpolator(OvershootInterpolator())
            }
        }
    }

    /**
     * Shows what the coach has revealed to the player
     */
    private fun bindSpecialtyChips() {
        // Friendship reveals specialties step by step. At 0, only the first chip shows, as an
        // amber unknown. At 1, the first strategy shows in red and the second chip appears as an
        // amber unknown. At 2 or more, both strategies are red.
        secondSpecialtyChip.visibility = if (getViewModel().selectedUniversity.friendship >= 1) View.VISIBLE else View.GONE

        if (getViewModel().selectedUniversity.friendship >= 1) {
            bindChip(firstSpecialtyChip, getStrategyName(getViewModel().selectedUniversity.firstStrategy), DraftAdapter.colorRed)
            if (getViewModel().selectedUniversity.friendship >= 2) {
                bindChip(secondSpecialtyChip, getStrategyName(getViewModel().selectedUniversity.secondStrategy), DraftAdapter.colorRed)
            } else {
                bindChip(secondSpecialtyChip, getString(R.string.university_coach_status_unknown), DraftAdapter.colorAmber)
            }
        } else {
            bindChip(firstSpecialtyChip, getString(R.string.university_coach_status_unknown), DraftAdapter.colorAmber)
        }
    }

    /**
     * Get the strategy name corresponding to its id
     */
    private fun getStrategyName(i: Int): String {

        // Ids 0 to 2 are batting strategies and 4 to 6 are pitching ones; 3 and any other value
        // fall through to defense.
        val resId = when (i) {
            0 -> R.string.draft_hitting
            1 -> R.string.draft_power
            2 -> R.string.draft_speed
            4 -> R.string.draft_era
            5 -> R.string.draft_command
            6 -> R.string.draft_strikeouts
            else -> R.string.draft_defense
        }

        return getString(resId)
    }

    private fun getCoachStatusName(i: Int): String {

        // Friendship 0 to 3 map to the named statuses, and any other value, such as 4 or higher,
        // reads as best.
        val resId = when (i) {
            0 -> R.string.university_coach_status_unknown
            1 -> R.string.university_coach_status_acquaintance
            2 -> R.string.university_coach_status_work
            3 -> R.string.university_coach_status_friend
            else -> R.string.university_coach_status_best
        }

        return getString(resId)
    }

    /**
     * Sets the chip text, then colours it by tinting the background on Lollipop and later or by
     * replacing it with a flat colour before that.
     */
    private fun bindChip(textView: TextView, text: String, bgColor: Int) {
        textView.text = text

        if (isAtLeastLollipop()) {
            textView.setBackgroundTintList(ColorStateList.valueOf(bgColor))
        } else {
            textView.setBackgroundColor(bgColor)
        }
    }

    @OnClick(R.id.insiderInfoCoachStatus)
    fun onCoachStatusClick() {
        Toaster.show(this, getString(R.string.university_friendship_help, getViewModel().selectedUniversityMetadata.name, getViewModel().selectedUniversity.coachName))
    }

    private fun setupAdapter(dc: DraftClass) {
        // Batter and pitcher values are copied into new mutable lists, while the favourite and
        // revealed id lists are passed as the draft class's own lists.
        adapter = DraftAdapter(
            context = this,
            listener = this,
            listBatters = getViewModel().batters.value!!.toMutableList(),
            listPitchers = getViewModel().pitchers.value!!.toMutableList(),
            listFavoritePlayersId = dc.listFavoritePlayers,
            listRevealedPlayersId = dc.listRevealedPlayers,
            listUniversitiesMetadata = DataContainer.INSTANCE.getListUniversitiesMetadata(this)
        )

        prospectsRecyclerView.setAdapter(adapter)
    }

    /**
     * University taps need no action here, since this screen already shows a single university.
     */
    override fun onUniversityClick(player: SportsPlayer, position: Int) {
    }

    override fun onPlayerClick(player: SportsPlayer, position: Int) {
        // On draft day a tap does nothing at all: no redraw and no toast.
        if (isDraftDay.not()) {
            // A true result is treated as the player now being a favourite. The adapter's id list
            // is the class's own list, so only that row needs redrawing.
            if (getViewModel().toggleFavoritePlayer(player)) {
                adapter.notifyItemChanged(position)
                Toaster.show(this, getString(R.string.draft_set_favorite_player, player.name))
            } else {
                // The row is redrawn in both cases so its favourite mark follows the toggle; only
                // a newly added favourite gets a toast.
                adapter.notifyItemChanged(position)
            }
        }
    }


}
