/*
 * Base for the YouTube player screens: it reports player start-up failures and retries them. A
 * user-recoverable error opens the library's recovery dialog. When any result for that request
 * comes back, the subclass's player view is initialized again. Any other error shows a long toast,
 * with the error text formatted into the error_player string.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class BasePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Recoverable error: show the library's dialog; its result comes back with request code 1
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errormessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errormessage, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the retry runs whatever the recovery dialog returned.
        if (requestCode == 1) {
            getPlayerView().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Subclasses return the player view that onActivityResult should initialize again after
     * recovery.
     */
    protected abstract YouTubePlayer.Provider getPlayerView();
}
