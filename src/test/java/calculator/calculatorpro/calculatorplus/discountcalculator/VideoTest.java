/*
 * Walks the app from the main screen to a playing video and checks the steps along the way. A tap
 * on iv_user opens the category list, which should show two rows. The second row opens a video
 * list titled Shop Billing, and its first row opens the player for video shopbill001. A second
 * test expects a failing server to leave the video list showing its no-data view. A third checks
 * that VideoListAdapter.extractVideoId finds the id in three forms of YouTube address.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import calculator.calculatorpro.calculatorplus.discountcalculator.billlist.VideoListAdapter;

public class VideoTest extends ScreenBase {

    @Test
    public void aCategorysVideosListAndTheTappedOnePlays() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.iv_user);
        CategoryListActivity categories = next(main, CategoryListActivity.class);
        awaitAnswer();
        RecyclerView list = categories.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();

        VideoListActivity videos = next(categories, VideoListActivity.class);
        awaitAnswer();
        assertEquals("Shop Billing", text(videos, R.id.tv_title));
        row(videos.findViewById(R.id.rv_list), 0).performClick();

        YoutubePlayActivity player = next(videos, YoutubePlayActivity.class);
        assertEquals("Playing video shopbill001", text(player, R.id.youtube_view));
    }

    @Test
    public void aServerErrorShowsNoVideos() throws Exception {
        serverFails();
        Robolectric.setupActivity(CategoryListActivity.class);
        awaitAnswer();
        // The video list is started directly with the cat_id and cat_name extras rather than
        // reached by a tap, so it asks for category 2 while the server fails.
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("cat_id", "2").putExtra("cat_name", "Shop Billing")).setup().get();
        awaitAnswer();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void theVideoIdIsTakenFromEachKindOfAddress() {
        // Each form ends the id differently: the watch query stops at the &, the embed path stops
        // at the ?, and the user form takes what follows the last slash after the #.
        assertEquals("abc123", VideoListAdapter.extractVideoId("https://www.youtube.com/watch?v=abc123&t=5"));
        assertEquals("def456", VideoListAdapter.extractVideoId("https://www.youtube.com/embed/def456?rel=0"));
        assertEquals("ghi789", VideoListAdapter.extractVideoId("https://www.youtube.com/user/shop#p/videos/ghi789"));
    }
}
