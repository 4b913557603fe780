/*
 * Draws a bottom-edge line that slides between the centres of the current and next titles as the
 * pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which
 * no registry serves: a rounded line along the bottom edge under the selected title, following
 * the pager while it scrolls, lineWidth wide and centred under the title (MODE_EXACTLY, the mode
 * the app sets), in the first colour given.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int color = Color.BLACK;
    private List<Rect> titleBounds = Collections.emptyList();
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private int position;
    private float positionOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        lineWidth = UIUtil.dip2px(context, 10);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    /**
     * Only the first colour is used in this stub; the library's indicator blends between the
     * listed colours page by page.
     */
    public void setColors(Integer... colors) {
        this.color = colors[0];
        invalidate();
    }

    /**
     * This stub ignores the mode and always draws lineWidth centred under the title, unlike the
     * library's indicator, which also offers wrap-content and match-edge sizing.
     */
    public void setMode(int mode) {
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled moves the line; jumping here would flicker.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            this.positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) {
            return;
        }
        int last = titleBounds.size() - 1;
        Rect current = titleBounds.get(Math.max(0, Math.min(position, last)));
        Rect next = titleBounds.get(Math.max(0, Math.min(position + 1, last)));
        float left = lerp(lineLeft(current), lineLeft(next));
        float right = lerp(lineRight(current), lineRight(next));
        line.set(left, getHeight() - lineHeight, right, getHeight());
        paint.setColor(color);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float lineLeft(Rect title) {
        return title.centerX() - lineWidth / 2;
    }

    private float lineRight(Rect title) {
        return title.centerX() + lineWidth / 2;
    }

    private float lerp(float from, float to) {
        return from + (to - from) * positionOffset;
    }
}
