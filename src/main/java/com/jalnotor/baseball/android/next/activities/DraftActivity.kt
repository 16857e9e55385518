/*
 * Runs the draft screen in one of two modes chosen by the launching intent: a scouting report
 * where the user browses prospects and toggles favorites, or draft day where every team picks in
 * turn for three rounds. On draft day, control loops through advanceDraftPick and
 * addDraftedPlayer. Computer teams pick on a worker thread and come back on the main thread. The
 * user's team waits for a tap on the details card. Picks build up in playersByTeam and
 * teamPickQualities, and finishDraft reads both to update rosters, save the season and send the
 * ranking message. The position filter and details panels share one scrim and slide up from 400dp
 * below their resting place.
 */
package com.jalnotor.baseball.android.next.activities

import android.animation.Animator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.WorkerThread
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.adapters.DraftAdapter
import com.jalnotor.baseball.android.next.adapters.PositionFiltersAdapter
import com.jalnotor.baseball.android.next.extensions.hide
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.format.toHtml
import com.jalnotor.baseball.android.next.format.toOrdinal
import com.jalnotor.baseball.android.next.game.markChallengeWaiting
import com.jalnotor.baseball.android.next.game.DraftGenerator
import com.jalnotor.baseball.android.next.game.LeagueGenerator
import com.jalnotor.baseball.android.next.game.UniversityRepository
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.interfaces.IDraftListener
import com.jalnotor.baseball.android.next.interfaces.IPositionFilterClick
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.game.UniversityEngine
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.tools.Tuple
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_draft.*

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Callable

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Listens to both the draft list adapter (player and university taps) and the position filter
 * adapter (row toggles); the activity is passed as the listener to each.
 */
class DraftActivity : BaseActivity(), IDraftListener, IPositionFilterClick {

    override fun getLayoutResId() = R.layout.activity_draft

    /**
     * Read from DataContainer in onCreate, before any other method uses it.
     */
    private lateinit var season: BaseballSeason
    /**
     * Either the saved class from DataContainer or a newly generated one. Its batter, pitcher,
     * favorite and revealed lists are handed to the adapter, so changing them here changes what
     * the adapter shows.
     */
    private lateinit var draftClass: DraftClass
    lateinit var adapter: DraftAdapter

    /**
     * Drafted players keyed by team id, in pick order. Entries are created on a team's first pick
     * and never removed, so only teams that picked appear here.
     */
    private val playersByTeam: HashMap<String, MutableList<BaseballPlayer>> = HashMap()
    /**
     * One tuple per team that has picked, holding the sum of its pick qualities. sendDraftRanking
     * sorts this list in place.
     */
    private val teamPickQualities: ArrayList<Tuple<SportsTeam, Int>> = ArrayList()
    /**
     * Set only on draft day. It is ordered by ascending win percentage, so the team with the worst
     * record is first on the clock in every round.
     */
    private lateinit var listSortedTeams: MutableList<BaseballTeam>

    /**
     * Indexes of the selected position rows. The same list instance is given to
     * PositionFiltersAdapter, so toggles made here are what that adapter sees.
     */
    private val positionFilters: ArrayList<Int> = ArrayList()

    /**
     * Index into listSortedTeams of the team now picking; it is reset to 0 at the start of each
     * round.
     */
    private var currentTeamIndex: Int = 0
    /**
     * 1-based round number. It reaches 4 only when the last pick of round 3 has been made and the
     * draft finishes.
     */
    private var draftRound: Int = 1
    private var isDraftDay: Boolean = false
    /**
     * Becomes true only once finishDraft starts; from then on the back button is ignored, so the
     * background save is not left halfway.
     */
    private var isDrafting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the presence of the extra counts; its value is never read.
        if (intent.hasExtra("INTENT_DRAFT_DAY")) {
            this.isDraftDay = true
        }

        when {
            isDraftDay -> showTitleRes(R.string.draft_title)
            else -> showTitleRes(R.string.draft_scouting_report_title)
        }

        season = DataContainer.INSTANCE.season
        // Once the draft day has passed and the draft is closed, the screen cannot be used, so it
        // exits before the list or the teams are set up.
        if (season.currentDay >= season.draftDay && !season.isDraftOpen) {
            Toaster.show(this, getString(R.string.draft_finished_message))
            finish()
            return
        }

