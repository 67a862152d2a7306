/*
 * Shows the signed-in user's referrals and what they have earned. onCreate sets up the title, back
 * button, Volley queue, preferences and loading dialog, then calls loadReferrals. loadReferrals
 * posts the stored user id and shows the dialog. Its success listener parses the JSON into
 * PlayerRecord rows, adds up earnings from their statuses and gives the rows to the inner
 * ReferralAdapter. A status other than "1" shows the empty-state layout instead. View lookups go
 * through getViewById, which keeps each found view in a map keyed by id.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Context;
import android.graphics.Color;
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

import app.ui.viewids.ViewIds;
import app.data.LoadingDialog;
import app.data.PlayerRecord;
import app.data.UserPreferences;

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

public final class MyReferrals extends AppCompatActivity {
    /**
     * Created on first use by getViewById; maps a view id to the View found for it.
     */
    private HashMap viewCache;
    private VolleySingleton volleySingleton;
    private RequestQueue requestQueue;
    private final String tag = "MyReferrals";
    private final String url = "https://api.example/StarWar_Api/starWarApi/production/my_referrals.php";
    private UserPreferences preferences;

    public final String getTag() {
        return this.tag;
    }

    /**
     * Created in onCreate before loadReferrals shows it. The success, other-status, parse-failure
     * and network-error paths each dismiss it.
     */
    public LoadingDialog progressDialog;

    public final LoadingDialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Starts at 0 and is raised by loadReferrals, which never resets it, so it holds the total
     * from the one load started in onCreate.
     */
    private int earnings;

    public final int getEarnings() {
        return this.earnings;
    }

    public final void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrals);

        TextView tvtitle = (TextView) getViewById(ViewIds.tvtitle);
        tvtitle.setText("My Referrals");
        ((ImageView) getViewById(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyReferrals.this.onBackPressed();
            }
        });

        // The queue and preferences must be set before loadReferrals, because its request and
        // getParams use both.
        volleySingleton = VolleySingleton.companion.getInstance();
        requestQueue = volleySingleton.getRequestQueue();
        preferences = new UserPreferences((Context) this);
        progressDialog = new LoadingDialog((Context) this);
        loadReferrals();
    }

    private final void loadReferrals() {

        // Shown before the request is queued; the response listeners are the only places that
        // dismiss it.
        this.progressDialog.getDialog().show();
        // Final because the anonymous listener captures it; filled only on the success branch.
        final ArrayList<PlayerRecord> referralsList = new ArrayList<>();
        // Volley sends this as a POST whose form body comes from getParams below, and delivers
        // both callbacks on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public final void onResponse(String response) {
                        try {
                            Log.d(getTag(), response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the exact string "1" counts as success; any other value takes
                            // the empty-state branch, and a missing status key throws
                            // JSONException into the toast path.
                            if ("1".equals(jsonObject.getString("status"))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("referrals");
                                // The count is the raw array length and includes pending entries,
                                // so four entries with two pending still shows 4.
                                TextView referralsCount = (TextView) getViewById(ViewIds.referralsCount);
                                referralsCount.setText(String.valueOf(jsonArray.length()));
                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    // An entry missing any of the four keys throws here, leaving
                                    // earlier entries unshown and their earnings already added.
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String id = item.getString("id");
                                    String date = item.getString("date");
                                    String name = item.getString("name");
                                    String isStatus = item.getString("is_status");
                                    PlayerRecord model = new PlayerRecord();
                                    // The id goes into the setUnused field; the adapter never
                                    // reads it back.
                                    model.setUnused(id);
                                    model.setDate(date);
                                    model.setPlayerName(name);
                                    model.setStatus(isStatus);
                                    // every referral with status "1" adds 5 to the earnings
                                    if ("1".equals(isStatus)) {
                                        setEarnings(getEarnings() + 5);
                                    }
                                    referralsList.add(model);
                                }
                                // With statuses "1", "0", "1" the loop adds 5 twice, so earnings
                                // is 10 and the label reads the currency sign followed by " 10".
                                TextView earningsView = (TextView) getViewById(ViewIds.earnings);
                                earningsView.setText("\u20b9 " + getEarnings());
                                RecyclerView recyclerView = (RecyclerView) getViewById(ViewIds.recyclerView);
                                // A plain LinearLayoutManager lays the rows out as a vertical
                                // list.
                                recyclerView.setLayoutManager(new LinearLayoutManager(MyReferrals.this));
                                // The adapter is built after the loop, so it receives the complete
                                // list and no notify call is needed.
                                ReferralAdapter referralAdapter = new ReferralAdapter(referralsList);
                                RecyclerView recyclerView1 = (RecyclerView) getViewById(ViewIds.recyclerView);
                                recyclerView1.setAdapter(referralAdapter);
                            } else {
                                // With no successful status, the count is forced to 0 and the list
                                // layout is swapped for the no-referrals layout.
                                TextView referralsCount = (TextView) getViewById(ViewIds.referralsCount);
                                referralsCount.setText("0");
                                LinearLayout refersListLL = (LinearLayout) getViewById(ViewIds.refersListLL);
                                refersListLL.setVisibility(View.GONE);
                                LinearLayout noRefersLL = (LinearLayout) getViewById(ViewIds.noRefersLL);
                                noRefersLL.setVisibility(View.VISIBLE);
                            }
                            getProgressDialog().getDialog().dismiss();
                        } catch (JSONException e) {
                            // A parse failure dismisses the dialog and leaves the views as they
                            // were, apart from any count or earnings already written.
                            getProgressDialog().getDialog().dismiss();
                            Toast.makeText(MyReferrals.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        // getMessage can return null; String.valueOf turns that into the text
                        // "null" before it is logged.
                        Log.d(getTag(), String.valueOf(error.getMessage()));
                        getProgressDialog().getDialog().dismiss();
                        Context context = MyReferrals.this;
                        CharSequence charSequence = "Something went wrong! Please try again.";
                        Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", preferences.getUserId());
                return params;
            }
        };
        // Timeout of 100000 ms, zero retries, backoff multiplier 1: the request is sent once, and
        // a server that has not answered in 100 seconds ends in onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0F));
        this.requestQueue.add(stringRequest);
    }

    // finds a view once and caches it by id
    public View getViewById(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key, and the stored value is cast back to View.
        View findViewById = (View) this.viewCache.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            this.viewCache.put(id, findViewById);
        }

        return findViewById;
    }

    /**
     * Turns the referral list it was given into rows inflated from myreferrals_item, showing date,
     * name and a status label.
     */
    public final class ReferralAdapter extends RecyclerView.Adapter<MyReferrals.ReferralAdapter.ReferralViewHolder> {
        private ArrayList<PlayerRecord> referralList;
        private final LayoutInflater inflater;

        @Override
        public MyReferrals.ReferralAdapter.ReferralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing parent with attach false gives the row its layout params, while RecyclerView
            // adds the row to the parent itself.
            View v = this.inflater.inflate(R.layout.myreferrals_item, parent, false);
            return new MyReferrals.ReferralAdapter.ReferralViewHolder(v);
        }

        @Override
        public int getItemCount() {

            return this.referralList.size();
        }

        @Override
        public void onBindViewHolder(MyReferrals.ReferralAdapter.ReferralViewHolder holder, int position) {

            PlayerRecord listItem = this.referralList.get(position);
            TextView dateView = holder.getDateView();
            dateView.setText(listItem.getDate());
            TextView usernameView = holder.getUsernameView();
            usernameView.setText(listItem.getPlayerName());
            // Status "0" shows Pending in black text. Any other value, including "1", shows
            // Invited with the color from the layout.
            if ("0".equals(listItem.getStatus())) {
                TextView referralStatusView = holder.getStatusView();
                referralStatusView.setText("Pending");
                TextView referralStatusView1 = holder.getStatusView();
                referralStatusView1.setTextColor(Color.parseColor("#000000"));
            } else {
                TextView referralStatusView2 = holder.getStatusView();
                referralStatusView2.setText("Invited");
            }
        }

        /**
         * Looks up the row's three TextViews once when the row is inflated, so binding does not
         * search the view tree again.
         */
        public final class ReferralViewHolder extends RecyclerView.ViewHolder {
            private final TextView dateView;
            private final TextView usernameView;
            private final TextView statusView;

            public final TextView getDateView() {

                return this.dateView;
            }

            public final TextView getUsernameView() {

                return this.usernameView;
            }

            public final TextView getStatusView() {

                return this.statusView;
            }

            public ReferralViewHolder(View itemView) {

                super(itemView);

                View findViewById = itemView.findViewById(R.id.date);
                this.dateView = (TextView) findViewById;
                View findViewById1 = itemView.findViewById(R.id.username);
                this.usernameView = (TextView) findViewById1;
                View findViewById2 = itemView.findViewById(R.id.status);
                this.statusView = (TextView) findViewById2;
            }
        }

        /**
         * Keeps the caller's list object rather than a copy, and takes its inflater from the
         * enclosing activity.
         */
        public ReferralAdapter(ArrayList<PlayerRecord> referralList) {

            super();

            this.referralList = new ArrayList();
            LayoutInflater from = LayoutInflater.from(MyReferrals.this);
            this.inflater = from;
            this.referralList = referralList;
        }
    }
}
