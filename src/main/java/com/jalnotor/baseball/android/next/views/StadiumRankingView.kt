/*
 * Shows a ranking list of teams and their stadiums in a RecyclerView, ordered by one of four
 * stadium metrics. setRankingData stores the list, the sort mode and the stadium data, then calls
 * populateRanking. populateRanking sorts that same list in place and hands it to a
 * StadiumRankingAdapter, passing this view as the team listener. Clicks open team details, and
 * long clicks log the cached stadium.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.activities.SportsActivity
import com.jalnotor.baseball.android.next.adapters.stadium.StadiumRankingAdapter
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.models.stadium.StadiumData
import com.jalnotor.cyengine.tools.Logger
import com.jalnotor.cyengine.tools.Tuple

import java.util.Comparator

class StadiumRankingView (context: Context) : FrameLayout(context), ITeamListener {

    enum class RankingSort {
        ATTENDANCE,
        FOOD,
        SHOPPING,
        TICKET_HOLDERS
    }

    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var listTeamAndStadium: MutableList<Tuple<SportsTeam, Stadium>>
    private lateinit var rankingSort: RankingSort
    private lateinit var stadiumData: StadiumData

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Inflates the layout as children of this view, so findViewById on this view can reach the
        // RecyclerView.
        val root = View.inflate(context, R.layout.view_generic_ranking, this)
        ButterKnife.bind(this, root)
    }

    /**
     * The cast requires this view to be created with a SportsActivity context; any other context
     * throws ClassCastException.
     */
    override fun onTeamClick(team: SportsTeam) {
        (context as SportsActivity).openTeamDetails(team.id)
    }

    override fun onTeamLongClick(team: SportsTeam) {
        val stadium = StadiumCache.getStadiumByTeamId(team.id)
        Logger.log(stadium.toString())
    }

    /**
     * Requires all three lateinit fields to be set, which is why it is called only at the end of
     * setRankingData.
     */
    private fun populateRanking() {
        val llm = LinearLayoutManager(context)
        (findCachedView(com.jalnotor.baseball.android.next.R.id.rankingRecyclerview) as RecyclerView).layoutManager = llm

        (findCachedView(com.jalnotor.baseball.android.next.R.id.rankingRecyclerview) as RecyclerView?)!!.setHasFixedSize(true)

        // Every mode sorts in descending order by swapping the arguments to compareValues. For
        // example, attendances of 25000 and 30000 put the 30000 stadium first. The sorts are
        // stable, so ties keep their input order.
        when (rankingSort) {
            RankingSort.ATTENDANCE ->
                if (listTeamAndStadium.size > 1) {
                    listTeamAndStadium.sortWith(AttendanceComparator())
                }
            RankingSort.FOOD ->
                if (listTeamAndStadium.size > 1) {
                    // Food and shopping ratings depend on stadiumData, so they are computed during
                    // comparison rather than read as stored fields.
                    listTeamAndStadium.sortWith(Comparator { o1, o2 ->
                        compareValues(o2.second.getFoodRating(stadiumData),
                        o1.second.getFoodRating(stadiumData))
                    })
                }
            RankingSort.SHOPPING ->
                if (listTeamAndStadium.size > 1) {
                    listTeamAndStadium.sortWith(Comparator { o1, o2 ->
                        compareValues(o2.second.getShoppingRating(stadiumData),
                                o1.second.getShoppingRating(stadiumData))
                    })
                }
            RankingSort.TICKET_HOLDERS ->
                if (listTeamAndStadium .size > 1) {
                    listTeamAndStadium.sortWith(TicketHoldersComparator())
                }
        }

        // The adapter gets the same list object that was just sorted, along with the mode and data
        // it needs to show the matching metric.
        val adapter = StadiumRankingAdapter(this, listTeamAndStadium, rankingSort, stadiumData)
        (findCachedView(com.jalnotor.baseball.android.next.R.id.rankingRecyclerview) as RecyclerView).adapter = adapter
    }

    /**
     * Declared generic but casts each element to a Tuple whose second value is a Stadium. Any
     * other element type throws ClassCastException during sorting.
     */
    class AttendanceComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            val firstTuple = o1 as Tuple<*, *>
            val secondTuple = o2 as Tuple<*, *>

            val firstAttendance = (firstTuple.second as Stadium).averageAttendance
            val secondAttendance = (secondTuple.second as Stadium).averageAttendance

            return compareValues(secondAttendance, firstAttendance)
        }
    }

    class TicketHoldersComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            val firstTuple = o1 as Tuple<*, *>
            val secondTuple = o2 as Tuple<*, *>

            val firstAttendance = (firstTuple.second as Stadium).seasonTicketHolders
            val secondAttendance = (secondTuple.second as Stadium).seasonTicketHolders

            return compareValues(secondAttendance, firstAttendance)
        }
    }

    // region Public Methods

    fun setRankingData(listTeamAndStadium: MutableList<Tuple<SportsTeam, Stadium>>,
                       rankingSort: RankingSort, stadiumData: StadiumData) {
        // The list is kept by reference, not copied, so the caller's list is reordered by
        // populateRanking.
        this.listTeamAndStadium = listTeamAndStadium
        this.rankingSort = rankingSort
        this.stadiumData = stadiumData

        populateRanking()
    }

    // endregion

    fun findCachedView(resId: Int): View? {
        // Creates the cache on first use. Null results are stored and looked up again on the next
        // call.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }

        return view
    }

}
