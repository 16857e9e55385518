/*
 * Builds a new league season around the user's team: it fills rosters, picks rival cities and team
 * names, and schedules game days. generateSeason adds the user's team first, then selectCities,
 * which returns cities ordered and capped by conference, then fourteen generated rivals, and
 * finally generateGameDays. The remaining helpers create single minor teams, batch batters or
 * pitchers at a given overall, and map a player to a localized position label. All shared name,
 * city, logo and roster data comes from the DataContainer singleton.
 */
package com.jalnotor.baseball.android.next.game;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;

import com.jalnotor.baseball.android.next.models.BaseballSeason;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.City;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.models.MinorTeam;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.jalnotor.baseball.android.next.models.DataContainer.INSTANCE;
import static com.jalnotor.cyengine.tools.RandomExtension.getRandomElementOfList;
import static com.jalnotor.cyengine.tools.RandomExtension.sNextInt;
import static java.lang.Math.max;

/**
 * Stateless utility; every method is static and reads its data from INSTANCE or its arguments.
 */
public final class LeagueGenerator {

  /**
   * Generates a whole season for a team, including the other teams.
   *
   * @param lastSelectedCities indexes of cities to pick first, or null
   */
  public static BaseballSeason generateSeason(Context context, BaseballTeam favoriteTeam,
      @Nullable List<Integer> lastSelectedCities) {
    BaseballSeason baseballSeason = new BaseballSeason();
    // The season is started before any team or game day is added to it.
    baseballSeason.startSeason();

    List<String> lastNames = INSTANCE.getListLastNames(context);

    // Batters list
    ArrayMap<String, List<BaseballBatter>> batters = INSTANCE.getExistingBatters(context);

    // Pitchers list
    ArrayMap<String, List<BaseballPitcher>> pitchers = INSTANCE.getExistingPitchers(context);

    // Generates team stats
    favoriteTeam.generateTeam(lastNames, batters, pitchers);

    // Adds user team to season list
    baseballSeason.addNewTeam(favoriteTeam);

    // Cities list
    List<City> listExistingCities = selectCities(context, INSTANCE, favoriteTeam,
        lastSelectedCities);

    // Generates 14 teams
    List<String> listTeamNames = new ArrayList<>(INSTANCE.getTeamData(context).getListTeamNames());
    listTeamNames.remove(favoriteTeam.getName());
    Collections.shuffle(listTeamNames);

    // Indexes i into both lists, so both must hold at least 14 entries; selectCities yields at
    // most 14 (three quotas of 5, minus 1 for the user).
    for (int i = 0; i < 14; i++) {
      City city = listExistingCities.get(i);

      String name = listTeamNames.get(i);

      int logo = INSTANCE.getTeamData(context).getLogoFromTeamName(name);
      // A negative value means the name has no logo, so a random index into the logo array is used
      // instead.
      if (logo < 0) {
        logo = sNextInt(INSTANCE.getListTeamLogos().length);
      }

      BaseballTeam newTeam = new BaseballTeam(city.name, name, city.color);
      newTeam.setConference(city.conference);
      newTeam.setLogo(logo);

      newTeam.generateTeam(lastNames, batters, pitchers);
      newTeam.setCoachName(getRandomElementOfList(INSTANCE.getListLastNames(context)));

      baseballSeason.addNewTeam(newTeam);
    }

    // Day by day generator
    generateGameDays(baseballSeason);

    return baseballSeason;
  }

  public static void generateGameDays(BaseballSeason baseballSeason) {
    // Only odd days get games. For example, a 7-day season schedules days 1, 3 and 5.
    for (int i = 1; i < baseballSeason.getDaysInSeason(); i += 2) {
      baseballSeason.generateGameDayForDay(i);
    }
  }

  /**
   * Name and city are chosen independently, so the minor team's color comes from an unrelated
   * city. The city's color string is parsed here, which throws if it is not a valid color.
   */
  public static MinorTeam createMinorTeam(Context context) {
    List<String> listTeams = INSTANCE.getTeamData(context).getListTeamNames();
    List<City> listCities = INSTANCE.getTeamData(context).listCities;
    String name = getRandomElementOfList(listTeams);
    City city = getRandomElementOfList(listCities);

    int logo = INSTANCE.getTeamData(context).getLogoFromTeamName(name);

    MinorTeam newMinorTeam = new MinorTeam(name, Color.parseColor(city.color));
    newMinorTeam.setLogo(logo);

    return newMinorTeam;
  }

