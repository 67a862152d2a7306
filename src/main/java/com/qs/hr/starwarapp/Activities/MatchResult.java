/*
 * Shows a finished match's details and its result tables. onCreate reads the match data from the
 * launching Intent, fills the header views with labels that depend on the game id, sets up the
 * video button, and then calls loadMatchResult. That method shows a loading dialog and posts the
 * event id to a remote endpoint. The JSON reply fills an announcement card and two RecyclerViews,
 * one for winners and one for participants, each sorted by kill count. findViewCached serves every
 * view lookup, and onDestroy cancels the pending request through the tag set on it.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.viewids.ViewIds;
import app.data.GameResult;
import app.data.GameScore;
import app.data.LoadingDialog;
import app.data.UserPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String fields below are filled from Intent extras in onCreate. Their getters throw Kotlin's
 * UninitializedPropertyAccessException when read while a field is still null.
 */
public final class MatchResult extends AppCompatActivity {

    /**
     * Log tag used by the response and error listeners.
     */
    private final String tag = "MatchResult";
    private final String apiUrl = "https://api.example/game_api/production/get_match_result_update1.php";
    /**
     * Comes from the shared VolleySingleton in onCreate, and onDestroy uses it again to cancel by
     * tag, so it must be set before either loadMatchResult or onDestroy runs.
     */
    private RequestQueue requestQueue;
    private VolleySingleton volleySingleton;
    /**
     * Created in onCreate before loadMatchResult shows it. The listeners reach it through
     * getProgressDialog to dismiss it.
     */
    public LoadingDialog progressDialog;

    public String eventId, gameId, winPrizeTitle, entryFeeTitle, perKillTitle;
    /**
     * Maps a view id to its looked-up View. It stays null until the first findViewCached call.
     */
    private HashMap<Integer, View> viewCache;


    public MatchResult()
    {

    }

    public final String getTag() {
        return this.tag;
    }



    /**
     * Called from the Volley listeners. By then onCreate has always assigned the dialog, so the
     * null branch only fires if the method is called earlier.
     */
    public final LoadingDialog getProgressDialog() {
        LoadingDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        return dialog;
    }

