/*
 * Shows stat help as swipeable cards for batters or pitchers, chosen by INTENT_HELP_BATTERS, which
 * defaults to batters when absent. HelpPagerAdapter loads the matching title, subtitle and content
 * arrays once and builds each page from them, and an InkPageIndicator follows the ViewPager. The
 * content sits in an ElasticDragDismissFrameLayout, so a completed drag closes the activity, with
 * a downward exit when it was dragged down. A screen event records which set was shown.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.views.plaid.ElasticDragDismissFrameLayout
import com.jalnotor.baseball.android.next.views.plaid.InkPageIndicator
import com.jalnotor.baseball.eighteen.R

class HelpStatsActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_help_stats

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.help)

        val isBatters = intent.getBooleanExtra(INTENT_HELP_BATTERS, true)
        val viewPager = findViewById<ViewPager>(Ids.ViewIds.pager)
        viewPager.adapter = HelpPagerAdapter(this, isBatters)
        viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.margin_medium)
        (findViewById<View>(Ids.ViewIds.pagerIndicator) as InkPageIndicator).setViewPager(viewPager)

        (findViewById<View>(Ids.ViewIds.draggableFrame) as ElasticDragDismissFrameLayout).addListener(object : ElasticDragDismissFrameLayout.SimpleDismissListener(this) {
            override fun onDismiss() {
                // On Lollipop and later, a positive translationY means the frame was dragged
                // downward. In that case the return transition is swapped for a downward one
                // before finishing with transitions; older versions just finish.
                if (isAtLeastLollipop()) {
                    val dragFrame = findViewById<ElasticDragDismissFrameLayout>(Ids.ViewIds.draggableFrame)
                    if (dragFrame.translationY > 0) {
                        window.returnTransition = TransitionInflater.from(this@HelpStatsActivity)
                                .inflateTransition(R.transition.about_return_downward)
                    }
                    finishAfterTransition()
                } else {
                    finish()
                }
            }
        })

        // 0 for batters, 1 for pitchers
        sendEvent(EVENT_SCREEN_HELP_STATS, bundleOf(ITEM_ID to if (isBatters) 0 else 1))
    }

    /**
     * Pages are plain Views, and each page's view is also its key object, which is why
     * isViewFromObject compares them directly.
     */
    class HelpPagerAdapter(private val host: Activity, private val isBatters: Boolean) : PagerAdapter() {

        private val titles: Array<out String>
        private val subtitles: Array<out String>
        private val contents: Array<out String>

        /**
         * The string arrays are read once here, and a page position indexes all three in parallel.
         */
        init {

            if (isBatters) {
                this.titles = host.resources.getStringArray(R.array.help_batters_titles)
                this.subtitles = host.resources.getStringArray(R.array.help_batters_subtitles)
                this.contents = host.resources.getStringArray(R.array.help_batters_content)
            } else {
                this.titles = host.resources.getStringArray(R.array.help_pitchers_titles)
                this.subtitles = host.resources.getStringArray(R.array.help_pitchers_subtitles)
                this.contents = host.resources.getStringArray(R.array.help_pitchers_content)
            }
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // Inflated without attaching so the view can be added explicitly below, because
            // ViewPager expects instantiateItem to add the page to the container itself.
            val view = host.layoutInflater.inflate(R.layout.item_help_stats, collection, false)

            val imageResource = if (isBatters) R.drawable.help_batter_frame else R.drawable.help_pitcher_frame

            (view.findViewById<View>(R.id.helpImage) as ImageView).setImageResource(imageResource)
            (view.findViewById<View>(R.id.helpTitle) as TextView).text = titles[position]
            (view.findViewById<View>(R.id.helpSubtitle) as TextView).text = subtitles[position]
            (view.findViewById<View>(R.id.helpContent) as TextView).text = contents[position]
            collection.addView(view)
            return view
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            // The key passed here is the View returned by instantiateItem, so it can be removed
            // directly.
            collection.removeView(view as View)
        }

        override fun isViewFromObject(view: View, other: Any): Boolean {
            return view == other
        }

        override fun getCount(): Int {
            // The page count is fixed rather than read from the arrays. Each of the three arrays
            // must hold at least 6 entries for batters and 3 for pitchers, or instantiateItem
            // indexes out of bounds.
            return if (isBatters) 6 else 3
        }
    }

    companion object {
        /**
         * Carries a Boolean; a missing extra is read as true, meaning batters.
         */
        const val INTENT_HELP_BATTERS = "INTENT_HELP_BATTERS"
        private const val EVENT_SCREEN_HELP_STATS = "SCREEN_HELP_STATS"
        private const val ITEM_ID = "ITEM_ID"
    }
}