        // Nested scrolling is off and the grid has a single column, so the list scrolls as a plain
        // vertical list.
        recyclerView.isNestedScrollingEnabled = false
        val layoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = layoutManager

        // This must run before either mode branch, because both reach code that uses the adapter.
        loadDraftClass()

        if (isDraftDay) {
            listSortedTeams = ArrayList(season.listTeams)
            // Sorts ascending by win percentage. For example, a .400 team comes before a .550 team
            // and so picks earlier in every round.
            Collections.sort(listSortedTeams, Comparator { team1, team2 ->
                val team1Stats = season.getTeamStatsById(team1.id)
                val team2Stats = season.getTeamStatsById(team2.id)
                java.lang.Double.compare(team1Stats.percentage, team2Stats.percentage)
            })

            // The hint image starts transparent and 100px low, so the animation below fades it in
            // and lifts it with an overshoot after a 200ms delay.
            draftHintImage.alpha = 0f
            draftHintImage.translationY = 100f

            draftHint.text = getString(R.string.draft_hint).toHtml()
            draftHint.visibility = View.VISIBLE

            draftHintImage.animate().alpha(1f).translationY(0f).setInterpolator(OvershootInterpolator()).setStartDelay(200).setDuration(300)

            draftHint.visibility = View.VISIBLE
            draftHintImage.visibility = View.VISIBLE
            // On draft day the list stays hidden until the user taps the hint image, and that tap
            // starts the first pick.
            recyclerView.visibility = View.GONE

        } else {
            // Scouting report mode: the list is shown right away.
            draftTitle.visibility = View.GONE
            draftScoutingHint.visibility = View.VISIBLE

            // Called directly so the hint is hidden and the list shown; because isDraftDay is
            // false, no pick is started.
            onDraftHintClick()
        }

        // Filters are set up in both modes, but on draft day onPrepareOptionsMenu removes the menu
        // item that opens them.
        setupPositionFilters()

