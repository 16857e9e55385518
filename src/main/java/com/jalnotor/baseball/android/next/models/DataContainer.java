/*
 * Holds the game's state in one process-wide instance, keeping in-memory copies of the player,
 * season, minor team, bundled JSON data, engines and achievement queue. Larger game state is
 * persisted with Paper under fixed keys, and small flags and counters go through AppInitializer.
 * Getters load lazily: each cached field is read from storage or parsed from an asset only on
 * first access and then reused, so callers must use the getters rather than the fields. Writers
 * such as savePlayer and saveCurrentSeason store whatever the cached objects hold at that moment,
 * so in-memory changes are lost unless a save follows. Season transitions, new-game resets and
 * save restores work across these stores in a fixed order.
 */
package com.jalnotor.baseball.android.next.models;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.jalnotor.baseball.android.next.game.billy.BaseballBillyEngine;
import com.jalnotor.baseball.android.next.game.billy.NewBaseballBillyEngine;
import com.jalnotor.baseball.android.next.game.neverending.DefaultNeverendingEngine;
import com.jalnotor.baseball.android.next.game.LeagueGenerator;
import com.jalnotor.baseball.android.next.game.StadiumCache;
import com.jalnotor.baseball.android.next.game.TradeManager;
import com.jalnotor.baseball.android.next.game.UniversityRepository;
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine;
import com.jalnotor.baseball.android.next.game.postman.BaseballPostmanEngine;
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian;
import com.jalnotor.baseball.android.next.util.AppInitializer;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.billy.BillyEngine;
import com.jalnotor.cyengine.billy.INewBillyEngine;
import com.jalnotor.cyengine.game.StadiumEngine;
import com.jalnotor.cyengine.models.GameDay;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.stadium.Stadium;
import com.jalnotor.cyengine.models.stadium.StadiumData;
import com.jalnotor.cyengine.models.university.UniversityData;
import com.jalnotor.cyengine.models.university.UniversityMetadata;
import com.jalnotor.cyengine.neverending.INeverendingEngine;
import com.jalnotor.cyengine.persona.PersonaEngine;
import com.jalnotor.cyengine.postman.IPostmanEngine;
import com.jalnotor.cyengine.tools.Strings;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import io.paperdb.Paper;
import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Being an enum with one constant, the JVM creates exactly one instance, which every screen shares
 * through INSTANCE.
 */
public enum DataContainer {
    INSTANCE;

