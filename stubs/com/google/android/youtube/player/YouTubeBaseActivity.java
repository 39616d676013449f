// Plain stand-in for the YouTube player's base activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The player is a separate app that is not rebuilt here.
 */
public class YouTubeBaseActivity extends Activity {
}
