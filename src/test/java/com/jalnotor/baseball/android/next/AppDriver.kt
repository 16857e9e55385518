package com.jalnotor.baseball.android.next

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.support.v4.view.ViewPager
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.SplashActivity
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import io.paperdb.Paper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
        // The chosen tab is kept in a static field, which a fresh process starts at the first tab.
        MainActivity::class.java.getDeclaredField("selectedMenuId").apply { isAccessible = true }.setInt(null, R.id.menu_next_game)
        // So does the stadiums' cache start empty.
        StadiumCache::class.java.getDeclaredField("cachedStadiums").apply { isAccessible = true }.set(null, null)
    }

    val stack = ArrayList<ActivityController<out Activity>>()
    var shownDialog: Dialog? = null
        private set

    val current: Activity get() = stack.last().get()

    /** Intents the app hands to other apps (share, store, browser). */
    val sent = ArrayList<Intent>()

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN), type: Class<out Activity> = SplashActivity::class.java): AppDriver {
        stack.add(Robolectric.buildActivity(type, intent).setup())
        settle()
        return this
    }

    /**
     * Runs what the app posted and follows the activities it starts or finishes, until quiet for
     * 400 ms of the app's time (its short delays, e.g. 200 ms before a score screen, fit in).
     */
    fun settle() {
        var quiet = 0
        while (quiet < 8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // As the phone's system does, an intent the app's own manifest answers (a player link)
            // opens that activity.
            next?.takeIf { it.component == null }?.let { intent ->
                current.packageManager.resolveActivity(intent, 0)?.activityInfo
                        ?.takeIf { it.packageName == current.packageName }?.let { intent.setClassName(it.packageName, it.name) }
            }
            if (next != null && next.component == null) {
                sent.add(next)
            } else if (next != null) {
                // As on a phone, the screen below pauses, the new one shows, then the one below
                // stops; one that finished meanwhile is then destroyed and leaves the stack.
                val below = stack.lastOrNull()?.pause()
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                val shown = Robolectric.buildActivity(type, next).setup()
                below?.stop()
                stack.removeAll { screen -> screen.get().isFinishing.also { if (it) screen.destroy() } }
                stack.add(shown)
                quiet = 0
            } else if (stack.size > 1 && current.isFinishing) {
                val closing = stack.removeAt(stack.size - 1).pause()
                val done = closing.get()
                // A result goes back to the caller when it asked for one; the caller shows again
                // before the finished screen stops.
                runCatching { shadowOf(current).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                stack.last().restart().resume()
                closing.stop().destroy()
                quiet = 0
            } else {
                // Work on the app's pool threads (tabs, simulations) posts its result later.
                val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
                quiet = if (pool.activeCount > 0 || pool.queue.isNotEmpty()) 0 else quiet + 1
                Thread.sleep(50)
            }
        }
        shownDialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    }

    /**
     * `back`, `wait` (4 s pass), `name` or `name#n` (tap; `#n`: in row n, from 0, of a list; an
     * options-menu item when no view has that id), `long:name` (long-press), `link:name` (tap the
     * first link in that text), or `name=text` (type;
     * on a pager: swipe to page `text`), then settle.
     */
    fun take(step: String): AppDriver {
        if (step == "wait") {
            // The user waits: 4 s pass, for timers as for the app's background work, the main
            // looper running meanwhile as on a phone.
            repeat(40) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        } else if (step == "back") {
            val dialog = shownDialog
            if (dialog != null) dialog.onBackPressed() else current.onBackPressed()
        } else {
            val name = step.removePrefix("long:").removePrefix("link:").substringBefore('=').substringBefore('#')
            val index = step.substringBefore('=').substringAfter('#', "0").toInt()
            val view = if (step.substringBefore('=').contains('#')) findAt(name, index) else find(name)
            val item = if (view == null) menuItem(name) else null
            when {
                item != null -> current.onOptionsItemSelected(item)
                view == null -> throw IllegalStateException("no shown view with id $name on ${current.javaClass.simpleName}")
                view is ViewPager -> view.setCurrentItem(step.substringAfter('=').toInt(), false)
                step.contains('=') -> (view as EditText).setText(step.substringAfter('='))
                step.startsWith("long:") -> view.performLongClick()
                step.startsWith("link:") -> ((view as TextView).text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).first().onClick(view) }
                else -> tap(view)
            }
        }
        settle()
        return this
    }

    /**
     * The options-menu item of that id name, as the current screen prepares its menu, if shown.
     */
    fun menuItem(name: String): MenuItem? {
        val menu = MenuBuilder(current)
        current.onCreateOptionsMenu(menu)
        current.onPrepareOptionsMenu(menu)
        return menu.findItem(current.resources.getIdentifier(name, "id", current.packageName))?.takeIf { it.isVisible }
    }

    /**
     * A finger's tap (scrolled to) on the middle of a view that takes no clicks itself: its row or list gets it.
     */
    private fun tap(view: View) {
        val clickable = generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        if (clickable != null) {
            clickable.performClick()
            return
        }
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
        if (row != null) {
            val list = row.parent as AdapterView<*>
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
            return
        }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
    }

    fun roots(): List<View> = listOfNotNull(shownDialog?.window?.decorView, current.window.decorView)

    /**
     * The first shown view whose id is `name` (the app's ids, then the framework's).
     */
    fun find(name: String): View? = shown(name).firstOrNull()

    /**
     * The view `name` in row `n` of the list holding such views (scrolled to it), else the
     * n-th shown view `name`.
     */
    fun findAt(name: String, n: Int): View? {
        val list = shown(name).mapNotNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it is RecyclerView || it is AbsListView } }
                .firstOrNull() ?: return shown(name).elementAtOrNull(n)
        if (list is RecyclerView) list.scrollToPosition(n) else (list as AbsListView).setSelection(n)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        val id = shown(name).first().id
        val row = if (list is RecyclerView) list.findViewHolderForAdapterPosition(n)?.itemView
                else (list as AbsListView).getChildAt(n - list.firstVisiblePosition)
        return row?.let { walk(it).firstOrNull { v -> v.id == id } }
    }

    /**
     * The shown views whose id is `name`, in layout order (a list's rows: `name#n` taps the n-th, from 0).
     */
    private fun shown(name: String): Sequence<View> {
        val app = RuntimeEnvironment.getApplication()
        val ids = listOf(app.resources.getIdentifier(name, "id", app.packageName),
                app.resources.getIdentifier(name, "id", "android")).filter { it != 0 }
        return roots().asSequence().flatMap { walk(it) }.filter { it.id in ids && it.isShown }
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
