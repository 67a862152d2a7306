/*
 * Shows the signed-in user's match statistics. onCreate sets the title and back button, takes the
 * shared Volley request queue, the stored preferences and a loading dialog, then calls fetchStats,
 * which POSTs the user id while the dialog is shown. On status "1" the response listener fills
 * three summary text views and builds one EventEntry per stats element for a StatsAdapter; any
 * other status swaps in the no-stats layout. The success, JSON-failure and network-error paths
 * each dismiss the dialog. StatsAdapter binds each entry to a row whose four text views are cached
 * in a StatsViewHolder.
 */
package com.qs.hr.starwarapp.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EventEntry;
import app.data.LoadingDialog;
import app.data.UserPreferences;
import app.ui.viewids.ViewIds;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserStats extends AppCompatActivity {

    /**
     * Log tag for the raw response body and for network error messages.
     */
    private final String tag = "UserStats";
    /**
     * Created in onCreate, shown before each request and dismissed in the listeners, so it is null
     * until onCreate runs.
     */
    public LoadingDialog progressDialog;
    private UserPreferences preferences;
    private RequestQueue requestQueue;
    private VolleySingleton volleySingleton;
    private final String url =
        "https://backend.example/StarWar_Api/starWarApi/production/user_match_stats_new.php";

    public final String getTag() {
        return tag;
    }

    public final LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_stats);

        ((TextView) findViewById(ViewIds.tvtitle)).setText("Statistics");
        ((ImageView) findViewById(ViewIds.ivBack)).setOnClickListener(v -> onBackPressed());

        // These assignments must stay before fetchStats, which uses requestQueue, preferences and
        // progressDialog straight away.
        volleySingleton = VolleySingleton.companion.getInstance();
        requestQueue = volleySingleton.getRequestQueue();
        preferences = new UserPreferences(this);
        progressDialog = new LoadingDialog(this);
        fetchStats();

    }

    private void fetchStats() {
        // Shown before the request is queued; each response path below has to dismiss it, or it
        // stays on screen.
        progressDialog.getDialog().show();

        // A fresh list for each call, captured by the listener and filled only when status is "1".
        final ArrayList<EventEntry> statsList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.POST, url,
            (Response.Listener<String>) response -> {
                try {
                    Log.d(tag, response);

                    JSONObject jsonObject = new JSONObject(response);
                    // Status is compared as the string "1", so any other value, such as "0", shows
                    // noStatsLL and hides statsLL. A missing status key throws JSONException and
                    // ends in the toast.
                    if (jsonObject.getString("status").equals("1")) {

                        ((TextView) findViewById(ViewIds.matchesPlayed)).setText(jsonObject.getString("matches_played"));
                        ((TextView) findViewById(ViewIds.myKills)).setText(jsonObject.getString("total_kill"));
                        ((TextView) findViewById(ViewIds.amountWon)).setText(jsonObject.getString("amount_won"));
                        // Every element needs all four keys; one missing key throws and aborts the
                        // whole list, although the three summary texts set above stay. An array of
                        // three objects gives three rows.
                        JSONArray statsArray = jsonObject.getJSONArray("stats");
                        for (int i = 0; i < statsArray.length(); i++) {
                            JSONObject stats = statsArray.getJSONObject(i);
                            String eventName = stats.getString("event_name");
                            String eventDate = stats.getString("event_date");
                            String paid = stats.getString("paid");
                            String amountWon = stats.getString("amount_won");

                            EventEntry eventEntry = new EventEntry();
                            eventEntry.setEventName(eventName);
                            eventEntry.setEventDate(eventDate);
                            eventEntry.setPaid(paid);
                            eventEntry.setAmountWon(amountWon);
                            statsList.add(eventEntry);

                        }
                        // Layout manager and adapter are set only after the loop, so an empty
                        // array leaves statsLL visible with no rows.
                        RecyclerView matchListRecyclerView = findViewById(ViewIds.matchListRecyclerView);
                        matchListRecyclerView.setLayoutManager(new LinearLayoutManager(UserStats.this));
                        StatsAdapter statsAdapter = new StatsAdapter(statsList);
                        matchListRecyclerView.setAdapter(statsAdapter);
                    } else {
                        ((LinearLayout) findViewById(ViewIds.noStatsLL)).setVisibility(View.VISIBLE);
                        ((LinearLayout) findViewById(ViewIds.statsLL)).setVisibility(View.GONE);
                    }
                    progressDialog.getDialog().dismiss();
                } catch (JSONException e) {
                    progressDialog.getDialog().dismiss();
                    Toast.makeText(UserStats.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                }
            }, (Response.ErrorListener) (VolleyError error) -> {
                // With zero retries in the policy below, this runs once, after the first failure
                // or the timeout.
                progressDialog.getDialog().dismiss();
                Toast.makeText(UserStats.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                // String.valueOf turns a null error message into the text "null" before logging.
                Log.d(tag, String.valueOf(error.getMessage()));
            }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", preferences.getUserId());
                return params;
            }
        };
        // 100000 ms timeout, 0 retries, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Inner, not static, so it can use UserStats.this to get its inflater.
     */
    public final class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

        /**
         * Holds the list reference passed in; the list is not copied.
         */
        private ArrayList<EventEntry> statsList;
        private final LayoutInflater inflater;

        public StatsAdapter(ArrayList<EventEntry> statsList) {
            this.inflater = LayoutInflater.from(UserStats.this);
            this.statsList = statsList;
        }

        @Override
        public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_stats_item, parent, false);
            return new StatsViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return statsList.size();
        }

        @Override
        public void onBindViewHolder(StatsViewHolder holder, int position) {
            EventEntry entry = statsList.get(position);
            holder.getTitleView().setText(entry.getEventName());
            holder.getDateView().setText(entry.getEventDate());
            // Prefixes the rupee sign and a space, so a paid value of "50" shows as "₹ 50"; the
            // won amount below is formatted the same way.
            holder.getPaidView().setText("\u20B9 " + entry.getPaid());
            holder.getWonView().setText("\u20B9 " + entry.getAmountWon());
        }

        /**
         * Looks up the four row text views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public final class StatsViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final TextView dateView;
            private final TextView paidView;
            private final TextView wonView;

            public StatsViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.matchTitle);
                dateView = itemView.findViewById(R.id.matchDate);
                paidView = itemView.findViewById(R.id.amountPaid);
                wonView = itemView.findViewById(R.id.amountWon);
            }

            public final TextView getTitleView() {
                return titleView;
            }

            public final TextView getDateView() {
                return dateView;
            }

            public final TextView getPaidView() {
                return paidView;
            }

            public final TextView getWonView() {
                return wonView;
            }
        }
    }

}
