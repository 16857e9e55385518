/*
 * Turns a list of teams and their stats into a standings list, with a conference header at
 * positions 0, 6 and 12 and team rows between them. The constructor indexes the stats by team id
 * and then sorts the caller's team list in place, so list order sets each section's ranking.
 * Binding, games-behind and click lookups all turn an adapter position into a team index with the
 * same header-skipping arithmetic. Tapping or long-pressing a row reports its team to the listener
 * given through setListener, if one is set.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.PorterDuff
import android.support.v4.util.ArrayMap
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.BaseballTeamStats
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeamStats
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class StandingsAdapter(listTeams: List<BaseballTeam>, listTeamsStats: List<BaseballTeamStats>,
                       private val showExtraColumns: Boolean = false) : RecyclerView.Adapter<StandingsAdapter.BaseViewHolder>() {
    private val teams: List<BaseballTeam> = listTeams
    /**
     * Keyed by teamId; a later stats entry with the same id replaces an earlier one.
     */
    private val teamStats: ArrayMap<String, BaseballTeamStats> = ArrayMap()

    /**
     * Null until setListener is called, so clicks before then are ignored.
     */
    private var listener: ITeamListener? = null

    fun getTeams() = teams

    /**
     * Stats must be indexed before sortTeams, because its comparator reads them through
     * getTeamStats.
     */
    init {
        for (listTeamsStat in listTeamsStats) {
            teamStats.put(listTeamsStat.teamId, listTeamsStat)
        }
        sortTeams()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val sectionView = LayoutInflater.from(parent.context).inflate(R.layout.view_standings_section, parent, false)
            return SectionViewHolder(sectionView)
        }

        val teamView = LayoutInflater.from(parent.context).inflate(R.layout.item_standings, parent, false)
        val viewHolder = TeamViewHolder(teamView)
        // Listeners are attached once per holder and find the team at click time from the holder's
        // current adapter position, so a recycled holder reports the team it now shows.
        teamView.setOnClickListener {
            if (listener != null) {
                val team = getTeamForHolder(viewHolder)
                listener?.onTeamClick(team)
            }
        }
        teamView.setOnLongClickListener {
            if (listener != null) {
                val team = getTeamForHolder(viewHolder)
                listener?.onTeamLongClick(team)
            }
            // The long press is consumed even when no listener is set.
            true
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val view = holder.itemView
        val context = view.context
        val viewType = getItemViewType(position)

        when (viewType) {
            0 -> {
                holder as SectionViewHolder

                val sourceArray = context.resources.getStringArray(R.array.conferences)
                // position / 6 maps header rows 0, 6 and 12 to array entries 0, 1 and 2.
                val conferenceName = sourceArray[position / 6]
                holder.conferenceName.text = conferenceName
            }
            else -> {
                holder as TeamViewHolder

                // Skip the header rows above this position
                val teamPosition = position - (position / 6) - 1

                // Position 7 gives teamPosition 7 - 1 - 1 = 5, the first team of the second
                // section; position 17 gives 14.
                val team = getTeam(teamPosition) ?: throw NullPointerException()
                val stats = getTeamStats(team.id)

                holder.teamName.text = team.teamCompleteName

                // On Marshmallow and later the existing background is tinted with the team color;
                // earlier versions get a new oblique drawable built in that color.
                if (BaseActivity.isAtLeastMarshmallow()) {
                    holder.teamName.background.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
                } else {
                    val drawable = ColorUtils.createObliqueDrawable(context, R.drawable.team_oblique_bg_left, team.colorAsInt)
                    holder.teamName.background = drawable
                }

                // Locale.US fixes the digits and the decimal point whatever the device locale, so
                // a percentage of .6 shows as 0.600.
                holder.teamWins.text = String.format(Locale.US, "%d", stats.wins)
                holder.teamLoses.text = String.format(Locale.US, "%d", stats.loses)
                holder.teamPct.text = String.format(Locale.US, "%.3f", stats.percentage)

                holder.teamStrk.text = stats.streak

                // Games behind is measured against the first team in this team's block of five,
                // and that first team shows "-"; teamPosition 7 compares with index 7 / 5 * 5 = 5.
                var gb = "-"
                if (teamPosition % 5 != 0) {
                    val teamIndexAboveYou = (Math.floor((teamPosition / 5).toDouble()) * 5).toInt()
                    val teamAboveYou = getTeam(teamIndexAboveYou)
                    if (teamAboveYou != null) {
                        val teamAboveYouStats = getTeamStats(teamAboveYou.id)

                        gb = gamesBehind(teamAboveYouStats, stats)
                    }
                }
                holder.teamGb.text = gb

                // Counts only W and L characters in the last-ten string, so "WWLWL" shows 3-2.
                val winsLast10 = team.l10.count { literal -> literal == 'W' }
                val losesLast10 = team.l10.count { literal -> literal == 'L' }
                holder.teamL10.text = String.format(Locale.US, "%d-%d", winsLast10, losesLast10)
            }
        }

        // This runs for header rows as well as team rows.
        if (showExtraColumns) {
            holder.itemView.findViewById<View>(R.id.teamGb).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.teamStrk).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.teamL10).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.teamGb).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.teamStrk).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.teamL10).visibility = View.GONE
        }
    }

    /**
     * Header positions are fixed, which matches three sections of five teams.
     */
    override fun getItemViewType(position: Int) = when (position) {
        // Will return conference name holder
        0, 6, 12 -> 0
        // Will return team holder
        else -> 1
    }

    // One header row per section
    override fun getItemCount() = teams.size + 3

    /**
     * Uses the same header-skipping formula as onBindViewHolder: adapter position 13 gives 13 - 2
     * - 1 = 10.
     */
    private fun getTeamForHolder(holder: TeamViewHolder): BaseballTeam {
        val teamPosition = holder.adapterPosition
        val offsetTeamPosition = teamPosition - teamPosition / 6
        return getTeam(offsetTeamPosition - 1)
    }

    /**
     * Averages the leader's extra wins and the trailing team's extra losses: leader 10-4 and team
     * 7-6 give (3 + 2) / 2.0, shown as "2.5"; a whole result shows as "2.0".
     */
    private fun gamesBehind(teamInFrontStats: SportsTeamStats, teamBehindStats: SportsTeamStats): String {
        val winDiff = teamInFrontStats.wins - teamBehindStats.wins
        val losDiff = teamBehindStats.loses - teamInFrontStats.loses

        return ((winDiff + losDiff) / 2.0).toString()
    }

    fun getTeam(position: Int) = teams[position]

    /**
     * Sorts the list in place, first by conference and then by percentage, highest first; the
     * second comparator returns 0 for teams of different conferences.
     */
    private fun sortTeams() {
        Collections.sort(teams, ConferenceComparator)
        Collections.sort(teams, object: Comparator<BaseballTeam> {
            override fun compare(p0: BaseballTeam, p1: BaseballTeam): Int {
                return compareByRecord(p0, p1)
            }

            private fun compareByRecord(p0: BaseballTeam, p1: BaseballTeam): Int {
                if (p0.conference != p1.conference) {
                    return 0
                }

                val team1Stats = getTeamStats(p0.id)
                val team2Stats = getTeamStats(p1.id)

                val team1Pct = team1Stats.percentage
                val team2Pct = team2Stats.percentage

                return when {
                    team1Pct > team2Pct -> -1
                    team1Pct < team2Pct -> 1
                    else -> 0
                }
            }
        })
    }

    /**
     * Throws if no stats were given for teamId, so every team needs a matching stats entry.
     */
    fun getTeamStats(teamId: String): BaseballTeamStats = teamStats[teamId]!!

    fun setListener(listener: ITeamListener) {
        this.listener = listener
    }

    /**
     * Orders teams by the conference values' own compareTo.
     */
    private object ConferenceComparator: Comparator<BaseballTeam> {
        override fun compare(p0: BaseballTeam, p1: BaseballTeam): Int {
            return compareByConference(p0, p1)
        }

        private fun compareByConference(team1: BaseballTeam, team2: BaseballTeam): Int {
            return team1.conference.compareTo(team2.conference)
        }
    }

    abstract class BaseViewHolder(view: View): RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, view)
        }
    }

    @Suppress("MemberVisibilityCanPrivate")
    class TeamViewHolder(view: View): BaseViewHolder(view) {
        @BindView(R.id.teamName) lateinit var teamName: AppCompatTextView
        @BindView(R.id.teamWins) lateinit var teamWins: TextView
        @BindView(R.id.teamLoses) lateinit var teamLoses: TextView
        @BindView(R.id.teamPct) lateinit var teamPct: TextView
        @BindView(R.id.teamGb) lateinit var teamGb: TextView
        @BindView(R.id.teamStrk) lateinit var teamStrk: TextView
        @BindView(R.id.teamL10) lateinit var teamL10: TextView
    }

    @Suppress("MemberVisibilityCanPrivate")
    class SectionViewHolder(view: View): BaseViewHolder(view) {
        @BindView(R.id.conferenceName) lateinit var conferenceName: TextView
    }
}
