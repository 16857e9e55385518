package com.jalnotor.baseball.android.next

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jalnotor.baseball.android.next.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ruth.server.RuthServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README): does the host's part and no more. Starts the multiplayer stand-in server,
 * launches SplashActivity, follows every activity the app starts and the dialog it shows, and takes
 * the steps of -Dstart.taps=step,step,... on the screen shown at that moment: `name` taps the first
 * shown view whose id is `name` (`button1` for a dialog's positive button), `back` presses back,
 * `name=text` types text into it. After each step it prints the screen's visible texts and saves a
 * PNG of it under app/target/screens/. Run by the `start` profile, not by the normal tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {

    private val stack = ArrayList<ActivityController<out Activity>>()
    private var shownDialog: Dialog? = null

    @Test
    fun start() {
        val server = RuthServer.start(0)
        System.setProperty("ruth.api.url", server.baseUrl())
        try {
            stack.add(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup())
            settle()
            show("start")
            val steps = System.getProperty("start.taps", "").split(",").filter { it.isNotBlank() }
            for ((index, step) in steps.withIndex()) {
                take(step.trim())
                settle()
                show("${index + 1}-${step.substringBefore('=')}")
            }
        } finally {
            server.stop()
        }
    }

    private val current: Activity get() = stack.last().get()

    /**
     * Runs what the app posted and follows the activities it starts or finishes.
     */
    private fun settle() {
        var quiet = 0
        while (quiet < 5) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                stack.add(Robolectric.buildActivity(type, next).setup())
                quiet = 0
            } else if (stack.size > 1 && current.isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().resume()
                quiet = 0
            } else {
                quiet++
                Thread.sleep(100)
            }
        }
        shownDialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    }

    private fun take(step: String) {
        if (step == "back") {
            val dialog = shownDialog
            if (dialog != null) dialog.onBackPressed() else current.onBackPressed()
            return
        }
        val name = step.substringBefore('=')
        val view = findShown(name) ?: throw IllegalStateException("no shown view with id $name on ${current.javaClass.simpleName}")
        if (step.contains('=')) {
            (view as EditText).setText(step.substringAfter('='))
        } else {
            view.performClick()
        }
    }

    private fun roots(): List<View> = listOfNotNull(shownDialog?.window?.decorView, current.window.decorView)

    private fun findShown(name: String): View? {
        val app = RuntimeEnvironment.getApplication()
        val ids = listOf(app.resources.getIdentifier(name, "id", app.packageName),
                app.resources.getIdentifier(name, "id", "android")).filter { it != 0 }
        for (root in roots()) {
            for (view in walk(root)) {
                if (view.id in ids && view.isShown) return view
            }
        }
        return null
    }

    private fun walk(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) yieldAll(walk(view.getChildAt(i)))
        }
    }

    private fun show(label: String) {
        val root = roots().first()
        println("== ${current.javaClass.simpleName}${if (shownDialog != null) " (dialog)" else ""} [$label]")
        walk(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }
                .forEach { println("   " + (it as TextView).text.toString().replace('\n', ' ')) }
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        FileOutputStream(File(dir, "$label.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
