/*
 * Shows the settings screen and writes every change back to the default shared preferences at
 * once, with apply(). onViewCreated loads the stored values into six switches and the speed group
 * before it attaches their listeners, so setting the initial state writes nothing back. The
 * new-game button first shows a confirmation dialog. On confirmation, startNewGame resets the game
 * on a background thread and then ends the host activity from the main thread.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.RadioGroup
import com.jalnotor.baseball.android.next.activities.SettingsActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

/**
 * Content of SettingsActivity. Each switch edits a boolean of the default shared preferences
 * under its pref_* key, with the default its readers use. The game speed is stored as "0" slow,
 * "1" normal or "2" fast. "Load a saved game" opens the host's file picker; "Start over" resets
 * the game and ends the activity with RESULT_OK, upon which MoreFragment opens team creation.
 */
class SettingsFragment : BaseFragment() {

    /**
     * The index in this array is the stored speed value, so the order must stay slow, normal, fast
     * to match "0", "1" and "2".
     */
    private val gameSpeeds = intArrayOf(R.id.gameSpeedSlow, R.id.gameSpeedNormal, R.id.gameSpeedFast)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindSwitch(view, R.id.settingKeepScreenOn, R.string.pref_keep_screen_on, true)
        bindSwitch(view, R.id.settingPip, R.string.pref_pip, false)
        bindSwitch(view, R.id.settingSkipGame, R.string.pref_skip_game, false)
        bindSwitch(view, R.id.settingDisplayPositions, R.string.pref_display_positions, true)
        bindSwitch(view, R.id.settingDailyBonus, R.string.pref_daily_bonus_key, true)
        bindSwitch(view, R.id.settingMpNotifications, R.string.pref_mp_notifications, false)

        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val speedKey = getString(R.string.pref_game_speed)
        // A stored string that is not a number falls back to 1: for example "abc" gives null from
        // toIntOrNull and so selects the normal speed.
        val speed = preferences.getString(speedKey, getString(R.string.pref_game_speed_default))?.toIntOrNull() ?: 1
        val speedGroup = view.findViewById<RadioGroup>(R.id.gameSpeedGroup)
        // coerceIn keeps an out-of-range stored value from indexing past the array; a stored "5"
        // becomes 2 and selects the fast button.
        speedGroup.check(gameSpeeds[speed.coerceIn(0, 2)])
        speedGroup.setOnCheckedChangeListener { _, checkedId ->
            preferences.edit().putString(speedKey, gameSpeeds.indexOf(checkedId).toString()).apply()
        }

        view.findViewById<View>(R.id.loadGameButton).setOnClickListener {
            (activity as? SettingsActivity)?.openFilePicker()
        }
        view.findViewById<View>(R.id.newGameButton).setOnClickListener { confirmNewGame() }
    }

    private fun bindSwitch(root: View, @IdRes id: Int, @StringRes key: Int, default: Boolean) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val switch = root.findViewById<SwitchCompat>(id)
        // The key string is resolved again on every change, and the default applies only while the
        // key has never been written.
        switch.isChecked = preferences.getBoolean(getString(key), default)
        switch.setOnCheckedChangeListener { _, checked ->
            preferences.edit().putBoolean(getString(key), checked).apply()
        }
    }

    private fun confirmNewGame() {
        AlertDialog.Builder(requireContext(), R.style.DialogTheme)
                .setTitle(R.string.end_season_new_team_title)
                .setMessage(R.string.end_season_new_team_confirm)
                .setPositiveButton(R.string.end_season_new_team_go) { _, _ -> startNewGame() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun startNewGame() {
        // The reset runs off the main thread, as in EndSeasonFragment; it needs the season loaded.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            // With no season loaded the reset is skipped, but the continuation below still runs
            // and finishes the activity.
            if (DataContainer.INSTANCE.season != null) {
                DataContainer.INSTANCE.resetGame()
            }
            null
        }).continueWith(TaskExecutors.MAIN_THREAD) {
            // The fragment may have been detached while the reset ran; then activity is null and
            // no result is set and nothing is finished.
            activity?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
            null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }
}
