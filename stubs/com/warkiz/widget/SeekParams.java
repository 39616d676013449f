package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library's report of a move: the bar's new progress.
 */
public class SeekParams {
    public int progress;
}
