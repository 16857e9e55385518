/*
 * Turns one game day into scoreboard cards, indexing gameDay.listGameScores by adapter position
 * for both binding and clicks. Binding resolves both teams through the season by id and has the
 * holder fill each team row. It then sets the colour strip. bindVisitor and bindHome share one
 * helper, so a row's score, name style, name and logo are all set in one place.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.baseball.android.next.interfaces.IScoreboardListener
import com.jalnotor.baseball.android.next.models.BaseballGameDay
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.eighteen.R

/**
 * One card per game of a day: both teams with their scores, "-" while not played. The user's
 * team is shown in bold. The colour strip takes the winner's colour (the home team's before the
 * game) unless hideGameColorIndicator is set.
 */
class ScoreboardAdapter(
        private val listener: IScoreboardListener,
        private val season: BaseballSeason,
        private val gameDay: BaseballGameDay,
        private val playerTeamId: String?,
        private val hideGameColorIndicator: Boolean) : RecyclerView.Adapter<ScoreboardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scoreboard, parent, false)
        val holder = ViewHolder(view)
        // The position is read at click time so it stays right after the list shifts; NO_POSITION
        // is ignored. The score list is indexed again here, so it must still hold that position.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onScoreboardClick(gameDay, gameDay.listGameScores[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gameScore = gameDay.listGameScores[position]
        val played = gameScore.hasBeenPlayed()
        val visitorTeam = season.getTeamById(gameScore.getVisitorTeamId())
        val homeTeam = season.getTeamById(gameScore.getHomeTeamId())

        // Scores show only once hasBeenPlayed is true. For example, a game won 5 to 3 by the home
        // team shows "3" and "5", while an unplayed game shows "-" in both rows.
        holder.bindVisitor(visitorTeam, if (played) gameScore.finalVisitorTeamScore.toString() else "-",
                gameScore.getVisitorTeamId() == playerTeamId)
        holder.bindHome(homeTeam, if (played) gameScore.finalHomeTeamScore.toString() else "-",
                gameScore.getHomeTeamId() == playerTeamId)

        if (hideGameColorIndicator) {
            // GONE also removes the strip from layout, so the card is measured without it.
            holder.color.visibility = View.GONE
        } else {
            // Visibility is set in both branches because a recycled card may have had the strip
            // hidden.
            holder.color.visibility = View.VISIBLE
            // Before the game this is the home team, afterwards the winner. If the lookup gives
            // null, the strip keeps the colour from its previous bind.
            val colorTeam = if (played) season.getTeamById(gameScore.getWinnerTeamId()) else homeTeam
            colorTeam?.let { holder.color.setBackgroundColor(it.colorAsInt) }
        }
    }

    override fun getItemCount(): Int = gameDay.listGameScores.size

    /**
     * Also used by the playoffs overview, whose series cards share this layout.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This adapter never writes title, visitorRow or homeRow; they are public for the other
         * users of this holder.
         */
        val color: View = view.findViewById(R.id.scoreboardColor)
        val title: TextView = view.findViewById(R.id.scoreboardTitle)
        val visitorRow: View = view.findViewById(R.id.visitorTeamRow)
        val homeRow: View = view.findViewById(R.id.homeTeamRow)
        private val visitorLogo: ImageView = view.findViewById(R.id.visitorTeamLogo)
        private val visitorName: TextView = view.findViewById(R.id.visitorTeamName)
        private val visitorScore: TextView = view.findViewById(R.id.visitorTeamScore)
        private val homeLogo: ImageView = view.findViewById(R.id.homeTeamLogo)
        private val homeName: TextView = view.findViewById(R.id.homeTeamName)
        private val homeScore: TextView = view.findViewById(R.id.homeTeamScore)

        fun bindVisitor(team: BaseballTeam?, score: String, bold: Boolean) =
                bindTeam(visitorLogo, visitorName, visitorScore, team, score, bold)

        fun bindHome(team: BaseballTeam?, score: String, bold: Boolean) =
                bindTeam(homeLogo, homeName, homeScore, team, score, bold)

        /**
         * The score and style are always set; the name, logo and logo styling are set only for a
         * non-null team.
         */
        private fun bindTeam(logo: ImageView, name: TextView, scoreView: TextView, team: BaseballTeam?,
                             score: String, bold: Boolean) {
            scoreView.text = score
            // Recycled rows keep their previous style, so both cases are set.
            name.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
            // With a null team the row keeps the name and logo it showed before being recycled. A
            // logo index outside listTeamLogos throws here.
            if (team != null) {
                name.text = team.teamCompleteName
                // team.logo is an index into listTeamLogos.
                logo.setImageResource(DataContainer.INSTANCE.listTeamLogos[team.logo])
                TeamLogoHelper.styleTeamLogo(logo, team)
            }
        }
    }
}
