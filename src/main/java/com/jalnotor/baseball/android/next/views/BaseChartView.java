package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Base of the player pie charts. Each stat is one slice: a wedge image rotated to its start angle
 * and scaled by the player's value divided by the leader's. Subclasses inflate their layout in
 * initViews() or inflateAndBind(), then call super.
 */
public abstract class BaseChartView extends FrameLayout {

    /**
     * Angle in degrees covered by one wedge; five stats by default.
     */
    protected float sliceAngle;
    /**
     * Angle in degrees between the starts of two neighbouring slices.
     */
    protected float stepDelay;

    public BaseChartView(@NonNull Context context) {
        this(context, null);
    }

    public BaseChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        inflateAndBind();
    }

    /**
     * Shared setup; a subclass with another number of stats sets sliceAngle after calling this.
     */
    protected void inflateAndBind() {
        sliceAngle = 360f / 5;
        stepDelay = sliceAngle;
    }

    /**
     * Swings the wedge in from the previous slot to startAngle while it grows to ratio.
     *
     * @param ratio player value over leader value; NaN counts as 0 and anything above 1 (such as
     *              Infinity when the leader's value is 0) as 1
     */
    protected void animatePie(ImageView pie, float startAngle, int duration, double ratio) {
        float scale = Double.isNaN(ratio) ? 0f : (float) Math.max(0.0, Math.min(1.0, ratio));
        // The default pivot is the centre of the view, i.e. the tip of the wedge.
        pie.setRotation(startAngle - sliceAngle);
        pie.setScaleX(0f);
        pie.setScaleY(0f);
        pie.animate().rotation(startAngle).scaleX(scale).scaleY(scale).setDuration(duration).start();
    }
}
