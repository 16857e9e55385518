/*
 * Shows one team's home screen: a header with name, logo and city picture, a next-game card with
 * both clubs' conference rank, record and starting pitcher, offseason controls, and a list of
 * persona messages read from Realm. Extra cards for the inbox, challenges and purchases appear
 * only for the player's team. onViewCreated opens Realm, registers this fragment for its changes,
 * loads the team from the arguments and builds the persona list. loadTeam and onResume both funnel
 * into updateTeamView, which reads the season and player data from the shared
 * DataContainer.INSTANCE. onDestroyView drops the listeners and closes Realm, so the Realm
 * lifetime matches the view.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick
import butterknife.OnLongClick

import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.BillyActivity
import com.jalnotor.baseball.android.next.activities.BillyListActivity
import com.jalnotor.baseball.android.next.activities.ChallengesActivity
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.GameActivity
import com.jalnotor.baseball.android.next.activities.IapActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.TeamDetailsActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.adapters.PersonaAdapter
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.totalHomeruns
import com.jalnotor.baseball.android.next.game.totalRuns
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.interfaces.IPersonaListener
import com.jalnotor.baseball.android.next.models.BaseballGameDay
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.PlayerUtils
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeamStats
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.realm.PersonaMessage
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.google.android.gms.tasks.Tasks
import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.RealmChangeListener

import common.recycler.helpers.ListDividerDecoration
import kotlinx.android.synthetic.main.fragment_team.*

import java.util.Locale
import java.util.concurrent.Callable

/**
 * Implements IPersonaListener so the adapter can report message taps. Implements
 * RealmChangeListener so that any commit on the fragment's Realm redraws the persona list.
 */
class TeamFragment : BaseFragment2(), IPersonaListener, RealmChangeListener<Realm> {
    /**
     * Stays null until loadTeam finds a team. Most methods below dereference it with !!, so they
     * rely on loadTeam having run first.
     */
    private var team: BaseballTeam? = null
    /**
     * Only ever set to true in this class. It gates the inbox, challenges and purchase cells in
     * updateTeamView and updateChallengesCard.
     */
    private var isPlayerTeam = false
    /**
     * Opened in onViewCreated and closed in onDestroyView. Every query in this fragment goes
     * through this instance.
     */
    private var realm: Realm? = null
    /**
     * Created by setupPersonaList, which builds a new adapter on each call. It is null-checked
     * because onChange is registered before the adapter exists.
     */
    private var personaAdapter: PersonaAdapter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_team

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Realm must be open before the sample cleanup and setupPersonaList, since both use
        // realm!!.
        realm = RealmGuardian.getRealm()
        // From here on, any write to this Realm calls onChange, which redraws the persona list.
        realm?.addChangeListener(this)

        // Delete old persona samples
        RealmGuardian.deleteOldPersonaSamples(realm!!)

        // Load the team passed in arguments
        if (arguments != null) {
            // Without the "ARGS_TEAM_ID" key, team stays null. onResume then skips the refresh,
            // but the click handlers still dereference team.
            if (arguments!!.containsKey("ARGS_TEAM_ID")) {
                loadTeam(arguments!!.getString("ARGS_TEAM_ID"))
            }
        }

