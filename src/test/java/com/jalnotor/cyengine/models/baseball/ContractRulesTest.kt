/*
 * Exercises a batter's contract rules: picking among offered contracts, refusing offers under the
 * asked price, holding an extension until the current contract ends, expiry into free agency,
 * minor-team contracts that never expire, and clamping morale to 100 and energy to 0.
 */
package com.jalnotor.cyengine.models.baseball

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ContractRulesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own batter, and
     * offers or contracts added in one test don't carry into another.
     */
    private val batter = BaseballBatter.generateBatter("Smith", "CF", 1)

    @Test
    fun freeAgentTakesTheBestNewOfferWithoutChangingTheList() {
        val low = SportsContract(1, 0.5, false, false, "a", 50)
        val high = SportsContract(2, 500.0, false, false, "b", 50)
        val extension = SportsContract(2, 900.0, true, false, "c", 50)
        batter.listOfferedContract.addAll(listOf(low, high, extension))

        // The 900 offer is flagged as an extension, so 500 is the best new offer. Picking it must
        // leave all three offers in the list.
        assertSame(high, batter.evaluateListOffers(true, true))
        assertEquals(3, batter.listOfferedContract.size)
        assertTrue(batter.hasAlreadyReceivedOfferFromTeam("b"))
        assertFalse(batter.hasAlreadyReceivedOfferFromTeam("z"))
    }

    @Test
    fun offerBelowTheAskedPriceIsRefused() {
        batter.listOfferedContract.add(SportsContract(2, 500.0, false, false, "b", 50))
        // An asked price just one above the only offer is enough to refuse it.
        batter.minAskedPriceForContract = 501.0

        assertNull(batter.evaluateListOffers(true, true))
    }

    @Test
    fun extensionStartsWhenTheCurrentContractEnds() {
        batter.acceptContract(SportsContract(1, 3.0))
        assertTrue(batter.isContractSoonExpiring)
        batter.listOfferedContract.add(SportsContract(3, 7.0, true))

        // Accepting the extension empties the offers and sets next year's money. The current
        // contract only changes when the year is added.
        batter.acceptContract(SportsContract(3, 7.0, true))
        assertEquals(7.0, batter.nextYearMoneyContract, 0.0)
        assertTrue(batter.listOfferedContract.isEmpty())
        batter.addOneYearToContract()

        assertEquals(7.0, batter.currentContract!!.money, 0.0)
        assertNull(batter.nextContract)
    }

    @Test
    fun endedContractWithoutExtensionSendsThePlayerToFreeAgency() {
        batter.acceptContract(SportsContract(1, 3.0))

        batter.addOneYearToContract()

        assertNull(batter.currentContract)
    }

    @Test
    fun minorTeamContractNeverExpires() {
        batter.acceptContract(SportsContract(1, 0.5, false, true))

        repeat(3) { batter.addOneYearToContract() }

        assertEquals(0.5, batter.currentContract!!.money, 0.0)
        assertFalse(batter.isContractSoonExpiring)
    }

    @Test
    fun moraleAndEnergyStayWithinBounds() {
        batter.addOrRemoveMorale(500)
        batter.addOrRemoveEnergy(-500)

        assertEquals(100, batter.morale)
        assertEquals(0, batter.energy)
    }
}
