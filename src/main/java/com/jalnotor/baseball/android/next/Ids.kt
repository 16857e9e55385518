/*
 * Gathers view identifiers under one namespace. Each property of the nested ViewIds object holds
 * the R.id value of the same name, so callers can write Ids.ViewIds.pager instead of reaching into
 * the resource class. As with any Kotlin object, the values are copied from R.id when ViewIds is
 * first accessed. They are plain val properties, not compile-time constants, so they cannot be
 * used where Kotlin requires a constant, such as an annotation argument.
 */
package com.jalnotor.baseball.android.next

import com.jalnotor.baseball.eighteen.R

/**
 * Named constants of the app.
 */
object Ids {

    /**
     * View ids, each the same value as the R.id of the same name.
     */
    object ViewIds {
        /**
         * Properties are kept in alphabetical order of their names, so a new id belongs in its
         * sorted place. The name on the left must match the R.id on the right, because the class
         * comment promises each property has the same value as the R.id of that name.
         */
        val attendanceAverage = R.id.attendanceAverage
        val attendanceLastGame = R.id.attendanceLastGame
        val attendanceSeasonTicketHolders = R.id.attendanceSeasonTicketHolders
        val awardImage = R.id.awardImage
        val backLayer = R.id.backLayer
        /**
         * The ids ending in Radio are batterSortRadio, pitcherSortRadio, pitcherTypeRadio,
         * playerLevelRadio and playerTypeRadio. Sorted order scatters them through the list, so
         * search by suffix when adding or renaming one.
         */
        val batterSortRadio = R.id.batterSortRadio
        val bullpenTitle = R.id.bullpenTitle
        /**
         * The coachTeam and secondTeam ids pair up on AddPlayerButton and PlayersLayout. Only
         * secondTeam also has Logo, OfferTitle and Payroll ids, so code treating the two sides
         * alike must not expect those three for the coach team.
         */
        val coachTeamAddPlayerButton = R.id.coachTeamAddPlayerButton
        val coachTeamPlayersLayout = R.id.coachTeamPlayersLayout
        val draggableFrame = R.id.draggableFrame
        val endSeasonKeepTeam = R.id.endSeasonKeepTeam
        val endSeasonLabel = R.id.endSeasonLabel
        val endSeasonNewTeam = R.id.endSeasonNewTeam
        val endSeasonStanding = R.id.endSeasonStanding
        val expandSearchPanelButton = R.id.expandSearchPanelButton
        val fakeToolbar = R.id.fakeToolbar
        val fakeToolbarTitle = R.id.fakeToolbarTitle
        val feedbackInterestLabel = R.id.feedbackInterestLabel
        val feedbackTradeLabel = R.id.feedbackTradeLabel
        val feedbackTradeTitle = R.id.feedbackTradeTitle
        /**
         * The first, second and third article blocks all have WinnerCity, WinnerScore, LoserCity,
         * LoserScore and Image ids, but differ beyond that. First has Summary and Title, second
         * has Background and no Title, third has Background and Title. A loop over the three
         * blocks must allow for these gaps.
         */
        val firstArticleImage = R.id.firstArticleImage
        val firstArticleLoserCity = R.id.firstArticleLoserCity
        val firstArticleLoserScore = R.id.firstArticleLoserScore
        val firstArticleSummary = R.id.firstArticleSummary
        val firstArticleTitle = R.id.firstArticleTitle
        val firstArticleWinnerCity = R.id.firstArticleWinnerCity
        val firstArticleWinnerScore = R.id.firstArticleWinnerScore
        /**
         * foodRangeView, memorabiliaRangeView, parkingRangeView and ticketPriceRangeView are the
         * four ids ending in RangeView.
         */
        val foodRangeView = R.id.foodRangeView
        val frontLayer = R.id.frontLayer
        val headerBatters = R.id.headerBatters
        val headerPitchers = R.id.headerPitchers
        val lineupBullpenHeader = R.id.lineupBullpenHeader
        val lineupPitchersEmptyView = R.id.lineupPitchersEmptyView
        val lineupStartersHeader = R.id.lineupStartersHeader
        val loadingImage = R.id.loadingImage
        val loadingScreen = R.id.loadingScreen
        val loadingText = R.id.loadingText
        val memorabiliaRangeView = R.id.memorabiliaRangeView
        val moneyEarned = R.id.moneyEarned
        val moneyOpinion = R.id.moneyOpinion
        val nameField = R.id.nameField
        val newGameLayout = R.id.newGameLayout
        val pager = R.id.pager
        val pagerIndicator = R.id.pagerIndicator
        val pagerTitleStrip = R.id.pagerTitleStrip
        val parkingRangeView = R.id.parkingRangeView
        val pipGameHeader = R.id.pipGameHeader
        val pitcherSortRadio = R.id.pitcherSortRadio
        val pitcherTypeLabel = R.id.pitcherTypeLabel
        val pitcherTypeRadio = R.id.pitcherTypeRadio
        val playerLevelRadio = R.id.playerLevelRadio
        val playerTypeRadio = R.id.playerTypeRadio
        val pricesLayout = R.id.pricesLayout
        val pricesScrim = R.id.pricesScrim
        val rankingsAttendanceLabel = R.id.rankingsAttendanceLabel
        val rankingsFoodLabel = R.id.rankingsFoodLabel
        val rankingsShoppingLabel = R.id.rankingsShoppingLabel
        val rankingsTicketHolderLabel = R.id.rankingsTicketHolderLabel
        /**
         * recyclerView and resultsRecyclerView are separate ids, as are pager and viewPager, so a
         * lookup must use the one its layout declares.
         */
        val recyclerView = R.id.recyclerView
        val resultsRecyclerView = R.id.resultsRecyclerView
        val searchCriterionLayout = R.id.searchCriterionLayout
        val searchResultsSummaryLabel = R.id.searchResultsSummaryLabel
        val searchSummaryLayout = R.id.searchSummaryLayout
        val secondArticleBackground = R.id.secondArticleBackground
        val secondArticleImage = R.id.secondArticleImage
        val secondArticleLoserCity = R.id.secondArticleLoserCity
        val secondArticleLoserScore = R.id.secondArticleLoserScore
        val secondArticleWinnerCity = R.id.secondArticleWinnerCity
        val secondArticleWinnerScore = R.id.secondArticleWinnerScore
        val secondTeamAddPlayerButton = R.id.secondTeamAddPlayerButton
        val secondTeamLogo = R.id.secondTeamLogo
        val secondTeamOfferTitle = R.id.secondTeamOfferTitle
        val secondTeamPayroll = R.id.secondTeamPayroll
        val secondTeamPlayersLayout = R.id.secondTeamPlayersLayout
        val stadiumExtensionBuildButton = R.id.stadiumExtensionBuildButton
        val stadiumExtensionCard = R.id.stadiumExtensionCard
        val stadiumExtensionLabel = R.id.stadiumExtensionLabel
        val teamBackground = R.id.teamBackground
        val teamLogo = R.id.teamLogo
        val teamName = R.id.teamName
        val thirdArticleBackground = R.id.thirdArticleBackground
        val thirdArticleImage = R.id.thirdArticleImage
        val thirdArticleLoserCity = R.id.thirdArticleLoserCity
        val thirdArticleLoserScore = R.id.thirdArticleLoserScore
        val thirdArticleTitle = R.id.thirdArticleTitle
        val thirdArticleWinnerCity = R.id.thirdArticleWinnerCity
        val thirdArticleWinnerScore = R.id.thirdArticleWinnerScore
        val ticketPriceRangeView = R.id.ticketPriceRangeView
        val undoLayout = R.id.undoLayout
        val validateButton = R.id.validateButton
        val validateTradeButton = R.id.validateTradeButton
        val viewPager = R.id.viewPager
    }
}
