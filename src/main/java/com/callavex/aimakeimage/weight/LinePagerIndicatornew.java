/*
 * Draws one filled bar along the bottom edge whose centre, and width unless MODE_EXACTLY is set,
 * are blended between the current and next title's rectangles by the scroll offset. The navigator
 * supplies the rectangles through onPositionDataProvide and scroll progress through
 * onPageScrolled. Each of those calls stores its data and asks for a redraw, while the other
 * setters only shape and colour the bar.
 */
package com.callavex.aimakeimage.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The line under the selected title of a MagicIndicator. It follows the pager's scroll: as wide as
 * the title, or lineWidth in MODE_EXACTLY; lineHeight high at the bottom.
 */
public class LinePagerIndicatornew extends View implements IPagerIndicator {
    public static final int MODE_MATCH_TITLE = 0;
    public static final int MODE_EXACTLY = 1;

    private int mode = MODE_MATCH_TITLE;
    private float lineWidth;
    private float lineHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Title rectangles, one per title; empty until onPositionDataProvide, and position must index
     * into this list.
     */
    private List<Rect> positions = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicatornew(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        this.positions = positions;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        Rect current = positions.get(position);
        // On the last title next is clamped to current, so the bar stays under it whatever the
        // offset.
        Rect next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Example: centres 100 and 300, widths 80 and 120, offset 0.5 give centre 200 and width
        // 100, so the bar spans 150 to 250.
        float center = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * positionOffset;
        float width = mode == MODE_EXACTLY ? lineWidth
                : current.width() + (next.width() - current.width()) * positionOffset;
        // The bar's top is lineHeight above the bottom edge; with lineHeight 0 nothing visible is
        // drawn.
        canvas.drawRect(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight(), paint);
    }
}
