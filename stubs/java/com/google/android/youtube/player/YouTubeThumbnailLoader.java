/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
 * serves: the loader that puts a video's thumbnail into a YouTubeThumbnailView. The stand-in
 * fetches nothing: setVideo shows a plain placeholder and then reports onThumbnailLoaded to the
 * listener, on the main thread (posted, so a listener set just after setVideo still hears it).
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

public final class YouTubeThumbnailLoader {

    private final YouTubeThumbnailView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Any id, even an unknown one, reports loaded here, where the library would report
     * onThumbnailError.
     */
    public void setVideo(final String videoId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
                if (listener != null) {
                    listener.onThumbnailLoaded(view, videoId);
                }
            }
        });
    }

    /** Frees the loader: a thumbnail still pending is dropped. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface OnThumbnailLoadedListener {

        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    /** Why a thumbnail failed; the stand-in never fails, so no reason is ever given. */
    public enum ErrorReason {
    }
}
