// Stand-in for the IndicatorSeekBar library's Builder (no registry serves it).
package com.warkiz.widget;

import android.content.Context;

/**
 * Makes a bar in code from its range, its number of ticks and its height.
 */
public class Builder {
    private final Context context;
    private float max = 100;
    private float min = 0;
    private int tickCount = 2;
    private int size;

    Builder(Context context) {
        this.context = context;
    }

    public Builder max(float max) {
        this.max = max;
        return this;
    }

    public Builder min(float min) {
        this.min = min;
        return this;
    }

    /**
     * The keys move the built bar from one tick to the next.
     */
    public Builder tickCount(int tickCount) {
        this.tickCount = tickCount;
        return this;
    }

    /**
     * The bar's height, from a dimension resource.
     */
    public Builder sizeDimenRes(int dimenRes) {
        size = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public IndicatorSeekBar build() {
        IndicatorSeekBar seekBar = new IndicatorSeekBar(context);
        seekBar.setMin((int) min);
        seekBar.setMax((int) max);
        seekBar.setKeyProgressIncrement(Math.round((max - min) / (tickCount - 1)));
        seekBar.setMinimumHeight(size);
        return seekBar;
    }
}
