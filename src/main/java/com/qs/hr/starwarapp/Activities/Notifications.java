/*
 * Fetches notification entries from a remote endpoint and shows them in a RecyclerView. onCreate
 * wires the title and back button, gets the request queue from VolleySingleton, creates the
 * loading dialog and then calls fetchNotifications, in that order. fetchNotifications shows the
 * dialog, queues a POST request and, in the success listener, turns the "banner" JSON array into
 * FeedItem objects handed to NotificationAdapter. Each listener path dismisses the dialog. View
 * lookups go through a lazily built per-activity id-to-View map. The adapter hides a row's image
 * or "view more" link when the matching field is empty, and the link opens the item's URL with
 * ACTION_VIEW.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;
import com.squareup.picasso.Picasso;

import app.ui.viewids.ViewIds;
import app.data.FeedItem;
import app.data.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Notifications extends AppCompatActivity {

    /**
     * Used as the log tag for both the raw response and the error message.
     */
    private final String screenName = "Notifications";
    private final String apiUrl = "https://api.example/StarWar_Api/starWarApi/production/get_notification.php";
    private RequestQueue requestQueue;
    private VolleySingleton volleySingleton;
    /**
     * Maps a boxed view id to the View found for it; it is created on first use in
     * _$_findCachedViewById, so it is null until the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Assigned in onCreate before fetchNotifications runs, because that method shows its dialog at
     * once and every listener path dismisses it.
     */
    public LoadingDialog progressDialog;

    public final String getScreenName() {
        return screenName;
    }

    public final LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        ((TextView) _$_findCachedViewById(ViewIds.tvtitle)).setText("Notifications");

        ((ImageView) _$_findCachedViewById(ViewIds.ivBack)).setOnClickListener(it -> onBackPressed());

        // The queue is taken from the singleton's instance rather than built here, and every
        // request from this screen goes onto it.
        volleySingleton = VolleySingleton.companion.getInstance();
        requestQueue = volleySingleton.getRequestQueue();

        // Must exist before fetchNotifications is called, or showing the dialog there would have
        // no object to work on.
        progressDialog = new LoadingDialog(this);

        fetchNotifications();
    }

    /**
     * The result arrives asynchronously: this method only shows the dialog and queues the request,
     * and the list is built and bound later inside the success listener.
     */
    private void fetchNotifications() {
        progressDialog.getDialog().show();

        // Filled only by the success listener and then passed to a new adapter, so each call
        // builds a separate list.
        final ArrayList<FeedItem> notificationList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.apiUrl,
                response -> {
                    try {
                        Log.d(getScreenName(), response);

                        // An empty body shows a toast instead of a list; a non-empty body must be
                        // a JSON object holding a "banner" array, or the error listener's toast is
                        // shown.
                        if (response.length() > 0) {
                            JSONObject obj = new JSONObject(response);
                            JSONArray banners = obj.getJSONArray("banner");

                            // Example:
                            // {"banner":[{"title":"A","notification":"B","image":"","url":""}]}
                            // yields one item whose row hides both the image and the "view more"
                            // link.
                            for (int index = 0; index < banners.length(); index++) {
                                JSONObject ref = banners.getJSONObject(index);

                                // Each getString throws JSONException when its key is absent, so
                                // one incomplete entry sends control to the catch block, and no
                                // adapter is set even for entries already parsed.
                                String title = ref.getString("title");
                                String text = ref.getString("notification");
                                String image = ref.getString("image");
                                String url = ref.getString("url");

                                FeedItem item = new FeedItem();
                                item.setTitle(title);
                                item.setNotification(text);
                                item.setNotificationImage(image);
                                item.setUrl(url);

                                notificationList.add(item);
                            }

                            ((RecyclerView) _$_findCachedViewById(ViewIds.topPlayersListRecyclerView))
                                    .setLayoutManager(new LinearLayoutManager(Notifications.this));
                            ((RecyclerView) _$_findCachedViewById(ViewIds.topPlayersListRecyclerView))
                                    .setAdapter(new NotificationAdapter(notificationList));
                        } else {
                            Toast
                                    .makeText(Notifications.this, "Nothing found", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        // The dialog is dismissed on both the empty and non-empty paths, and when
                        // parsing throws.
                        getProgressDialog().getDialog().dismiss();
                    } catch (JSONException e) {
                        // Needed here because a parse exception skips the dismiss call at the end
                        // of the try block.
                        getProgressDialog().getDialog().dismiss();
                        Toast
                                .makeText(Notifications.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }, error -> {
            // Dismiss progress dialog, if any
            Log.d(getScreenName(), "" + error.getMessage());
            // Reached on network failures, timeouts and error responses, which Volley reports here
            // rather than to the success listener.
            getProgressDialog().getDialog().dismiss();

            Toast
                    .makeText(Notifications.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT)
                    .show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // An empty map means the POST carries no form fields.
                return new HashMap<>();
            }
        };

        // Volley takes a timeout of 100000 ms (100 s) and no retry, so one fetch makes one attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1F));
        // Volley delivers both callbacks on the main thread by default, which lets the listeners
        // touch views and show toasts directly.
        requestQueue.add(stringRequest);
    }

    /**
     * Example: the first call for an id runs findViewById and stores the View, and later calls
     * return the stored View. A null result is also stored, but the get returns null for it, so
     * that lookup is repeated on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final class NotificationAdapter extends RecyclerView.Adapter<Notifications.NotificationAdapter.NotificationViewHolder> {

        /**
         * The initial empty list is replaced by the constructor argument, which the adapter keeps
         * as the same reference rather than a copy.
         */
        private ArrayList<FeedItem> items = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(Notifications.this);

        public NotificationAdapter(ArrayList<FeedItem> itemList) {
            this.items = itemList;
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.raw_notifications, parent, false);
            return new NotificationViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder p0, int position) {
            // Held in a final local so the click listener below can read the URL of this exact
            // item.
            final FeedItem item = items.get(position);

            // The text is set in both branches so that a recycled row never keeps an earlier
            // item's title.
            if (!item.getTitle().isEmpty() && !(item.getTitle() == null || item.getTitle().isEmpty()))
                p0.getTitleView().setText(item.getTitle());
            else
                p0.getTitleView().setText("");

            p0.getDescriptionView().setText(item.getNotification());

            String cover = item.getNotificationImage();
            // Visibility is set on both branches because a recycled row may still carry the state
            // of the item it showed before.
            if (!cover.isEmpty()) {
                p0.getImageView().setVisibility(View.VISIBLE);
                // Example: an image value of "x.png" is appended to the fixed folder path to form
                // the URL that Picasso loads into the row's ImageView.
                String url = "https://api.example/StarWar_Api/starWarApi/production/notification_image/" + cover;
                Picasso.get()
                        .load(url)
                        .into(p0.getImageView());
            } else {
                p0.getImageView().setVisibility(View.GONE);
            }

            if (!item.getUrl().isEmpty()) {
                p0.getViewMoreView().setVisibility(View.VISIBLE);
                p0.getViewMoreView().setOnClickListener(it -> {
                    String url = item.getUrl();
                    // ACTION_VIEW lets the system choose an app that handles the URI's scheme, and
                    // startActivity runs on the enclosing activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                });
            } else {
                p0.getViewMoreView().setVisibility(View.GONE);
            }
        }

        /**
         * The four child views are found once when the holder is created, so binding a recycled
         * row does no further lookups.
         */
        public final class NotificationViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final TextView descriptionView;
            private final ImageView imageView;
            private final TextView viewMoreView;

            public NotificationViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tvNotiTitle);
                descriptionView = (TextView) itemView.findViewById(R.id.tvNotiDesc);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                viewMoreView = (TextView) itemView.findViewById(R.id.view_more);
            }

            public final TextView getTitleView() {
                return titleView;
            }

            public final TextView getDescriptionView() {
                return descriptionView;
            }

            public final ImageView getImageView() {
                return imageView;
            }

            public final TextView getViewMoreView() {
                return viewMoreView;
            }
        }
    }
}
