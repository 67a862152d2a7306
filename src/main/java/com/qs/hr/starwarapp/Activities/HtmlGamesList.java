/*
 * Shows the games of one category, which is chosen through intent extras, and records a play when
 * the user joins a game. onCreate reads the category id, image and name and fills the header.
 * onResume fetches the games for that id each time the screen comes to the front. Depending on the
 * response status, it then shows either a GameAdapter list or a no-matches panel. Tapping a game
 * opens a popup whose Join button sends a play-count request without waiting for it and then
 * starts PlayHtmlGame with the game's link.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.R;
import com.squareup.picasso.Picasso;

import app.ui.viewids.ViewIds;
import app.core.shared.base.model.GameListResponse;
import app.data.LoadingDialog;
import app.data.UserPreferences;
import app.core.shared.base.network.ServiceGenerator;

import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HtmlGamesList extends AppCompatActivity {
    private final String tag = "HtmlGamesList";
    /**
     * Set from the "cat_id" extra in onCreate and sent as the category argument of
     * getGamesByCategory; it is null when the extra is absent.
     */
    private String catId;
    private String catImage;
    private String catName;
    public LoadingDialog progressDialog;
    /**
     * Supplies the user id that goes into the play-count request sent from the Join button.
     */
    private UserPreferences preferences;
    private HashMap viewCache;

    public  HtmlGamesList() {
    }

    /**
     * Static accessor so the nested adapter's listeners and callbacks can reach the private
     * preferences.
     */
    public static final UserPreferences getPreferences(HtmlGamesList activity) {
        return activity.preferences;
    }

    public static final String getTag(HtmlGamesList activity) {
        return activity.tag;
    }

    public  final LoadingDialog getProgressDialog() {
        return this.progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_html_games_list);
        this.preferences = new UserPreferences((Context)this);
        this.progressDialog = new LoadingDialog((Context)this);
        // These keys match the extras that HtmlGamesCategory puts into its intent.
        this.catId = this.getIntent().getStringExtra("cat_id");
        this.catImage = this.getIntent().getStringExtra("cat_image");
        this.catName = this.getIntent().getStringExtra("cat_name");
        TextView catNameView = (TextView) this.findCachedView(ViewIds.catName);
        catNameView.setText((CharSequence)this.catName);
        // Uses the same category-image base path as the category cards, so the header shows the
        // picture of the card that was tapped.
        Picasso.get().load("https://api.example/games_api/production/html_games_images/category_images/" + this.catImage).into((ImageView) this.findCachedView(ViewIds.catImage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means the request runs on first display and again each time the user
        // comes back, for example from PlayHtmlGame, so the list and its play counts are fetched
        // again.
        this.loadGames();
    }

    private  void loadGames() {
        // Shown before each request; the success, error and failure paths below each dismiss it.
        this.progressDialog.getDialog().show();
        ServiceGenerator.ApiService apiService = ServiceGenerator.createService(ServiceGenerator.createClient());
        Call<GameListResponse> gamesApi = apiService.getGamesByCategory(this.catId);
        gamesApi.enqueue(new Callback<GameListResponse>() {
            @Override
            public void onResponse(Call<GameListResponse> call, Response<GameListResponse> response) {
                if (response.isSuccessful()) {
                    GameListResponse body = response.body();
                    // Status is compared as the string "1"; any other value, or a null status,
                    // takes the no-matches branch.
                    boolean found = "1".equals(body.getStatus());
                    LinearLayout noMatches;
                    if (found) {
                        noMatches = (LinearLayout) HtmlGamesList.this.findCachedView(ViewIds.noMatchesLL);
                        // Hides the no-matches panel when games are shown.
                        noMatches.setVisibility(View.GONE);
                        RecyclerView gamesList = (RecyclerView) HtmlGamesList.this.findCachedView(ViewIds.gamesList);
                        // The adapter is replaced on every successful load with "1" status, so a
                        // reload after onResume rebuilds all rows.
                        gamesList.setAdapter(new GameAdapter(response.body()));
                    } else {
                        noMatches = (LinearLayout) HtmlGamesList.this.findCachedView(ViewIds.noMatchesLL);
                        // Only the panel is shown; an adapter set by an earlier load stays
                        // attached to the RecyclerView.
                        noMatches.setVisibility(View.VISIBLE);
                        Toast.makeText(HtmlGamesList.this, "No games found", Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed after either branch, so a successful HTTP response always closes
                    // the dialog whatever its status.
                    HtmlGamesList.this.getProgressDialog().getDialog().dismiss();
                } else {
                    Toast.makeText(HtmlGamesList.this, "Error", Toast.LENGTH_SHORT).show();
                    HtmlGamesList.this.getProgressDialog().getDialog().dismiss();
                }

            }

            @Override
            public void onFailure(Call<GameListResponse> call, Throwable t) {
                // Network or conversion failure: the message is logged and a toast is shown, and
                // the list keeps whatever it showed before.
                Log.d(HtmlGamesList.getTag(HtmlGamesList.this), "onFailure: " + t.getMessage());
                Toast.makeText(HtmlGamesList.this, "Something is not right. Please check again later", Toast.LENGTH_SHORT).show();
                HtmlGamesList.this.getProgressDialog().getDialog().dismiss();
            }
        });
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Same caching as in HtmlGamesCategory: each id is looked up once, and a null result is
        // looked up again on the next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Binds each game in the response to a row showing its name, image and formatted play count.
     */
    public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
        private GameListResponse games;

        public GameAdapter(GameListResponse list) {
            this.games = list;
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.html_games_list_layout, parent, false);
            return new GameViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.games.getGames().size();
        }

        // Shortens a count with a k/M/G/T/P/E suffix, e.g. 1500 -> "1.5k".
        public final String formatCount(long count) {
            // Counts below 1000, negatives included, are printed as plain integers, e.g. 999 gives
            // "999".
            if (count < (long) 1000) {
                return "" + count;
            } else {
                // exp is the whole number of thousands groups: for 2,500,000, log ratio ≈ 2.13, so
                // exp = 2.
                int exp = (int)(Math.log((double)count) / Math.log((double)1000));
                String format = "%.1f%c";
                // Divides by 1000^exp and picks suffix index exp - 1, so 2,500,000 becomes 2.5
                // with 'M' and prints as "2.5M"; exp 1 maps to 'k'.
                Object[] args = new Object[]{count / Math.pow((double) 1000, (double)exp), "kMGTPE".charAt(exp - 1)};
                String result = String.format(format, Arrays.copyOf(args, args.length));
                return result;
            }
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {
            GameListResponse gameList = this.games;
            final GameListResponse.Game data = (GameListResponse.Game) gameList.getGames().get(position);
            TextView textView = holder.getNameView();
            textView.setText((CharSequence)data.getName());
            textView = holder.getCountView();
            // The play count arrives as a string and must hold a decimal integer, because
            // Long.parseLong throws on anything else.
            textView.setText((CharSequence)(formatCount(Long.parseLong(data.getPlayCount())) + " Played"));
            // Game images use their own games_images base path, not the category-image path.
            Picasso.get().load("https://api.example/games_api/production/html_games_images/games_images/" + data.getImage()).into(holder.getImageView());
            // A new listener is set on each bind, and it captures the game currently bound to this
            // row.
            holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LayoutInflater inflater = HtmlGamesList.this.getLayoutInflater();
                    // Inflated with a null parent because the AlertDialog supplies the container
                    // through setView.
                    View alertLayout = inflater.inflate(R.layout.html_game_join_popup, null);
                    final TextView name = (TextView) alertLayout.findViewById(R.id.gameName);
                    final Button join = (Button) alertLayout.findViewById(R.id.join);
                    name.setText((CharSequence)data.getName());
                    AlertDialog.Builder alert = new AlertDialog.Builder((Context)HtmlGamesList.this);
                    alert.setView(alertLayout);
                    final AlertDialog dialog = alert.create();
                    Window window = dialog.getWindow();
                    // A transparent window background lets only the popup layout's own drawing
                    // show around its content.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                    // The Join listener is attached after show and captures both the bound game
                    // and this dialog so it can close it.
                    join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ServiceGenerator.ApiService apiService = ServiceGenerator.createService(ServiceGenerator.createClient());
                            // The play-count request is queued and the game starts at once without
                            // waiting; a response is ignored and a failure is only logged.
                            Call<Object> insertGameCountApi = apiService.insertGameCount(data.getId(), HtmlGamesList.getPreferences(HtmlGamesList.this).getUserId());
                            insertGameCountApi.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    Log.d(HtmlGamesList.getTag(HtmlGamesList.this), "onFailure: " + t.getMessage());
                                }
                            });
                            // PlayHtmlGame receives the game's link under the "game_link" key.
                            Intent intent = new Intent((Context)HtmlGamesList.this, PlayHtmlGame.class);
                            intent.putExtra("game_link", data.getLink());
                            HtmlGamesList.this.startActivity(intent);
                            // Closes the popup after the game activity has been started.
                            dialog.dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Looks up its image, name, count and root layout views once per inflated row.
         */
        public final class GameViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView nameView;
            private TextView countView;
            private RelativeLayout rootLayout;

            public GameViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView)itemView.findViewById(R.id.imageView);
                this.nameView = (TextView)itemView.findViewById(R.id.name);
                this.countView = (TextView)itemView.findViewById(R.id.count);
                this.rootLayout = (RelativeLayout)itemView.findViewById(R.id.rootLayout);
            }

            public final ImageView getImageView() {
                return this.imageView;
            }

            public final TextView getNameView() {
                return this.nameView;
            }

            public final TextView getCountView() {
                return this.countView;
            }

            public final RelativeLayout getRootLayout() {
                return this.rootLayout;
            }
        }
    }
}
