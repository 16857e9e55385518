package com.jalnotor.baseball.android.next

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.SplashActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor

/**
 * Plays the host's part for the start and the tests: launches an activity, runs what the app posts
 * (main looper and its background tasks), follows every activity it starts or finishes and the
 * dialog it shows, and taps or types into views by their id name.
 */
class AppDriver {

    init {
        // The game's singletons and Paper's book outlive a test in this JVM, as they never outlive
        // a fresh install on the phone: a driver starts from an install that holds no game, through
        // the app's own new-game reset.
        if (DataContainer.INSTANCE.player != null) {
            runCatching { DataContainer.INSTANCE.resetGame() }
            DataContainer.INSTANCE.player = null
        }
        Paper.book().destroy()
        // Nor the tab MainActivity keeps for the process.
        MainActivity::class.java.getDeclaredField("selectedMenuId").apply { isAccessible = true }.setInt(null, R.id.menu_next_game)
    }

    val stack = ArrayList<ActivityController<out Activity>>()
    var shownDialog: Dialog? = null
        private set

    val current: Activity get() = stack.last().get()

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN), type: Class<out Activity> = SplashActivity::class.java): AppDriver {
        stack.add(Robolectric.buildActivity(type, intent).setup())
        settle()
        return this
    }

    /**
     * Runs what the app posted and follows the activities it starts or finishes, until quiet.
     */
    fun settle() {
        var quiet = 0
        while (quiet < 5) {
            // Lets 50 ms of the main looper's time pass, so layout passes and short delays run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component == null) {
                // Another app's screen (browser, store, file picker): the host has none to show.
                quiet = 0
            } else if (next != null) {
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                stack.add(Robolectric.buildActivity(type, next).setup())
                quiet = 0
            } else if (stack.size > 1 && current.isFinishing) {
                val done = stack.removeAt(stack.size - 1).pause().stop().destroy()
                // Hands the result to the activity that started it for one, as the system does.
                runCatching { shadowOf(current).receiveResult(done.intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
                stack.last().resume()
                quiet = 0
            } else {
                // Work still running on the app's background pool keeps the screen unsettled.
                val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
                if (pool.activeCount > 0 || pool.queue.isNotEmpty()) quiet = 0 else quiet++
                Thread.sleep(50)
            }
        }
        shownDialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    }

    /**
     * `back`, `name` (tap the view, or else the options-menu item), `long:name` (long-press) or
     * `name=text` (type), then settle; `name#n` takes the n-th (from 0) shown view with that id,
     * e.g. the n-th row of a list.
     */
    fun take(step: String): AppDriver {
        if (step == "back") {
            val dialog = shownDialog
            if (dialog != null) dialog.onBackPressed() else current.onBackPressed()
        } else {
            val name = step.removePrefix("long:").substringBefore('=')
            val view = find(name)
            when {
                view == null -> selectMenuItem(name)
                step.contains('=') -> (view as EditText).setText(step.substringAfter('='))
                step.startsWith("long:") -> view.performLongClick()
                else -> tap(view)
            }
        }
        settle()
        return this
    }

    fun roots(): List<View> = listOfNotNull(shownDialog?.window?.decorView, current.window.decorView)

    /**
     * The first (or `name#n` the n-th) shown view whose id is `name` (the app's ids, then the framework's).
     */
    fun find(name: String): View? {
        val app = RuntimeEnvironment.getApplication()
        val id = name.substringBefore('#')
        val ids = listOf(app.resources.getIdentifier(id, "id", app.packageName),
                app.resources.getIdentifier(id, "id", "android")).filter { it != 0 }
        return roots().asSequence().flatMap { walk(it) }.filter { it.id in ids && it.isShown }
                .elementAtOrNull(name.substringAfter('#', "0").toInt())
    }

    /**
     * Selects the item with id `name` of the options menu as the screen prepares it now.
     */
    private fun selectMenuItem(name: String) {
        val menu = RoboMenu(current)
        current.onCreateOptionsMenu(menu)
        current.onPrepareOptionsMenu(menu)
        val item = menu.findItem(current.resources.getIdentifier(name, "id", current.packageName))
                ?: throw IllegalStateException("no shown view or menu item with id $name on ${current.javaClass.simpleName}")
        current.onOptionsItemSelected(item)
    }

    /**
     * Clicks the view or its nearest clickable parent; a row of a list that listens to touches gets a touch.
     */
    private fun tap(view: View) {
        var row = view
        while (!row.isClickable && !row.hasOnClickListeners() && row.parent is ViewGroup) {
            val list = row.parent as ViewGroup
            if (list is RecyclerView) {
                val now = SystemClock.uptimeMillis()
                for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (row.left + row.right) / 2f, (row.top + row.bottom) / 2f, 0))
                }
                return
            }
            row = list
        }
        (if (row.isClickable || row.hasOnClickListeners()) row else view).performClick()
    }

    /**
     * The visible texts of the screen shown now.
     */
    fun texts(): List<String> = walk(roots().first())
            .filter { it is TextView && it.isShown && it.text.isNotBlank() }
            .map { (it as TextView).text.toString().replace('\n', ' ') }.toList()

    fun savePicture(file: File) {
        val root = roots().first()
        val bitmap = Bitmap.createBitmap(if (root.width > 0) root.width else 1080,
                if (root.height > 0) root.height else 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun walk(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) yieldAll(walk(view.getChildAt(i)))
        }
    }
}
