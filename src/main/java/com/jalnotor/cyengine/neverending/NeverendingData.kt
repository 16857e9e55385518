/*
 * Groups the NPCs, sponsors, and hidden-plot and rival message lists, all set after construction.
 */
package com.jalnotor.cyengine.neverending

import com.jalnotor.cyengine.models.stadium.Sponsor

class NeverendingData {
    lateinit var listNpcs: List<NeverendingNpc>
    lateinit var listSponsors: List<Sponsor>
    lateinit var listHiddenPlotMessages: List<NeverendingPlotMessage>
    lateinit var listRivalMessages: List<NeverendingPlotMessage>
}