    /**
     * Player
     **/
    private static final String PREFS_USER = "PREFS_USER";
    /**
     * Season
     **/
    private static final String PREFS_SEASON = "PREFS_SEASON";
    /**
     * Temp for create team
     **/
    private static final String PREFS_TEMP_TEAM = "PREFS_TEMP_TEAM";
    /**
     * Minor team
     **/
    private static final String PREFS_MINOR_TEAM = "PREFS_MINOR_TEAM";
    /**
     * Daily bonus
     **/
    private static final String PREFS_DAILY_BONUS_TIMER = "PREFS_DAILY_BONUS_TIMER";
    /**
     * Day index of the daily-bonus streak, kept by AppInitializer and wrapped back to 0 after 9 by
     * increaseDailyBonusDay.
     */
    private static final String PREFS_DAILY_BONUS_DAY = "PREFS_DAILY_BONUS_DAY";
    /**
     * Stored as a plain string through AppInitializer; setPlayerForDailyBonus removes the key when
     * given null.
     */
    private static final String PREFS_DAILY_BONUS_PLAYER = "PREFS_DAILY_BONUS_PLAYER";
    /**
     * Gamedays
     **/
    private static final String PREFS_GAMEDAY = "PREFS_GAMEDAY_";
    /**
     * Current Game
     **/
    private static final String PREFS_CURRENT_GAME = "PREFS_CURRENT_GAME";
    /**
     * Google services
     **/
    private static final String PREFS_PLAY_GAMES = "PREFS_PLAY_GAMES";
    /**
     * Trade offers
     **/
    private static final String PREFS_TRADE_OFFERS = "PREFS_TRADE_OFFERS";
    /**
     * Holds the pending achievement ids as one JSON array string, written by
     * saveAchievementsToUnlock.
     */
    private static final String PREFS_ACHIEVEMENTS = "PREFS_ACHIEVEMENTS";
    /**
     * Draft class
     **/
    private static final String PREFS_DRAFT_CLASS = "PREFS_DRAFT_CLASS";
    /** Limited time offer for one player **/
    private static final String PREFS_LIMITED_TIME_IAP = "PREFS_LIMITED_TIME_IAP";
    /**
     * Paper key for the batter of the last limited offer; the key above it holds the time that
     * offer was made.
     */
    private static final String PREFS_LIMITED_TIME_IAP_PLAYER = "PREFS_LIMITED_TIME_IAP_PLAYER";
    private static final String PREFS_BALLPARK = "PREFS_BALLPARK";
    /** Push registered **/
    private static final String PREFS_PUSH_REGISTERED = "PREFS_PUSH_REGISTERED";
    /**
     * Set together with PREFS_PUSH_REGISTERED; when true, needsToRegisterPush asks for
     * registration again even if registration was recorded.
     */
    private static final String PREFS_PUSH_ERROR = "PREFS_PUSH_ERROR";
    /**
     * Lazy cache of the stored player; null until getPlayer reads it or setPlayer or loadGameSave
     * sets it.
     */
    private Player player;
    private TeamData teamData;
    private List<String> listLastNames;
    private List<UniversityMetadata> listUniversitiesMetadata;
    private List<String> listAchievementsToUnlock;
    /**
     * Lazy cache of the stored season; getSeason fills it, and startNewGame clears it.
     */
    private BaseballSeason currentSeason;
    private MinorTeam minorTeam;
    /**
     * Shared parser for the asset JSON and the achievement list; getStadiumData and
     * getListUniversitiesMetadata create their own instance instead.
     */
    private Gson gson = new Gson();
    private PersonaEngine personaEngine;
    private BillyEngine billyEngine;
    private INewBillyEngine newBillyEngine;
    private IPostmanEngine postmanEngine;
    private INeverendingEngine neverendingEngine;

    /**
     * Selection kept only in memory, never persisted, so it is lost when the process dies.
     */
    private List<Integer> listSelectedCustomizedTeams;

    /**
     * Drawable resource ids of the team logos, returned as the array itself by getListTeamLogos,
     * so a caller writing into it changes it for everyone.
     */
    private int[] teamLogos = {
            R.drawable.ic_team_hero,
            R.drawable.ic_team_bandit,
            R.drawable.ic_team_bat,
            R.drawable.ic_team_bear,
            R.drawable.ic_team_bird,
            R.drawable.ic_team_bobcat,
            R.drawable.ic_team_clones,
            R.drawable.ic_team_condor,
            R.drawable.ic_team_cowboy,
            R.drawable.ic_team_demon,
            R.drawable.ic_team_dinosaur,
            R.drawable.ic_team_dolphin,
            R.drawable.ic_team_dragon,
            R.drawable.ic_team_eagle,
            R.drawable.ic_team_genius,
            R.drawable.ic_team_gladiator,
            R.drawable.ic_team_griffin,
            R.drawable.ic_team_hunter,
            R.drawable.ic_team_invincible,
            R.drawable.ic_team_leopard,
            R.drawable.ic_team_lion,
            R.drawable.ic_team_ogre,
            R.drawable.ic_team_robot,
            R.drawable.ic_team_runner,
            R.drawable.ic_team_shark,
            R.drawable.ic_team_skull,
            R.drawable.ic_team_thunder,
            R.drawable.ic_team_warrior,
            R.drawable.ic_team_wings,
            R.drawable.ic_team_bull,
            R.drawable.ic_team_tiger,
            R.drawable.ic_team_wolves,
            R.drawable.ic_team_mariners,
            R.drawable.ic_team_yankees,
            R.drawable.ic_team_ari,
            R.drawable.ic_team_atl,
            R.drawable.ic_team_bal,
            R.drawable.ic_team_bos,
            R.drawable.ic_team_chc,
            R.drawable.ic_team_cin,
            R.drawable.ic_team_cle,
            R.drawable.ic_team_det,
            R.drawable.ic_team_hou,
            R.drawable.ic_team_kc,
            R.drawable.ic_team_laa,
            R.drawable.ic_team_mia,
            R.drawable.ic_team_mil,
            R.drawable.ic_team_min,
            R.drawable.ic_team_nyy,
            R.drawable.ic_team_oak,
            R.drawable.ic_team_phi,
            R.drawable.ic_team_pit,
            R.drawable.ic_team_sd,
            R.drawable.ic_team_sf,
            R.drawable.ic_team_sea,
            R.drawable.ic_team_stl,
            R.drawable.ic_team_tb,
            R.drawable.ic_team_tor,
            R.drawable.ic_team_wsh,
            R.drawable.ic_team_col,
    };

