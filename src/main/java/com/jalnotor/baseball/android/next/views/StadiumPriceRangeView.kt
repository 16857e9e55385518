/*
 * Lets the user choose a low, medium or high price tier and keeps the choice in priceRange. init
 * inflates the layout, maps each tier to its icon and label, and makes every view in a tier's
 * ConstraintLayout Group select that tier on click. bindPriceRange sets the title, the shared icon
 * and the starting tier, and each tap then changes priceRange. After either step,
 * refreshHighlights dims the other icons and bolds the chosen label. Views are fetched through a
 * lazily built cache keyed by id.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.AttrRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.constraint.Group
import android.support.v4.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.R as AppR
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.stadium.Stadium

class StadiumPriceRangeView : FrameLayout {

    /**
     * This is the tier the owner reads back. Because it is lateinit, reading it before
     * bindPriceRange or a tap throws.
     */
    lateinit var priceRange: Stadium.PriceRange
    /**
     * Keying both maps by tier lets refreshHighlights compare each entry's key with priceRange.
     */
    private val iconsByRange = ArrayMap<Stadium.PriceRange, ImageView>()
    private val labelsByRange = ArrayMap<Stadium.PriceRange, TextView>()
    /**
     * Created on the first findCachedView call and filled one id at a time.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defaultStyle: Int) : super(context, attrs, defaultStyle)

    init {
        init()
    }

    private fun init() {
        ButterKnife.bind(this, View.inflate(context, R.layout.view_stadium_price_range, this))
        iconsByRange[Stadium.PriceRange.LOW] = findCachedView(AppR.id.priceIconLow) as ImageView
        iconsByRange[Stadium.PriceRange.MEDIUM] = findCachedView(AppR.id.priceIconMedium) as ImageView
        iconsByRange[Stadium.PriceRange.HIGH] = findCachedView(AppR.id.priceIconHigh) as ImageView

        labelsByRange[Stadium.PriceRange.LOW] = findCachedView(AppR.id.priceLabelLow) as TextView
        labelsByRange[Stadium.PriceRange.MEDIUM] = findCachedView(AppR.id.priceLabelMedium) as TextView
        labelsByRange[Stadium.PriceRange.HIGH] = findCachedView(AppR.id.priceLabelHigh) as TextView

        val priceLowGroup = findCachedView(AppR.id.priceLowGroup) as Group
        // Every view id listed by the group gets the same listener, so tapping any member of a
        // tier selects that tier.
        priceLowGroup.referencedIds.forEach {
            findViewById<View>(it).setOnClickListener { selectLowPrice() }
        }

        val priceMediumGroup = findCachedView(AppR.id.priceMediumGroup) as Group
        priceMediumGroup.referencedIds.forEach {
            findViewById<View>(it).setOnClickListener { selectMediumPrice() }
        }

        val priceHighGroup = findCachedView(AppR.id.priceHighGroup) as Group
        priceHighGroup.referencedIds.forEach {
            findViewById<View>(it).setOnClickListener { selectHighPrice() }
        }
    }

    fun bindPriceRange(@StringRes title: Int, currentPriceRange: Stadium.PriceRange, @DrawableRes icon: Int) {
        // The title string is also set as the content description for accessibility.
        this.priceRange = currentPriceRange;
        (findCachedView(AppR.id.priceRangeTitle) as TextView).text = context.getString(title)
        (findCachedView(AppR.id.priceRangeTitle) as TextView).contentDescription = context.getString(title)

        // All three tiers share one drawable, so opacity is the only visual difference between
        // them.
        iconsByRange.values.forEach { imageView -> imageView.setImageResource(icon) }

        refreshHighlights()
    }

    /**
     * Alpha is animated from each icon's current value: the selected icon goes to 1 and the others
     * to 0.4.
     */
    private fun refreshHighlights() {
        iconsByRange.forEach { (key, icon) ->
            if (key == priceRange) {
                icon.animate().alpha(1f)
            } else {
                icon.animate().alpha(0.4f)
            }
        }

        labelsByRange.forEach { (key, label) ->
            if (key == priceRange) {
                label.typeface = Typeface.DEFAULT_BOLD
            } else {
                label.typeface = Typeface.DEFAULT
            }
        }
    }

    /**
     * The tier must be stored before refreshHighlights, which reads it.
     */
    private fun selectLowPrice() {
        priceRange = Stadium.PriceRange.LOW
        refreshHighlights()
    }

    private fun selectMediumPrice() {
        priceRange = Stadium.PriceRange.MEDIUM
        refreshHighlights()
    }

    private fun selectHighPrice() {
        priceRange = Stadium.PriceRange.HIGH
        refreshHighlights()
    }

    /**
     * Each id is looked up once, and later calls return the stored view even if the hierarchy has
     * changed since.
     */
    fun findCachedView(id: Int) = (viewCache ?: HashMap<Int, View>().apply {
        viewCache = this
    }).getOrPut(id) {
        findViewById(id)
    }
}
