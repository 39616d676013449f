/*
 * Lists videos with a thumbnail and title, and opens YoutubePlayActivity with the video id when a
 * row is tapped. Picasso fetches each thumbnail from a URL built from the id that extractVideoId
 * pulls out of the stored video URL. Each adapter creates one interstitial ad and loads it at
 * construction. A tap shows the ad if it has finished loading, and VideoAdListener requests a
 * fresh one whenever it is closed.
 */
package calculator.calculatorpro.calculatorplus.discountcalculator.billlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calculator.calculatorpro.calculatorplus.discountcalculator.R;
import calculator.calculatorpro.calculatorplus.discountcalculator.YoutubePlayActivity;
import calculator.calculatorpro.calculatorplus.discountcalculator.model.Video;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    Context context;
    ArrayList<Video> videos;
    InterstitialAd interstitialAd;

    public VideoListAdapter(Context context,ArrayList<Video> videos) {
        this.context=context;
        this.videos=videos;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new VideoAdListener());

        // Request the first ad.
        loadAd();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_item,parent,false);
        return new VideoViewHolder(view);

    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video =  videos.get(position);
        // videoId is null when the URL has none of the recognised markers. The null is then used
        // as is in the thumbnail URL and the intent extra.
        final String videoId = extractVideoId(video.getVideoUrl());
        Picasso.get().load("http://img.youtube.com/vi/"+videoId+"/hqdefault.jpg").into(holder.thumbnail);
        holder.titleText.setText(video.getTitle());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,YoutubePlayActivity.class);
                intent.putExtra("id",videoId);
                context.startActivity(intent);

                // The activity is started first, and the ad is shown afterward only if it is
                // ready; an ad that has not loaded yet is skipped for this tap.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });


    }


    /**
     * A lookbehind starts the match right after watch?v=, /videos/ or embed/, and the match runs
     * up to the next #, & or ?. A URL ending in watch?v=abc123&t=5 yields abc123, and one ending
     * in embed/xyz?rel=0 yields xyz. Only the first match is returned, and with no match the
     * result is null.
     */
    public static String extractVideoId(String videoUrl) {
        String vId = null;
        Pattern pattern = Pattern
                .compile(
                        "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(videoUrl);
        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView thumbnail;
        RelativeLayout container;
        public VideoViewHolder(View view) {
            super(view);
            thumbnail=view.findViewById(R.id.iv_image);
            titleText=view.findViewById(R.id.tv_text);
            container=view.findViewById(R.id.rl_main);
        }
    }

    /**
     * Each call issues a new request, and VideoAdListener relies on this to replace an ad once it
     * has been shown and closed.
     */
    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Loads the next ad once the current one is closed. */
    class VideoAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            loadAd();
        }
    }
}
