/*
 * Draws one grey dot per ViewPager page and, over the current page, an accent-coloured rounded bar
 * that stretches towards the next page as the pager scrolls. setViewPager must be called before
 * anything shows. It reads the page count at that moment and adds a listener that updates
 * currentPage and pageOffset on each scroll and redraws. onMeasure sizes the view to fit the row,
 * and onDraw centres the row in the padded area.
 */
package com.jalnotor.baseball.android.next.views.plaid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotor.baseball.eighteen.R;

/**
 * One dot per page of a ViewPager. The selected dot stretches like ink towards the next page while
 * the pager is dragged, then catches up.
 */
public class InkPageIndicator extends View {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF selectedRect = new RectF();
    private final float dotDiameter;
    private final float gap;

    private int pageCount;
    private int currentPage;
    /**
     * Fraction in [0, 1) of the way from currentPage to the next page, as ViewPager reports it.
     */
    private float pageOffset;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotDiameter = 8 * density;
        gap = 12 * density;
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.disabled));
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setViewPager(ViewPager pager) {
        // A pager with no adapter counts as zero pages, and onDraw then draws nothing.
        pageCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                pageOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 (16 px dots, 24 px gaps), 3 pages need 3*16 + 2*24 = 96 px plus padding; 0
        // pages need only the padding.
        int width = (int) Math.ceil(pageCount * dotDiameter + Math.max(0, pageCount - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotDiameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }
        float radius = dotDiameter / 2;
        float step = dotDiameter + gap;
        // Left edge of the first dot, placed so that the row, pageCount*step - gap wide, is
        // centred in the padded width.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
                - (pageCount * step - gap)) / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(left + i * step + radius, centerY, radius, unselectedPaint);
        }
        // The front edge reaches the next dot over the first half of the move, the back edge
        // follows over the second half.
        float start = left + currentPage * step;
        // At pageOffset 0.25 the back edge stays at start and the front edge is half a step ahead.
        // At 0.75 the back edge is half a step on and the front edge a full step on, at the next
        // dot's right side.
        selectedRect.set(start + Math.max(0f, pageOffset * 2 - 1) * step, centerY - radius,
                start + dotDiameter + Math.min(1f, pageOffset * 2) * step, centerY + radius);
        canvas.drawRoundRect(selectedRect, radius, radius, selectedPaint);
    }
}
