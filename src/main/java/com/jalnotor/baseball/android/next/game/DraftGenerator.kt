/*
 * Builds a new draft class and chooses draft players for teams. generateDraftClass creates batters
 * and pitchers, sets their ages and applies each player's university specialties. It groups the
 * players by university id and gives each university its combined list, then builds the
 * DraftClass. It then reveals players according to each university's friendship, sends best-player
 * messages through the engine, resets ranking points and saves the class. selectPlayerForTeam
 * reads a finished class and returns one player for a team without changing the class.
 */
package com.jalnotor.baseball.android.next.game

import android.content.Context
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.tools.RandomExtension

object DraftGenerator {

    fun generateDraftClass(context:Context): DraftClass {

        val engine = DataContainer.INSTANCE.getPostmanEngine(context)
        // Looked up below by university id, so each university's id must be a valid position in
        // this metadata list.
        val listUnis = DataContainer.INSTANCE.getListUniversitiesMetadata(context)

        // Maps a university id to that university's batters, so later steps can look up players
        // per university without rescanning the full list.
        val dico_batters = HashMap<Int, MutableList<BaseballBatter>>()
        val listBatters = LeagueGenerator.createBatters(context, 45, 0)
        for (batter in listBatters) {
            batter.age = RandomExtension.nextInt(17, 21)
            val university = UniversityRepository.instance.getUniversityById(batter.universityId)
            university.applySpecialtiesOnPlayer(batter)
            // The first batter from a university creates its bucket, and later batters from the
            // same university are appended to it.
            if (!dico_batters.containsKey(batter.universityId)) {
                dico_batters[batter!!.universityId] = ArrayList()
            }
            val listBattersUni = dico_batters[batter!!.universityId]
            listBattersUni?.add(batter!!)
        }

        val dico_pitchers = HashMap<Int, MutableList<BaseballPitcher>>()
        val listPitchers = LeagueGenerator.createPitchers(context, 20, 0)
        for (pitcher in listPitchers) {
            pitcher.age = RandomExtension.nextInt(17, 21)
            val university = UniversityRepository.instance.getUniversityById(pitcher.universityId)
            university.applySpecialtiesOnPlayer(pitcher)
            if (!dico_pitchers.containsKey(pitcher.universityId)) {
                dico_pitchers[pitcher!!.universityId] = ArrayList()
            }
            val listPitchersUni = dico_pitchers[pitcher!!.universityId]
            listPitchersUni?.add(pitcher!!)
        }

        // Each listed university gets this call, with an empty list when it has no players. Its
        // pitchers are added before its batters.
        UniversityRepository.instance.listUniversities?.apply {
            forEach {
                val pitchers = dico_pitchers[it.id]
                val batters = dico_batters[it.id]
                val players = ArrayList<BaseballPlayer>()
                pitchers?.let { players.addAll(pitchers) }
                batters?.let { players.addAll(batters) }

                it.onListPlayersGenerated(players, DraftClass.Companion::getDraftRating)
            }
        }

        // Built after the universities have handled their players and before the reveals, because
        // the reveals write into its listRevealedPlayers.
        val draftClass = DraftClass(listBatters, listPitchers)

        // Send University friendship messages :
        UniversityRepository.instance.listUniversities?.apply {
            forEach {
                Logger2.log("${it.id}. ${listUnis[it.id].name} with friendship ${it.friendship}")
                // Get the best Player of each University to make the player discovered
                if (it.friendship >= 3) {
                    val bestBatter = dico_batters[it.id]?.sortedByDescending { it.playerRating }?.first()
                    val bestPitcher = dico_pitchers[it.id]?.sortedByDescending {
                        it.playerRating
                    }?.first()
                    val bestPlayer =
                            if ((bestBatter?.playerRating ?: 0) > (bestPitcher?.playerRating
                                    ?: 0)) bestBatter else bestPitcher
                    bestPlayer?.let { player ->
                        val univ = listUnis[it.id]
                        draftClass.listRevealedPlayers.add(player.id)
                        engine.sendUniversityBestPlayerMessage(it, univ, player)
                    }
                }

                // Reveal every player of the university if friendship is high enough :
                if(it.friendship >= 5){
                    dico_batters[it.id]?.forEach {
                        draftClass.listRevealedPlayers.add(it.id)
                    }
                    dico_pitchers[it.id]?.forEach {
                        draftClass.listRevealedPlayers.add(it.id)
                    }
                }



                // Runs for each university after its reveals and message, whatever its friendship.
                it.reinitRankingPoints()
            }
        }

        // Save generated draft.
        DataContainer.INSTANCE.saveDraftClass(draftClass)

        return draftClass
    }

    /**
     * Returns one player for a team without removing it from either list. When the class has
     * pitchers, advice types 1 and 4 always take a pitcher and other types take one with chance
     * 0.33. Otherwise a batter is taken, so listBatters must be non-empty whenever that branch
     * runs.
     */
    fun selectPlayerForTeam(draftClass: DraftClass, team: BaseballTeam): BaseballPlayer {
        // Take a pitcher for advice types 1 and 4, otherwise roughly 1/3 of the time.
        val teamPersona = BaseballPersonaEngine.getAdviceType(team, false)
        val useTeamAdviceSelectionType = teamPersona == 1 || teamPersona == 4
        val percentChanceToTakePitcher = 0.33

        return if(draftClass.listPitchers.isNotEmpty() && (useTeamAdviceSelectionType || Math.random() < percentChanceToTakePitcher)) {
            // Sorts a copy, so the class keeps its own pitcher order. The player with the highest
            // score under the team's pitcher strategy is returned.
            val listSorted = draftClass.listPitchers.toMutableList().apply {
                if (this.size > 1) {
                    this.sortByDescending {DraftClass.getPitchersStrategySorter(it, team.draftPitchersStrategy)}
                }
            }
            listSorted[0]
        } else{
            val listSorted = draftClass.listBatters.toMutableList().apply {
                if (this.size > 1) {
                    this.sortByDescending {DraftClass.getBattersStrategySorter(it, team.draftBattersStrategy)}
                }
            }
            listSorted[0]
        }
    }
}