        sendEvent("SCREEN_DRAFT")
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindViews()
    }

    override fun onBackPressed() {
        // Back is ignored while isDrafting. Otherwise it first closes an open details card, and
        // only a second press leaves the screen.
        if (!isDrafting) {
            if (playerDetailsCard.visibility == View.VISIBLE) {
                hidePlayerDetails()
            } else {
                super.onBackPressed()
            }
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_draft, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_filter -> {
                togglePositionFilters()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Filtering is only offered on the scouting report, not while picking.
        if (isDraftDay && menu != null) {
            menu.removeItem(R.id.action_filter)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    @OnClick(R.id.draftHintImage)
    fun onDraftHintClick() {
        draftHint.visibility = View.GONE
        draftHintImage.visibility = View.GONE

        recyclerView.visibility = View.VISIBLE

        if (isDraftDay) {
            updateRoundTitle()

            showLoading()
            // Starts the pick loop; each finished pick calls advanceDraftPick again through
            // addDraftedPlayer.
            advanceDraftPick()
        }
    }

    override fun onPlayerClick(player: SportsPlayer, position: Int) {
        // On draft day a tap opens the details card, whose validate button drafts the player. On
        // other days a tap toggles the favorite.
        if (isDraftDay) {
            showPlayerDetails(player as BaseballPlayer)
        } else {
            // Toggles the favorite. The adapter reads the class's id list, so the row redraws
            // correctly, and the class is saved at once.
            if (!draftClass.listFavoritePlayers.contains(player.getId())) {
                draftClass.addFavoritePlayer(player)
                adapter.notifyItemChanged(position)

                DataContainer.INSTANCE.saveDraftClass(draftClass)
                Toaster.show(this, getString(R.string.draft_set_favorite_player, player.name))

                // The challenge is marked only when a favorite is added, never when one is
                // removed.
                markChallengeWaiting(DataContainer.INSTANCE.player, 8)
            } else {
                draftClass.removeFavoritePlayer(player)
                adapter.notifyItemChanged(position)

                DataContainer.INSTANCE.saveDraftClass(draftClass)
            }
        }
    }

    /**
     * Moves to the team at currentTeamIndex. At the end of the list it starts the next round, or
     * finishes after round 3. With 30 teams, pick 31 sets round 2 and index 0, and calls itself
     * once to serve the first team again.
     */
    private fun advanceDraftPick() {
        if (currentTeamIndex >= listSortedTeams.size) {
            draftRound++
            updateRoundTitle()

            if (draftRound > 3) {
                finishDraft()
                return
            } else {
                currentTeamIndex = 0
                advanceDraftPick()
                return
            }
        }

        // The user's own turn: the loading screen is removed and nothing more happens until
        // onPlayerDrafted calls addDraftedPlayer.
        if (listSortedTeams.get(currentTeamIndex).id == DataContainer.INSTANCE.playerTeamId) {
            hideLoading()
            Toaster.show(this, getString(R.string.draft_pick_hint))
        } else {
            // A computer team's turn: showTeamPick selects in the background and then goes on
            // through addDraftedPlayer.
            showTeamPick(listSortedTeams.get(currentTeamIndex))
        }
    }

    private fun finishDraft() {
        // Set before the background work begins, so back presses during the save are ignored.
        isDrafting = true
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            val season = DataContainer.INSTANCE.season

            // This Realm instance is used for the persona draft messages and closed after the
            // loop, before the season and universities are saved.
            val realm: Realm = RealmGuardian.INSTANCE.realm
            val listPositionAcronyms = resources.getStringArray(R.array.batter_positions_acronyms).asList()

            // Handle players added by team & personas.
            for (teamId in playersByTeam.keys) {
                val team = season.getTeamById(teamId)
                val isPlayerTeam = teamId == DataContainer.INSTANCE.playerTeamId

                val listPlayers = playersByTeam[teamId]!!

                for (player in listPlayers) {
                    // Every drafted player, on any team, gets the same new contract and a morale
                    // change of +50 before joining a roster.
                    player.currentContract = SportsContract(1, 0.0, false, true)
                    player.addOrRemoveMorale(50)

                    // Batters go straight into the batter list. Anything else is treated as a
                    // pitcher and added through addNewPitcher.
                    if (player is BaseballBatter) {
                        team.listBatters.add(player)
                    } else {
                        team.addNewPitcher(player as BaseballPitcher)
                    }

                    // Draft messages and university updates (friendship +1, ranking points equal
                    // to the player rating, drafted count +1) happen only for the user's own
                    // picks.
                    if (isPlayerTeam) {
                        val playerPosition = LeagueGenerator.getPositionLabel(this, player, listPositionAcronyms)
                        val personaEngine = DataContainer.INSTANCE.getPersonaEngine(this) as BaseballPersonaEngine
                        personaEngine.addDraftMessage(this, realm, player, team, playerPosition)

                        val universityData = UniversityRepository.getUniversityById(player.universityId)
                        universityData.addFrienship(1)
                        universityData.addRankingPoints(player.playerRating)
                        universityData.draftedPlayers = universityData.draftedPlayers + 1
                    }
                }
            }

            realm.close()

            season.setHasDraftedPlayers(true)
            DataContainer.INSTANCE.saveCurrentSeason()
            // Clears the stored draft class, so the next load through DataContainer finds none.
            DataContainer.INSTANCE.saveDraftClass(null)
            UniversityRepository.saveListUniversities()

            markChallengeWaiting(DataContainer.INSTANCE.player, 19)

            // Runs last on the worker thread, after playersByTeam and teamPickQualities are
            // complete.
            sendDraftRanking()

            null
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void?, Any?> {
            sendEvent("EVENT_DRAFT_END")
            val playerTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
            Toaster.show(this@DraftActivity, getString(R.string.draft_finish, playerTeam.name))
            finish()
            null
        })
    }

    private fun sendDraftRanking() {
        // This is the same list as the field, not a copy, so the sort below reorders
        // teamPickQualities itself.
        val list: ArrayList<Tuple<SportsTeam, Int>> = teamPickQualities

        if (list.size > 1) {
            list.sortWith(DraftActivity.PickQualityComparator())
        }

        val listTeams = list.map { it.first!! as SportsTeam }
        // Each bonus is a third of the team's total quality, capped at 80, using integer division:
        // a total of 150 gives 50, and 300 gives 100, which is capped to 80.
        val listBonuses = list.map { min(80, it.second / 3) }

        // teams and bonuses are in the same sorted order, so the bonus at an index belongs to the
        // team at that index.
        DataContainer.INSTANCE.getPostmanEngine(this).sendPostDraftRankingMessage(
                DataContainer.INSTANCE.getListUniversitiesMetadata(this),
                playersByTeam,
                listTeams,
                listBonuses,
                DataContainer.INSTANCE.playerTeamId
        )
    }

    private fun showTeamPick(team: BaseballTeam) {
        loadingText.text = getString(R.string.draft_loading_text, team.teamCompleteName)

        loadingImage.alpha = 0f
        // The logo resource is looked up by the team's logo index and tinted with the team color
        // using MULTIPLY.
        val resId = DataContainer.INSTANCE.listTeamLogos[team.logo]
        loadingImage.setImageResource(resId)
        loadingImage.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
        loadingImage.animate().alpha(1f).setInterpolator(AccelerateInterpolator()).setDuration(300)

        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<BaseballPlayer> {
            val player = pickPlayerForTeam(team)
            // Holds each computer pick on screen for at least 600ms, on the worker thread, so the
            // UI stays responsive.
            Thread.sleep(600)
            player
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<BaseballPlayer, Any?> { task ->
            addDraftedPlayer(team.id, task.result)
            null
        })
    }

    @WorkerThread
    private fun pickPlayerForTeam(team: BaseballTeam): BaseballPlayer {
        return DraftGenerator.selectPlayerForTeam(draftClass, team)
    }

    private fun loadDraftClass() {
        // Universities must exist before the adapter is built, because setupAdapter and the
        // details card read university metadata.
        generateUniversities()

        val listPlayers = DataContainer.INSTANCE.draftClass
        if (listPlayers != null) {
            draftClass = listPlayers
        } else {
            draftClass = DraftGenerator.generateDraftClass(this)
        }

        setupAdapter()
    }

    private fun generateUniversities() {
        // Universities are generated and saved only when the repository has none, so later visits
        // reuse the same set.
        if (UniversityRepository.listUniversities == null) {
            val engine = UniversityEngine
            val listMetadata = DataContainer.INSTANCE.getListUniversitiesMetadata(this)
            val listLastNames = DataContainer.INSTANCE.getListLastNames(this)

            val list = engine.generateUniversitiesForTeams(listMetadata, listLastNames)

            UniversityRepository.saveListUniversities(list)
        }
    }

    private fun setupAdapter() {
        // The adapter gets the draft class's own lists, so favorites and revealed players added
        // later show up once a row is notified.
        this.adapter = DraftAdapter(
                this,
                this,
                draftClass.listBatters,
                draftClass.listPitchers,
                draftClass.listFavoritePlayers,
                draftClass.listRevealedPlayers,
                DataContainer.INSTANCE.getListUniversitiesMetadata(this)
        )
        this.recyclerView.adapter = adapter

        // The challenge is checked once, when the adapter is built, against the number of revealed
        // players.
        if (draftClass.listRevealedPlayers.size >= 5) {
            markChallengeWaiting(DataContainer.INSTANCE.player, 18)
        }
    }

    private fun showPlayerDetails(player: BaseballPlayer) {
        // The card opens only when the filters panel is closed. If filters are open, the call just
        // runs hidePlayerDetails and returns without filling the card.
        if (filtersLayout.visibility == View.GONE) {
            filtersScrim.visibility = View.VISIBLE
            playerDetailsCard.visibility = View.VISIBLE

            playerDetailsCard.translationY = Toaster.dpToPx(400f, this)

            // setListener(null) clears the listener left by hidePlayerDetails, which would
            // otherwise hide the card again when this slide-up ends.
            playerDetailsCard.animate().setListener(null).translationY(0f).setInterpolator(DecelerateInterpolator())
        } else {
            hidePlayerDetails()
            return
        }

        val rating = DraftClass.getDraftRating(player)

        val positionsAcronyms = resources.getStringArray(R.array.batter_positions_acronyms).asList()
        if (player is BaseballBatter) {
            val position = LeagueGenerator.getPositionLabel(this, player, positionsAcronyms)

            playerDetailsName.text = String.format(Locale.US, "%s - %s", player.getName(), position)

            setCharacteristicView(detailsDraftFirstCharac, getString(R.string.draft_hitting), DraftClass.getHittingRating(player))
            setCharacteristicView(detailsDraftSecondCharac, getString(R.string.draft_power), DraftClass.getPowerRating(player))
            setCharacteristicView(detailsDraftThirdCharac, getString(R.string.draft_speed), DraftClass.getSpeedRating(player))
            setCharacteristicView(detailsDraftFourthCharac, getString(R.string.draft_defense), DraftClass.getDefenseRating(player))
            // Potential is multiplied before the division, so integer math keeps precision:
            // potential 4 gives 4*80/5 = 64, and potential 3 gives 48.
            setCharacteristicView(detailsDraftFifthCharac, getString(R.string.draft_potential), player.getPotential() * 80 / 5)

        } else {
            player as BaseballPitcher
            // A hand value of 1 is labeled left-handed; any other value is labeled right-handed.
            val handLabel = getString(if (player.hand == 1) R.string.left_hand else R.string.right_hand)
            val position = LeagueGenerator.getPositionLabel(this, player, positionsAcronyms)
            playerDetailsName.text = String.format(Locale.US, "%s - %s", player.name, "$handLabel $position")

            setCharacteristicView(detailsDraftFirstCharac, getString(R.string.draft_era), DraftClass.getEraRating(player))
            setCharacteristicView(detailsDraftSecondCharac, getString(R.string.draft_command), DraftClass.getCommandRating(player))
            setCharacteristicView(detailsDraftThirdCharac, getString(R.string.draft_strikeouts), DraftClass.getStrikeoutsRating(player))
            setCharacteristicView(detailsDraftFourthCharac, getString(R.string.draft_defense), DraftClass.getDefenseRating(player))
            setCharacteristicView(detailsDraftFifthCharac, getString(R.string.draft_potential), player.getPotential() * 80 / 5)
        }

        val listMetadata = DataContainer.INSTANCE.getListUniversitiesMetadata(this)
        val meta = listMetadata.get(player.universityId)
        val university = UniversityRepository.getUniversityById(player.universityId)

        playerDetailsSubtitle.text = getString(R.string.draft_player_subtitle_formatter, meta.name, player.age).toSpanned()

        // The numeric draft rating is shown only for players in the revealed list. The scout
        // report below is still worded from that rating.
        if (draftClass.listRevealedPlayers.contains(player.id)) {
            playerDetailsRating.visibility = View.VISIBLE
            playerDetailsRating.text = getString(R.string.draft_rating_formatter, rating)
        } else {
            playerDetailsRating.visibility = View.GONE
        }

        val rank = draftClass.getDraftRankingByAbStaff(player)
        // A negative rank means the player is not ranked, and the whole rankings line is hidden.
        // Otherwise the 0-based rank is shown as an ordinal, so 0 becomes first.
        if (rank < 0) {
            playerDetailsRankings.visibility = View.GONE
        } else {
            var text = getString(R.string.draft_ab_rank, (rank + 1).toOrdinal())

            // The university coach ranking is added only at friendship 5 or more, and only when
            // the 0-based ranking is not negative. The COLOR token in its text is replaced with
            // the university color.
            if (university.friendship >= 5) {
                val universityCoachRanking = university.getPlayerUniversityRanking(player) + 1
                if (universityCoachRanking > 0) {
                    text += getString(R.string.draft_university_coach_rank, universityCoachRanking.toOrdinal())
                            .replace("COLOR", meta.color)
                }
            }

            playerDetailsRankings.text = text.toSpanned()
        }

        playerDetailsReport.text = getScoutReport(player, rating).toSpanned()

        playerDetailsSeeUniversity.setTextColor(Color.parseColor(meta.color))
        // Listeners are set again on every open, so each button acts on the player now shown.
        playerDetailsSeeUniversity.setOnClickListener { openUniversity(player) }
        playerDetailsCancel.setOnClickListener { hidePlayerDetails() }
        playerDetailsValidate.setOnClickListener { onPlayerDrafted(player) }
    }


    private fun setCharacteristicView(view: TextView, label: String, rating: Int) {
        view.text = label
        // On Lollipop and later the background is tinted so its shape is kept; on older versions
        // the background is replaced by a flat color.
        if (isAtLeastLollipop()) {
            view.backgroundTintList = ColorStateList.valueOf(DraftAdapter.getRatingColor(rating))
        } else {
            view.setBackgroundColor(DraftAdapter.getRatingColor(rating))
        }
    }

    private fun hidePlayerDetails() {
        // The scrim goes away at once. The card slides down 400dp and is hidden only when the
        // animation ends.
        filtersScrim.visibility = View.GONE

        playerDetailsCard.animate().translationY(Toaster.dpToPx(400f, this)).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {}
            override fun onAnimationCancel(p0: Animator?) {}
            override fun onAnimationStart(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {
                playerDetailsCard.hide()
            }
        }).setInterpolator(AccelerateInterpolator())
    }

    private fun getScoutReport(player: SportsPlayer, rating: Int): String {
        // Picks the report by rating in steps of ten: rating 47 gives floor(3.7) = 3, and any
        // rating below 20 gives 0, because negative values are clamped.
        val id = max(0, floor((rating - 10) / 10.toDouble()).toInt())
        val scoutingReports = resources.getStringArray(R.array.scout_report_description)

        // The chosen report string is formatted with the player's name.
        val scoutingText = String.format(Locale.US, scoutingReports[id], player.name)

        return getString(R.string.draft_scout_report_formatter, scoutingText)
    }

    private fun onPlayerDrafted(player: BaseballPlayer) {
        hidePlayerDetails()

        // The loading screen shown here is hidden again only when the user's next turn comes up in
        // advanceDraftPick.
        showLoading()
        addDraftedPlayer(DataContainer.INSTANCE.playerTeamId, player)

        Toaster.show(this, getString(R.string.draft_success, player.name))
    }

    /**
     * Shared by user and computer picks: records the player, removes it from the list, logs the
     * pick, adds to the team's total quality and then moves the draft on.
     */
    private fun addDraftedPlayer(teamId: String, player: BaseballPlayer) {
        if (!playersByTeam.containsKey(teamId)) {
            playersByTeam[teamId] = ArrayList()
        }

        // The round is stamped before the player is stored, so each drafted player keeps the round
        // it was taken in.
        player.draftRound = draftRound
        playersByTeam[teamId]?.add(player)

        // Removing the player from the adapter keeps the same prospect from being shown or picked
        // again.
        adapter.removePlayer(player)

        currentTeamIndex++

        val quality = DraftClass.getDraftPickQuality(player, (draftRound - 1))
        val args: Bundle = Bundle()
        args.putString("ARG_DRAFT_POSITION", if (player is BaseballBatter) player.preferedPosition else getString(R.string.pitcher))
        args.putInt("ARG_DRAFT_RATING", player.getPlayerRating())
        args.putInt("ARG_DRAFT_PICK_RATING", DraftClass.getDraftRating(player))
        args.putInt("ARG_DRAFT_PICK_QUALITY", quality)
        sendEvent("EVENT_DRAFT_PLAYER", args)

        // A team's first pick adds a new tuple and run returns null, so the quality is not added
        // twice. Later picks add to the existing total: qualities 30 then 25 give 55.
        val tuple = teamPickQualities.find { it.first.id == teamId } ?: run {
            val team = season.getTeamById(teamId)
            teamPickQualities.add(Tuple(team, quality))
            null
        }
        if (tuple != null) {
            tuple.second = tuple.second!! + quality
        }

        // This must come last, after currentTeamIndex is incremented, so the next team is served.
        advanceDraftPick()
    }

    private fun updateRoundTitle() {
        draftTitle.text = getString(R.string.draft_round, draftRound.toOrdinal())
    }

    private fun showLoading() {
        loadingScreen.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingScreen.visibility = View.GONE
    }

    private fun setupPositionFilters() {
        // The row index in batter_positions is later used to read the acronym at the same index,
        // so the two arrays are read in parallel.
        val list = resources.getStringArray(R.array.batter_positions).asList()
        val adapter = PositionFiltersAdapter(list, positionFilters, this)
        filtersRecyclerView.adapter = adapter
    }

    private fun togglePositionFilters() {
        if (filtersLayout.visibility == View.GONE) {
            filtersScrim.visibility = View.VISIBLE
            filtersLayout.visibility = View.VISIBLE

            filtersLayout.translationY = Toaster.dpToPx(400f, this)

            // Clears any listener from a previous close animation, so it cannot hide the panel
            // once this one ends.
            filtersLayout.animate().setListener(null).translationY(0f).setInterpolator(DecelerateInterpolator())
        } else {
            onCloseFiltersClick()
        }
    }

    override fun onPositionFilterClick(position: Int) {
        // The tapped row index is added if missing and removed if present, so a second tap clears
        // the filter.
        if (positionFilters.contains(position)) {
            positionFilters.remove(position)
        } else {
            positionFilters.add(position)
        }

        filtersRecyclerView.adapter.notifyItemChanged(position)

        applyPositionFilters()
    }

    private fun applyPositionFilters() {
        // With no selection the full class lists are restored; the adapter fields point at the
        // class's own lists again.
        if (positionFilters.isEmpty()) {
            adapter.listBatters = draftClass.listBatters
            adapter.listPitchers = draftClass.listPitchers
        } else {
            // Turns the selected indexes into acronyms; for example, selecting rows 0 and 2 keeps
            // the acronyms at indexes 0 and 2.
            val positions = resources.getStringArray(R.array.batter_positions_acronyms)
                    .foldIndexed(ArrayList<String>()) { index, acc, string ->
                        if (positionFilters.contains(index)) {
                            acc.add(string)
                        }
                        acc
                    }.toList()

            val batters = draftClass.listBatters.filter { positions.contains(it.preferedPosition) }

            adapter.listBatters = batters.toMutableList()
            // Pitchers have no batter position, so any active filter hides all of them.
            adapter.listPitchers = ArrayList()
        }

        // A full refresh is needed because the list contents change, not just single rows.
        adapter.notifyDataSetChanged()
    }

    @OnClick(R.id.filtersScrim)
    fun onCloseFiltersClick() {
        filtersScrim.visibility = View.GONE

        // Hides the filters panel only when the slide-down ends, so the animation can be seen.
        filtersLayout.animate().translationY(Toaster.dpToPx(400f, this)).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {}
            override fun onAnimationCancel(p0: Animator?) {}
            override fun onAnimationStart(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {
                filtersLayout.hide()
            }
        }).setInterpolator(AccelerateInterpolator())
    }

    @Suppress("unused")
    @OnClick(R.id.filtersScrim)
    fun onFiltersScrimClick() {
        if (playerDetailsCard.visibility == View.VISIBLE) {
            hidePlayerDetails()
        } else if (filtersLayout.visibility == View.VISIBLE) {
            onCloseFiltersClick()
        }
    }

    override fun onUniversityClick(player: SportsPlayer, position: Int) {
        // On draft day, tapping the university acts like tapping the player and opens the details
        // card.
        if (isDraftDay) {
            onPlayerClick(player, position)
        } else {
            openUniversity(player)
        }
    }

    private fun openUniversity(player: SportsPlayer) {
        val intent = Intent(this, DraftUniversityActivity::class.java)
        intent.putExtra("INTENT_UNIVERSITY_ID", player.universityId)
        // The draft-day mode is passed on to the university screen.
        intent.putExtra("INTENT_DRAFT_DAY", isDraftDay)
        startActivity(intent)
    }

    // Orders teams by their accumulated pick quality, highest first.
    private class PickQualityComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // The casts make this comparator usable only with Tuple lists whose second value is an
            // Int.
            a as Tuple<*, *>
            b as Tuple<*, *>
            return compareValues(b.second as Int, a.second as Int)
        }
    }

    companion object
}
