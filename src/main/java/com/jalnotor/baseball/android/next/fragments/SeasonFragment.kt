/*
 * Builds the season screen: once a season is loaded, it colors the pager title strip and the
 * toolbar with the player's team color. It also attaches a league sections pager, labels the
 * toolbar with the game day and records a screen view. If the season is null, none of this setup
 * runs. The toolbar buttons route to the schedule, search and debug screens through mainActivity,
 * and long presses show a toast naming the button instead.
 */
package com.jalnotor.baseball.android.next.fragments

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick
import butterknife.OnLongClick

import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.adapters.LeagueSectionsPagerAdapter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R

/**
 * Season root fragment.
 */
class SeasonFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DataContainer.INSTANCE.season?.let { season ->

            // Get the player team
            val playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)!!

            // Setup pager title strip with team color
            val pagerTitleStrip = view.findViewById<PagerTitleStrip>(Ids.ViewIds.pagerTitleStrip)
            // The strip parses the team's color string, while the toolbar below uses the team's
            // integer color.
            pagerTitleStrip.setBackgroundColor(Color.parseColor(playerTeam.color))

            // Setup viewpager
            val leagueSectionsPagerAdapter = LeagueSectionsPagerAdapter(context, childFragmentManager, season.isInPlayoffs)
            val viewPager = view.findViewById<ViewPager>(Ids.ViewIds.pager)
            viewPager.adapter = leagueSectionsPagerAdapter

            // Setup fake toolbar
            val fakeToolbar = view.findViewById<LinearLayout>(Ids.ViewIds.fakeToolbar)
            fakeToolbar.setBackgroundColor(playerTeam.colorAsInt)

            val fakeToolbarTitle = view.findViewById<TextView>(Ids.ViewIds.fakeToolbarTitle)
            // The label shows currentDay + 1, so a current day of 4 is displayed as 5.
            fakeToolbarTitle.text = getString(R.string.season_standings_gameday_label,
                    season.currentDay + 1)

            // Track screen
            trackScreen("SCREEN_SEASON")
        }
    }

    @OnClick(R.id.season_schedule) fun onScheduleClick() {
        // If mainActivity is null, the safe call makes the tap do nothing.
        mainActivity?.openSchedule()
    }

    @OnClick(R.id.season_search) fun onSearchClick() {
        mainActivity?.openSearch()
    }

    @OnLongClick(R.id.season_schedule) fun onScheduleLongClick(): Boolean {
        Toaster.show(context, R.string.schedule)
        // Returning true marks the long press as handled.
        return true
    }

    @OnLongClick(R.id.season_search) fun onSearchLongClick(): Boolean {
        Toaster.show(context, R.string.search)
        return true
    }

    @OnClick(R.id.season_dev_cave) fun onDevCaveClick() {
        // The dev cave button opens the debug screen through mainActivity.
        mainActivity?.openDebug()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_season
    }
}
