/*
 * Shows the leaderboard. onCreate sets up the header, takes the shared Volley queue and a loading
 * dialog, and then fetchPlayers posts to the top-players endpoint. Volley delivers the answer on
 * the main thread, where it is parsed into FeedItem rows for PlayerAdapter in the server's order.
 * The dialog stays up while the request is out and is dismissed on success, on a non-success
 * status and on a network error.
 */
package com.qs.hr.starwarapp.Activities;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The leaderboard: players ranked by amount won, in the order the server sends them.
 */
public final class TopPlayers extends AppCompatActivity {

    private final String screenName = "TopPlayers";
    private final String apiUrl = "https://api.example/StarWar_Api/starWarApi/production/top_players.php";
    private RequestQueue requestQueue;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        ((TextView) findViewById(ViewIds.tvtitle)).setText("Top Players");
        ((ImageView) findViewById(ViewIds.ivBack)).setOnClickListener(it -> onBackPressed());

        requestQueue = VolleySingleton.companion.getInstance().getRequestQueue();
        progressDialog = new LoadingDialog(this);

        fetchPlayers();
    }

    private void fetchPlayers() {
        progressDialog.getDialog().show();

        // Filled inside the response listener and handed to the adapter by reference. It is
        // declared here so the lambda can capture it, and each call to fetchPlayers starts a new
        // list.
        final ArrayList<FeedItem> players = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiUrl,
                response -> {
                    try {
                        Log.d(screenName, response);
                        JSONObject obj = new JSONObject(response);
                        // Only a status of exactly "1" counts as success; any other value, such as
                        // "0", shows the Nothing found toast. A missing status key makes getString
                        // throw.
                        if ("1".equals(obj.getString("status"))) {
                            JSONArray list = obj.getJSONArray("players");
                            // Each JSON entry becomes one FeedItem in the order received. With
                            // [{"name":"A",...},{"name":"B",...}], A lands at position 0 and shows
                            // first. All four keys must be present, or getString throws.
                            for (int index = 0; index < list.length(); index++) {
                                JSONObject player = list.getJSONObject(index);
                                FeedItem item = new FeedItem();
                                item.setName(player.getString("name"));
                                item.setUserName(player.getString("user_name"));
                                item.setProfilePic(player.getString("profile_pic"));
                                item.setAmountWon(player.getString("amount_won"));
                                players.add(item);
                            }
                            // The list and its adapter are set up only after data arrives. On the
                            // Nothing found path, the RecyclerView is left without an adapter.
                            RecyclerView recyclerView = findViewById(ViewIds.topPlayersListRecyclerView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(TopPlayers.this));
                            recyclerView.setAdapter(new PlayerAdapter(players));
                        } else {
                            Toast.makeText(TopPlayers.this, "Nothing found", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.getDialog().dismiss();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }, error -> {
            // The empty-string prefix turns a null message into the text "null", so Log.d is never
            // passed null.
            Log.d(screenName, "" + error.getMessage());
            progressDialog.getDialog().dismiss();
            Toast.makeText(TopPlayers.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        });

        // A 100000 ms initial timeout, zero retries and a backoff multiplier of 1 give a single
        // attempt that may wait about 100 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1F));
        requestQueue.add(stringRequest);
    }

    /**
     * An inner (non-static) class, so it can reach TopPlayers.this for its inflater. It shows the
     * very list it was given.
     */
    public final class PlayerAdapter extends RecyclerView.Adapter<TopPlayers.PlayerAdapter.PlayerViewHolder> {

        private final ArrayList<FeedItem> players;
        private final LayoutInflater inflater = LayoutInflater.from(TopPlayers.this);

        public PlayerAdapter(ArrayList<FeedItem> playerList) {
            this.players = playerList;
        }

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.raw_top_players, parent, false);
            return new PlayerViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.players.size();
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            FeedItem item = players.get(position);
            holder.nameView.setText(item.getName());
            holder.userNameView.setText(item.getUserName());
            // Puts the rupee sign and a space before the raw amount string, so "250" shows as "₹
            // 250". No number formatting is applied.
            holder.amountWonView.setText("₹ " + item.getAmountWon());
            // profile_pic is appended to the server's base path, so a value of "pics/a.png" loads
            // .../production/pics/a.png. The profile drawable shows while the picture loads and
            // replaces it on failure.
            Picasso.get()
                    .load("https://api.example/StarWar_Api/starWarApi/production/" + item.getProfilePic())
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(holder.imageView);
        }

        public final class PlayerViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView nameView;
            private final TextView userNameView;
            private final TextView amountWonView;

            public PlayerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                nameView = itemView.findViewById(R.id.name);
                userNameView = itemView.findViewById(R.id.user_name);
                amountWonView = itemView.findViewById(R.id.amountWon);
            }
        }
    }
}
