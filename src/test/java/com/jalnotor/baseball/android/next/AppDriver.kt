package com.jalnotor.baseball.android.next

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Looper
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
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
        MainActivity::class.java.getDeclaredField("selectedMenuId").apply { isAccessible = true }
                .setInt(null, R.id.menu_next_game)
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
        val until = System.currentTimeMillis() + 60000
        while (quiet < 5) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                stack.add(Robolectric.buildActivity(type, next).setup())
                quiet = 0
            } else if (stack.size > 1 && current.isFinishing) {
                val done = stack.removeAt(stack.size - 1).pause().stop().destroy().get()
                // The result goes back to the caller when it started the screen for one.
                runCatching { shadowOf(current).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                stack.last().resume()
                quiet = 0
            } else {
                // Work the app runs on the background pool (a new season...) counts as not quiet.
                val busy = (AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor).activeCount > 0
                quiet = if (busy && System.currentTimeMillis() < until) 0 else quiet + 1
                Thread.sleep(50)
            }
        }
        shownDialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    }

    /**
     * `back`, `wait`, `name` (tap; `name#n`: in row n, from 0, of a list; else a shown options-menu
     * item by its id) or `name=text` (type), then settle.
     */
    fun take(step: String): AppDriver {
        if (step == "wait") {
            // The user waits: 4 s pass, for timers as for the app's delayed work.
            Thread.sleep(4000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        } else if (step == "back") {
            val dialog = shownDialog
            if (dialog != null) dialog.onBackPressed() else current.onBackPressed()
        } else {
            val name = step.substringBefore('=').substringBefore('#')
            val view = findAt(name, step.substringBefore('=').substringAfter('#', "0").toInt())
            when {
                view == null -> check(menuItem(name)) { "no shown view with id $name on ${current.javaClass.simpleName}" }
                step.contains('=') -> (view as EditText).setText(step.substringAfter('='))
                else -> tap(view)
            }
        }
        settle()
        return this
    }

    /**
     * Clicks the view or its nearest ancestor that listens to clicks, or its row of a list view; else
     * touches its middle, as a row of a recycler view that listens to touches.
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
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, x, y, 0))
        }
    }

    fun roots(): List<View> = listOfNotNull(shownDialog?.window?.decorView, current.window.decorView)

    /**
     * The first shown view whose id is `name` (the app's ids, then the framework's).
     */
    fun find(name: String): View? = findAll(name).firstOrNull()

    fun findAll(name: String): Sequence<View> {
        val ids = listOf(id(name), RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", "android"))
                .filter { it != 0 }
        return roots().asSequence().flatMap { walk(it) }.filter { it.id in ids && it.isShown }
    }

    /**
     * The view `name` in row `n` of the shown list holding such views (scrolled to it), else the
     * n-th shown view `name`.
     */
    fun findAt(name: String, n: Int): View? {
        val list = findAll(name).mapNotNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it is RecyclerView } }
                .firstOrNull() as RecyclerView? ?: return findAll(name).drop(n).firstOrNull()
        list.scrollToPosition(n)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(n)?.itemView?.let { row -> walk(row).firstOrNull { it.id == id(name) } }
    }

    private fun id(name: String) = RuntimeEnvironment.getApplication().let { it.resources.getIdentifier(name, "id", it.packageName) }

    /**
     * Selects the item `name` of the options menu when the screen's menu shows it.
     */
    private fun menuItem(name: String): Boolean {
        if (shownDialog != null || id(name) == 0) return false
        val menu = MenuBuilder(current)
        current.onCreateOptionsMenu(menu)
        current.onPrepareOptionsMenu(menu)
        val item = menu.findItem(id(name))?.takeIf { it.isVisible } ?: return false
        current.onOptionsItemSelected(item)
        return true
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