    /**
     * *******************************************************************************************
     * Getters and Setters
     */
    public void setPlayer(Player player) {
        // Only replaces the cached player; nothing is written until savePlayer is called.
        this.player = player;
    }

    public Player getPlayer() {
        // Reads from Paper only while the cache is empty; when nothing is stored Paper returns the
        // null default and the read is tried again on the next call.
        if (player == null) {
            player = Paper.book().read(PREFS_USER, null);
        }
        return player;
    }

    public void savePlayer() {
        // Writes the cached field, so call getPlayer or setPlayer first; storing null here
        // overwrites the saved player.
        Paper.book().write(PREFS_USER, player);
    }

    public String getPlayerTeamId() {
        // Returns null instead of failing when no player has been created or stored yet.
        return getPlayer() == null ? null : getPlayer().getPlayerTeamId();
    }

    /**
     * *******************************************************************************************
     * Seasons
     */
    public void saveSeason(Season season) {
        saveSeason(season, true);
    }

    private void saveSeason(Season season, boolean saveGameDays) {
        // The season object and its game days are saved separately, and game days go through the
        // season's own saveGamedays.
        Paper.book().write(PREFS_SEASON, season);
        if (saveGameDays) {
            season.saveGamedays();
        }
    }

    public void saveCurrentSeason() {
        saveCurrentSeason(true);
    }

    private void saveCurrentSeason(boolean saveGameDays) {
        // Going through getSeason loads the stored season if needed, and nothing is written when
        // no season exists at all.
        BaseballSeason baseballSeason = getSeason();
        if (baseballSeason != null) {
            saveSeason(baseballSeason, saveGameDays);
        }
    }

