/*
 * Fragment for the coaching screen of the player's team: money totals, fan popularity, the coach
 * name and style, and advice chosen from team ratings. The team is looked up from
 * DataContainer.INSTANCE by playerTeamId, and bindTeamInfo stores it in coachTeam before
 * bindAdvice reads it. The edit button opens a dialog whose validate button writes the coach name,
 * style and steal strategy back to the team, starts a background save of the season and then binds
 * the screen again. The fans row opens FansActivity, with a scene transition on Lollipop and
 * later.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.FansActivity
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.battingRating
import com.jalnotor.baseball.android.next.game.defenseRating
import com.jalnotor.baseball.android.next.game.opsRating
import com.jalnotor.baseball.android.next.game.relieverRating
import com.jalnotor.baseball.android.next.game.starterRating
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.TeamLogoBinder
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.tools.Strings
import kotlinx.android.synthetic.main.fragment_coaching.*

class CoachingFragment : BaseFragment() {

    // Set by bindTeamInfo; editCoaching reads it for the dialog color, so the screen must have
    // been bound before the dialog opens.
    private lateinit var coachTeam: BaseballTeam

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coaching
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here, once the fragment's view exists for the synthetic view references.
        bindTeamInfo()
    }

    // binding
    fun bindTeamInfo() {
        val teamId = DataContainer.INSTANCE.playerTeamId
        coachTeam = DataContainer.INSTANCE.season.getTeamById(teamId)
        teamName.text = coachTeam.teamCompleteName
        // context!! throws if the fragment is detached when this runs.
        teamBackground.setImageResource(TeamLogoBinder.getCityDrawableResId(context!!, coachTeam.city))

        // labels for money
        totalMoneyLabel.text = FormatUtils.toHtml(getString(R.string.money_total_formatter,
                coachTeam.teamMoney))

        totalUsedMoney.text = FormatUtils.toHtml(getString(R.string.money_total_used_formatter,
                coachTeam.currentPayroll))

        totalRemainingExtensionsMoney.text = FormatUtils.toHtml(getString(R.string.money_total_remaining_extensions_formatter,
                coachTeam.moneyForExtension))

        totalRemainingFreeAgentsMoney.text = FormatUtils.toHtml(getString(R.string.money_total_remaining_free_agents_formatter,
                coachTeam.moneyForFreeAgents))

        fansLabel.text = FormatUtils.toHtml(getString(R.string.fans_formatter,
                coachTeam.popularity))

        // coaching
        val coachingStyles = resources.getStringArray(R.array.coaching_styles)
        // An out-of-range style index is written back to the team as 0 as well as shown as 0, e.g.
        // a stored 5 with a five-entry coaching_styles array becomes 0.
        val coachingStyle = if (coachTeam.coachingStyle >= coachingStyles.size) {
            coachTeam.coachingStyle = 0
            0
        } else {
            coachTeam.coachingStyle
        }

        coachingStyleTitle.text = getString(R.string.coaching_coach_formatter, coachTeam.coachName)
        currentStyleLabel.text = getString(R.string.coaching_style_label, coachingStyles[coachingStyle])

        val stylesDescription = resources.getStringArray(R.array.coaching_styles_description)
        // The index is the style after the reset above, so coaching_styles_description needs at
        // least as many entries as coaching_styles.
        currentStyleDescription.text = stylesDescription[coachTeam.coachingStyle]

        // bind advice
        bindAdvice()

        // analytics
        trackScreen("SCREEN_COACHING")
    }

    private fun bindAdvice() {
        // batters
        val battersAdvice = resources.getStringArray(R.array.coaching_advice_batters)
        // A rating of 2 picks specific advice; batting is checked before OPS, so a team rated 2 on
        // both gets entry 1, and a team rated 2 on neither gets entry 0.
        adviceHittingContent.text = when {
            battingRating(coachTeam) == 2 -> battersAdvice[1]
            opsRating(coachTeam) == 2 -> battersAdvice[2]
            else -> battersAdvice[0]
        }

        // pitchers
        val pitchersAdvice = resources.getStringArray(R.array.coaching_advice_pitchers)
        // Same order as for batters: the starter rating is checked before the reliever rating.
        advicePitchingContent.text = when {
            starterRating(coachTeam) == 2 -> pitchersAdvice[1]
            relieverRating(coachTeam) == 2 -> pitchersAdvice[2]
            else -> pitchersAdvice[0]
        }

        // defense
        val defenseAdvice = resources.getStringArray(R.array.coaching_advice_defense)
        // Only a defense rating of 2 gives entry 1; every other rating gives entry 0.
        adviceDefenseContent.text =
                if (defenseRating(coachTeam) == 2) defenseAdvice[1] else defenseAdvice[0]
    }

    // Coach data update
    @OnClick(R.id.coachingEditButton)
    fun editCoaching() {
        // The dialog fields are prefilled from a fresh lookup of the player's team.
        val teamId = DataContainer.INSTANCE.playerTeamId
        val team = DataContainer.INSTANCE.season.getTeamById(teamId)
        val builder = AlertDialog.Builder(context, R.style.DialogTheme)
        val inflater = activity!!.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_coaching_edit, null)

        // styles
        val styles = resources.getStringArray(R.array.coaching_styles)
        val styleAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, styles)
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        (dialogView.findViewById<View>(R.id.coachingStylesSpinner) as Spinner).adapter = styleAdapter

        // steal
        val steal = resources.getStringArray(R.array.steal_strategies)
        // Steal strategies are stored from 1 while spinner positions start at 0: a stored 2
        // selects position 1, and validation adds 1 back.
        val stealAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, steal)
        stealAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        (dialogView.findViewById<View>(R.id.stealStrategySpinner) as Spinner).adapter = stealAdapter

        (dialogView.findViewById<View>(R.id.coachNameField) as EditText).setText(team.coachName)
        (dialogView.findViewById<View>(R.id.coachingStylesSpinner) as Spinner).setSelection(team.coachingStyle)
        (dialogView.findViewById<View>(R.id.stealStrategySpinner) as Spinner).setSelection(team.stealStrategy - 1)

        builder.setView(dialogView)
                .setCancelable(true)

        val dialog = builder.create()
        // A null or empty coach name does nothing, so the dialog stays open and nothing is saved.
        dialogView.findViewById<View>(R.id.validateCoachingButton).setOnClickListener {
            val coachName = (dialogView.findViewById<View>(R.id.coachNameField) as EditText).text.toString()
            if (!Strings.isNullOrEmpty(coachName)) {
                val coachingStyle = (dialogView.findViewById<View>(R.id.coachingStylesSpinner) as Spinner).selectedItemPosition
                val strategy = (dialogView.findViewById<View>(R.id.stealStrategySpinner) as Spinner).selectedItemPosition + 1

                dialog.dismiss()
                saveCoaching(coachName, coachingStyle, strategy)
            }
        }

        val dialogWindow = dialog.window
        // The dialog background takes the team color as an int from coachTeam.
        dialogWindow?.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))

        dialog.show()
        if (BaseActivity.isAtLeastLollipop()) {
            // The reveal is posted so it runs after the shown dialog's view has been laid out; it
            // runs only on Lollipop and later.
            dialogView.post {
                BaseActivity.revealWithCircularViewFromMiddle(dialogView)
            }
        }
    }

    // Writes the three values to the team, starts a background save of the season, binds the
    // screen again so the labels show the new values, then logs the style and steal strategy as an
    // analytics event.
    private fun saveCoaching(coach: String, style: Int, stealStrategy: Int) {
        val teamId = DataContainer.INSTANCE.playerTeamId
        val team = DataContainer.INSTANCE.season.getTeamById(teamId)
        team.coachName = coach
        team.coachingStyle = style
        team.stealStrategy = stealStrategy

        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)

        bindTeamInfo()

        // analytics
        trackEvent("EVENT_COACHING_STRATEGY_CHANGE", bundleOf(
                "ARG_COACHING_STRATEGY" to style,
                "ARG_COACHING_STEAL_STRATEGY" to stealStrategy))
    }

    @OnClick(R.id.fansLayout) fun onFansClick() {
        val intent = Intent(activity, FansActivity::class.java)
        // Scene transition animations are used only on Lollipop and later; older versions start
        // the activity without them.
        if (BaseActivity.isAtLeastLollipop()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        } else {
            startActivity(intent)
        }
    }

    // Adds nothing beyond the superclass call.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
