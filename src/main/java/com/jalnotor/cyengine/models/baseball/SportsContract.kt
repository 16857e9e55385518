package com.jalnotor.cyengine.models.baseball

import java.io.Serializable

class SportsContract : Serializable {
    /**
     * Duration of the contract
     */
    val duration: Int

    /**
     * Remaining duration of the contract
     */
    var remainingDuration: Int

    /**
     * Money of the contract
     */
    val money: Double

    /**
     * Set true if it's an extension
     */
    var isExtension: Boolean

    /**
     * Constructor
     * @param duration duration of the contract
     * @param money money of the contract
     * @param isMinorTeam set true if it's a minor team
     */
    constructor(
            duration: Int,
            money: Double,
            isExtension: Boolean = false,
            isMinorTeam: Boolean = false
    ) {
        this.duration = duration
        this.money = money
        this.isExtension = isExtension
        this.isMinorTeam = isMinorTeam
        // A new contract starts with its whole term remaining.
        this.remainingDuration = duration
    }

    /**
     * Constructor
     * @param duration duration of the contract
     * @param money money of the contract
     * @param isMinorTeam set true if it's a minor team
     */
    constructor(
        duration: Int,
        money: Double,
        isExtension: Boolean = false,
        isMinorTeam: Boolean = false,
        teamId: String,
        fanFactor: Int
    ) : this(duration, money, isExtension, isMinorTeam) {
        this.remainingDuration = duration
        this.teamId = teamId
        this.fanFactor = fanFactor
    }

    /**
     * Set true if it's a minor team contract
     */
    var isMinorTeam: Boolean

    /**
     * Fan factor of the player in the team
     */
    var fanFactor: Int = 50

    /**
     * ID of the team
     */
    var teamId: String? = null

    /**
     * Check if it's the end of the contract
     */
    val isExpired: Boolean
        get() = remainingDuration == 0 && !isMinorTeam

    /**
     * Remove one year from the remaining duration, except for minor team contracts
     */
    fun addOneYear() {
        // Minor team contracts never count down, and isExpired also excludes them, so they never
        // expire. There is no lower bound: a call at 0 leaves -1, where isExpired is false again.
        if (!this.isMinorTeam) {
            remainingDuration -= 1
        }
    }

    companion object {
        /**
         * Changing this value makes previously serialized contracts fail to deserialize.
         */
        private const val serialVersionUID: Long = 5767705037234709595L
    }
}