    public void saveCurrentSeasonInBackground() {
        try {
            // Tasks.call runs the save on the shared AsyncTask pool and returns at once; the
            // returned Task is discarded, so an exception inside the save ends up in that Task and
            // is not reported here.
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    saveCurrentSeason();
                    return null;
                }
            });
        } catch (Exception e) {
            // Only reached if scheduling itself fails, not when the background save fails.
            e.printStackTrace();
        }
    }

    public void saveCurrentSeasonInBackground(final boolean saveGameDays) {
        try {
            // Same fire-and-forget save, with the choice of skipping the game days for a faster
            // write of the season alone.
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    saveCurrentSeason(saveGameDays);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseballSeason getSeason() {
        if (currentSeason == null) {
            // Paper deserializes the stored season; if nothing is stored the cache stays null and
            // is retried on the next call.
            currentSeason = Paper.book().read(PREFS_SEASON, null);
        }
        return currentSeason;
    }

    public void saveSeasonAndCurrentDay(BaseballSeason season) {
        // Cheaper than a full save: the season is written without its game days, and only the
        // current game day is stored afterwards.
        saveSeason(season, false);
        saveGameDay(season.getCurrentGameDay());
    }

    /**
     * *******************************************************************************************
     * Temp team
     */
    public void saveTempTeam(SportsTeam team) {
        // Kept only in Paper, with no in-memory copy, so getTempTeam deserializes it again on
        // every call.
        Paper.book().write(PREFS_TEMP_TEAM, team);
    }

    public SportsTeam getTempTeam() {
        return Paper.book().read(PREFS_TEMP_TEAM, null);
    }

    /**
     * *******************************************************************************************
     * Team Logos
     */
    public int[] getListTeamLogos() {
        return teamLogos;
    }

    /**
     * *******************************************************************************************
     * Next season
     */
    public void startNextSeason(Context activity) {
        // Needs an existing season and player; both are loaded through their getters before the
        // order-dependent steps below.
        BaseballSeason season = getSeason();
        Player player = getPlayer();
        // Teams are upgraded before the old game days are deleted and the season restarted, so the
        // upgrade still sees the finished season.
        season.upgradeTeamsAfterSeason();
        MinorTeam minorTeam = getMinorTeam();
        if (minorTeam != null) {
            // The minor team is upgraded and then saved in the background only if one exists.
            minorTeam.upgradeTeamAfterSeason();
            // Save
            saveMinorTeam();
        }
        // Upgrade player
        player.increaseSeasonsCount();
        // Old game days live under their own keys, so they are deleted before restartSeason and
        // the generation of the new schedule.
        season.deleteAllGameDays();
        season.restartSeason(activity);
        // Create Gamedays
        LeagueGenerator.generateGameDays(season);
        // Offseason
        season.startOffseason(activity, getPlayerTeamId(), getPostmanEngine(activity));
        // Save everything
        saveSeason(season);
        // The player is saved here because increaseSeasonsCount above changed it.
        savePlayer();
        if (StadiumCache.INSTANCE.getStadiums() != null) {
            // Stadiums get their end-of-season update only when the cache holds a list, which is
            // then cleared so later reads go through StadiumCache again.
            StadiumEngine.INSTANCE.onSeasonEnded(StadiumCache.INSTANCE.getStadiums(), player.getPlayerTeamId());
            StadiumCache.INSTANCE.setStadiums((ArrayList<Stadium>) null);
            // Check stadium extension
            Stadium stadium = StadiumCache.INSTANCE.getStadiumByTeamId(player.getPlayerTeamId());
            // An extension offer is sent only when the stadium's money is strictly above the
            // extension price and its size is below 4; for example money 500 with price 400 and
            // size 3 sends it, while size 4 or money equal to the price does not.
            if (stadium.getMoney() > stadium.getExtensionPrice() && stadium.getSize() < 4) {
                getPostmanEngine(activity).sendStadiumExtensionsMessage(stadium);
            }
        }
        // Persona
        getPersonaEngine(activity).createOffseasonMessage();
        // Writes the season and all its game days once more, after the stadium and persona steps
        // have run.
        saveCurrentSeason();
    }

    /**
     * *******************************************************************************************
     * Restart
     */
    public void startNewGame() {
        // In-memory caches are cleared as well as storage, or the getters would keep returning the
        // previous game's objects.
        player = null;
        // Game days are stored under per-id keys that deleteSeasonAndPlayer does not remove, so
        // the season has to delete them while it is still in hand.
        currentSeason.deleteAllGameDays();
        currentSeason = null;
        minorTeam = null;
        deleteSeasonAndPlayer();
        AppInitializer.clearAll();

        // The Realm data is wiped too, and the instance obtained here is closed once the clear is
        // done.
        Realm realm = RealmGuardian.INSTANCE.getRealm();
        RealmGuardian.INSTANCE.clearRealm(realm);
        realm.close();
    }

    /**
     * Resets every saved game state so that a new team can be created; see startNewGame.
     */
    public void resetGame() {
        startNewGame();
    }

    private void deleteSeasonAndPlayer() {
        // Removes each Paper key of the current game, then empties the stadium cache and the
        // stored universities.
        Paper.book().delete(PREFS_SEASON);
        Paper.book().delete(PREFS_DAILY_BONUS_TIMER);
        Paper.book().delete(PREFS_USER);
        Paper.book().delete(PREFS_MINOR_TEAM);
        Paper.book().delete(PREFS_CURRENT_GAME);
        Paper.book().delete(PREFS_TRADE_OFFERS);
        Paper.book().delete(PREFS_DRAFT_CLASS);
        StadiumCache.INSTANCE.clearStadiums();
        UniversityRepository.instance.deleteUniversities();
    }

    /**
     * *******************************************************************************************
     * Current game
     */
    public BaseballGame getCurrentGame() {
        BaseballGame baseballGame = null;
        // A failed read or deserialization is caught and reported as no current game (null) rather
        // than thrown.
        try {
            baseballGame = Paper.book().read(PREFS_CURRENT_GAME, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseballGame;
    }

    public void saveCurrentGame(BaseballGame baseballGame) {
        // Passing null clears the saved game, so getCurrentGame returns null afterwards.
        if (baseballGame == null) {
            Paper.book().delete(PREFS_CURRENT_GAME);
        } else {
            Paper.book().write(PREFS_CURRENT_GAME, baseballGame);
        }
    }

    /**
     * *******************************************************************************************
     * Minor team
     */
    public MinorTeam getMinorTeam() {
        // Reads the stored minor team once; returns null if none has been created yet.
        if (minorTeam == null) {
            minorTeam = Paper.book().read(PREFS_MINOR_TEAM, null);
        }
        return minorTeam;
    }

    public void saveMinorTeam() {
        try {
            // Nothing is scheduled when no minor team is cached, so a stored one is never
            // overwritten with null here.
            if (minorTeam != null) {
                Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<MinorTeam>() {
                    @Override
                    public MinorTeam call() throws Exception {
                        // Reads the field when the task runs, not when it was scheduled, so a
                        // minor team replaced in between is the one written.
                        Paper.book().write(PREFS_MINOR_TEAM, minorTeam);
                        return minorTeam;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Like the season saves, only scheduling failures reach this catch; failures inside
            // the task stay in the discarded Task.
            Crashlytics.logException(e);
        }
    }

    public MinorTeam createMinorTeam(Context context) {
        // The new team is returned at once, while its write to Paper may still be running in the
        // background.
        minorTeam = LeagueGenerator.createMinorTeam(context);
        saveMinorTeam();
        return minorTeam;
    }

    public MinorTeam getMinorTeamOrCreateIt(Context activity) {
        MinorTeam minorTeam = getMinorTeam();
        // Creates and saves a minor team only when none is cached or stored.
        return minorTeam == null ? createMinorTeam(activity) : minorTeam;
    }

    /**
     * *******************************************************************************************
     * Initializers
     */
    public TeamData getTeamData(final Context context) {
        if (teamData == null) {
            // The load runs on the calling thread, so callers get the parsed data on return.
            try {
                // The asset is parsed into a local first and assigned only after sorting succeeds,
                // so a failure leaves the field null and the next call tries again.
                String json = Strings.getStringFromAssets(context, "data/teams.json");
                TeamData loaded = gson.fromJson(json, TeamData.class);
                // Sorting needs listCities to hold comparable elements; cities come back in their
                // natural order, whatever order the file uses.
                Collections.sort(loaded.listCities);
                teamData = loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return teamData;
    }

    public List<String> getListLastNames(Context context) {
        // Reloads when the list is empty as well as when it is null, so an empty parse result is
        // retried on every call.
        if (listLastNames == null || listLastNames.isEmpty()) {
            try {
                String json = Strings.getStringFromAssets(context, "data/lastnames.json");
                // The TypeToken subclass keeps the generic type List<String> for Gson, which a
                // plain List.class could not express.
                Type type = new TypeToken<List<String>>() {
                }.getType();
                listLastNames = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listLastNames;
    }

    /**
     * Players
     */
    public ArrayMap<String, List<BaseballBatter>> getExistingBatters(Context context) {
        // Not cached: the asset is parsed again on every call, and null is returned when reading
        // or parsing fails.
        ArrayMap<String, List<BaseballBatter>> batters = null;
        try {
            String json = Strings.getStringFromAssets(context, "data/batters.json");
            Type type = new TypeToken<ArrayMap<String, List<BaseballBatter>>>() {
            }.getType();
            batters = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batters;
    }

    /**
     * Same as getExistingBatters: parsed fresh each call, returning null on any failure.
     */
    public ArrayMap<String, List<BaseballPitcher>> getExistingPitchers(Context context) {
        ArrayMap<String, List<BaseballPitcher>> pitchers = null;
        try {
            String json = Strings.getStringFromAssets(context, "data/pitchers.json");
            Type type = new TypeToken<ArrayMap<String, List<BaseballPitcher>>>() {
            }.getType();
            pitchers = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pitchers;
    }

    /**
     * *******************************************************************************************
     * Custom team creation
     */
    public void setTempSelectedCities(@Nullable List<Integer> listSelectedCustomizedTeams) {
        // A null argument is ignored and keeps the previous selection instead of clearing it.
        if (listSelectedCustomizedTeams != null) {
            this.listSelectedCustomizedTeams = listSelectedCustomizedTeams;
        }
    }

    public List<Integer> getListSelectedCustomizedTeams() {
        return listSelectedCustomizedTeams;
    }

    /**
     * *******************************************************************************************
     * Gamedays
     */
    public void saveGameDay(BaseballGameDay baseballGameDay) {
        // Each game day gets its own Paper key made of the prefix and its id, for example id "12"
        // gives "PREFS_GAMEDAY_12".
        Paper.book().write(PREFS_GAMEDAY + baseballGameDay.id, baseballGameDay);
    }

    public GameDay getGameDay(String id) {
        // Returns null when no game day is stored under that id.
        return Paper.book().read(PREFS_GAMEDAY + id, null);
    }

    public void deleteGameDay(String id) {
        Paper.book().delete(PREFS_GAMEDAY + id);
    }

    /**
     * *******************************************************************************************
     * Daily bonus
     */
    public long getTimeBeforeNextBonus() {
        // Adds one day (86,400,000 ms) to the time of the last claim and subtracts now; a claim at
        // time T checked at T plus one hour gives 82,800,000 ms left, and a result of zero or less
        // means the bonus is available, as it is when nothing was ever claimed and the stored time
        // is 0.
        return (AppInitializer.getLong(PREFS_DAILY_BONUS_TIMER, 0) + 3600 * 24 * 1000) - System.currentTimeMillis();
    }

    public void consumeDailyBonus() {
        // Stamps the claim time first, so getTimeBeforeNextBonus restarts its 24-hour count from
        // now.
        AppInitializer.setLong(PREFS_DAILY_BONUS_TIMER, System.currentTimeMillis());
        increaseDailyBonusDay();
    }

    public int getCurrentDailyBonusDay() {
        return AppInitializer.getInt(PREFS_DAILY_BONUS_DAY);
    }

    private void increaseDailyBonusDay() {
        int day = getCurrentDailyBonusDay() + 1;
        // Counts days 0 to 9 in a cycle: from day 9 the next value is 10, which is stored as 0.
        AppInitializer.setInt(PREFS_DAILY_BONUS_DAY, day == 10 ? 0 : day);
    }

    public String getPlayerForDailyBonus() {
        return AppInitializer.getString(PREFS_DAILY_BONUS_PLAYER, null);
    }

    public void setPlayerForDailyBonus(String playerForDailyBonus) {
        if (playerForDailyBonus == null) {
            AppInitializer.remove(PREFS_DAILY_BONUS_PLAYER);
        } else {
            AppInitializer.setString(PREFS_DAILY_BONUS_PLAYER, playerForDailyBonus);
        }
    }

    /**
     * *******************************************************************************************
     * Engines
     */
    public PersonaEngine getPersonaEngine(@Nullable Context context) {
        // Each engine is built and loaded once on the first call with a context; calls with a null
        // context before that return null, and later calls return the same engine whatever context
        // is passed.
        if (this.personaEngine == null && context != null) {
            this.personaEngine = new BaseballPersonaEngine();
            this.personaEngine.loadPersonaData(context);
        }

        return this.personaEngine;
    }

    public BillyEngine getBillyEngine(@Nullable Context context) {
        // Same lazy, load-once pattern as the persona engine.
        if (this.billyEngine == null && context != null) {
            this.billyEngine = new BaseballBillyEngine();
            this.billyEngine.loadBillyData(context);
        }

        return this.billyEngine;
    }

    public INewBillyEngine getNewBillyEngine(@Nullable Context context) {
        // The new-style engine is loaded through its concrete class before the first return.
        if (this.newBillyEngine == null && context != null) {
            this.newBillyEngine = new NewBaseballBillyEngine();
            ((NewBaseballBillyEngine) this.newBillyEngine).loadData(context);
        }

        return this.newBillyEngine;
    }

    public IPostmanEngine getPostmanEngine(@Nullable Context context) {
        // Also used by startNextSeason, which passes its context so the engine exists before
        // offseason messages are sent.
        if (this.postmanEngine == null && context != null) {
            this.postmanEngine = new BaseballPostmanEngine();
            ((BaseballPostmanEngine) this.postmanEngine).loadData(context);
        }
        return this.postmanEngine;
    }

    public INeverendingEngine getNeverendingEngine(@Nullable Context context) {
        // Same lazy pattern; without a context and before any creation the result is null.
        if (this.neverendingEngine == null && context != null) {
            this.neverendingEngine = new DefaultNeverendingEngine();
            ((DefaultNeverendingEngine) this.neverendingEngine).loadNeverendingData(context);
        }

        return this.neverendingEngine;
    }

    /**
     * *******************************************************************************************
     * Services
     */
    public void enablePlayGames(boolean enabled) {
        AppInitializer.setBoolean(PREFS_PLAY_GAMES, enabled);
    }

    public boolean hasEnabledPlayGames() {
        return AppInitializer.getBoolean(PREFS_PLAY_GAMES);
    }

    public boolean unlockAchievement(String achievementId) {
        return unlockAchievement(achievementId, false);
    }

    public boolean unlockAchievement(String achievementId, boolean updateListAchievements) {
        boolean success = false;

        // getListAchievementsToUnlock ensures the list is loaded before the field is used directly
        // below.
        if (!getListAchievementsToUnlock().contains(achievementId)) {
            // Returns true only when the id is newly queued, and false for an id already waiting;
            // the queue is persisted only if requested.
            success = true;
            listAchievementsToUnlock.add(achievementId);
            if (updateListAchievements) {
                saveAchievementsToUnlock();
            }
        }

        return success;
    }

    public void onAchievementUnlocked(String achievementId, boolean updateList) {
        // Unknown ids are ignored, and saving happens only when an id was actually removed and
        // updateList is true.
        if (getListAchievementsToUnlock().contains(achievementId)) {
            listAchievementsToUnlock.remove(achievementId);
            if (updateList) {
                saveAchievementsToUnlock();
            }
        }
    }

    public void saveAchievementsToUnlock() {
        // Stores the whole pending list as JSON, replacing the previous value.
        AppInitializer.setString(PREFS_ACHIEVEMENTS, gson.toJson(listAchievementsToUnlock));
    }

    public List<String> getListAchievementsToUnlock() {
        if (listAchievementsToUnlock == null) {
            String json = AppInitializer.getString(PREFS_ACHIEVEMENTS, null);
            // With nothing stored, an empty list is started so the unlock methods can add to it.
            if (json == null) {
                listAchievementsToUnlock = new ArrayList<>();
            } else {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                listAchievementsToUnlock = gson.fromJson(json, type);
            }
        }
        return listAchievementsToUnlock;
    }

    /**
     * *******************************************************************************************
     * Save
     */
    public GameSave prepareGameSave() {
        // Builds the save from the cached player and season fields as they stand, without calling
        // the lazy getters, then closes the Realm instance it opened.
        Realm realm = RealmGuardian.INSTANCE.getRealm();
        GameSave gameSave = new GameSave(realm, player, currentSeason, this);
        realm.close();
        return gameSave;
    }

    public void loadGameSave(GameSave save) {
        // The restored objects replace the in-memory caches first, so the saves below write the
        // restored state.
        player = save.getPlayer();
        currentSeason = (BaseballSeason) save.getSeason();
        minorTeam = save.getMinorTeam();
        saveMinorTeam();
        saveDraftClass(save.getDraftClass());

        StadiumCache.INSTANCE.setStadiums(new ArrayList<Stadium>(save.getListStadiums()));
        UniversityRepository.instance.saveListUniversities(new ArrayList<UniversityData>(save.getListUniversities()));

        // Each restored game day is written under its own key, the same way saveGameDay stores
        // them during play.
        for (GameDay gameDay : save.getListGameDays()) {
            saveGameDay((BaseballGameDay) gameDay);
        }
        StadiumCache.INSTANCE.setStadiums(new ArrayList<Stadium>(save.getListStadiums()));
        INSTANCE.saveDraftClass(save.getDraftClass());
        Realm realm = RealmGuardian.INSTANCE.getRealm();
        // Persona messages are rebuilt inside Realm from the save's JSON, and the instance is
        // closed afterwards.
        RealmGuardian.INSTANCE.createPersonaMessagesFromJson(realm, save.getPersonaMessages());
        realm.close();

        // The player and season are written last, and saveCurrentSeason also writes every game day
        // of the restored season.
        DataContainer.INSTANCE.savePlayer();
        DataContainer.INSTANCE.saveCurrentSeason();
    }

    /**
     * *******************************************************************************************
     * TradeSystem
     */
    public List<TradeOffer> getListTradeOffers() {
        // Returns a new empty list when nothing is stored, so callers can add to the result
        // without a null check.
        return Paper.book().read(PREFS_TRADE_OFFERS, new ArrayList<TradeOffer>());
    }

    public void saveTradeOffers(List<TradeOffer> listTradeOffers) {
        Paper.book().write(PREFS_TRADE_OFFERS, listTradeOffers);
    }

    public void cleanTradeOffers(List<TradeOffer> listTradeOffers) {
        // Writes back only when removeInvalidOffers reports that it removed something, judged
        // against the cached season.
        if (TradeManager.removeInvalidOffers(INSTANCE.currentSeason, listTradeOffers)) {
            saveTradeOffers(listTradeOffers);
        }
    }

    public void removeTradeOffer(TradeOffer tradeOffer) {
        // Loads the stored list, removes the offer by equals, and writes the list back.
        removeTradeOffer(getListTradeOffers(), tradeOffer);
    }

    public void removeTradeOffer(List<TradeOffer> listTradeOffers, TradeOffer tradeOffer) {
        // Saves even when the offer was not in the list.
        listTradeOffers.remove(tradeOffer);
        saveTradeOffers(listTradeOffers);
    }

    /**
     * *******************************************************************************************
     * Draft
     */
    public void saveDraftClass(DraftClass draftClass) {
        if (draftClass == null) {
            // A null draft class deletes the stored one instead of writing null.
            Paper.book().delete(PREFS_DRAFT_CLASS);
        } else {
            Paper.book().write(PREFS_DRAFT_CLASS, draftClass);
        }
    }

    @Nullable
    public DraftClass getDraftClass() {
        // Returns null when no draft class is stored.
        return Paper.book().read(PREFS_DRAFT_CLASS, null);
    }

    /**
     * *******************************************************************************************
     * Stadium Extensions
     */
    private StadiumData stadiumData;

    public StadiumData getStadiumData(Context context) {
        // Parsed once and cached; only an IOException from reading the asset is caught, leaving
        // the field null so a later call retries.
        if (this.stadiumData == null) {
            try {
                String json = Strings.getStringFromAssets(context, "data/stadium.json");
                stadiumData = new Gson().fromJson(json, StadiumData.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stadiumData;
    }

    /**
     * *******************************************************************************************
     * Limited time offer
     */
    public long getLastLimitedOffer() {
        // Returns 0 when no limited offer has ever been made.
        return Paper.book().read(PREFS_LIMITED_TIME_IAP, 0L);
    }

    @Nullable
    public BaseballBatter getLastLimitedOfferPlayer() {
        // Paper returns null here when the key is absent.
        return Paper.book().read(PREFS_LIMITED_TIME_IAP_PLAYER);
    }

    public void setLastLimitedOfferPlayer(BaseballBatter player) {
        Paper.book().write(PREFS_LIMITED_TIME_IAP_PLAYER, player);
        // Records the offer time together with the player, so the two keys are updated as a pair.
        Paper.book().write(PREFS_LIMITED_TIME_IAP, System.currentTimeMillis());
    }

    public void deleteLimitedOfferPlayer() {
        // Removes only the player; the offer time stays, so getLastLimitedOffer still reports when
        // the last offer was made.
        Paper.book().delete(PREFS_LIMITED_TIME_IAP_PLAYER);
    }

    /**
     * *******************************************************************************************
     * Universities
     */
    public List<UniversityMetadata> getListUniversitiesMetadata(Context context) {
        // Parsed once and cached; like the stadium data, a read failure leaves the list null and
        // is retried on the next call.
        if (this.listUniversitiesMetadata == null) {
            try {
                String json = Strings.getStringFromAssets(context, "data/universities.json");
                listUniversitiesMetadata = new Gson().fromJson(json, new TypeToken<List<UniversityMetadata>>() {
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this.listUniversitiesMetadata;
    }

    /**
     * *******************************************************************************************
     * Push Notifications
     */
    public boolean needsToRegisterPush() {
        // Registration is needed when it was never recorded, or when the error flag is set even
        // after a recorded registration.
        return !AppInitializer.getBoolean(PREFS_PUSH_REGISTERED) || AppInitializer.getBoolean(PREFS_PUSH_ERROR);
    }
}
