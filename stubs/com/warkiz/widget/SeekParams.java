// Stand-in for the IndicatorSeekBar library's SeekParams (no registry serves it).
package com.warkiz.widget;

/**
 * A move of the bar: its new progress.
 */
public class SeekParams {
    public int progress;
}
