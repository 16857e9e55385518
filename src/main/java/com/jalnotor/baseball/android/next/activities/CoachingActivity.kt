/*
 * Hosts the coaching screen, whose content is a CoachingFragment, and adds a menu action to rename
 * the player's team. Opening the screen marks challenge 2 as waiting. Renaming is refused with a
 * toast while a game is running. Otherwise a dialog tinted in the team colour collects the new
 * name. On confirm the team object is renamed, the season is saved in the background and the
 * fragment rebinds its team info.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.jalnotor.baseball.android.next.fragments.CoachingFragment
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.tools.Strings

class CoachingActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_coaching

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.coaching)
        // Opening this screen is what moves challenge 2 into the player's waiting list.
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 2)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_coaching, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.action_edit_team_name) {
            showEditTeamNameDialog()
        }
        // super is still called after the rename action is handled, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun showEditTeamNameDialog() {
        if (DataContainer.INSTANCE.currentGame == null) {
            val playerTeamId = DataContainer.INSTANCE.playerTeamId
            val coachTeam = DataContainer.INSTANCE.season.getTeamById(playerTeamId)

            val builder = AlertDialog.Builder(this, R.style.DialogTheme)

            val dialogView = layoutInflater.inflate(R.layout.dialog_coaching_team_name, null)
            // The field is pre-filled with the current name, so an unchanged confirm still passes
            // the length check.
            val teamNameField = dialogView.findViewById<View>(R.id.teamNameField) as EditText
            teamNameField.setText(coachTeam.name)

            builder.setView(dialogView)
                    .setCancelable(true)

            val dialog = builder.create()

            dialogView.findViewById<View>(R.id.validateCoachingButton)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            val newName = (dialogView.findViewById<View>(R.id.teamNameField) as EditText).text.toString()
                            // Only names with at least two characters after trimming are accepted.
                            // "Al" passes and " A " does not; on rejection the dialog stays open.
                            if (!Strings.isNullOrEmpty(newName) && newName.trim().length > 1) {
                                dialog.dismiss()

                                saveTeamName(coachTeam, newName.trim())
                            }
                        }
                    })

            // The dialog window's background takes the team colour.
            dialog.window?.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))
            dialog.show()

            if (BaseActivity.isAtLeastLollipop()) {
                // The reveal is posted so that it runs after layout, once the dialog view has a
                // size.
                dialogView.post {
                    BaseActivity.revealWithCircularViewFromMiddle(dialogView)
                }
            }
        } else {
            Toaster.show(this, getString(R.string.coaching_team_name_edit_error))
        }

    }

    private fun saveTeamName(coachTeam: BaseballTeam, newName: String) {
        // The name is set on the season's team object itself, so saving the season in the
        // background persists the change.
        coachTeam.name = newName
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()

        // The fragment is looked up by id and rebound so it shows the new name at once.
        val coachingFragment = supportFragmentManager
                .findFragmentById(R.id.coachingFragment) as CoachingFragment
        coachingFragment.bindTeamInfo()

        sendEvent("EVENT_COACHING_TEAM_NAME_CHANGE")
    }

}
