/*
 * Shows season stats for the player's team as charts inside a WebView that loads a bundled HTML
 * page. When the page finishes loading, loadStatsIntoWebView has NerdStatsDataTask build batter
 * and pitcher JSON on a background pool. Back on the main thread, it passes each string to the
 * page's setPitchers and setBatters functions. Because those functions live in the page, data is
 * pushed only after the load completes. NerdStatsConsoleClient forwards the page's console
 * messages to the app log.
 */
package com.jalnotor.baseball.android.next.activities

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalnotor.baseball.android.next.R.id as ViewIds
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.models.nerdstats.NerdStatsBatter
import com.jalnotor.baseball.android.next.models.nerdstats.NerdStatsPitcher
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.tools.Tuple
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.util.concurrent.Callable

class NerdStatsActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.nerd_stats)
        findViewById<WebView>(ViewIds.webView).loadUrl("file:///android_asset/www/charts.html")
        // JavaScript is required for the chart page and for the evaluateJavascript calls that
        // deliver the data.
        findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.webView).webChromeClient = NerdStatsConsoleClient()
        findViewById<WebView>(ViewIds.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only finished loads whose URL contains "html" trigger the data push.
                if (url != null && url.contains("html")) {
                    loadStatsIntoWebView()
                }
            }
        }

        sendEvent("SCREEN_NERD_STATS")
    }

    private fun loadStatsIntoWebView() {
        val season = DataContainer.INSTANCE.season
        // The player's team must exist in the season; the !! throws otherwise.
        val team = season.getTeamById(DataContainer.INSTANCE.playerTeamId)!!

        try {
            // Builds the JSON on the AsyncTask thread pool, off the UI thread. The catch covers
            // only errors raised while scheduling; failures inside the callable end up in the task
            // instead.
            val task = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, NerdStatsDataTask(team, season))
            // The continuation runs on the main thread, where WebView must be used. In the tuple,
            // first holds the batters and second holds the pitchers.
            task.continueWith(TaskExecutors.MAIN_THREAD, Continuation<Tuple<String, String>?, Any?> { task ->
                if (task.result != null) {
                    // Each JSON string is placed inside a single-quoted JavaScript string literal.
                    findViewById<WebView>(ViewIds.webView).evaluateJavascript("setPitchers('" + task.result!!.second + "')", null)
                    findViewById<WebView>(ViewIds.webView).evaluateJavascript("setBatters('" + task.result!!.first + "')", null)
                }
                // Nothing reads the continuation's result, so it returns null.
                null
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class NerdStatsDataTask(private val team: BaseballTeam, private val season: BaseballSeason) : Callable<Tuple<String, String>?> {

        override fun call() = buildStatsJson()

        private fun buildStatsJson(): Tuple<String, String> {
            val gson = Gson()
            // Both lists are presized to the roster sizes, because each player maps to exactly one
            // entry.
            val batters = ArrayList<NerdStatsBatter>(team.listBatters.size)
            // If the season's average runs per out is NaN, 0.0 is used instead before it goes into
            // each batter's WAR.
            val runsPerOut = SeasonStatsEngine.getAverageRunsPerOut(season).takeUnless { it.isNaN() } ?: 0.0
            team.listBatters.forEach { batter ->
                batters.add(NerdStatsBatter(batter, batter.getSeasonWar(runsPerOut)))
            }
            val pitchers = ArrayList<NerdStatsPitcher>(team.listPitchers.size)
            team.listPitchers.forEach { pitcher ->
                pitchers.add(NerdStatsPitcher(pitcher))
            }

            val battersJson = gson.toJson(batters)
            val pitchersJson = gson.toJson(pitchers)

            // Batters come first and pitchers second; loadStatsIntoWebView relies on this order.
            return Tuple(battersJson, pitchersJson)
        }

    }

    override fun getLayoutResId() = R.layout.activity_webview

    internal class NerdStatsConsoleClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // Logs each page console message with its source line number, then returns the default
            // handling's result.
            Logger2.logv("Console message: l" + consoleMessage?.lineNumber() + ": " + consoleMessage?.message())
            return super.onConsoleMessage(consoleMessage)
        }
    }
}