    /**
     * Read by the request's getParams when Volley builds the POST body, not when the request is
     * created.
     */
    public final String getEventId() {
        String id = this.eventId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventId");
        }

        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_match_result);
        // The null check right after this mirrors a Kotlin lateinit read, and it throws if the
        // singleton returns null.
        this.volleySingleton = VolleySingleton.companion.getInstance();
        VolleySingleton singleton = this.volleySingleton;
        if (singleton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volleySingleton");
        }

        this.requestQueue = singleton.getRequestQueue();
        UserPreferences preferences  = new UserPreferences(this);
        this.progressDialog = new LoadingDialog(this);
        String value = this.getIntent().getStringExtra("win_prize_title");
        // checkExpressionValueIsNotNull throws IllegalStateException on null. So onCreate fails
        // unless the launcher supplies win_prize_title, entry_fee_title, per_kill_title, game_id,
        // win_prize and event_id. The other extras are read later without this check.
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(\"win_prize_title\")");
        this.winPrizeTitle = value;
        value = this.getIntent().getStringExtra("entry_fee_title");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(\"entry_fee_title\")");
        this.entryFeeTitle = value;
        value = this.getIntent().getStringExtra("per_kill_title");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(\"per_kill_title\")");
        this.perKillTitle = value;
        value = this.getIntent().getStringExtra("game_id");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(\"game_id\")");
        this.gameId = value;
        value = this.getIntent().getStringExtra("win_prize");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(\"win_prize\")");
        value = this.getIntent().getStringExtra("event_id");
        Intrinsics.checkExpressionValueIsNotNull(value, "intent.getStringExtra(\"event_id\")");
        this.eventId = value;
        value = this.gameId;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gameId");
        }

        // Switches on the String's hashCode and then confirms with equals. For example,
        // "3".hashCode() is 51 ('3' is char 51), which enters the first case, and equals("3")
        // passes. A different id that shares a hash fails the equals checks and falls through to
        // default.
        switch(value.hashCode()) {
            // Game "3" shows "Rank" as both kill-column headers and fills all three titles and
            // their values.
            case 51:
                if (value.equals("3")) {
                    TextView view = (TextView)this.findViewCached(ViewIds.totalKillsWinner);
                    Intrinsics.checkExpressionValueIsNotNull(view, "totalKillsWinner");
                    view.setText((CharSequence)"Rank");
                    view = (TextView)this.findViewCached(ViewIds.totalKills);
                    Intrinsics.checkExpressionValueIsNotNull(view, "totalKills");
                    view.setText((CharSequence)"Rank");
                    view = (TextView)this.findViewCached(ViewIds.win_prize_title);
                    Intrinsics.checkExpressionValueIsNotNull(view, "win_prize_title");
                    String title = this.winPrizeTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("winPrizeTitle");
                    }

                    view.setText((CharSequence)title);
                    view = (TextView)this.findViewCached(ViewIds.entry_fee_title);
                    Intrinsics.checkExpressionValueIsNotNull(view, "entry_fee_title");
                    title = this.entryFeeTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("entryFeeTitle");
                    }

                    view.setText((CharSequence)title);
                    view = (TextView)this.findViewCached(ViewIds.per_kill_title);
                    Intrinsics.checkExpressionValueIsNotNull(view, "per_kill_title");
                    title = this.perKillTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("perKillTitle");
                    }

                    view.setText((CharSequence)title);
                    view = (TextView)this.findViewCached(ViewIds.winPrize);
                    Intrinsics.checkExpressionValueIsNotNull(view, "winPrize");
                    view.setText((CharSequence)this.getIntent().getStringExtra("win_prize"));
                    view = (TextView)this.findViewCached(ViewIds.perKill);
                    Intrinsics.checkExpressionValueIsNotNull(view, "perKill");
                    view.setText((CharSequence)this.getIntent().getStringExtra("per_kill"));
                    view = (TextView)this.findViewCached(ViewIds.entryFee);
                    Intrinsics.checkExpressionValueIsNotNull(view, "entryFee");
                    view.setText((CharSequence)this.getIntent().getStringExtra("entry_fee"));
                    break;
                }
            // Game "4" shows "Run" as the headers, fills only the prize and fee rows, and hides
            // the whole per-kill row. That is why per_kill_title and per_kill are never written in
            // this branch.
            case 52:
                if (value.equals("4")) {
                    TextView view = (TextView)this.findViewCached(ViewIds.totalKillsWinner);
                    Intrinsics.checkExpressionValueIsNotNull(view, "totalKillsWinner");
                    view.setText((CharSequence)"Run");
                    view = (TextView)this.findViewCached(ViewIds.totalKills);
                    Intrinsics.checkExpressionValueIsNotNull(view, "totalKills");
                    view.setText((CharSequence)"Run");
                    view = (TextView)this.findViewCached(ViewIds.win_prize_title);
                    Intrinsics.checkExpressionValueIsNotNull(view, "win_prize_title");
                    String title = this.winPrizeTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("winPrizeTitle");
                    }

                    view.setText((CharSequence)title);
                    view = (TextView)this.findViewCached(ViewIds.entry_fee_title);
                    Intrinsics.checkExpressionValueIsNotNull(view, "entry_fee_title");
                    title = this.entryFeeTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("entryFeeTitle");
                    }

                    view.setText((CharSequence)title);
                    view = (TextView)this.findViewCached(ViewIds.winPrize);
                    Intrinsics.checkExpressionValueIsNotNull(view, "winPrize");
                    view.setText((CharSequence)this.getIntent().getStringExtra("win_prize"));
                    view = (TextView)this.findViewCached(ViewIds.entryFee);
                    Intrinsics.checkExpressionValueIsNotNull(view, "entryFee");
                    view.setText((CharSequence)this.getIntent().getStringExtra("entry_fee"));
                    LinearLayout perKillLayout = (LinearLayout)this.findViewCached(ViewIds.perkillll);
                    Intrinsics.checkExpressionValueIsNotNull(perKillLayout, "perkillll");
                    perKillLayout.setVisibility(View.GONE);
                    break;
                }
            // Any other game id fills the same titles and values as game "3" but leaves both
            // kill-column headers as the layout defines them.
            default:
                TextView view = (TextView)this.findViewCached(ViewIds.win_prize_title);
                Intrinsics.checkExpressionValueIsNotNull(view, "win_prize_title");
                String title = this.winPrizeTitle;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("winPrizeTitle");
                }

                view.setText((CharSequence)title);
                view = (TextView)this.findViewCached(ViewIds.entry_fee_title);
                Intrinsics.checkExpressionValueIsNotNull(view, "entry_fee_title");
                title = this.entryFeeTitle;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("entryFeeTitle");
                }

                view.setText((CharSequence)title);
                view = (TextView)this.findViewCached(ViewIds.per_kill_title);
                Intrinsics.checkExpressionValueIsNotNull(view, "per_kill_title");
                title = this.perKillTitle;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("perKillTitle");
                }

                view.setText((CharSequence)title);
                view = (TextView)this.findViewCached(ViewIds.winPrize);
                Intrinsics.checkExpressionValueIsNotNull(view, "winPrize");
                view.setText((CharSequence)this.getIntent().getStringExtra("win_prize"));
                view = (TextView)this.findViewCached(ViewIds.perKill);
                Intrinsics.checkExpressionValueIsNotNull(view, "perKill");
                view.setText((CharSequence)this.getIntent().getStringExtra("per_kill"));
                view = (TextView)this.findViewCached(ViewIds.entryFee);
                Intrinsics.checkExpressionValueIsNotNull(view, "entryFee");
                view.setText((CharSequence)this.getIntent().getStringExtra("entry_fee"));
        }

        TextView matchTitleView = (TextView)this.findViewCached(ViewIds.matchTitle);
        Intrinsics.checkExpressionValueIsNotNull(matchTitleView, "matchTitle");
        matchTitleView.setText((CharSequence)this.getIntent().getStringExtra("title"));
        TextView dateView = (TextView)this.findViewCached(ViewIds.datetime);
        Intrinsics.checkExpressionValueIsNotNull(dateView, "datetime");
        // Joins date and time into one sentence. Java string concatenation turns a missing extra
        // into the word "null" here.
        dateView.setText((CharSequence)("Organized on " + this.getIntent().getStringExtra("event_date") + " at " + this.getIntent().getStringExtra("event_time")));
        ((ImageView)this.findViewCached(ViewIds.youtube)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String videoLink = MatchResult.this.getIntent().getStringExtra("youtube");
                String link = MatchResult.this.getIntent().getStringExtra("youtube");
                // The "youtube" extra is checked only when the button is tapped, so a missing link
                // throws at click time, not at startup.
                Intrinsics.checkExpressionValueIsNotNull(link, "intent.getStringExtra(\"youtube\")");
                Intent intent;
                // Full links open in the YouTube app, bare ids use the vnd.youtube scheme
                if (link.startsWith("http")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(videoLink));
                    intent.setPackage("com.google.android.youtube");
                    MatchResult.this.startActivity(intent);
                } else {
                    // Anything not starting with "http" is treated as a bare video id and prefixed
                    // with the vnd.youtube scheme.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + MatchResult.this.getIntent().getStringExtra("youtube")));
                    MatchResult.this.startActivity(intent);
                }

            }
        }));
        // Must run last: it needs progressDialog, requestQueue and eventId, all assigned above.
        this.loadMatchResult();
    }

    private final void loadMatchResult() {
        LoadingDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        // Shown before the request is queued. Only the listeners below dismiss it.
        dialog.getDialog().show();
        final ArrayList<GameScore> winnerList = new ArrayList<>();
        // Kotlin's Ref.ObjectRef gives the anonymous listener a mutable slot it can assign,
        // because captured locals must be effectively final.
        final Ref.ObjectRef<List<GameScore>> newWinnerList = new Ref.ObjectRef<>();
        final ArrayList<GameResult> participantList = new ArrayList<>();
        final Ref.ObjectRef<List<GameResult>> newParticipantList = new Ref.ObjectRef<>();
        // A POST, so the getParams map below is sent form-encoded in the body.
        StringRequest stringRequest = (new StringRequest(Request.Method.POST, this.apiUrl, (new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                try {
                    // Logs the raw reply before parsing, so malformed JSON can still be inspected
                    // in the log.
                    Log.d(MatchResult.this.getTag(), response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray;
                    // getString throws if the key is absent. A reply lacking "status" or
                    // "announcement" takes the error listener's path: the toast, then the dialog is
                    // dismissed.
                    String status = jsonObject.getString("status");
                    String announcement = jsonObject.getString("announcement");
                    // Acts as a flag: 0 means a non-empty announcement, 1 means empty. The notes
                    // card is made visible only for a non-empty text. Otherwise its visibility
                    // stays as the layout sets it.
                    int empty = announcement != null && announcement.length() != 0 ? 0: 1;
                    if(empty == 0){
                        RelativeLayout notesCard = (RelativeLayout)MatchResult.this.findViewCached(ViewIds.specialNotesCard);
                        Intrinsics.checkExpressionValueIsNotNull(notesCard, "specialNotesCard");
                        notesCard.setVisibility(View.VISIBLE);
                        TextView notesView = (TextView)MatchResult.this.findViewCached(ViewIds.notesText);Intrinsics.checkExpressionValueIsNotNull(notesView, "notesText");notesView.setText((CharSequence)announcement);
                    }
                    JSONObject jsonobj;
                     String userGameIdd, amountWon, totalKill, isWinner;
                    // Only status "1" fills the lists. Any other value shows the toast but still
                    // reaches the dismiss call after the if.
                    if (Intrinsics.areEqual(status, "1")) {
                        jsonArray = jsonObject.getJSONArray("winner");
                        Log.d(MatchResult.this.getTag(), String.valueOf(jsonArray.length()));
                        int i = 0;
                        // The length is read once into max. Each element must carry all four keys,
                        // or getString throws JSONException and the catch below runs.
                        for (int max = jsonArray.length(); i < max; ++i) {
                            jsonobj = jsonArray.getJSONObject(i);
                            userGameIdd = jsonobj.getString("user_game_id");
                            totalKill = jsonobj.getString("total_kill");
                            amountWon = jsonobj.getString("amount_won");
                            isWinner = jsonobj.getString("is_winner");
                            GameScore winner = new GameScore();
                            // Copies the four string fields into a GameScore. is_winner goes
                            // through setUnused as it stands.
                            Intrinsics.checkExpressionValueIsNotNull(userGameIdd, "userGameId");winner.setUserGameId(userGameIdd);Intrinsics.checkExpressionValueIsNotNull(amountWon, "amount_won");winner.setAmountWon(amountWon);Intrinsics.checkExpressionValueIsNotNull(totalKill, "totalKill");winner.setTotalKill(totalKill);Intrinsics.checkExpressionValueIsNotNull(isWinner, "isWinner");winner.setUnused(isWinner);winnerList.add(winner);
                        }
                        // WinnerComparator parses total_kill as an int and orders high to low. For
                        // example, kills "3", "12", "7" become 12, 7, 3, whereas text order would
                        // put "3" first. Kotlin's sortedWith is stable, so ties keep the server's
                        // order.
                        newWinnerList.element = CollectionsKt.sortedWith(winnerList, new WinnerComparator<GameScore>());
                        winnerList.clear();
                        // The sorted copy is put back into winnerList, because the adapter takes
                        // an ArrayList.
                        winnerList.addAll(newWinnerList.element);
                        RecyclerView winnerLayoutView = (RecyclerView)MatchResult.this.findViewCached(ViewIds.recyclerViewWinner);
                        Intrinsics.checkExpressionValueIsNotNull(winnerLayoutView, "recyclerViewWinner");
                        // A vertical LinearLayoutManager is set before the adapter, so the list
                        // can lay out its rows.
                        winnerLayoutView.setLayoutManager(new LinearLayoutManager((Context)MatchResult.this));
                        // The adapter keeps this same list instance, so it shows whatever
                        // winnerList holds.
                        WinnerAdapter winnerAdapter = new WinnerAdapter(winnerList);
                        RecyclerView winnerView = (RecyclerView)MatchResult.this.findViewCached(ViewIds.recyclerViewWinner);
                        Intrinsics.checkExpressionValueIsNotNull(winnerView, "recyclerViewWinner");
                        winnerView.setAdapter(winnerAdapter);
                        // Parsed only after the winner list is already on screen. A JSONException
                        // here leaves the winners shown with an empty participant list, then runs
                        // the catch.
                        jsonArray = jsonObject.getJSONArray("participants");
                        i = 0;

                        for(int max = jsonArray.length(); i < max; ++i) {
                            jsonobj = jsonArray.getJSONObject(i);
                            userGameIdd = jsonobj.getString("user_game_id");
                            totalKill = jsonobj.getString("total_kill");
                            amountWon = jsonobj.getString("amount_won");
                            isWinner = jsonobj.getString("is_winner");
                            GameResult participant = new GameResult();
                            Intrinsics.checkExpressionValueIsNotNull(userGameIdd, "userGameIdd");
                            participant.setUserGameId(userGameIdd);
                            Intrinsics.checkExpressionValueIsNotNull(amountWon, "amount_wonn");
                            participant.setAmountWon(amountWon);
                            Intrinsics.checkExpressionValueIsNotNull(totalKill, "totalKilll");
                            participant.setTotalKill(totalKill);
                            Intrinsics.checkExpressionValueIsNotNull(isWinner, "isWinnerr");
                            participant.setUnused(isWinner);
                            participantList.add(participant);
                        }
                        // Same numeric high-to-low ordering by total_kill as the winner list,
                        // through ParticipantComparator.
                        newParticipantList.element = CollectionsKt.sortedWith(participantList, new ParticipantComparator<GameResult>());
                        participantList.clear();
                        participantList.addAll(newParticipantList.element);
                        RecyclerView participantLayoutView = (RecyclerView)MatchResult.this.findViewCached(ViewIds.recyclerView);
                        Intrinsics.checkExpressionValueIsNotNull(participantLayoutView, "recyclerView");
                        participantLayoutView.setLayoutManager(new LinearLayoutManager((Context)MatchResult.this));
                        ParticipantAdapter participantAdapter = new ParticipantAdapter(participantList);
                        RecyclerView participantView = (RecyclerView)MatchResult.this.findViewCached(ViewIds.recyclerView);
                        Intrinsics.checkExpressionValueIsNotNull(participantView, "recyclerView");
                        participantView.setAdapter(participantAdapter);
                    } else {
                        // Reached when the server answers with any status other than "1".
                        Toast toast = Toast.makeText(MatchResult.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT);
                        toast.show();
                        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                    }

                    // Runs after both the success and the non-"1" branches, so the dialog closes
                    // once the reply is handled.
                    MatchResult.this.getProgressDialog().getDialog().dismiss();
                } catch (JSONException error) {
                    Toast.makeText(MatchResult.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                    MatchResult.this.getProgressDialog().getDialog().dismiss();
                }

            }
        }), (new Response.ErrorListener()
                {
            @Override
            public final void onErrorResponse(VolleyError it) {
                // String.valueOf turns a null error message into the text "null" before it is
                // logged.
                Log.d(MatchResult.this.getTag(), String.valueOf(it.getMessage()));
                Toast toast = Toast.makeText(MatchResult.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT);toast.show();Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                MatchResult.this.getProgressDialog().getDialog().dismiss();
            }
        })) {
            @Override
            protected Map<String, String> getParams() {
                // The body carries only event_id. Its getter throws if eventId was never set, but
                // onCreate assigns it before loadMatchResult runs.
                HashMap<String, String> params = new HashMap<>();
                params.put("event_id", MatchResult.this.getEventId());
                return params;
            }
        });
        // A 100 s timeout and no retry: the error listener fires once that one attempt fails.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(100000, 0, 1.0F);
        stringRequest.setRetryPolicy(retryPolicy);
        // Tagged with the activity, so onDestroy can cancel it before it answers a closed screen.
        stringRequest.setTag(this);
        RequestQueue queue = this.requestQueue;
        if (queue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
        }

        // Volley runs the network call off the main thread and delivers both listeners on the main
        // thread. That is why they can touch views directly.
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the activity tag set in loadMatchResult. Volley delivers nothing for a
        // cancelled request, so neither listener runs after the screen is gone.
        this.requestQueue.cancelAll(this);
    }

    // Looks a view up by id once and caches it
    public View findViewCached(int resourceId) {
        // Created on first use, so the map exists before any lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(resourceId);
        // A missing entry triggers a real findViewById. A null result is stored, but get returns
        // null again next time, so that id is searched on every call.
        if (view == null) {
            view = this.findViewById(resourceId);
            this.viewCache.put(resourceId, view);
        }

        return view;
    }

    /**
     * Binds the sorted GameResult list to rows of match_result_item. It has the same structure as
     * WinnerAdapter.
     */
    public final class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> {
        private ArrayList<GameResult> items;
        private final LayoutInflater inflater;

        @Override
        public ParticipantAdapter.ParticipantViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
            View view;
            // attachToRoot is false because RecyclerView adds the row to its parent itself. The
            // parent is still passed so the row's layout params are resolved.
            view = inflater.inflate(R.layout.match_result_item, p0, false);
            return new ParticipantViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reports the size of the shared list, so the row count follows the list passed in.
            return ((List)this.items).size();
        }

        @Override
        public void onBindViewHolder(ParticipantAdapter.ParticipantViewHolder holder, int p1) {
            // Shows user_game_id in the playerName field, then the kill count and the amount won,
            // all as server strings.
            GameResult participant = this.items.get(p1);
            holder.getPlayerNameView().setText(participant.getUserGameId());
            holder.getTotalKillsView().setText(participant.getTotalKill());
            holder.getTotalAmountWonView().setText(participant.getAmountWon());
        }

        /**
         * Keeps a reference to the caller's list, not a copy.
         */
        public ParticipantAdapter(ArrayList<GameResult> participantList) {

            this.items = new ArrayList<>();
            LayoutInflater inflater  = LayoutInflater.from((Context)MatchResult.this);
            Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(this@MatchResult)");
            this.inflater = inflater;
            this.items = participantList;
        }

        /**
         * Looks up the three row TextViews once per inflated row, so binding only sets text.
         */
        public final class ParticipantViewHolder extends RecyclerView.ViewHolder {
            private final TextView playerNameView;
            private final TextView totalKillsView;
            private final TextView totalAmountWonView;

            public final TextView getPlayerNameView() {
                return this.playerNameView;
            }

            public final TextView getTotalKillsView() {
                return this.totalKillsView;
            }

            public final TextView getTotalAmountWonView() {
                return this.totalAmountWonView;
            }

            /**
             * Each lookup is null-checked, so a row layout lacking playerName, totalKills or
             * totalAmountWon fails here with IllegalStateException.
             */
            public ParticipantViewHolder(View itemView) {
                super(itemView);
                View found = itemView.findViewById(R.id.playerName);
                Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.playerName)");
                this.playerNameView = (TextView)found;
                found = itemView.findViewById(R.id.totalKills);
                Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.totalKills)");
                this.totalKillsView = (TextView)found;
                found = itemView.findViewById(R.id.totalAmountWon);
                Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.totalAmountWon)");
                this.totalAmountWonView = (TextView)found;
            }
        }
    }

    /**
     * Binds the sorted GameScore list to the same match_result_item rows used for participants.
     */
    public final class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WinnerViewHolder> {
        private ArrayList<GameScore> items;
        private final LayoutInflater inflater;

        /**
         * Like ParticipantAdapter, it keeps the caller's list instance.
         */
        public WinnerAdapter(ArrayList<GameScore> winnerList) {

            this.items = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from((Context)(MatchResult.this));
            Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(this@MatchResult)");
            this.inflater = inflater;
            this.items = winnerList;
        }

        @Override
        public WinnerAdapter.WinnerViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
            View view;
            // attachToRoot is false for the same reason as in ParticipantAdapter: RecyclerView
            // attaches the row itself.
            view = inflater.inflate(R.layout.match_result_item, p0, false);
            return new WinnerViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return ((List)this.items).size();
        }

        @Override
        public void onBindViewHolder(WinnerAdapter.WinnerViewHolder holder, int p1) {
            // The element is fetched as Object and cast to GameScore, which matches the list's
            // declared type.
            Object item = this.items.get(p1);
            GameScore winner = (GameScore)item;
            holder.getPlayerNameView().setText((CharSequence)winner.getUserGameId());
            holder.getTotalKillsView().setText((CharSequence)winner.getTotalKill());
            holder.getTotalAmountWonView().setText((CharSequence)winner.getAmountWon());
        }

        public final class WinnerViewHolder extends RecyclerView.ViewHolder {
            private final TextView playerNameView;
            private final TextView totalKillsView;
            private final TextView totalAmountWonView;

            public final TextView getPlayerNameView() {
                return this.playerNameView;
            }

            public final TextView getTotalKillsView() {
                return this.totalKillsView;
            }

            public final TextView getTotalAmountWonView() {
                return this.totalAmountWonView;
            }

            /**
             * Uses the same three view ids as ParticipantViewHolder, because both adapters inflate
             * match_result_item.
             */
            public WinnerViewHolder(View itemView) {
                super(itemView);

                View found;
                found = itemView.findViewById(R.id.playerName);
                Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.playerName)");
                this.playerNameView = (TextView)found;
                found = itemView.findViewById(R.id.totalKills);
                Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.totalKills)");
                this.totalKillsView = (TextView)found;
                found = itemView.findViewById(R.id.totalAmountWon);
                Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.totalAmountWon)");
                this.totalAmountWonView = (TextView)found;
            }
        }
    }
}
