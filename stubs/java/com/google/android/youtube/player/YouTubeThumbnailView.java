/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
 * serves: the view that shows a video's thumbnail. Initialising it always succeeds at once and
 * hands over a loader; the loader shows a plain placeholder rather than a real thumbnail.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The developer key is not checked by the stand-in. */
    public void initialize(String developerKey, OnInitializedListener listener) {
        // Succeeds synchronously here, while the library calls back later and can fail.
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader(this));
    }

    public interface OnInitializedListener {

        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
