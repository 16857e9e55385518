/*
 * Shows a team-management menu screen. When the view is created, it reads the current season from
 * DataContainer and finds the player's team. It then fills a header with the team logo and a city
 * background, and builds a grid of menu entries through ManageTeamAdapter, seeded with
 * unread-message and trade-offer counts. A Realm change listener and onResume both redraw the
 * grid, and onItemClick maps each tapped position to an activity launch. onDestroyView detaches
 * the listeners, closes the Realm and empties the view lookup cache.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.activities.AwardsActivity
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.CoachingActivity
import com.jalnotor.baseball.android.next.activities.DailyBonusActivity
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.IapActivity
import com.jalnotor.baseball.android.next.activities.LegendaryPlayerActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.MinorTeamActivity
import com.jalnotor.baseball.android.next.activities.SearchActivity
import com.jalnotor.baseball.android.next.activities.TradesListActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.activities.stadium.StadiumMainActivity
import com.jalnotor.baseball.android.next.adapters.ManageTeamAdapter
import com.jalnotor.baseball.android.next.interfaces.IManageTeamItemListener
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.RealmChangeListener

import java.util.HashMap

class ManageTeamFragment : BaseFragment(), IManageTeamItemListener {
    /**
     * Stays null when no season was loaded in onViewCreated, and onResume checks this before
     * refreshing.
     */
    var adapter: ManageTeamAdapter? = null
        private set

    /**
     * Assigned only when DataContainer holds a season, so it is uninitialised whenever the menu
     * was not built.
     */
    private lateinit var currentSeason: BaseballSeason
    lateinit var selectedTeam: BaseballTeam
    /**
     * Taken from RealmGuardian on every view creation and closed in onDestroyView, so it belongs
     * to one view lifetime.
     */
    lateinit var realm: Realm

    /**
     * ButterKnife injects these views by their ids.
     */
    @BindView(R.id.logo_layout_logo_team)
    lateinit var teamLogo: ImageView
    @BindView(R.id.manage_header_team_background)
    lateinit var teamBackground: KenBurnsView
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        realm = RealmGuardian.realm
        // The listener only redraws the grid. The inbox and trade counts held by the adapter are
        // not recomputed here; onResume does that.
        realm.addChangeListener(object : RealmChangeListener<Realm> {
            override fun onChange(realm: Realm) {
                // Refresh the menu items whenever the realm changes
                adapter?.notifyDataSetChanged()
            }
        })
        val season = DataContainer.INSTANCE.season
        // With no season, no header, adapter or layout manager is set and the grid stays empty.
        if (season != null) {
            currentSeason = season
            // The team id stored in DataContainer picks the player's own team out of the season.
            selectedTeam = currentSeason.getTeamById(DataContainer.INSTANCE.playerTeamId)

            bindTeamHeader()

            val listTitles = resources.getStringArray(R.array.manage_team_items)
            // The icon order must line up with the manage_team_items string array and with the
            // position cases in onItemClick: twelve entries, indexes 0 to 11.
            val listIconId = intArrayOf(
                    R.drawable.inbox_white,
                    R.drawable.roster_white,
                    R.drawable.timer_white,
                    R.drawable.coaching_white,
                    R.drawable.ic_crown,
                    R.drawable.ic_stadium,
                    R.drawable.glove_white,
                    R.drawable.trades_white,
                    R.drawable.contract_white,
                    R.drawable.awards_white,
                    R.drawable.ic_draft,
                    R.drawable.ic_clubhouse_search)
            val messagesCount = RealmGuardian.getUnreadMessagesCount(realm)
            val tradesCount = DataContainer.INSTANCE.listTradeOffers.size
            adapter = ManageTeamAdapter(this, listTitles, listIconId, selectedTeam.colorAsInt,
                    messagesCount, tradesCount)
            recyclerView.adapter = adapter
            // The column count comes from an integer resource.
            recyclerView.layoutManager = GridLayoutManager(activity!!, resources.getInteger(R.integer.grid_multiple_columns_count))

            trackScreen("SCREEN_MANAGE_TEAM")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed before the Realm is closed so none is left registered on it.
        realm.removeAllChangeListeners()
        realm.close()

        // Drops cached views so getCachedView does not hand back views from a destroyed layout.
        clearViewCache()
    }

    private fun bindTeamHeader() {
        // selectedTeam.logo is an index into the DataContainer list of logo drawable ids, e.g.
        // logo 3 shows listTeamLogos[3].
        teamLogo.setImageResource(DataContainer.INSTANCE.listTeamLogos[selectedTeam.logo])
        TeamLogoHelper.styleTeamLogo(teamLogo, selectedTeam)
        // fit() and centerCrop() scale the city drawable to the background view's measured size,
        // cropping any overflow.
        Picasso.with(context)
                .load(TeamLogoHelper.getCityDrawableResId(context!!, selectedTeam.city))
                .fit()
                .centerCrop().into(teamBackground)
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen recomputes both badge counts, since messages or trade offers may
        // have changed while another activity was open.
        if (adapter != null) {
            val messagesCount = RealmGuardian.getUnreadMessagesCount(realm)
            val tradesCount = DataContainer.INSTANCE.listTradeOffers.size
            adapter?.setInboxCount(messagesCount)
            adapter?.setTradesCount(tradesCount)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(position: Int) {
        // Positions follow the menu order built in onViewCreated, and a position outside 0 to 11
        // does nothing.
        when (position) {
            0 -> openInbox()
            1 -> openRoster()
            2 -> openDailyBonus()
            3 -> openFrontOffice()
            4 -> openLegendaryPlayer()
            5 -> openBallpark()
            6 -> openMinorTeam()
            7 -> openTrades()
            8 -> openFreeAgents()
            9 -> openAwards()
            10 -> openDraft()
            11 -> openSearch()
        }
    }

    private fun openDailyBonus() {
        // The daily bonus opens only when no game is in progress; otherwise a toast explains why.
        if (DataContainer.INSTANCE.currentGame == null) {
            val intent = Intent(activity, DailyBonusActivity::class.java)
            // Scene transition animations are used only on Lollipop and later.
            if (BaseActivity.isAtLeastLollipop()) {
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            } else {
                startActivity(intent)
            }
        } else {
            Toaster.show(context, getString(R.string.daily_bonus_game_progress))
        }
    }

    private fun openInbox() {
        // activity?.let skips the launch when the fragment is no longer attached.
        activity?.let {
            val intent = Intent(it, InboxListActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    private fun openRoster() {
        val intent = Intent(activity, LineupActivity::class.java)
        // The boolean extra tells LineupActivity to open in roster mode.
        intent.putExtra("INTENT_ROSTER", true)
        startActivity(intent)
    }

    private fun openFrontOffice() {
        activity?.let {
            val intent = Intent(it, CoachingActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    private fun openLegendaryPlayer() {
        // A Firebase Remote Config flag named by the config_iap_new_ui string picks between
        // IapActivity and LegendaryPlayerActivity.
        if (FirebaseRemoteConfig.getInstance().getBoolean(getString(R.string.config_iap_new_ui))) {
            val intent = Intent(activity, IapActivity::class.java)
            if (BaseActivity.isAtLeastLollipop()) {
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            } else {
                startActivity(intent)
            }
        } else {
            activity?.let {
                val intent = Intent(it, LegendaryPlayerActivity::class.java)
                it.startActivity(intent, null)
            }
        }
    }

    private fun openFreeAgents() {
        val intent = Intent(activity, LineupActivity::class.java)
        // Free agents reuse LineupActivity, passing the marker string as the team id plus a
        // boolean flag.
        intent.putExtra("INTENT_TEAM_ID", "INTENT_FREE_AGENTS")
        intent.putExtra("INTENT_FREE_AGENTS", true)
        startActivity(intent)
    }

    private fun openMinorTeam() {
        activity?.let {
            val intent = Intent(it, MinorTeamActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    private fun openTrades() {
        // The season decides whether trading is open; when it is closed, only the trades_closed
        // toast appears.
        if (currentSeason.areTradesOpen()) {
            activity?.let {
                val intent = Intent(it, TradesListActivity::class.java)
                it.startActivity(intent, null)
            }
        } else {
            Toaster.show(context, R.string.trades_closed)
        }
    }

    private fun openBallpark() {
        // This launch goes through baseActivity rather than activity, and is skipped when that is
        // null.
        baseActivity?.let {
            val intent = Intent(it, StadiumMainActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    private fun openAwards() {
        activity?.let {
            val intent = Intent(it, AwardsActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    private fun openDraft() {
        activity?.let {
            val intent = Intent(it, DraftActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    private fun openSearch() {
        baseActivity?.let {
            val intent = Intent(it, SearchActivity::class.java)
            it.startActivity(intent, null)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_manage_team

    /**
     * Maps view ids to looked-up views and is created lazily on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The first lookup for an id searches the fragment's root view and caches the result. For
     * example, asking for R.id.recycler_view twice runs findViewById only once. Before the view
     * exists, it returns null without caching. A cached null is looked up again on the next call,
     * because null counts as a cache miss.
     */
    override fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![i]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(i)
            viewCache!!.put(i, view)
        }
        return view
    }

    /**
     * Empties the map but keeps it, so later lookups repopulate it.
     */
    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
