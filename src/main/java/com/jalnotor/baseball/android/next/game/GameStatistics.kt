/*
 * Turns season statistics for a batter and a pitcher into one random plate-appearance result code,
 * and summarises a finished or ongoing game from maps keyed by inning to lists of GameHit. The
 * result codes are shared across methods: 0 and 8 are outs, with 8 counted as a strikeout; 1 is a
 * walk; 2 to 5 are hits with increasing weight, and 5 counts as a home run. Code 7 marks a pitcher
 * entry whose hitterId is the pitcher's id, and 6 is counted differently by each method.
 * adjustProbability and computeRate combine two rates into one probability for the simulation and
 * steal rolls.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.format.BaseballStringUtils
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.GameHit
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Tuple

object GameStatistics {

    /**
     * The method returns as soon as one roll succeeds: first the hit roll (codes 2–5), then the
     * walk roll (1), then the strikeout roll (8), and otherwise 0. Each roll uses a fresh random
     * number.
     */
    @JvmStatic
    fun simulateAtBat(batter: BaseballBatter, pitcher: BaseballPitcher, battingPressure: Float, pitchingPressure: Float, currentInning: Int, battingStrategy: Int): Int {
        val numberBatterAtBatWithWalks = (batter.atBat + batter.walks).toDouble()

        val fatigueModifier = 1.5
        val moraleModifier = 1.0
        val pressureModifier = 1.0
        val overallQualityModifier = 1.0
        val constantWriting = 125

        val valFatigueBatter = fatigueModifier * batter.energy
        val valMoraleBatter = moraleModifier * batter.morale
        val valPressureBatter = pressureModifier * battingPressure

        // Scales past plate appearances by condition. With 400 at-bats plus walks, energy 100,
        // morale 50 and pressure 0, the term is 150 + 50 + 0 - 125 = 75, giving 400 × (1 - 0.075)
        // = 370. Better condition gives a smaller divisor and so higher extra-base rates.
        var percentOfAtBat = numberBatterAtBatWithWalks * (1 - (valFatigueBatter + valMoraleBatter + valPressureBatter - constantWriting) / (1000 * overallQualityModifier))
        // An exact zero is replaced so the three rate divisions below never divide by zero.
        if (percentOfAtBat == 0.0) {
            percentOfAtBat = 0.1
        }

        val homerunBatter = batter.homeruns.toDouble()
        val homerunsPercent = homerunBatter / percentOfAtBat
        val triplesPercent = batter.tripleHits / percentOfAtBat
        val doublePercent = batter.doubleHits / percentOfAtBat

        // Estimates batters faced as three per inning plus hits and walks, then scales the
        // estimate by the pitcher's condition with an offset of 135 instead of 125. For example,
        // energy 100 and morale 50 give 150 + 50 - 135 = 65, so the factor is 1.065.
        val battersPitched = pitcher.inningsPlayed * 3 + pitcher.hits + pitcher.walks

        val valFatiguePitcher = fatigueModifier * pitcher.energy
        val valMoralePitcher = moraleModifier * pitcher.morale
        val valPressurePitcher = pressureModifier * pitchingPressure

        val adjustedBattersPitched = battersPitched * (1 + (valFatiguePitcher + valMoralePitcher + valPressurePitcher - (constantWriting + 10)).toDouble() / (1000 * overallQualityModifier))
        // A pitcher with no batters faced falls back to 0.252, the same league rate used as the
        // baseline below.
        val percentHitsAgainst = if (adjustedBattersPitched > 0) pitcher.hits / adjustedBattersPitched else 0.252

        val averageToHaveRatio = batter.average


        // This caps the hit chance at 15 percent above the batter's own average, applied in the
        // clamp further down.
        var discretionaryValue = 1.0 * (averageToHaveRatio * 1.15)


        // These two lines compute the same value as adjustProbability(average, percentHitsAgainst,
        // 0.252). For an average of .300 against a pitcher allowing .252, the result is 0.3 / (0.3
        // + 0.7) = .300.
        var rechecked = averageToHaveRatio * percentHitsAgainst / 0.252
        rechecked /= rechecked + (1.0 - averageToHaveRatio) * (1.0 - percentHitsAgainst) / (1.0 - 0.252)

        // Each of the flat bonuses below adds to the combined probability: +0.01 for playing the
        // preferred position or a utility spot, +0.01 as DH, and +0.003 per batter bonus hit.
        if (batter.preferedPosition != null && (batter.preferedPosition == batter.currentPosition || batter.isPlayingAtUtilitySpot)) {
            rechecked += 0.01
        }
        if (batter.currentPosition != null && batter.currentPosition == "DH") {
            rechecked += 0.01
        }

        if (batter.bonusHits > 0) {
            rechecked += batter.bonusHits * 0.003
        }

        // Only a negative pitcher bonus counts, and it lowers the batter's chance by 0.003 per
        // point. Positive potential on either side moves the chance by 0.002 per point.
        if (pitcher.bonusHits < 0) {
            rechecked -= Math.abs(pitcher.bonusHits * 0.003)
        }

        if (batter.potential > 0) {
            rechecked += batter.potential * 0.002
        }
        if (pitcher.potential > 0) {
            rechecked -= Math.abs(pitcher.potential * 0.002)
        }

        // Opposite hands between batter and pitcher favour the batter
        if (batter.hand == 1 && pitcher.hand == 0 || batter.hand == 0 && pitcher.hand == 1) {
            rechecked += 0.02
        }

        var maxAverage = 0.325

        // Extra innings inflate hitting: after inning 16 the chance is tripled and the cap rises
        // to min(0.975, 1.0). After inning 12 it is multiplied by 1.2 and the cap becomes 0.4875.
        if (currentInning > 16) {
            rechecked *= 3.0
            maxAverage = Math.min(0.325 * 3, 1.00)
        } else if (currentInning > 12) {
            rechecked *= 1.2
            maxAverage = Math.min(0.325 * 1.5, 1.00)
        }

        // A strategy of 50 is neutral. A strategy of 80 subtracts 0.03 and one of 20 adds 0.03.
        rechecked -= (battingStrategy - 50).toDouble() / 1000

        // When any limit is exceeded, the chance becomes the smallest of 1.0, the average-based
        // cap and the inning cap. For a .300 hitter in regulation, that is min(1, .345, .325) =
        // .325.
        if ((rechecked > 1 || (rechecked > discretionaryValue)) || (rechecked > maxAverage)) {
            rechecked = Math.min(1.0, discretionaryValue)
            rechecked = Math.min(rechecked, maxAverage)
        }
        // After inning 16 the chance never drops below .260, and this floor is applied after the
        // clamp.
        if (currentInning > 16 && rechecked < 0.260f) {
            rechecked = 0.260
        }

        val simulation = RandomExtension.nextDouble()

        if (simulation < rechecked) {
            // Extra-base rates blend the pitcher's rates, halved, with the batter's rates. Pitcher
            // triples and doubles are estimated as fixed shares of hits, and the batter's home-run
            // rate is weighted 3.25 times.
            var pitcherHrsPercent = pitcher.homeruns / adjustedBattersPitched
            var pitcherTriplesPercent = pitcher.hits * 0.240 / adjustedBattersPitched
            var pitcherDoublesPercent = pitcher.hits * 0.174 / adjustedBattersPitched

            pitcherHrsPercent -= pitcherHrsPercent / 2.0
            pitcherTriplesPercent -= pitcherTriplesPercent / 2.0
            pitcherDoublesPercent -= pitcherDoublesPercent / 2.0

            pitcherHrsPercent += homerunsPercent * 3.25
            pitcherTriplesPercent += triplesPercent
            pitcherDoublesPercent += doublePercent

            // The thresholds are cumulative, so a single roll falls into home run, triple, double
            // or single bands in that order.
            val tripleChance = pitcherTriplesPercent + pitcherHrsPercent
            val doubleChance = pitcherDoublesPercent + tripleChance

            val hitResultMultiplier = RandomExtension.random()
            if (pitcherHrsPercent > hitResultMultiplier) {
                return 5
            } else if (tripleChance > hitResultMultiplier) {
                return 4
            } else if (doubleChance > hitResultMultiplier) {
                return 3
            } else {
                return 2
            }
        }

        val walkBatters = pitcher.walks.toDouble()
        // The pitcher's walks per out recorded act as its walks per plate appearance. A batter
        // with no plate appearances takes the pitcher's rate as his own.
        val walksPer3Outs = walkBatters / (pitcher.inningsPlayed * 3.0)
        val walksPerPA = walksPer3Outs

        var walksPerPAPercent = if (numberBatterAtBatWithWalks > 0) batter.walks / numberBatterAtBatWithWalks else walksPerPA

        // computeRate is fed the larger and then the smaller of the two rates, so the order of
        // batter and pitcher does not matter. For 0.10 and 0.08, it gives 0.10 / (1 - 0.08 + 0.10)
        // ≈ 0.098.
        val walksPercent = Math.max(walksPerPAPercent, walksPerPA)
        val nonWalkPercent = Math.min(walksPerPAPercent, walksPerPA)

        walksPerPAPercent = computeRate(walksPercent, nonWalkPercent)

        if (RandomExtension.nextDouble() < walksPerPAPercent) {
            return 1
        }

        // The strikeout roll mirrors the walk roll, using strikeouts in place of walks.
        val strikeOutPer3Outs = pitcher.strikeouts / (pitcher.inningsPlayed * 3.0)
        val strikeOutsPerPA = strikeOutPer3Outs

        var strikeOutsPerPAPercent = if (numberBatterAtBatWithWalks > 0) batter.strikeouts / numberBatterAtBatWithWalks else strikeOutsPerPA

        val strikeOutPercent = Math.max(strikeOutsPerPAPercent, strikeOutsPerPA)
        val noStrikeOutPercent = Math.min(strikeOutsPerPAPercent, strikeOutsPerPA)

        strikeOutsPerPAPercent = computeRate(strikeOutPercent, noStrikeOutPercent)

        if (RandomExtension.nextDouble() < strikeOutsPerPAPercent) {
            return 8
        }

        return 0
    }

    @JvmStatic
    fun getOrdinal(value: Int): String {
        return BaseballStringUtils.getOrdinalFor(value)
    }

    /**
     * Get the id of the hitter with the best hitting score in the given game hit results
     *
     * @param results the game results
     * @return the id of the best hitter, or null if there is none
     */
    @JvmStatic
    fun getTopHitterId(results: Map<Int, ArrayList<GameHit>>): String? {
        // Codes 2 to 5 score their code minus one, so 5 scores 4, and code 6 scores 1. The strict
        // comparison below keeps the first hitter reached at the top score, and HashMap order
        // decides which one that is on a tie. An empty map, or one with no scoring results,
        // returns null, while a null inning list throws.
        var result: String? = null
        var numberOfHits = -1
        val scores = HashMap<String, Int>()
        for (i in results.keys) {
            val hits = results[i]
            for (hit in hits!!) {
                if (hit.result == 2 || hit.result == 3 || hit.result == 4 || hit.result == 5 || hit.result == 6) {
                    val score = if (scores.containsKey(hit.hitterId)) scores[hit.hitterId] else 0
                    scores[hit.hitterId] = score!! + if (hit.result == 6) 1 else hit.result - 1
                }
            }
        }

        for (s in scores.keys) {
            if (scores[s]!!.compareTo(numberOfHits) > 0) {
                numberOfHits = scores[s]!!
                result = s
            }
        }

        return result
    }

    /**
     * Combines two rates relative to a baseline average. When p2 equals the average, the result
     * equals p1.
     */
    @JvmStatic
    private fun adjustProbability(p1: Double, p2: Double, average: Double): Double {
        return p1 * p2 / average / (p1 * p2 / average + (1 - p1) * (1 - p2) / (1 - average))
    }

    /**
     * Returns p1 / (1 - p2 + p1); if both rates are zero, this is 0/1 = 0.
     */
    @JvmStatic
    private fun computeRate(p1: Double, p2: Double): Double {
        return p1 / (1.0 - p2 + p1)
    }

    /**
     * Format stat line for a batter
     *
     * @param formatTemplate     The format to use to make the final string
     * @param batter             current batter
     * @param battingHitResults  Batting results of the game
     * @return A formatted string with stat line for player
     */
    @JvmStatic
    fun formatBatterStats(formatTemplate: String, batter: BaseballBatter, battingHitResults: Map<Int, ArrayList<GameHit>>): String {
        // The batter's results are counted across every inning. At-bats exclude codes 1 and 6, and
        // hits count every code other than 0, 1, 6 and 8. The third format argument counts code 6
        // results, while homeruns count code 5 and walks count code 1.
        var atBat = 0
        var hits = 0
        var plateAppearances = 0
        var homeruns = 0
        var walks = 0

        for (i in battingHitResults.keys) {
            val hitResults = battingHitResults[i]

            for (result in hitResults!!) {
                if (result.hitterId == batter.id) {
                    if (result.result != 1 && result.result != 6) {
                        atBat++
                    }

                    if (result.result != 1 && result.result != 8 && result.result != 0 && result.result != 6) {
                        hits++
                        if (result.result == 5)
                            homeruns++
                    }
                    if (result.result == 1)
                        walks++

                    if (result.result == 6)
                        plateAppearances++
                }
            }
        }

        // The format string must accept five integer arguments in the order atBat, hits,
        // plateAppearances, homeruns, walks.
        return String.format(formatTemplate, atBat, hits, plateAppearances, homeruns, walks)
    }

    /**
     * Tallies each inning until a code-7 entry for a different pitcher id, which ends only that
     * inning's loop. Later innings are still tallied.
     */
    @JvmStatic
    fun formatPitcherStats(formatTemplate: String, currentPitcher: BaseballPitcher, pitchingHitResults: Map<Int, ArrayList<GameHit>>, finishing: Boolean): String {
        var batterCount = 0
        var hits = 0
        var hitBatters = 0
        var walks = 0
        var strikeouts = 0

        for (i in pitchingHitResults.keys) {
            val results = pitchingHitResults[i]
            var change = false
            for (result in results!!) {
                if (result.result == 7) {
                    if (currentPitcher.id != result.hitterId) {
                        change = true
                        break
                    }
                } else if (result.result == 6) {
                    hitBatters++
                } else if (result.result == 1) {
                    walks++
                } else if (result.result == 2 || result.result == 3 || result.result == 4 || result.result == 5) {
                    hits++
                } else if (result.result == 8) {
                    strikeouts++
                }
            }

            // batterCount grows by one per inning with no such change. If finishing is false, one
            // is taken off so the inning in progress is left out; for example, five clean innings
            // give 4.
            if (!change) {
                batterCount++
            }
        }

        if (!finishing && batterCount > 0) {
            batterCount--
        }

        return String.format(formatTemplate, batterCount, hits, hitBatters, walks, strikeouts)
    }

    @JvmStatic
    fun getPitchingScore(pitchingHitResults: Map<Int, ArrayList<GameHit>>): Int {
        // The starting pitcher is the hitterId of the first entry of inning 1, so the map must
        // have key 1 with a non-empty list. Otherwise this throws.
        var pitchingScore = 50 //50% au départ

        val currentPitcher = pitchingHitResults[1]!![0].hitterId

        for (i in pitchingHitResults.keys) {
            val results = pitchingHitResults[i]
            for (result in results!!) {
                // A code-7 entry for the starter adds 3, plus 2 more after inning 4, so inning 6
                // is worth 5. A code-7 entry for another id stops scoring for that inning only.
                if (result.result == 7) {
                    if (currentPitcher != result.hitterId) {
                        break
                    } else {

                        pitchingScore += 3
                        if (i > 4) {
                            pitchingScore += 2
                        }
                    }
                }
                // Per-result adjustments: +1 for code 8, -4 for code 6, -2 for a hit and -1 for a
                // walk. Starting from 50, the score has no bound in either direction.
                if (result.result == 8) {
                    pitchingScore += 1
                } else if (result.result == 6) {
                    pitchingScore -= 4
                } else if (result.result == 2 || result.result == 3 || result.result == 4 || result.result == 5) {
                    pitchingScore -= 2
                } else if (result.result == 1) {
                    pitchingScore -= 1
                }
            }
        }

        return pitchingScore
    }

    /**
     * Evaluate whether the starting pitcher threw a no-hitter or a perfect game
     *
     * @param pitchingHitResults The hit results of the game
     * @param pitcher            Current pitcher
     * @param countInSeason      indicating if complete game are tracked or not
     * @return a tuple containing : No-hitter boolean / Perfect Game Boolean
     */
    @JvmStatic
    fun evaluateCompleteGame(pitchingHitResults: Map<Int, ArrayList<GameHit>>, pitcher: BaseballPitcher, countInSeason: Boolean): Tuple<Boolean, Boolean> {
        var noHitter = true
        var perfectGame = true

        // This uses the same inning-1 starter lookup as getPitchingScore, with the same
        // requirement that inning 1 has an entry.
        val currentPitcher = pitchingHitResults[1]!![0].hitterId

        var noHits = true
        var inningsPitched = 0
        var noWalks = true
        var score = 0

        for (i in pitchingHitResults.keys) {
            val results = pitchingHitResults[i]
            for (result in results!!) {
                // A code-7 entry for another pitcher ends that inning's tally before it counts.
                // Each code-7 entry for the starter counts as one inning pitched.
                if (result.result == 7) {
                    if (currentPitcher != result.hitterId) {
                        break
                    }
                }
                if (result.result == 7) {
                    inningsPitched += 1
                }
                // A hit clears both flags, and a walk clears only the perfect-game flag. Code 6
                // feeds the shutout check and affects neither flag.
                if (result.result == 2 || result.result == 3 || result.result == 4 || result.result == 5) {
                    noHits = false
                    noWalks = false
                } else if (result.result == 1) {
                    noWalks = false
                }
                if (result.result == 6) {
                    score++
                }
            }
        }

        // Both feats need exactly nine code-7 entries for the starter, so eight or ten innings
        // fail.
        if (!noHits || inningsPitched != 9) {
            noHitter = false
        }
        if (!noWalks || inningsPitched != 9) {
            perfectGame = false
        }

        // The complete-game and shutout counters change only when countInSeason is true and
        // exactly nine innings were counted. The shutout counter also needs no code 6 results.
        if (countInSeason) {
            if (inningsPitched == 9) {
                pitcher.increaseSeasonCompleteGames()
                if (score == 0) {
                    pitcher.increaseSeasonShutouts()
                }
            }
        }

        return Tuple(noHitter, perfectGame)
    }

    /**
     * Starts at 40: code 8 subtracts 3, code 0 subtracts 2, codes 1–4 and 9 add 2, code 6 adds 3
     * and code 5 adds 6. For example, [5, 8, 0] gives 40 + 6 - 3 - 2 = 41, and null returns 40.
     */
    @JvmStatic
    fun calculateStreakScore(results: List<Int>?): Int {
        var score = 40
        if (results == null) {
            return score
        }
        for (r in results) {
            if (r == 8) {
                score -= 3

            } else if (r == 0) {
                score -= 2

            } else if (r == 2 || r == 3 || r == 4 || r == 1 || r == 9) {
                score += 2

            } else if (r == 6) {
                score += 3
            } else if (r == 5) {
                score += 6
            }
        }
        return score
    }

    @JvmStatic
    fun rollDoubleChance(player: BaseballBatter?, stealRate: Double): Boolean {
        // Runner speed by level: no runner 0.15, level 0 gives 0.2, level 2 gives 0.4 and level 3
        // gives 0.5. Level 1 and any other level keep 0.3.
        var playerSpeedPerc = 0.3

        if (player == null) {
            playerSpeedPerc = 0.15

        } else if (player.playerLevel == 0) {
            playerSpeedPerc = 0.2

        } else if (player.playerLevel == 2) {
            playerSpeedPerc = 0.4

        } else if (player.playerLevel == 3) {
            playerSpeedPerc = 0.5
        }

        // stealRate is a percentage, capped at 90 percent success.
        var stealPercSucc = stealRate / 100
        stealPercSucc = Math.min(stealPercSucc, 0.9)

        // The float literal widens to a value just below 0.70.
        val modifier = 0.70f.toDouble()

        // With stealRate 70 and speed 0.3, both inputs are 0.7. That gives 0.49 / 0.7 = 0.7
        // against 0.7 + 0.09 / 0.3 = 1.0, so the chance is 0.70.
        val chance = adjustProbability(stealPercSucc, 1 - playerSpeedPerc, modifier)

        return RandomExtension.random() < chance
    }

    /**
     * Strikeouts are left out. Within each inning the order is kept, but inning order follows the
     * map's value iteration.
     */
    @JvmStatic
    fun groupResultsByHitter(gameResults: Map<Int, ArrayList<GameHit>>): Map<String, List<Int>> {
        val results = HashMap<String, MutableList<Int>>()
        for (inningResults in gameResults.values) {
            for (hit in inningResults) {
                if (hit.result == 8) {
                    continue

                } else {
                    if (!results.containsKey(hit.hitterId)) {
                        results[hit.hitterId] = ArrayList()
                    }
                    results[hit.hitterId]?.add(hit.result)
                }
            }
        }
        return results
    }

    @JvmStatic
    fun getPositionLabel(player: BaseballBatter, defensePositionKeys: Array<String>, defensePositionLabels: Array<String>): String? {
        val pos = player.preferedPosition
        // The two arrays are read in parallel by index. An unknown or null position returns the
        // raw preferedPosition value.
        val index = defensePositionKeys.indexOf(pos)
        if (index >= 0) {
            return defensePositionLabels[index]
        } else {
            return player.preferedPosition
        }
    }

    /**
     * Pythagorean expectation with exponent 1.83: 1 / (1 + (allowed / scored)^1.83). Runs allowed
     * are summed from the pitchers' seasonRuns, and equal runs scored and allowed give 0.5.
     */
    @JvmStatic
    fun computeTeamStrength(team: BaseballTeam): Double {
        val scored = totalRuns(team).toDouble()
        var pythag = 0.0
        for (p in team.listPitchers) {
            pythag += p.seasonRuns.toDouble()
        }
        val powerOfDestiny = 1.83
        pythag = Math.pow(pythag / scored, powerOfDestiny)
        return 1.0 / (1.0 + pythag)
    }
}
