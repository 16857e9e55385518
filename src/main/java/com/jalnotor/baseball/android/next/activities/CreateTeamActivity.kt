package com.jalnotor.baseball.android.next.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.jalnotor.baseball.android.next.adapters.TeamColorAdapter
import com.jalnotor.baseball.android.next.adapters.TeamLogoAdapter
import com.jalnotor.baseball.android.next.interfaces.ITeamLogoListener
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.android.next.models.TeamData
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.tools.RandomExtension

/**
 * Creates the user's team for a new career: city, name, colour and logo, and optionally the
 * cities the other teams come from. It saves a new Player and the team as the temp team, then
 * opens MainActivity, whose next-game tab generates the season from them.
 */
class CreateTeamActivity : BaseActivity(), ITeamLogoListener {

    private var teamData: TeamData? = null
    private var cityIndex = 0
    private var logo = 0
    /**
     * Indexes in TeamData.listCities of the cities the user wants as opponents.
     */
    private var selectedCities: List<Int> = emptyList()
    private var logoDialog: AlertDialog? = null

    private lateinit var citySpinner: Spinner
    private lateinit var colorSpinner: Spinner
    private lateinit var teamNameField: EditText

    override fun getLayoutResId() = R.layout.activity_create_team

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        citySpinner = findViewById(R.id.citySpinner)
        colorSpinner = findViewById(R.id.colorSpinner)
        teamNameField = findViewById(R.id.teamNameField)

        loadTeamData()
        sendEvent("SCREEN_CREATE_TEAM")
    }

    /**
     * The application parses data/teams.json on a pool thread; waits for it before filling the form.
     */
    private fun loadTeamData() {
        val data = DataContainer.INSTANCE.getTeamData(this)
        if (data == null) {
            if (!isFinishing) {
                citySpinner.postDelayed({ loadTeamData() }, 100)
            }
            return
        }
        teamData = data

        // A random team name to start from, with its own logo when it has one.
        val name = RandomExtension.getRandomElementOfList(data.listTeamNames)
        teamNameField.setText(name)
        logo = data.getLogoFromTeamName(name)
        if (logo < 0) {
            logo = RandomExtension.sNextInt(DataContainer.INSTANCE.listTeamLogos.size)
        }

        colorSpinner.adapter = TeamColorAdapter(this, data.listTeamColors)
        colorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = bindTeamLogo()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        citySpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, data.listCities.map { it.name })
        citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onCitySelected(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The spinner reports the selection only at its next layout; the form follows it now.
        val firstCity = RandomExtension.sNextInt(data.listCities.size)
        citySpinner.setSelection(firstCity)
        onCitySelected(firstCity)
    }

    private fun onCitySelected(position: Int) {
        val data = teamData ?: return
        cityIndex = position
        val city = data.listCities[position]
        findViewById<ImageView>(R.id.cityDetailsImage).setImageResource(TeamLogoHelper.getCityDrawableResId(this, city.name))

        // The city's own colour, when it is one of the offered colours.
        val colorIndex = data.listTeamColors.indexOfFirst { it.code.equals(city.color, true) }
        if (colorIndex >= 0) {
            colorSpinner.setSelection(colorIndex)
        }
        bindTeamLogo()
    }

    /**
     * @return the team as chosen so far, without its roster (the season generation adds it)
     */
    private fun buildTeam(data: TeamData, name: String): BaseballTeam {
        val city = data.listCities[cityIndex]
        val color = (colorSpinner.adapter as TeamColorAdapter).getColor(colorSpinner.selectedItemPosition)
        val team = BaseballTeam(city.name, name, color.code)
        team.conference = city.conference
        team.logo = logo
        return team
    }

    private fun bindTeamLogo() {
        val data = teamData ?: return
        if (colorSpinner.selectedItemPosition < 0) {
            return
        }
        val logoView = findViewById<ImageView>(R.id.cityDetailsTeamLogo)
        logoView.setImageResource(DataContainer.INSTANCE.listTeamLogos[logo])
        TeamLogoHelper.styleTeamLogo(logoView, buildTeam(data, teamNameField.text.toString()))
    }

    /**
     * Opens the logo picker.
     */
    fun onCityLogoClick() {
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = GridLayoutManager(this, LOGO_COLUMNS)
        recyclerView.adapter = TeamLogoAdapter(this, DataContainer.INSTANCE.listTeamLogos)
        logoDialog = AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(R.string.create_team_logo)
                .setView(recyclerView)
                .show()
    }

    override fun onTeamLogoSelected(position: Int) {
        logo = position
        logoDialog?.dismiss()
        bindTeamLogo()
    }

    /**
     * Lets the user pick the cities of the other teams; the league fills the rest at random.
     */
    fun onCustomizeTeamsClick() {
        val data = teamData ?: return
        val otherCities = data.listCities.indices.filter { it != cityIndex }
        val checked = BooleanArray(otherCities.size) { selectedCities.contains(otherCities[it]) }
        AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(R.string.create_team_customize)
                .setMultiChoiceItems(otherCities.map { data.listCities[it].name }.toTypedArray(), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setPositiveButton(R.string.validate) { _, _ ->
                    val cities = otherCities.filterIndexed { i, _ -> checked[i] }
                    if (cities.size > OPPONENTS) {
                        Toaster.show(this, getString(R.string.create_team_too_many_cities, OPPONENTS))
                    } else {
                        selectedCities = cities
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Refuses a name shorter than two letters (as the front office does), then starts the career.
     */
    fun onValidateClick() {
        val data = teamData
        if (data == null) {
            Toaster.show(this, R.string.create_team_loading)
            return
        }
        val name = teamNameField.text.toString().trim()
        if (name.length < 2) {
            Toaster.show(this, R.string.create_team_name_error)
            return
        }

        val team = buildTeam(data, name)
        team.coachName = RandomExtension.getRandomElementOfList(DataContainer.INSTANCE.getListLastNames(this)) ?: team.coachName
        DataContainer.INSTANCE.saveTempTeam(team)
        // The user's own city is no opponent.
        DataContainer.INSTANCE.setTempSelectedCities(selectedCities.filter { it != cityIndex })

        // No season id yet: the next-game tab generates the season.
        val player = Player()
        player.playerTeamId = team.id
        DataContainer.INSTANCE.player = player
        DataContainer.INSTANCE.savePlayer()

        sendEvent("EVENT_TEAM_CREATED")
        // Clears a MainActivity of a previous game left below this screen.
        startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        private const val LOGO_COLUMNS = 4
        /**
         * The league's teams besides the user's.
         */
        private const val OPPONENTS = 14
    }
}
