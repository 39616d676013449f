/*
 * Plays a single YouTube video, whose id comes from the "id" extra, in a window without a title
 * bar. onCreate initializes the player view with this activity as the listener. On success the
 * video loads unless the player was restored. Failures and retries are handled by
 * BasePlayerActivity through getPlayerView.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubePlayActivity extends BasePlayerActivity {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        // If the intent has no extras, getExtras returns null and this line throws.
        videoId = (String) getIntent().getExtras().get("id");
        Log.e("id", videoId);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);

        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }

    }

    @Override
    protected YouTubePlayer.Provider getPlayerView() {
        // The same view that onCreate initialized, so the base class's retry reaches this player.
        return findViewById(R.id.youtube_view);
    }


}
