package com.jalnotor.baseball.android.next

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ruth.server.RuthServer
import java.io.File

/**
 * The start (README): does the host's part and no more. Starts the multiplayer stand-in server
 * (unless -Druth.api.url names one),
 * launches SplashActivity, follows every activity the app starts and the dialog it shows, and takes
 * the steps of -Dstart.taps=step,step,... on the screen shown at that moment: `name` taps the first
 * shown view whose id is `name` (`button1` for a dialog's positive button; `name#n` in row n of a
 * list; else the options-menu item `name`), `link:name` taps the first link in that text, `back` presses back, `wait` lets 4 s pass, `name=text`
 * types text into it (`pager=n` swipes a pager to page n). After each step it prints the screen's visible texts and saves a
 * PNG of it under app/target/screens/. Run by the `start` profile, not by the normal tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {

    @Test
    fun start() {
        // A server given by -Druth.api.url outlives the start, so a second start meets the first's team.
        val server = if (System.getProperty("ruth.api.url") == null) RuthServer.start(0) else null
        server?.let { System.setProperty("ruth.api.url", it.baseUrl()) }
        try {
            val app = AppDriver().launch()
            show(app, "start")
            val steps = System.getProperty("start.taps", "").split(",").filter { it.isNotBlank() }
            for ((index, step) in steps.withIndex()) {
                app.take(step.trim())
                show(app, "${index + 1}-${step.trim().substringBefore('=')}")
            }
        } finally {
            server?.stop()
        }
    }

    private fun show(app: AppDriver, label: String) {
        println("== ${app.current.javaClass.simpleName}${if (app.shownDialog != null) " (dialog)" else ""} [$label]")
        app.texts().forEach { println("   $it") }
        app.savePicture(File("target/screens/$label.png"))
    }
}