        // Set up persona list
        setupPersonaList()
    }

    override fun onResume() {
        super.onResume()

        // Passing null makes updateTeamView read the current season from DataContainer. On the
        // first resume after loadTeam, the view is bound a second time.
        if (team != null) {
            updateTeamView(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on realm having been set in onViewCreated. Listeners are removed before closing
        // so that no change callback targets this destroyed view.
        realm!!.removeAllChangeListeners()
        realm!!.close()
    }

    /**
     * The changed Realm is ignored; the whole persona list is redrawn.
     */
    override fun onChange(element: Realm) {
        if (personaAdapter != null) {
            personaAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when there is no season. Otherwise it assumes teamId names a team of that
     * season, because team!! follows. The player's team gets a tinted, visible play button:
     * backgroundTintList on Lollipop and later, a plain background colour before that. Any other
     * team hides the play button and the player-only cards, and drops the next-game container's
     * padding.
     */
    fun loadTeam(teamId: String?) {
        val season = DataContainer.INSTANCE.season
        if (season != null) {
            team = season.getTeamById(teamId)
            if (team!!.id == DataContainer.INSTANCE.playerTeamId) {
                isPlayerTeam = true
                if (BaseActivity.isAtLeastLollipop()) {
                    playButton.backgroundTintList = ColorStateList.valueOf(team!!.colorAsInt)
                } else {
                    playButton.setBackgroundColor(team!!.colorAsInt)
                }
                playButton.visibility = View.VISIBLE
            } else {
                playButton.visibility = View.GONE
                nextGameCardContainer.setPadding(0, 0, 0, 0)
                inboxCard.visibility = View.GONE
                personaCard.visibility = View.GONE
                challengesCard.visibility = View.GONE
            }
            updateTeamView(season)
            if (BaseActivity.isAtLeastMarshmallow()) {
                // The logo starts 100 px above its place and fully transparent. After 200 ms it
                // slides down and fades in over 350 ms, overshooting slightly; this only happens
                // on Marshmallow and later. Assigning the interpolator ends the chain, and the
                // animator starts on its own.
                teamLogo.translationY = -100f
                teamLogo.alpha = 0f
                teamLogo.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(200)
                    .setDuration(350)
                    .interpolator = OvershootInterpolator()
            }
        }
    }

    /**
     * Binds everything in order: header, next-game card, offseason card, card title, persona list,
     * then the player-only cards. When there is no next game and the host is TeamDetailsActivity,
     * it returns early after finishIfDetailsActivity, so every later step is skipped.
     */
    private fun updateTeamView(baseballSeason: BaseballSeason?) {
        val season = baseballSeason ?: DataContainer.INSTANCE.season

        // Set team name
        teamName.text = team!!.teamCompleteName

        // Update team logo
        val toRes = DataContainer.INSTANCE.listTeamLogos[team!!.logo]
        teamLogo.setImageResource(toRes)
        TeamLogoHelper.styleTeamLogo(teamLogo, team!!)

        // Style city picture
        Picasso.with(context)
            .load(TeamLogoHelper.getCityDrawableResId(requireContext(), team!!.city))
            .fit()
            .centerCrop()
            .into(teamBackground)

        // The card needs three things: a current game day, no offseason, and a game for this team
        // on that day. Otherwise it is hidden.
        val nextGameDay = season!!.currentGameDay
        if (nextGameDay != null && !season.isOffseason) {
            val gameScore = nextGameDay.getGameScoreByTeamId(team!!.id)
            if (gameScore != null) {
                // Bind views
                nextGameCard.visibility = View.VISIBLE
                // Home and away go through the same helper. Only the call whose team id is the
                // player's posts leaderboard scores.
                val homeTeamId = gameScore.homeTeamId
                bindNextGameTeam(
                    baseballSeason = season,
                    teamId = homeTeamId,
                    logoView = nextGameHomeTeamLogo,
                    nameView = nextGameHomeTeamName,
                    teamStatsView = nextGameHomeTeamStats
                )
                val awayTeamId = gameScore.visitorTeamId
                bindNextGameTeam(
                    baseballSeason = season,
                    teamId = awayTeamId,
                    logoView = nextGameAwayTeamLogo,
                    nameView = nextGameAwayTeamName,
                    teamStatsView = nextGameAwayTeamStats
                )
                // Assumes both teams of the score have a first starter that is a BaseballPitcher;
                // see bindStarterPitcher.
                bindNextGamePlayers(season, gameScore)
            } else {
                nextGameCard.visibility = View.GONE
                if (finishIfDetailsActivity()) return
            }
        } else {
            nextGameCard.visibility = View.GONE
            if (finishIfDetailsActivity()) return
        }

        // Show offseason card
        offseasonCard.visibility = if (season.isOffseason) View.VISIBLE else View.GONE
        if (season.isOffseason) updateOffseasonCard()

        // Update next game card title
        if (DataContainer.INSTANCE.currentGame == null) {
            nextGameCardTitle.setText(R.string.next_game)
        } else {
            nextGameCardTitle.setText(R.string.game_in_progress)
        }

        if (personaAdapter != null) {
            personaAdapter!!.notifyDataSetChanged()
        }
        // The inbox, challenges and purchase cells stay hidden for other teams. loadTeam already
        // hid the inbox and challenges cards for them.
        if (isPlayerTeam) {
            updateInboxCard()
            updateChallengesCard()
            iapCell.visibility = View.VISIBLE
        }
    }

    /**
     * When hosted by TeamDetailsActivity, opens this team's lineup, finishes the host and returns
     * true so the caller stops binding. Any other host gets false and binding continues.
     */
    private fun finishIfDetailsActivity(): Boolean {
        return if (activity is TeamDetailsActivity) {
            openTeamDetails(team!!.id)
            activity?.finish()
            true
        } else {
            false
        }
    }

    /**
     * Fills one side of the next-game card. The stats line passes the ordinal of the conference
     * rank, the wins and the losses to the formatter string. For example, rank 3 with 10 wins and
     * 5 losses passes toOrdinal(3), 10 and 5.
     */
    private fun bindNextGameTeam(
        baseballSeason: BaseballSeason,
        teamId: String,
        logoView: ImageView,
        nameView: TextView,
        teamStatsView: TextView
    ) {

        // Both the team and its stats are assumed to exist, because of the !! on each.
        val teamById = baseballSeason.getTeamById(teamId)
        val teamStats = baseballSeason.getTeamStatsById(teamId)
        nameView.text = teamById!!.teamCompleteName
        logoView.setImageResource(DataContainer.INSTANCE.listTeamLogos[teamById.logo])
        TeamLogoHelper.styleTeamLogo(logoView, teamById)
        val conferenceRank = getConferenceRank(baseballSeason, teamById)
        val stats1 = getString(
            R.string.next_game_team_stats_formatter,
            FormatUtils.toOrdinal(conferenceRank),
            teamStats!!.wins,
            teamStats.loses
        )
        teamStatsView.text = stats1
        // Scores are posted on every bind, including each resume, but only for the player's team
        // and only when Play Games is enabled.
        if (teamId == DataContainer.INSTANCE.playerTeamId && DataContainer.INSTANCE.hasEnabledPlayGames()) {
            postLeaderboardScores(teamStats)
        }
    }

    // Post score to leaderboard
    private fun postLeaderboardScores(stats: SportsTeamStats) {
        // Runs on the AsyncTask thread pool, off the main thread. The Callable returns null to fit
        // Void?. It checks activity when the task runs, not when it is queued, and casts the host
        // to MainActivity to reach socialEngine.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            if (activity != null) {
                val socialEngine = (activity as MainActivity).socialEngine
                if (socialEngine.isConnected(requireActivity())) {
                    // Wins
                    var leaderboardId = getString(R.string.leaderboard_most_wins_in_a_season)
                    // Three leaderboards get one score each: season wins from the stats, then runs
                    // and home runs totalled across this team by the game extensions.
                    socialEngine.postLeaderboardScore(requireActivity(), leaderboardId, stats.wins)

                    // Runs
                    val runs = team!!.totalRuns
                    leaderboardId = getString(R.string.leaderboard_most_runs_in_a_season)
                    socialEngine.postLeaderboardScore(requireActivity(), leaderboardId, runs)

                    // Homeruns
                    val homeruns = team!!.totalHomeruns
                    leaderboardId = getString(R.string.leaderboard_most_home_runs_in_a_season)
                    socialEngine.postLeaderboardScore(requireActivity(), leaderboardId, homeruns)
                }
            }
            null
        })
    }

    // Compute conference rank
    private fun getConferenceRank(baseballSeason: BaseballSeason, team: BaseballTeam): Int {
        // StandingsAdapter supplies the standings order. Filtering that list to this team's
        // conference keeps the order, so the index plus one is the rank. For example, being the
        // third conference team in the list gives 3. A team not found ranks 1.
        val listTeams = baseballSeason.listTeams
        val listTeamsStats = baseballSeason.listTeamsStats
        val teams = StandingsAdapter(listTeams, listTeamsStats).getTeams()

        // Find our index in conference teams array
        val fromConference = teams.filter { it.conference == team.conference }
        val indexOfConferenceTeam = fromConference.indexOfFirst { it.id == team.id }

        return if (indexOfConferenceTeam >= 0) indexOfConferenceTeam + 1 else 1
    }

    private fun bindNextGamePlayers(baseballSeason: BaseballSeason, score: GameScore) {
        val homeTeam = baseballSeason.getTeamById(score.homeTeamId)
        val awayTeam = baseballSeason.getTeamById(score.visitorTeamId)
        bindStarterPitcher(
            homeTeam,
            homePlayerIcon,
            homeTeamPlayerName,
            homeTeamPlayerStats
        )
        bindStarterPitcher(
            awayTeam,
            awayPlayerIcon,
            awayTeamPlayerName,
            awayTeamPlayerStats
        )
    }

    /**
     * Takes the first starter as the next game's pitcher, cast to BaseballPitcher; the list must
     * be non-empty and hold a pitcher first. The player icon for the pitcher's level is tinted
     * with the team colour.
     */
    private fun bindStarterPitcher(
        team: BaseballTeam?,
        playerIconView: ImageView,
        nameView: TextView,
        statsView: TextView
    ) {
        val pitcher = team!!.listStarters[0] as BaseballPitcher
        playerIconView.setImageDrawable(
            ColorUtils.tint(
                context,
                PlayerDescriptions.getPlayerIcon(false, pitcher.playerLevel),
                team.color
            )
        )
        nameView.text = pitcher.name
        statsView.text = pitcher.notableFactsAboutPlayer

        // Open player details when clicked
        val parent = nameView.parent as ViewGroup
        // The listener sits on the name's parent row, so the whole row opens player details. Each
        // bind replaces the previous listener.
        parent.setOnClickListener {
            getBaseActivity()?.openPlayerDetails(team, pitcher)
        }
    }

    @OnClick
    fun onLineupClick() {
        // openTeamDetails opens the lineup screen for this team through the base activity.
        openTeamDetails(team!!.id)
    }

    /**
     * Opens LineupActivity for this team with the roster flag set, used from the offseason card.
     */
    @OnClick
    fun onOffseasonLineupClick() {
        val intent = Intent(context, LineupActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", team!!.id)
        intent.putExtra("INTENT_ROSTER", true)
        startActivity(intent)
    }

    @OnClick
    fun onNextGameHomeTeamClick() {
        openNextGameTeam(true)
    }

    @OnLongClick
    fun onNextGameHomeTeamLongClick(): Boolean {
        // Returns true, consuming the long click, only when a next game exists. Otherwise the
        // event is left unhandled.
        val score = nextGameScore
        if (score != null) {
            openTeamDetails(score.homeTeamId)
        }
        return score != null
    }

    @OnClick
    fun onNextGameAwayTeamClick() {
        openNextGameTeam(false)
    }

    @OnLongClick
    fun onNextGameAwayTeamLongClick(): Boolean {
        val score = nextGameScore
        if (score != null) {
            openTeamDetails(score.visitorTeamId)
        }
        return score != null
    }

    @OnClick
    fun onPlayClick() {
        val season = DataContainer.INSTANCE.season
        if (season!!.isDraftOpen) {
            val intent = Intent(context, DraftActivity::class.java)
            intent.putExtra("INTENT_DRAFT_DAY", true)
            startActivity(intent)
        } else {
            startActivity(Intent(context, GameActivity::class.java))
        }
    }

    private fun openTeamDetails(teamId: String) {
        // Nothing happens when the fragment has no BaseActivity host.
        getBaseActivity()?.openLineup(teamId)
    }

    /**
     * Taps on the player's own team or on the team this screen shows are ignored. Only the other
     * club opens team details.
     */
    private fun openNextGameTeam(isHome: Boolean) {
        val score = nextGameScore
        if (score != null) {
            val teamId = if (isHome) score.homeTeamId else score.visitorTeamId
            if (teamId != DataContainer.INSTANCE.playerTeamId && teamId != team!!.id) {
                getBaseActivity()?.openTeamDetails(teamId)
            }
        }
    }

    /**
     * Recomputed from the current season on each access; nothing is cached. It is null when there
     * is no current game day or this team has no game that day. Unlike updateTeamView, it does not
     * check for the offseason.
     */
    private val nextGameScore: GameScore?
        get() {
            val season = DataContainer.INSTANCE.season
            val nextGameDay = season!!.currentGameDay
            return nextGameDay?.getGameScoreByTeamId(team!!.id)
        }

    @OnClick
    fun onIapCellClick() {
        sendEvent("EVENT_IAP_CELL")
        startActivity(Intent(context, IapActivity::class.java))
    }

    /**
     * Called from onViewCreated and again after each offseason advance. The decoration-count check
     * keeps dividers from stacking on repeated calls. A fresh adapter over the current Realm
     * results replaces the old one each time.
     */
    private fun setupPersonaList() {
        val realmResults = RealmGuardian.getPersonnaMessages(realm!!)

        // Style recyclerview
        val recyclerView = personaRecyclerView
        recyclerView.isNestedScrollingEnabled = false
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ListDividerDecoration(requireContext(), 1))
        }
        val personaRecyclerViewLayoutManager = GridLayoutManager(
            activity,
            resources.getInteger(R.integer.grid_columns_count)
        )
        recyclerView.layoutManager = personaRecyclerViewLayoutManager

        // Bind data
        personaAdapter = PersonaAdapter(this, realmResults)
        recyclerView.adapter = personaAdapter

        // Show the league news button only if the player's team played on the previous day
        var recentGame: BaseballGameDay? = null
        if (DataContainer.INSTANCE.season != null) {
            recentGame = DataContainer.INSTANCE.season!!.getGameDay(DataContainer.INSTANCE.season!!.currentDay - 1)
        }
        // The button is hidden when there is no season, no game day, or no score for the player's
        // team on that day.
        seeLeagueNewsButton.visibility = if (recentGame?.getGameScoreByTeamId(DataContainer.INSTANCE.playerTeamId) == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onPersonaMessageClick(message: PersonaMessage) {
        // Messages with an article open BillyActivity keyed by the message's gameScoreId. All
        // others show the author's biography dialog.
        if (message.hasBillyArticle()) {
            val gameScoreId = message.gameScoreId
            val intent = Intent(context, BillyActivity::class.java)
            intent.putExtra("INTENT_BILLY_ID", gameScoreId)
            startActivity(intent)
        } else {
            showPersonaMessage(message)
        }
    }

    /**
     * The author id is parsed by replacing its letter with "0" and reading the rest as a number.
     * For example, "c12" becomes "012", which is 12. replace swaps every occurrence, and toInt
     * throws if any other non-digit remains. The checks run in the order c, j, a with contains, so
     * the first letter found wins. An id with none of them shows no dialog.
     */
    private fun showPersonaMessage(message: PersonaMessage) {
        val personaAuthor = message.authorId
        var commentator: PersonaCommentator? = null
        if (personaAuthor.contains("c")) {
            val commentatorId = personaAuthor.replace("c", "0").toInt()
            commentator = DataContainer.INSTANCE.getPersonaEngine(context)!!.getCommentatorById(commentatorId)
        } else if (personaAuthor.contains("j")) {
            val journalistId = personaAuthor.replace("j", "0").toInt()
            commentator = DataContainer.INSTANCE.getPersonaEngine(context)!!.getJournalistById(journalistId)
        } else if (personaAuthor.contains("a")) {
            val analystId = personaAuthor.replace("a", "0").toInt()
            commentator = DataContainer.INSTANCE.getPersonaEngine(context)!!.getAnalystById(analystId)
        }
        if (commentator != null) {
            showPersonaDialog(message, commentator)
        }
    }

    /**
     * The name is shown with a leading "@". The window background takes the team colour. The
     * circular reveal is posted so it runs after the dialog's root has been laid out and has a
     * size.
     */
    private fun showPersonaDialog(message: PersonaMessage, commentator: PersonaCommentator) {
        val builder = AlertDialog.Builder(context, R.style.DialogTheme)
        val dialogRoot = requireActivity().layoutInflater.inflate(R.layout.dialog_persona_biography, null)
        (dialogRoot.findViewById<View>(R.id.personaAuthor) as TextView).text = String.format(Locale.US, "@%s", commentator.name)
        (dialogRoot.findViewById<View>(R.id.personaBio) as TextView).text = commentator.bio
        (dialogRoot.findViewById<View>(R.id.personaImage) as ImageView).setImageResource(getPersonaImageRes(message.authorId))
        builder.setView(dialogRoot)
        val dialog = builder.create()
        if (dialog.window != null) {
            val color = ColorDrawable(team!!.colorAsInt)
            dialog.window!!.setBackgroundDrawable(color)
        }
        dialog.show()
        if (BaseActivity.isAtLeastLollipop()) {
            dialogRoot.post { BaseActivity.revealWithCircularViewFromMiddle(dialogRoot) }
        }
    }

    /**
     * Chooses the image by the first letter, unlike showPersonaMessage, which checks contains. Any
     * id not starting with c, j or f, including analysts' "a" ids, gets the analysis image.
     */
    private fun getPersonaImageRes(personaAuthor: String): Int {
        return if (personaAuthor.startsWith("c")) {
            R.drawable.persona_commentator
        } else if (personaAuthor.startsWith("j")) {
            R.drawable.persona_reporter
        } else if (personaAuthor.startsWith("f")) {
            R.drawable.persona_fan
        } else {
            R.drawable.persona_analysis
        }
    }

    @OnClick
    fun seeLeagueNewsClick() {
        // Starts the league news list from the host activity, and does nothing when detached.
        val activity = getBaseActivity()
        if (activity != null) {
            val leagueNewsIntent = Intent(activity, BillyListActivity::class.java)
            activity.startActivity(leagueNewsIntent)
        }
    }

    /**
     * Makes the inbox card visible and styles it by unread count. At 0, it shows the empty text in
     * plain colour. At 1, it names the sender of the first unread message. Above 1, it shows the
     * count. Any unread message also turns the count bold in the primary colour and swings the
     * icon from 45 degrees back to 0 after 300 ms.
     */
    private fun updateInboxCard() {
        inboxCard.visibility = View.VISIBLE
        inboxCell.visibility = View.VISIBLE

        // Get unread count
        val unreadCount = RealmGuardian.getUnreadMessagesCount(realm!!)
        inboxUnreadCount.text = unreadCount.toString()
        if (unreadCount == 0) {
            inboxEmptyLabel.text = getString(R.string.inbox_empty)
            inboxUnreadCount.typeface = Typeface.DEFAULT
            inboxUnreadCount
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
        } else {
            if (unreadCount == 1) {
                val unreadMessages = RealmGuardian.getUnreadMessages(realm!!)
                inboxEmptyLabel.text = getString(
                    R.string.inbox_new_message_from,
                    unreadMessages[0]?.senderName
                )
            } else {
                inboxEmptyLabel.text = getString(
                    R.string.inbox_new_messages,
                    unreadCount
                )
            }
            // The rotation is skipped when the unread icon view is not found.
            if (inboxCellUnreadIcon != null) {
                inboxCellUnreadIcon.rotation = 45f
                inboxCellUnreadIcon.animate()
                    .rotation(0f)
                    .setInterpolator(OvershootInterpolator())
                    .setStartDelay(300)
            }
            inboxUnreadCount.typeface = Typeface.DEFAULT_BOLD
            inboxUnreadCount
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }
    }

    @OnClick
    fun onInboxCardClick() {
        sendEvent("CLICK_INBOX_CARD")
        if (activity != null) activity!!.startActivity(Intent(activity, InboxListActivity::class.java))
    }

    /**
     * Consuming the long press keeps the normal click from firing after it; nothing else happens.
     */
    @OnLongClick
    fun onInboxCellLongClick(): Boolean {
        return true
    }

    @OnClick
    fun onInboxCellClick() {
        sendEvent("CLICK_INBOX_CELL")
        if (activity != null) activity!!.startActivity(Intent(activity, InboxListActivity::class.java))
    }

    /**
     * The title shows offseasonDay plus one, so day 0 reads as week 1. Days 0 to 2 show the HTML
     * beginning hint with both buttons hidden. Day 3 shows the free agents hint, and later days
     * show the general hint. The free agents and start season buttons appear from day 3 on.
     */
    private fun updateOffseasonCard() {
        val season = DataContainer.INSTANCE.season
        offseasonTitle.text = getString(
            R.string.offseason_week,
            season!!.offseasonDay + 1
        )

        // Update hint
        if (season.offseasonDay < 3) {
            offseasonHint.text =
                FormatUtils.toHtml(getString(R.string.offseason_hint_beginning))
        } else if (season.offseasonDay == 3) {
            offseasonHint.text =
                getString(R.string.offseason_hint_free_agents)
        } else {
            offseasonHint.text =
                getString(R.string.offseason_hint)
        }
        offseasonFreeAgentsButton.visibility =
            if (season.offseasonDay < 3) View.GONE else View.VISIBLE
        startSeasonButton.visibility =
            if (season.offseasonDay < 3) View.GONE else View.VISIBLE
    }

    /**
     * Any saved current game is cleared before the season advances. After advancing, the season is
     * saved in the background and the minor team is saved. Then the inbox, persona list and
     * offseason card are rebuilt to show the new day's messages and state.
     */
    @OnClick
    fun onAdvanceOffseasonClick() {
        // Clear the current game
        if (DataContainer.INSTANCE.currentGame != null) {
            DataContainer.INSTANCE.saveCurrentGame(null)
        }
        val season = DataContainer.INSTANCE.season
        season!!.advanceOffseason(
            requireContext(),
            DataContainer.INSTANCE.playerTeamId,
            DataContainer.INSTANCE.minorTeam,
            DataContainer.INSTANCE.getPostmanEngine(requireContext()),
            getBaseActivity() as IAnalyticsSender?
        )

        // Save season and minor data
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        DataContainer.INSTANCE.saveMinorTeam()
        Toaster.show(context, getString(R.string.offseason_advance_success))
        updateInboxCard()
        setupPersonaList()
        updateOffseasonCard()
    }

    @OnClick
    fun onOffseasonStartSeasonClick() {
        val season = DataContainer.INSTANCE.season
        // Unlike advanceOffseason, this call also receives the persona engine. The full
        // updateTeamView afterwards is what hides the offseason card once the season has
        // restarted.
        season!!.endOffseason(
            requireContext(),
            DataContainer.INSTANCE.playerTeamId,
            DataContainer.INSTANCE.minorTeam,
            DataContainer.INSTANCE.getPersonaEngine(requireContext()),
            DataContainer.INSTANCE.getPostmanEngine(requireContext()),
            getBaseActivity() as IAnalyticsSender?
        )
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        DataContainer.INSTANCE.saveMinorTeam()
        updateTeamView(null)
    }

    @OnClick
    fun onOffseasonFreeAgentsClick() {
        // The team id extra carries the "INTENT_FREE_AGENTS" marker instead of a real team id,
        // alongside the free agents flag.
        val intent = Intent(context, LineupActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", "INTENT_FREE_AGENTS")
        intent.putExtra("INTENT_FREE_AGENTS", true)
        startActivity(intent)
    }

    /**
     * Returns at once for other teams or when ChallengeManager is disabled. If challenge 0 is in
     * none of the three lists, it is added to the in-progress list, which changes the shared
     * player object. Waiting challenges take priority: their count is shown in bold and the icon
     * spins to 360 degrees over 1600 ms after 750 ms.
     */
    private fun updateChallengesCard() {
        if (!isPlayerTeam || !ChallengeManager.enabled) {
            return
        }
        challengesCard.visibility = View.VISIBLE
        challengesCell.visibility = View.VISIBLE
        val player = DataContainer.INSTANCE.player
        if (!player!!.listChallengesInProgress.contains(0) &&
            !player.listWaitingChallenges.contains(0) &&
            !player.listFinishedChallenges.contains(0)) {
            player.listChallengesInProgress.add(0)
        }
        val waitingChallenges = player.listWaitingChallenges
        if (waitingChallenges.size > 0) {
            challengesHint.text =
                getString(R.string.challenges_hint_finished)
            challengesCountLabel.text = player.listWaitingChallenges.size.toString()
            challengesCountLabel.typeface = Typeface.DEFAULT_BOLD
            challengesCountLabel.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            challengesCellIcon.animate().setStartDelay(750)
                .rotation(360f).duration = 1600
            challengesCellIcon.animate().interpolator = OvershootInterpolator()
        } else {
            // A single in-progress challenge uses the singular hint. Any other count is passed
            // with the pluralized word. For example, 3 passes 3 and pluralize of the challenge
            // word for 3.
            if (player.listChallengesInProgress.size == 1) {
                challengesHint.text =
                    getString(R.string.challenge_hint_in_progress)
            } else {
                challengesHint.text =
                    getString(R.string.challenges_hint_in_progress, player.listChallengesInProgress.size, PlayerUtils.pluralize(getString(R.string.challenge), player.listChallengesInProgress.size))
            }
            challengesCountLabel.text = player.listChallengesInProgress.size.toString()
            challengesCountLabel.typeface = Typeface.DEFAULT
            challengesCountLabel
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
        }
    }

    @OnClick
    fun onChallengesCellClick() {
        // The cell logs its own event and then reuses the card's handler, which logs nothing.
        sendEvent("CLICK_CHALLENGES_CELL")
        onChallengesCardClick()
    }

    @OnClick
    fun onChallengesCardClick() {
        val challengesIntent = Intent(context, ChallengesActivity::class.java)
        if (BaseActivity.isAtLeastLollipop()) {
            // On Lollipop and later, the activity starts with a scene transition built from the
            // host activity. Earlier versions start it plainly.
            val challengesBundle = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            startActivity(challengesIntent, challengesBundle)
        } else {
            startActivity(challengesIntent)
        }
    }

    companion object
}
