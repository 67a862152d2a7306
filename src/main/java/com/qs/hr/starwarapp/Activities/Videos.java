/*
 * Lists videos fetched from the backend. onCreate sets the title and back button, takes the shared
 * Volley queue and a loading dialog, then loadVideos POSTs with no form fields. A non-empty body
 * is parsed into FeedItems holding link, title and image name, and these are shown through a
 * VideosAdapter; an empty body gives a "Nothing found" toast instead. Each row loads its banner
 * with Picasso and, when the link is non-empty, starts a YouTube thumbnail loader that is released
 * once the thumbnail arrives. The video link serves as a YouTube video id: it is passed to the
 * thumbnail loader, to the play intent and to the watch-page fallback when the banner is tapped.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.FeedItem;
import app.data.LoadingDialog;
import app.data.YouTubeConfig;
import app.ui.viewids.ViewIds;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Videos extends AppCompatActivity {

    /**
     * Endpoint for the video list; the request carries no parameters.
     */
    private final String url =
        "https://backend.example/StarWar_Api/starWarApi/production/get_videos.php";
    /**
     * Created in onCreate, shown before the request and dismissed in each listener outcome.
     */
    public LoadingDialog progressDialog;
    /**
     * Log tag for the raw response and for network error messages.
     */
    private final String tag = "Notifications";

    private RequestQueue requestQueue;
    private VolleySingleton volleySingleton;

    public final String getTag() {
        return tag;
    }

    public final LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        ((TextView) findViewById(ViewIds.tvtitle)).setText("Videos");
        ((ImageView) findViewById(ViewIds.ivBack)).setOnClickListener(v -> onBackPressed());
        // Must run before loadVideos, which queues a request on requestQueue and shows
        // progressDialog.
        volleySingleton = VolleySingleton.companion.getInstance();
        requestQueue = volleySingleton.getRequestQueue();
        progressDialog = new LoadingDialog(this);
        loadVideos();
    }

    private void loadVideos() {

        progressDialog.getDialog().show();

        // Captured by the listener and filled only while parsing a non-empty body.
        final ArrayList<FeedItem> videoList = new ArrayList<>();

        StringRequest request = new StringRequest(Request.Method.POST,
            url, (Response.Listener<String>) response -> {
            try {
                Log.d(tag, response);

                // Only a zero-length body counts as empty; whitespace or any other non-JSON text
                // throws JSONException and shows the error toast instead.
                if (response.length() > 0) {
                    JSONObject mainObject = new JSONObject(response);
                    // A missing "videos" key, or an element lacking any of its three keys, aborts
                    // parsing; because the adapter is set after the loop, no partial list is
                    // shown.
                    JSONArray jsonArray = mainObject.getJSONArray("videos");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject playerObject = jsonArray.getJSONObject(i);
                        String link = playerObject.getString("video_link");
                        String name = playerObject.getString("video_title");
                        String img = playerObject.getString("video_image");
                        FeedItem video = new FeedItem();
                        video.setVideoLink(link);
                        video.setVideoTitle(name);
                        video.setVideoImage(img);
                        videoList.add(video);
                    }
                    // A "videos" array with no elements still installs an adapter, which shows no
                    // rows and no toast.
                    RecyclerView topPlayersListRecyclerView = findViewById(ViewIds.topPlayersListRecyclerView);
                    topPlayersListRecyclerView.setLayoutManager(new LinearLayoutManager(Videos.this));
                    VideosAdapter videosAdapter = new VideosAdapter(videoList);
                    topPlayersListRecyclerView.setAdapter(videosAdapter);

                } else {
                    Toast.makeText(Videos.this, "Nothing found", Toast.LENGTH_SHORT).show();
                }
                // Reached after both the parsed branch and the "Nothing found" branch, so the
                // dialog closes either way.
                progressDialog.getDialog().dismiss();
            } catch (JSONException e) {
                progressDialog.getDialog().dismiss();
                Toast.makeText(Videos.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
            }

        }, (Response.ErrorListener) (VolleyError error) -> {
            // String.valueOf turns a null error message into the text "null".
            Log.d(tag, String.valueOf(error.getMessage()));
            progressDialog.getDialog().dismiss();
            Toast.makeText(Videos.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty map, so the POST body has no form fields.
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };
        // 100000 ms timeout, no retries, backoff multiplier 1.0; the error listener fires once.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Inner class: uses Videos.this for the inflater, for the YouTube intents and for starting
     * activities.
     */
    public final class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {

        private ArrayList<FeedItem> videoList;
        private final LayoutInflater inflater;

        public VideosAdapter(ArrayList<FeedItem> videoList) {
            this.inflater = LayoutInflater.from(Videos.this);
            this.videoList = videoList;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // still supplies its layout params.
            View view = inflater.inflate(R.layout.raw_videos, p0, false);
            return new VideoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            final FeedItem video = videoList.get(position);
            holder.getNameView().setText(video.getVideoTitle());

            // The image URL is the game_images base path with the stored file name appended, so
            // "a.png" loads base path + "a.png".
            RequestCreator img = Picasso.get()
                .load("https://backend.example/StarWar_Api/starWarApi/game_images/" + video.getVideoImage());
            // The same resource appears while loading and when the load fails.
            img.placeholder(R.mipmap.pubg_banner);
            img.error(R.mipmap.pubg_banner);
            img.into(holder.getBannerView());

            // With an empty link no thumbnail loader starts; the banner click handler below is
            // attached either way.
            if (video.getVideoLink().length() > 0) {
                // Loads the video's thumbnail once the loader is ready and releases the loader afterwards
                holder.setOnInitializedListener(new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(
                            YouTubeThumbnailView youTubeThumbnailView,
                            final YouTubeThumbnailLoader player
                    ) {
                        if (player != null) {
                            // Hands the link to the loader as the video id; the loader then
                            // fetches that thumbnail into the view it was initialized for.
                            player.setVideo(video.getVideoLink());
                        }
                        if (player != null) {
                            player.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                @Override
                                public void onThumbnailLoaded(
                                        YouTubeThumbnailView youTubeThumbnailView,
                                        String s
                                ) {
                                    // Releases the loader once its one thumbnail has arrived; a
                                    // released loader cannot be used again.
                                    player.release();
                                }

                                @Override
                                public void onThumbnailError(
                                        YouTubeThumbnailView youTubeThumbnailView,
                                        YouTubeThumbnailLoader.ErrorReason errorReason
                                ) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onInitializationFailure(
                            YouTubeThumbnailView youTubeThumbnailView,
                            YouTubeInitializationResult youTubeInitializationResult
                    ) {
                    }
                });
                // Runs on every bind with a non-empty link. The listener stored on the holder just
                // above is passed in, and initialization reports back to it when it finishes.
                holder.getThumbnailView().initialize(
                    YouTubeConfig.Companion.getDeveloperKey(),
                    holder.getOnInitializedListener()
                );

            }

            // Plays in the YouTube app when available, otherwise opens the video page
            holder.getBannerView().setOnClickListener(v -> {
                // True only when an installed YouTube app can handle the play intent.
                if (YouTubeIntents.canResolvePlayVideoIntent(Videos.this)) {
                    Intent intent = new Intent(
                        YouTubeIntents.createPlayVideoIntent(Videos.this, video.getVideoLink())
                    );
                    // Extra read by the YouTube app to open the player full screen.
                    intent.putExtra("force_fullscreen", true);
                    startActivity(intent);
                }
                else {
                    // Fallback with no capable app: opens the watch page with the link as the v
                    // parameter, so link "abc123" becomes the watch URL ending in "?v=abc123".
                    Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + video.getVideoLink())
                    );
                    startActivity(intent);
                }
            });

        }

        /**
         * Caches the row's title, banner and thumbnail views, looked up once when the row is
         * inflated.
         */
        public final class VideoViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameView;
            private final ImageView bannerView;
            /**
             * Replaced on every bind with a non-empty link, so it holds the listener for whichever
             * video the row last showed.
             */
            public YouTubeThumbnailView.OnInitializedListener onInitializedListener;
            private final YouTubeThumbnailView thumbnailView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.game_name);
                bannerView = itemView.findViewById(R.id.game_banner);
                thumbnailView = itemView.findViewById(R.id.youtube_player);
            }

            public final TextView getNameView() {
                return nameView;
            }

            public final ImageView getBannerView() {
                return bannerView;
            }

            public final YouTubeThumbnailView.OnInitializedListener getOnInitializedListener() {
                return onInitializedListener;
            }

            public final void setOnInitializedListener(YouTubeThumbnailView.OnInitializedListener onInitializedListener) {
                this.onInitializedListener = onInitializedListener;
            }

            public final YouTubeThumbnailView getThumbnailView() {
                return thumbnailView;
            }

        }
    }
}
