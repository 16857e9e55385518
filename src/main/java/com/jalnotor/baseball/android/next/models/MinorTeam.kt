/*
 * Models a minor-league team: two rosters (batters and pitchers) plus a win/loss record, driven by
 * the owning coach team. handleMinorTeam simulates one game per call, and a win may raise each
 * player's hit bonus and post a message through the postman engine. addPlayerToMinorTeam and
 * recalPlayerToMinorTeam move players between this team's lists and a BaseballTeam's lists.
 * upgradeTeamAfterSeason clears the record, and the payroll getters sum contract money over both
 * rosters.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.IBaseballTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.postman.IPostmanEngine
import java.io.Serializable
import java.util.UUID

class MinorTeam(
        private val name: String,
        val color: Int) : IBaseballTeam, Serializable {

    var logo: Int = 0

    /**
     * Changed only by handleMinorTeam and reset to zero by upgradeTeamAfterSeason, so the record
     * covers one season.
     */
    var wins: Int = 0
        private set

    var losses: Int = 0
        private set

    /**
     * Generated once per instance; as a serialized field, a deserialized team keeps the same id.
     */
    private val id: String = UUID.randomUUID().toString()

    override fun getCompleteName(): String {
        return name
    }

    val listBatters: MutableList<BaseballBatter> = ArrayList()

    val listPitchers: MutableList<BaseballPitcher> = ArrayList()

    /**
     * Builds a new list on each read, batters first, so adding to or removing from the result
     * leaves the rosters unchanged.
     */
    val listAllPlayers: MutableList<BaseballPlayer>
        get() {
            val listAll = ArrayList<BaseballPlayer>(listBatters)
            listAll.addAll(listPitchers)
            return listAll
        }

    /**
     * With no games played it returns 0.0 instead of dividing by zero; 3 wins and 1 loss give 3 /
     * 4 = 0.75.
     */
    val winningPercentage: Double
        get() = if (wins + losses == 0) {
            0.0
        }
        else {
            wins.toDouble() / (wins + losses).toDouble()
        }

    override fun removeGivenBatters(listBatters: List<BaseballPlayer>) {
        this.listBatters.removeAll(listBatters)
    }

    override fun removeGivenPitchers(listPitchers: List<BaseballPlayer>) {
        this.listPitchers.removeAll(listPitchers)
    }

    fun getTeamCompleteName(city: String): String {
        return "The $city $name"
    }

    override fun getTeamId(): String {
        return id
    }

    /**
     * Batters are searched before pitchers; returns null when neither roster holds the id.
     */
    fun getPlayerById(playerId: String): BaseballPlayer? {
        val correspondantBatter = listBatters.firstOrNull { it.id == playerId }
        if (correspondantBatter == null) {
            return listPitchers.firstOrNull { it.id == playerId }
        }
        else {
            return correspondantBatter
        }
    }

    /**
     * Simulates a single game. The chance to win rises with roster size, and only a win triggers
     * player improvement.
     */
    fun handleMinorTeam(coachTeam: SportsTeam, isCoachTeamPlayOff: Boolean, postmanEngine: IPostmanEngine) {
        //Calculate % to win and lose
        val probabilityToWin = if (isCoachTeamPlayOff) 0.75f else 0.40f

        // Each rostered player adds 0.01: outside the playoffs, 10 batters and 8 pitchers give
        // 0.40 + 0.10 + 0.08 = 0.58. A sum of 1.0 or more always wins, because Math.random() is
        // below 1.
        val percentToWin = probabilityToWin + listBatters.size / 100f + listPitchers.size / 100f

        val random = Math.random()
        if (random < percentToWin) {
            wins++

            improvePlayers(coachTeam, postmanEngine)
        }
        else {
            losses++
        }

    }

    /**
     * Each player independently rolls against a level-based chance and, on success, has its hit
     * bonus shifted by 0.1.
     */
    private fun improvePlayers(team: SportsTeam, engine: IPostmanEngine?) {
        listAllPlayers.forEach {
            val probaToEvolve = getProbabilityToEvolve(it.playerLevel)
            val border = Math.random()
            if (border < probaToEvolve) {
                // Batters gain hits while pitchers lose them, since a pitcher's bonus counts hits
                // allowed.
                val bonusHits = if (it is BaseballPitcher) -0.1 else 0.1
                it.addOrRemoveHitsBonus(bonusHits)
                if (it.bonusHits != 0.0) {
                    // Rounding to one decimal absorbs floating-point drift (0.30000000000000004
                    // becomes 0.3), and the comma swap lets parseDouble read locales that format
                    // decimals with a comma.
                    val tempHitsString = String.format("%.1f", it.bonusHits).replace(",", ".")
                    val tempHits = java.lang.Double.parseDouble(tempHitsString)

                    // A message goes out only when the bonus reaches a whole number, for example
                    // 1.0 after ten +0.1 steps, and only if an engine was given.
                    if (tempHits % 1.0 == 0.0 && engine != null) {
                        engine.sendMinorTeamBonusMessage(team, this, it)
                    }
                }
            }
        }
    }

    /**
     * Moves the player from the major team to this one; it does nothing if the player is not on
     * the matching major roster.
     */
    fun addPlayerToMinorTeam(selectedTeam: BaseballTeam, selectedPlayer: BaseballPlayer) {
        if (selectedPlayer is BaseballBatter) {
            if (!selectedTeam.listBatters.contains(selectedPlayer)) return else {
                selectedTeam.listBatters.remove(selectedPlayer)
                listBatters.add(selectedPlayer)
            }
        }
        else {
            if (!selectedTeam.listPitchers.contains(selectedPlayer)) return else {
                selectedTeam.listPitchers.remove(selectedPlayer)
                listPitchers.add(selectedPlayer as BaseballPitcher)
            }
        }
    }

    /**
     * The reverse move, back to the major team. It returns early if this team's matching roster
     * lacks the player.
     */
    fun recalPlayerToMinorTeam(selectedTeam: BaseballTeam, selectedPlayer: BaseballPlayer) {
        if (selectedPlayer is BaseballBatter) {
            if (!listBatters.contains(selectedPlayer)) return else {
                selectedTeam.listBatters.add(selectedPlayer)
                listBatters.remove(selectedPlayer)
            }
        }
        else {
            if (!listPitchers.contains(selectedPlayer)) return else {
                selectedTeam.addNewPitcher(selectedPlayer as BaseballPitcher)
                listPitchers.remove(selectedPlayer)
            }
        }
    }

    /**
     * Clears the record before updating each player for the new season.
     */
    fun upgradeTeamAfterSeason() {
        wins = 0
        losses = 0

        listBatters.forEach { it.updatePlayerAfterSeason() }
        listPitchers.forEach { it.updatePlayerAfterSeason() }
    }

    /**
     * Every rostered player must hold a current contract; one null contract makes the !! throw a
     * NullPointerException.
     */
    val currentPayroll: Double
        get() {
            var totalBatterPayroll = 0.0
            listBatters.forEach {
                val currentContract = it.currentContract!!
                totalBatterPayroll += currentContract.money
            }

            var totalPitcherPayroll = 0.0
            listPitchers.forEach {
                val currentContract = it.currentContract!!
                totalPitcherPayroll += currentContract.money
            }

            return totalBatterPayroll + totalPitcherPayroll
        }

    val nextYearPayroll: Double
        get() {
            var totalBatterPayroll = 0.0
            listBatters.forEach {
                totalBatterPayroll += it.nextYearMoneyContract
            }

            var totalPitcherPayroll = 0.0
            listPitchers.forEach {
                totalPitcherPayroll += it.nextYearMoneyContract
            }

            return totalBatterPayroll + totalPitcherPayroll
        }

    /**
     * Levels 0, 1 and 2 give 0.5, 0.25 and 0.1; every other level, including negative ones, gets
     * 0.05.
     */
    private fun getProbabilityToEvolve(playerLevel: Int): Float {
        if (playerLevel == 0) return .5f
        else if (playerLevel == 1) return .25f
        else if (playerLevel == 2) return .1f
        else return .05f
    }

}
