/*
 * Models one baseball club: its batters and pitchers, payroll and budget, lineup and bullpen
 * order, and season decisions such as steal aggressiveness and contract extensions. The order of
 * the two player lists carries meaning. Active starters must sit at the front of listPitchers for
 * rotateStarters and addNewPitcher. The first nine batters are the batting lineup used by
 * organizePositions and teamDefenseRating. Team generation fills the roster, sets the budget just
 * above payroll, then sorts pitchers and assigns fielding positions. Later calls such as
 * rotateLineup, organizeBullpen and the season-end methods re-sort and trim the same lists in
 * place.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.game.highestEraPitcher
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.cyengine.models.IBaseballTeam
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.learning.TeamStrategyLearner
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.NumberExtension
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.cyengine.tools.Tuple
import com.google.gson.Gson

import java.util.Collections

open class BaseballTeam : SportsTeam, IBaseballTeam {

	var listBatters: MutableList<BaseballBatter> = mutableListOf()

	var listPitchers: MutableList<BaseballPitcher> = mutableListOf()

	/**
	 * Aggressiveness level from 1 to 5. The default is 3, and updateStealsStrategy resets it from
	 * the season's steal success rate.
	 */
	var stealStrategy = 3

	/**
	 * Rolled with RandomExtension.nextInt(0, 5) at construction and rolled again by
	 * upgradeTeamAfterSeason when resetDrafts is true.
	 */
	var draftBattersStrategy = RandomExtension.nextInt(0, 5)
		private set

	var draftPitchersStrategy = RandomExtension.nextInt(0, 5)
		private set

	/**
	 * Its lineupSortStrategy picks the sort key used by rotateBattersLineup.
	 */
	var teamStrategyLearner = TeamStrategyLearner()
		private set

	val batterBonus: Float
		get() = if (coachingStyle == 1) 5f else 0f
	val pitcherBonus: Float
		get() = if (coachingStyle == 2) 5f else 0f
	val currentPayroll: Double
		get() {
			val sumBatters = listBatters.sumByDouble { it.currentContract?.money ?: 0.0 }
			val sumPitchers = listPitchers.sumByDouble { it.currentContract?.money ?: 0.0 }
			// The minor team's payroll is added only for the team whose id matches DataContainer's
			// playerTeamId, so the user's club pays for both rosters.
			return sumBatters + sumPitchers + if (id == DataContainer.INSTANCE.playerTeamId && DataContainer.INSTANCE.minorTeam != null) DataContainer.INSTANCE.minorTeam!!.currentPayroll else 0.0
		}

	val nextYearPayroll: Double
		get() {
			val sumBatters = listBatters.sumByDouble { it.nextYearMoneyContract }
			val sumPitchers = listPitchers.sumByDouble { it.nextYearMoneyContract }
			return sumBatters + sumPitchers + if (id == DataContainer.INSTANCE.playerTeamId && DataContainer.INSTANCE.minorTeam != null) DataContainer.INSTANCE.minorTeam!!.nextYearPayroll else 0.0
		}

	/**
	 * A negative value means the roster already costs more than the club's money.
	 */
	val moneyForFreeAgents: Double
		get() = teamMoney - currentPayroll

	val moneyForExtension: Double
		get() = teamMoney - nextYearPayroll

	val listTeamNeeds: List<Tuple<String, Double>>
		get() {
			// Groups batters by positionLetter. Each position's group is scored against a combined
			// rating target of 200.
			val catchersList = listBatters.groupBy { it.positionLetter }
			val uniquePositions = HashSet(POSITIONS.toList())

			val needs = mutableListOf<Tuple<String, Double>>()
			// A position with no batters gets a null group, which
			// calculateTeamNeedsForPlayersAtPosition scores as a need of 2.0.
			uniquePositions.mapTo(needs) { Tuple(it, calculateTeamNeedsForPlayersAtPosition(catchersList[it], 200.0, it)) }

			val spNeed = calculateTeamNeedsForPlayersAtPosition(listStarters, 350.0, "SP")
			needs.add(Tuple("SP", spNeed))

			val rpNeed = calculateTeamNeedsForPlayersAtPosition(listRelievers, 300.0, "RP")
			needs.add(Tuple("RP", rpNeed))

			return needs
		}

	val teamDefenseRating: Int
		get() = if (listBatters.size < 9) {
			0
		} else battingLineup.filter { it.currentPosition != "DH" }.let { fielders -> fielders.sumBy { it.realDefenseRating } / fielders.size }

	val battingLineup: List<BaseballBatter>
		get() = listBatters.subList(0, 9)

	/**
	 * listStarters and listRelievers use opposite conditions, so every pitcher is in exactly one
	 * of them.
	 */
	val listStarters: List<BaseballPitcher>
		get() = listPitchers.filter { pitcher -> pitcher.isStarter && !pitcher.isSetAsReliever }

	val listRelievers: List<BaseballPitcher>
		get() = listPitchers.filter { pitcher -> !pitcher.isStarter || pitcher.isSetAsReliever }

	override val teamCompleteName: String
		get() = getTeamCompleteName(false)

	override fun getCompleteName(): String = teamCompleteName

	constructor() : super()

	constructor(city: String, teamName: String, color: String) : super() {
		this.city = city
		name = teamName
		this.color = color
	}

	override fun getTeamCompleteName(lowercase: Boolean): String {
		// Argument indexes put the city (%2) before the name (%1). City "Springfield" and name
		// "Owls" give "The Springfield Owls".
		val pattern = if (lowercase) "the %2\$s %1\$s" else "The %2\$s %1\$s"
		return String.format(pattern, name, city)
	}

	override fun generateTeam(listLastNames: List<String>,
	                          listExistingBatters: Map<String, List<BaseballBatter>>,
	                          listExistingPitchers: Map<String, List<BaseballPitcher>>) {
		//<editor-fold desc="Add Players">

		if (name != "Free Agents" && name != "Special") {
			addExistingPlayersToTeam(listExistingBatters, listExistingPitchers)
		}

		//Add missing random players
		for (i in listBatters.size..15) {
			addRandombatter(listLastNames, i)
		}

		var countStarters = listPitchers.count { p -> p.isStarter }
		//Fill up to 9 pitchers, favouring starters until there are 5 of them
		for (i in listPitchers.size..8) {
			// Fills up to nine pitchers. Example: with 3 existing relievers and no starters, i=3
			// and 4 create starters because i<5. i=5 to 7 also create starters while the count is
			// at most 4, reaching 5. i=8 creates a reliever.
			val createStarter = i < 5 || countStarters <= 4
			addRandomPitcher(listLastNames, createStarter)
			if (createStarter) {
				countStarters++
			}
		}

		// The starting budget is the payroll just computed plus 5, so a new team begins with
		// little room under moneyForFreeAgents.
		teamMoney = currentPayroll + 5

		rotatePitchersLineup(false)
		organizePositions()

		//</editor-fold>
	}

	fun fillEmptyPlayerSpots(listLastNames: List<String>) {
		// Minimums are 12 batters, 4 active starters and 2 relievers. This total only gates the
		// refill; each loop below computes its own shortfall once, when the range is built.
		val missingPlayers = Math.max(12 - listBatters.size, 0) +
				Math.max(4 - listStarters.size, 0) +
				Math.max(2 - listRelievers.size, 0)
		if (missingPlayers > 0) {
			for (i in listBatters.size until 12) {
				// Fill-ins are created at player level 0 with coefficient floor 0.85 and potential
				// forced to 0.
				addRandombatter(listLastNames, RandomExtension.nextInt(0, 9), 0, 0.85f.toDouble()).potential = 0
			}

			var changed = false
			for (i in listStarters.size until 4) {
				addRandomPitcher(listLastNames, true, 0, 0.85f.toDouble()).potential = 0
				changed = true
			}

			for (i in listRelievers.size until 2) {
				addRandomPitcher(listLastNames, false, 0, 0.85f.toDouble()).potential = 0
				changed = true
			}

			// Only pitcher additions trigger the re-sort, because added batters do not affect
			// pitcher order.
			if (changed) {
				rotatePitchersLineup(false)
			}
		}
	}

	private fun addExistingPlayersToTeam(existingBatters: Map<String, List<BaseballBatter>>?,
	                                     existingPitchers: Map<String, List<BaseballPitcher>>?) {
		val gson = Gson()

		//Add existing players
		if (existingBatters != null && existingBatters.containsKey(city)) {
			var listExistingBatters: List<BaseballBatter>? = existingBatters[city]

			if (listExistingBatters != null && !listExistingBatters.isEmpty()) {
				if (name == "Free Agents") {
					//We want only one free agent per city!
					Collections.shuffle(listExistingBatters)
					listExistingBatters = listExistingBatters.subList(0, 1)
				}

				for (rawBatter in listExistingBatters) {
					// Round-tripping through Gson builds a new instance, so changes to this team's
					// copy do not touch the objects in the shared source map.
					val newBatter = gson.fromJson(gson.toJson(rawBatter), BaseballBatter::class.java)

					// Level-0 players get a random potential from RandomExtension.nextInt(1, 5).
					if (newBatter.playerLevel == 0) {
						newBatter.playerPotential = RandomExtension.nextInt(1, 5)
					}

					addContractToPlayerAtTeamGen(newBatter)
					listBatters.add(newBatter)
				}
			}
		}

		if (existingPitchers != null && existingPitchers.containsKey(city)) {
			var listExistingPitchers: List<BaseballPitcher>? = existingPitchers[city]

			if (listExistingPitchers != null && !listExistingPitchers.isEmpty()) {
				if (name == "Free Agents") {
					//We want only one free agent per city!
					Collections.shuffle(listExistingPitchers)
					listExistingPitchers = listExistingPitchers.subList(0, 1)
				}

				for (rawPitcher in listExistingPitchers) {
					val newPitcher = gson.fromJson(gson.toJson(rawPitcher), BaseballPitcher::class.java)

					if (newPitcher.playerLevel == 0) {
						newPitcher.playerPotential = RandomExtension.nextInt(1, 5)
					}

					addContractToPlayerAtTeamGen(newPitcher)
					listPitchers.add(newPitcher)
				}
			}
		}
	}

	private fun addRandomPitcher(listLastNames: List<String>, startRole: Boolean) {
		addRandomPitcher(listLastNames, startRole, SportsPlayer.getRandomPlayerLevel())
	}

	private fun addRandomPitcher(listLastNames: List<String>, startRole: Boolean, playerLevel: Int, maxCoeffMin: Double = 0.0): BaseballPitcher {
		//Generate pitcher
		val generatedPitcher = BaseballPitcher.generatePitcher(RandomExtension.getRandomElementOfList(listLastNames), playerLevel, startRole, maxCoeffMin)
		//Add to team
		listPitchers.add(generatedPitcher)
		//Register contract
		addContractToPlayerAtTeamGen(generatedPitcher)

		// Keeps listPitchers ordered by BULLPEN_COMPARATOR after each insertion, which
		// generateTeam relies on before rotating and organizing.
		reorganizePitchers() //We need to keep a clean pitcher list to generate good lineup
		return generatedPitcher
	}

	private fun addRandombatter(listLastNames: List<String>, i: Int) {
		addRandombatter(listLastNames, i, SportsPlayer.getRandomPlayerLevel())
	}

	private fun addRandombatter(listLastNames: List<String>, i: Int, playerLevel: Int, maxCoeffMin: Double = 0.0): BaseballBatter {
		//Generate batter
		val generatedBatter = BaseballBatter.generateBatter(RandomExtension.getRandomElementOfList(listLastNames),
				if (i < POSITIONS.size) POSITIONS[i] else "SS", playerLevel, maxCoeffMin)
		//Add to team
		listBatters.add(generatedBatter)
		//Register contract
		addContractToPlayerAtTeamGen(generatedBatter)
		return generatedBatter
	}

	fun getBatterById(id: String?): BaseballBatter? {
		return listBatters.firstOrNull { it.id == id }
	}

	fun getBatterByName(playerName: String): BaseballBatter? {
		return listBatters.firstOrNull { it.name == playerName }
	}

	fun getBatterByPosition(position: String): BaseballBatter? {
		return listBatters.firstOrNull { it.currentPosition.equals(position, true) }
	}

	fun getPitcherById(playerId: String): BaseballPitcher? {
		return listPitchers.firstOrNull { it.id == playerId }
	}

	private fun getPitcherByName(s: String): BaseballPitcher? {
		return listPitchers.firstOrNull { it.name == s }
	}

	override fun getPlayerById(id: String): BaseballPlayer? {
		return getBatterById(id) ?: getPitcherById(id)
	}

	override fun getPlayerByName(playerName: String): SportsPlayer? {
		return getBatterByName(playerName) ?: getPitcherByName(playerName)
	}

	override fun addNewPlayer(newPlayer: SportsPlayer, reorganize: Boolean) {
		if (newPlayer is BaseballBatter) {
			listBatters.add(newPlayer)
		} else {
			// Anything that is not a BaseballBatter is cast to BaseballPitcher, so other
			// SportsPlayer types throw here. New batters are appended without reassigning
			// positions.
			addNewPitcher(newPlayer as BaseballPitcher, reorganize)
		}
	}

	fun removePlayerById(playerId: String) {
		val foundBatter = getBatterById(playerId)
		if (foundBatter != null) {
			listBatters.remove(foundBatter)
		} else {
			val foundPitcher = getPitcherById(playerId)
			// If the id matches neither list, the pitcher lookup returns null and remove(null)
			// leaves the list unchanged.
			listPitchers.remove(foundPitcher)
		}
	}

	fun applyCoachingTeamBuildingBonus() {
		// Style 0 gives a one-off morale boost of 5 to every player, while styles 1 and 2 give the
		// fixed batterBonus and pitcherBonus.
		if (coachingStyle == 0) {
			listBatters.forEach { it.addOrRemoveMorale(5) }
			listPitchers.forEach { it.addOrRemoveMorale(5) }
		}
	}

	fun releasePlayer(player: BaseballPlayer) {
		if (player is BaseballBatter) {
			listBatters.remove(player)
		} else {
			listPitchers.remove(player)
		}
	}

	override val bestPlayer: SportsPlayer? get() {
		// Considers batters only, ranked by careerWoba. Returns null when there are no batters.
		return listBatters.sortedByDescending { it.careerWoba }.firstOrNull()
	}

	fun rotateLineup(forBatters: Boolean, forPitchers: Boolean) {
		// The pitchers' flag chooses playoff ordering. Pitchers are sorted before batters, though
		// the two sorts are independent.
		rotatePitchersLineup(forPitchers)
		rotateBattersLineup(forBatters)
	}


	// <editor-fold desc="Bullpen">

	private fun rotatePitchersLineup(forPlayoffs: Boolean) {
		Collections.sort(listPitchers, object : Comparator<BaseballPitcher> {
			override fun compare(o1: BaseballPitcher, other: BaseballPitcher): Int {
				when {
					// An active starter beats a non-active one. When both are active starters, the
					// when falls through to the tiebreak below instead of returning.
					o1.isStarter && !o1.isSetAsReliever -> if (!other.isStarter || other.isSetAsReliever) return -1
					other.isStarter && !other.isSetAsReliever -> return 1
				}

				// Within each group, playoffs put the lowest seasonEra first. Otherwise the most
				// rested pitcher, by energy, comes first.
				return if (forPlayoffs) {
					NumberExtension.compareTo(o1.seasonEra, other.seasonEra)
				} else -NumberExtension.compareTo(o1.energy, other.energy)
			}
		})
	}

	fun rotateBullpen() {
		listPitchers.sortWith(Comparator { o1, o2 ->
			val w1 = if (o1.isStarter && !o1.isSetAsReliever) 10000 else o1.energy
			val w2 = if (o2.isStarter && !o2.isSetAsReliever) 10000 else o2.energy

			-NumberExtension.compareTo(w1, w2)
		})
	}

	fun reorganizePitchers() {
		Collections.sort(listPitchers, BaseballPitcher.BULLPEN_COMPARATOR)
	}

	fun organizeBullpen() {
		// Makes at most one change per call. With six starters, the pitcher returned by
		// highestEraPitcher is moved to the bullpen. With four starters and more than three
		// relievers, a reliever's flag is cleared, which only makes it a starter if isStarter is
		// true.
		if (listStarters.size > 5) {
			highestEraPitcher(listStarters).isSetAsReliever = true
			reorganizePitchers()
		} else if (listStarters.size < 5 && listRelievers.size > 3) {
			highestEraPitcher(listRelievers).isSetAsReliever = false
			reorganizePitchers()
		}
	}

	// </editor-fold>

	// <editor-fold desc="Lineup">

	private fun rotateBattersLineup(forBatters: Boolean) {
		when (teamStrategyLearner.lineupSortStrategy) {
			0 -> if (listBatters.size > 1) {
				// Sorting on the negated score puts the highest score first. The same (energy +
				// morale) term is added in every strategy, divided by a strategy-specific
				// constant. Unknown strategy values leave the order unchanged, but positions are
				// still reassigned.
				listBatters.sortBy { -(it.careerOps + (it.energy + it.morale) / 200) }
			}
			1 -> if (listBatters.size > 1) {
				listBatters.sortBy { -(it.obp + (it.energy + it.morale) / 400) }
			}
			2 -> if (listBatters.size > 1) {
				listBatters.sortBy { -(it.sluggingAverage + (it.energy + it.morale) / 500) }
			}
			3 -> if (listBatters.size > 1) {
				listBatters.sortBy { -(it.careerWoba + (it.energy + it.morale) / 400) }
			}
			else -> {
			}
		}
		organizePositions()
	}

	fun rotateStarters() {
		// Relies on active starters forming the prefix of listPitchers. Rotating that prefix by -1
		// moves the first starter to the end: [A,B,C,D,E,R1] becomes [B,C,D,E,A,R1]. With no
		// starters, the prefix is empty and nothing moves.
		val lastStarterIndex = listStarters.size - 1
		Collections.rotate(listPitchers.subList(0, lastStarterIndex + 1), -1)
	}

	fun organizePositions(): Boolean {
		var needToReorganize = false
		val listPositions = ArrayList(listOf<String>("1B", "2B", "3B", "RF", "CF", "LF", "SS", "C", "DH"))
		val positionsMap = HashMap<String, String>()
		// Needs at least nine batters. Batters are processed in lineup order, so earlier batters
		// win conflicts over a position.
		val battersMap = listBatters.subList(0, 9)

		battersMap.forEach { batter ->

			var position = ""

			//Try to give them a position already set
			if (listPositions.contains(batter.currentPosition)) {
				position = batter.currentPosition
			}

			// A batter keeps their current position only if it is one of the nine in listPositions
			// and no earlier batter has claimed it.
			if (!positionsMap.containsKey(position) && !Strings.isNullOrEmpty(position)) {//Position has been found
				positionsMap[position] = batter.id
				batter.currentPosition = position
			} else {
				needToReorganize = true

				//Try to give them their prefered position
				val prefPosition = batter.preferedPosition

				// Generic preferences (OF, UT, CI, MI) cannot fill a slot directly. Example: if
				// two batters both hold "SS", the second falls back to their preference, or else
				// to the first free slot in listPositions order, such as "1B".
				if (!positionsMap.containsKey(prefPosition) && prefPosition != "OF" && prefPosition != "UT" && prefPosition != "CI" && prefPosition != "MI") {
					batter.currentPosition = prefPosition
					positionsMap[prefPosition] = batter.id
				} else {
					//It doesn't work, we'll give him another.
					//Find a free position on the map
					position = ""
					for (p in listPositions) {
						if (!positionsMap.containsKey(p)) {
							position = p
							break
						}
					}

					if (!Strings.isNullOrEmpty(position)) {
						batter.currentPosition = position
						positionsMap[position] = batter.id
					}
				}
			}
		}

		// Returns true when at least one batter had to leave the position they held.
		return needToReorganize
	}

	// </editor-fold>

	fun addNewPitcher(pitcher: BaseballPitcher) {
		addNewPitcher(pitcher, true)
	}

	private fun addNewPitcher(pitcher: BaseballPitcher, reorganize: Boolean) {
		//Add at the right position
		if (pitcher.isStarter) {
			if (pitcher.isSetAsReliever) {
				pitcher.isSetAsReliever = false
			}
			// Inserting at the current starter count places the new starter right after the active
			// starters, keeping them a prefix. This assumes the list is already in that order.
			val subListEndIndex = listStarters.size
			listPitchers.add(subListEndIndex, pitcher)
		} else {
			listPitchers.add(pitcher)
		}

		if (reorganize) {
			reorganizePitchers()
		}
	}

	fun updateStealsStrategy() {
		var seasonSteals = 0f
		var seasonStealsAttempts = 0
		for (batter in listBatters) {
			seasonSteals += batter.seasonSteals.toFloat()
			seasonStealsAttempts += batter.seasonStealsAttempts.toInt()
		}

		stealStrategy = 3

		// Example: 30 steals in 40 attempts gives 75, which sets 4. With no attempts, 0f/0 is NaN,
		// every comparison is false, and the strategy stays at 3.
		val percentageStolen = seasonSteals / seasonStealsAttempts * 100

		if (percentageStolen >= 75) {
			stealStrategy = 4

			if (percentageStolen >= 80) {
				stealStrategy = 5
			}
		} else if (percentageStolen < 60) {
			stealStrategy = 1
		} else if (percentageStolen < 65) {
			stealStrategy = 2
		}
	}

	private fun addContractToPlayerAtTeamGen(player: SportsPlayer) {
		// Starting salary is the player's price capped at 25, and 0 for level-0 players. Example:
		// a price of 40 gives 25.
		addContractToPlayerAtTeamGen(player, Math.min(if (player.playerLevel == 0) 0 else player.playerPrice, 25).toDouble())
	}

	private fun addContractToPlayerAtTeamGen(player: SportsPlayer, money: Double) {
		// Levels 2 and 3 get that many years and other levels get 1, then a random extra year is
		// added half the time. A level-3 player signs for 3 or 4 years.
		var contractLength = when (player.playerLevel) {
			2 -> 2
			3 -> 3
			else -> 1
		}

		if (RandomExtension.getRandomBoolean()) {
			contractLength++
		}

		player.currentContract = SportsContract(contractLength, money, false, false)
	}

	fun sendMessagesForExpiringContract(postmanEngine : IPostmanEngine) {
		for (batter in listBatters) {
			if (batter.isContractSoonExpiring) {
				// Each call gives each expiring player a 10% chance of a message. A message costs
				// that player 20 morale.
				if (Math.random() < 0.1) {
					//10% to send message
					postmanEngine.sendContractExpiringMessage(this, batter)
					batter.addOrRemoveMorale(-20)
				}
			}
		}
		for (pitcher in listPitchers) {
			if (pitcher.isContractSoonExpiring) {
				if (Math.random() < 0.1) {
					//10% to send message
					postmanEngine.sendContractExpiringMessage(this, pitcher)
					pitcher.addOrRemoveMorale(-20)
				}
			}
		}
	}

	/**
	 * Scores how much a position needs reinforcement, capped at 2.5 and possibly negative. An
	 * empty group scores 2.0. More than five starters or relievers scores 0. Fewer than 4 starters
	 * or 2 relievers scores 2.5, and three or more batters at a position scores 0.
	 */
	private fun calculateTeamNeedsForPlayersAtPosition(list: List<BaseballPlayer>?, ratingTarget: Double, position: String): Double {
		if (list == null || list.isEmpty()) {
			return 2.0
		}

		val isStarterPosition = position == "SP"

		var sumOfRating = 0.0

		if (isStarterPosition && list.size > 5) {
			return 0.0
		}

		if (position == "RP" && list.size > 5) {//Don't want more than 5 relievers
			return 0.0
		}

		if (position == "SP" && listStarters.size < 4) {
			return 2.5
		}

		if (position == "RP" && listRelievers.size < 2) {
			return 2.5
		}

		if (position != "SP" && position != "RP" && list.size >= 3) {
			return 0.0
		}

		for (player in list) {
			sumOfRating += player.playerRating
		}

		val maxNeedValue = 2.5
		val divider = 100.0

		// Otherwise the need is the rating shortfall divided by 100. Four starters rated 80 each
		// give (350 - 320) / 100 = 0.3, and two catchers rated 60 and 70 give (200 - 130) / 100 =
		// 0.7.
		return Math.min(maxNeedValue, (ratingTarget - sumOfRating) / divider)
	}

	fun offersExtensionToBestPlayers() {
		Logger2.log("offersExtensionToBestPlayers")

		// Each call starts from the full moneyForExtension, so batters and pitchers each get a
		// separate budget.
		offersExtensionToWorthyPlayers(listBatters)
		offersExtensionToWorthyPlayers(listPitchers)
	}

	private fun offersExtensionToWorthyPlayers(list: List<BaseballPlayer>) {
		if (moneyForExtension > 0) {
			var moneyLeftForExtension = moneyForExtension

			for (batter in list) {
				//if batter isn't contract soon expiring or not worthy (at his position), we won't offers him a contract
				if (batter.isContractSoonExpiring && isPlayerWorthyOfExtension(batter)) {
					if (moneyLeftForExtension <= 0) {
						continue
					}

					// Money will be the minimum of these values:
					// Batter's price for trade
					// 25% of team money left for extension
					// And money left
					val money = Math.min(Math.min(batter.playerPriceForTrade, moneyForExtension * 0.25), moneyLeftForExtension)

					//Offer contract to the player
					val sportsContract = SportsContract(batter.yearsWantedForContract, money, true, false, id, popularity)
					batter.listOfferedContract.add(sportsContract)

					moneyLeftForExtension -= money


					Logger2.log("$city is offering a contract to ${batter.name}")
				}
			}
		}
	}

	private fun isPlayerWorthyOfExtension(player: BaseballPlayer): Boolean {
		if (player is BaseballPitcher) {
			// A pitcher is worthy when losing him would leave fewer than 4 starters or 2
			// relievers. Otherwise any player needs a rating of at least 85.
			if ((player as BaseballPitcher).isStarter && listStarters.size - 1 < 4) {
				return true
			}

			if (!(player as BaseballPitcher).isStarter && listRelievers.size - 1 < 2) {
				return true
			}
		}

		return player.playerRating >= 85
	}

	companion object {
		@JvmField
		val POSITIONS: Array<String> = BaseballBatter.POSITIONS
	}

	fun retireOldPlayers(): List<BaseballPlayer> {
		val retiredPlayers = mutableListOf<BaseballPlayer>()

		fun retireIfNeeded(player: BaseballPlayer) {
			// Players are only collected during the loops and released afterwards, because
			// removing them inside forEach would modify the lists while they are being iterated.
			if (player.shouldRetireBecauseOfAge()) {
				retiredPlayers.add(player)
			}
		}

		listBatters.forEach { retireIfNeeded(it) }
		listPitchers.forEach { retireIfNeeded(it) }

		retiredPlayers.forEach { releasePlayer(it) }

		return retiredPlayers
	}

	fun upgradeTeamAfterSeason(updateAfterSeason: Boolean, resetDrafts: Boolean) {
		// updateAfterSeason picks the full season-end update; otherwise players only evolve if
		// needed. The Elo rating is reset in both cases.
		listBatters.forEach { if (updateAfterSeason) it.updatePlayerAfterSeason() else it.evolvePlayerIfNeeded() }
		listPitchers.forEach { if (updateAfterSeason) it.updatePlayerAfterSeason() else it.evolvePlayerIfNeeded() }
		reinitElo()

		if (resetDrafts) {
			draftBattersStrategy = RandomExtension.nextInt(0, 5)
			draftPitchersStrategy = RandomExtension.nextInt(0, 5)
		}
	}

	override fun removeGivenBatters(listBatters: List<BaseballPlayer>) {
		// The parameter shadows the field, hence the explicit this.
		this.listBatters.removeAll(listBatters)
	}

	override fun removeGivenPitchers(listPitchers: List<BaseballPlayer>) {
		this.listPitchers.removeAll(listPitchers)
	}

	override fun getTeamId(): String {
		return id
	}

	fun getRunnerCoeff(): Double {
		return 1.0
	}
}