  private static List<City> selectCities(final Context context,
      final DataContainer dataContainer,
      BaseballTeam favoriteTeam,
      @Nullable final List<Integer> lastSelectedCities) {
    final int userConference = favoriteTeam.getConference();

    // Cities list
    final List<City> listExistingCities = new ArrayList<>(
        dataContainer.getTeamData(context).listCities);

    // Collections.sort is stable. After this shuffle, the first sort moves previously selected
    // cities ahead, and the conference sort keeps that order within each conference, so the result
    // is random only inside those groups.
    Collections.shuffle(listExistingCities);

    // Previously selected cities come first
    if (lastSelectedCities != null) {
      Collections.sort(listExistingCities, new Comparator<City>() {
        @Override
        public int compare(City city, City city2) {
          return compareCityIndexes(city, city2);
        }

        public int compareCityIndexes(City city, City city2) {
          // Indexes are looked up in the unshuffled source list, matching how lastSelectedCities
          // stores them.
          int index1 = dataContainer.getTeamData(context).listCities.indexOf(city);
          int index2 = dataContainer.getTeamData(context).listCities.indexOf(city2);

          // Negated so that a city whose index is in the list sorts before one that is not.
          return -Boolean.compare(lastSelectedCities.contains(index1),
              lastSelectedCities.contains(index2));
        }
      });
    }

    Collections.sort(listExistingCities, new Comparator<City>() {
      @Override
      public int compare(City city, City city2) {
        return compareConferences(city, city2);
      }

      public int compareConferences(City city, City city2) {
        return Integer.valueOf(city.conference).compareTo(city2.conference);
      }
    });

    // Quotas for conferences 0, 1 and 2. With userConference 1, they become 5, 4 and 5, which is
    // 14 cities.
    SparseArrayCompat<Integer> cityNumberInConference = new SparseArrayCompat<>(3);
    cityNumberInConference.put(0, 5);
    cityNumberInConference.put(1, 5);
    cityNumberInConference.put(2, 5);

    // We reduce since we automatically add user team to this conference
    cityNumberInConference.put(userConference,
        cityNumberInConference.get(userConference) - 1);

    // Walks the conferences in ascending order, matching the sort above; the count restarts at 0
    // for each conference.
    int conferenceBuffer = 0;
    int numCityInCurrentConferenceBuffer = 0;

    List<City> listSelectedCities = new ArrayList<>();

    for (City city : listExistingCities) {
      // The user's own city is never picked for a rival.
      if (city.name.equals(favoriteTeam.getCity())) {
        continue;
      }

      // Once a conference's quota is filled, its remaining cities no longer match conferenceBuffer
      // and are skipped until the next conference's cities appear.
      if (city.conference == conferenceBuffer) {
        int maxCityNumberInConferences = cityNumberInConference.get(conferenceBuffer);

        listSelectedCities.add(city);
        numCityInCurrentConferenceBuffer++;

        if (numCityInCurrentConferenceBuffer >= maxCityNumberInConferences) {
          conferenceBuffer++;
          numCityInCurrentConferenceBuffer = 0;

          if (conferenceBuffer > 3) {
            break;
          }
        }
      }
    }

    return listSelectedCities;
  }

  public static List<BaseballBatter> createBatters(Context context, int batterNumber,
      int overall) {
    // Each batter gets an independent random name and position, so duplicates of either are
    // possible.
    List<String> listPositions = Arrays.asList(BaseballTeam.POSITIONS);

    List<BaseballBatter> listBatters = new ArrayList<>();

    for (int i = 0; i < batterNumber; i++) {
      listBatters.add(BaseballBatter.generateBatter(
          getRandomElementOfList(INSTANCE.getListLastNames(context)),
          getRandomElementOfList(listPositions),
          overall));
    }

    return listBatters;
  }

  public static List<BaseballPitcher> createPitchers(Context context, int pitcherNumber,
      int overall) {
    List<BaseballPitcher> listPitchers = new ArrayList<>();

    // Indexes above 66% of the count pass true as the last argument. For 10 pitchers the cutoff is
    // 6.6, so i = 7, 8 and 9 pass true and i = 0 to 6 pass false.
    float averageStarterNumber = (float) (pitcherNumber * 0.66);

    for (int i = 0; i < pitcherNumber; i++) {
      listPitchers.add(BaseballPitcher.generatePitcher(
          getRandomElementOfList(INSTANCE.getListLastNames(context)),
          overall,
          i > averageStarterNumber));
    }

    return listPitchers;
  }

  public static String getPositionLabel(Context context, BaseballPlayer player,
      List<String> positions) {
    if (player instanceof BaseballBatter) {
      BaseballBatter batter = (BaseballBatter) player;

      // A preferred position missing from positions gives -1, which is clamped to 0 so the first
      // label is used.
      int index = max(positions.indexOf(batter.getPreferedPosition()), 0);

      String[] positionsArray = context.getResources()
          .getStringArray(R.array.batter_positions);

      // Positions without a label are returned as they are
      if (index < positionsArray.length) {
        return positionsArray[index];
      }

      return batter.getPreferedPosition();
    } else {
      // Any player that is not a BaseballBatter is treated as a pitcher.
      BaseballPitcher pitcher = (BaseballPitcher) player;

      // Starter is checked before closer, so a pitcher flagged as both is labeled starter; one
      // flagged as neither is a reliever.
      if (pitcher.isStarter()) {
        return context.getString(R.string.starter);
      } else if (pitcher.isCloser()) {
        return context.getString(R.string.closer);
      } else {
        return context.getString(R.string.reliever);
      }
    }
  }
}
