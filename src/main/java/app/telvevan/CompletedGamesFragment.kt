/*
 * Loads the user's completed events for one stored game id through a Volley form POST and shows
 * them as cards in a RecyclerView, swapping a shimmer view and an empty-state layout around it.
 * onCreateView must run first, because it sets the request queue, loading dialog, preferences and
 * views that the response callbacks read. The parsed CompletedEvent list goes to one of five
 * adapter classes chosen by gameId. All five inflate the same card layout, and only the Cri
 * adapter hides the second row and moves type values into the per-kill slots. Cards open YouTube
 * or MatchResult on click, and onDestroyView cancels the requests tagged with the fragment.
 */
package app.telvevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.qs.hr.starwarapp.Activities.MatchResult;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;
import com.squareup.picasso.Picasso;

import app.data.CompletedEvent;
import app.data.LoadingDialog;
import app.data.UserPreferences;
import app.data.YouTubeConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that holds the completed-events list. Its adapters are inner classes so that their
 * click handlers can use the fragment's activity and startActivity.
 */
class CompletedGamesFragment : Fragment() {

    /**
     * Tag that Log.d uses for both the raw server reply and Volley error messages.
     */
    val logTag: String = "FragmentCompletedGames"
    /**
     * Set in onCreateView. Each handled reply path makes exactly one of this view,
     * shimmer_view_container and noMatchesLL visible and hides the other two.
     */
    lateinit var resultMatches: RecyclerView
    lateinit var shimmer_view_container: ShimmerFrameLayout
    lateinit var noMatchesLL: LinearLayout
    /**
     * Read once from UserPreferences in onCreateView. The same value is sent as the game_id POST
     * parameter and also picks the adapter class, so the list layout follows the game the server
     * was asked about.
     */
    lateinit var gameId: String
    /**
     * Shared Volley queue taken from VolleySingleton. Requests added here are cancelled by tag in
     * onDestroyView.
     */
    private lateinit var requestQueue: RequestQueue
    private lateinit var volleySingleton: VolleySingleton
    /**
     * Loading dialog shown when the fetch starts and dismissed by each response path that
     * fetchCompletedEvents handles.
     */
    lateinit var progressDialog: LoadingDialog
    private lateinit var preferences: UserPreferences
    /**
     * Endpoint that returns JSON with a status field and an events array. It receives user_id and
     * game_id as form parameters.
     */
    private val completedEventsUrl: String = "https://api.example/StarWar_Api/starWarApi/production/get_completed_events.php"
    
    /**
     * Inflates the layout and fills every lateinit field that fetchCompletedEvents needs. If the
     * request were started before this ran, reading any of those fields would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching here would give the view a parent too early and make that later add
        // fail.
        val v = inflater.inflate(R.layout.fragment_fragment_completed_games, container, false)

        // The queue comes from a process-wide singleton. Other screens may share it, so this
        // fragment cancels only its own requests by tag and does not stop the queue.
        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue
        // activity!! throws a NullPointerException if the fragment is not attached. During
        // onCreateView the fragment is attached, so the dialog and the preferences get a host
        // context.
        progressDialog = LoadingDialog(activity!!)
        // Preferences are kept as a field so that getParams can read the user id later, when
        // Volley builds the request body.
        preferences = UserPreferences(activity!!)
        // The game id is captured before the request exists, so a preference change made after
        // this point does not affect this view's request or its adapter choice.
        gameId = preferences.gameId

        noMatchesLL = v.findViewById(R.id.noMatchesLL)
        shimmer_view_container = v.findViewById(R.id.shimmer_view_container)
        resultMatches = v.findViewById(R.id.resultMatches)
        // Without a layout manager a RecyclerView lays out no items. The default
        // LinearLayoutManager stacks the cards vertically.
        resultMatches.layoutManager = LinearLayoutManager(activity)

        return v
    }

    /**
     * Starts the fetch after onCreateView has returned, so every view and helper it touches has
     * been set. Each time the view is recreated, both callbacks run again and a new request is
     * made.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fetchCompletedEvents()
    }

    /**
     * Builds a POST request whose listener parses the reply into CompletedEvent objects, attaches
     * the adapter for gameId and toggles the list, shimmer and empty-state views. Each path the
     * callbacks handle reaches a dismiss call on the progress dialog: a read status, a
     * JSONException and a Volley error.
     */
    private fun fetchCompletedEvents() {

        // A new list is made on each call. The adapter keeps this same instance rather than
        // copying it.
        val eventsList = ArrayList<CompletedEvent>()

        // Shown before the request is queued. The network call is asynchronous, and this method
        // returns right after adding the request.
        progressDialog.dialog.show()

        // An anonymous StringRequest subclass is used so that getParams can be overridden to
        // supply the form body. The success and error listeners are passed to the constructor.
        val stringRequest = object : StringRequest(Request.Method.POST, completedEventsUrl,

            Response.Listener<String> { response ->

                try {
                    // Throws JSONException when the body is not a JSON object, for example an HTML
                    // error page. That case lands in the catch below and shows the empty state.
                    val jsonResponse = JSONObject(response)

                    // Android's JSONObject.getString converts non-string values to strings, so a
                    // numeric status 1 reads as the string "1" and passes the check below. A
                    // missing status key throws.
                    val status = jsonResponse.getString("status")

                    // Dismissed as soon as the status is read, before any event is parsed, so a
                    // later parse failure leaves no dialog showing. The catch dismisses again,
                    // which does nothing to a dialog that is already hidden.
                    progressDialog.dialog.dismiss()

                    // Only the exact string "1" counts as success. Any other status, such as "0",
                    // goes to the empty-state branch.
                    if (status == "1") {

                        // A missing events key throws here and is handled by the catch, which
                        // shows the empty state.
                        val jsonEvents = jsonResponse.getJSONArray("events")

                        // An empty array is treated like no events: the list is hidden, the
                        // empty-state layout is shown and no adapter is attached.
                        if (jsonEvents.length() > 0) {

                            // Events are added in array order, so the list shows them in the order
                            // the server sends them.
                            for (eventIndex in 0 until jsonEvents.length()) {

                                val eventObject = jsonEvents.getJSONObject(eventIndex)

                                // Every key is read with getString, which throws JSONException
                                // when the key is absent. One incomplete event aborts the whole
                                // loop, and the catch then shows the empty state even for the
                                // events that parsed before it.
                                val completedEvent = CompletedEvent()
                                completedEvent.setId(eventObject.getString("id"))
                                completedEvent.setGameId(eventObject.getString("game_id"))
                                completedEvent.setEventId(eventObject.getString("event_id"))
                                completedEvent.setTitle(eventObject.getString("event_name"))
                                completedEvent.setBanner(eventObject.getString("event_banner"))
                                completedEvent.setLogo(eventObject.getString("event_logo"))
                                completedEvent.setDate(eventObject.getString("event_date"))
                                completedEvent.setTime(eventObject.getString("event_time"))
                                completedEvent.setWinPrizeTitle(eventObject.getString("win_prize_title"))
                                completedEvent.setPerKillTitle(eventObject.getString("per_kill_title"))
                                completedEvent.setEntryFeeTitle(eventObject.getString("entry_fee_title"))
                                completedEvent.setTypeTitle(eventObject.getString("type_title"))
                                completedEvent.setVersionTitle(eventObject.getString("version_title"))
                                completedEvent.setMapTitle(eventObject.getString("map_title"))
                                completedEvent.setWinPrize(eventObject.getString("win_prize"))
                                completedEvent.setPerKill(eventObject.getString("per_kill"))
                                completedEvent.setEntryFee(eventObject.getString("entry_fee"))
                                completedEvent.setMatchType(eventObject.getString("type"))
                                completedEvent.setMatchVersion(eventObject.getString("version"))
                                completedEvent.setMap(eventObject.getString("map"))
                                completedEvent.setTotalSpots(eventObject.getString("total_spots"))
                                completedEvent.setFilledSpots(eventObject.getString("filled_spots"))
                                completedEvent.setYoutubeID(eventObject.getString("youtube"))
                                // Kept as the raw string. The adapters show JOINED only when this
                                // value equals "1".
                                completedEvent.setJoined(eventObject.getString("joined"))
                                completedEvent.setTimeMillis(eventObject.getString("time"))

                                eventsList.add(completedEvent)
                            }

                            // Chooses the adapter class from gameId. "1" and "6" through "11"
                            // share GenericEventsAdapter, while "2", "3", "4" and "5" each get
                            // their own class. The when has no else branch, so any other value
                            // attaches no adapter.
                            when (gameId) {

                                "1" -> {

                                    // Only GenericEventsAdapter takes a Context argument. The
                                    // other classes build their inflater from the fragment's
                                    // context or its activity.
                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter

                                }

                                "2" -> {

                                    // The classes for "2" to "5" bind the same fields as the
                                    // generic one. The exception is CriEventsAdapter for "4",
                                    // which hides the second row and shows type values in the
                                    // per-kill slots.
                                    val eventsAdapter = FfEventsAdapter(eventsList)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "5" -> {

                                    val eventsAdapter = CodEventsAdapter(eventsList)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "4" -> {

                                    val eventsAdapter = CriEventsAdapter(eventsList)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "3" -> {

                                    val eventsAdapter = CroEventsAdapter(eventsList)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "6" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "7" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "8" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "9" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "10" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter
                                }

                                "11" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter
                                }
                            }

                            // Reached only after the events are parsed and an adapter chosen: the
                            // list is shown, and the shimmer placeholder and the empty-state
                            // layout are hidden.
                            resultMatches.visibility = View.VISIBLE
                            shimmer_view_container.visibility = View.GONE
                            noMatchesLL.visibility = View.GONE

                        } else {

                            resultMatches.visibility = View.GONE
                            noMatchesLL.visibility = View.VISIBLE
                            shimmer_view_container.visibility = View.GONE
                        }

                    } else {

                        // Status other than "1". The dialog was already dismissed above, and this
                        // call repeats the dismissal before switching to the empty state.
                        progressDialog.dialog.dismiss()
                        noMatchesLL.visibility = View.VISIBLE
                        shimmer_view_container.visibility = View.GONE
                        resultMatches.visibility = View.GONE
                    }

                    // The raw reply is logged only when parsing finished. A JSONException skips
                    // this line.
                    Log.d(logTag, response)
                } catch (e: JSONException) {
                    // Every JSONException from the parse ends here, whether the body, the status,
                    // the events array or a single event key caused it. The result is the same
                    // empty state as a non-success status.
                    progressDialog.dialog.dismiss()
                    noMatchesLL.visibility = View.VISIBLE
                    shimmer_view_container.visibility = View.GONE
                    resultMatches.visibility = View.GONE
                }
            },

            Response.ErrorListener {

                // Volley calls this for network failures, timeouts and error HTTP responses.
                // message can be null, and the string template then prints "null".
                Log.d(logTag, "${it.message}")

                // This dismissal covers the case where the success listener above never runs.
                progressDialog.dialog.dismiss()

                noMatchesLL.visibility = View.VISIBLE
                shimmer_view_container.visibility = View.GONE
                resultMatches.visibility = View.GONE
            }) {
            // Volley calls getParams when it builds the POST body, after the request has been
            // queued. It form-encodes the map into user_id and game_id pairs joined by &.
            override fun getParams(): MutableMap<String, String> {

                val params = HashMap<String, String>()

                // Read from preferences when the body is built, not when the request object was
                // created.
                params["user_id"] = preferences.getUserId()
                params["game_id"] = gameId

                return params
            }
        }

        // Timeout of 100000 ms, that is 100 seconds, with 0 retries, so the request is sent once.
        // The backoff multiplier 1f only applies to retries and has no effect here.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(100000, 0, 1f)
        )
        // Tagging the request with the fragment lets onDestroyView cancel the requests carrying
        // this tag without touching the shared queue's other work.
        stringRequest.setTag(this)

        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can change views directly.
        requestQueue.add(stringRequest)
    }

    /**
     * Cancels pending requests so their callbacks do not run against views that are being torn
     * down. Volley does not deliver responses for cancelled requests.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requestQueue.cancelAll(this)
    }

    /**
     * Adapter for the shared game ids. It binds every field of the card layout, loads a YouTube
     * thumbnail when an id is present, and sets the spectate, card and logo behaviour.
     */
    inner class GenericEventsAdapter(
        eventsList: ArrayList<CompletedEvent>,
        context: Context
    ) :
        RecyclerView.Adapter<GenericEventViewHolder>() {

        /**
         * Starts as an empty list and is replaced in init by the constructor argument, so the
         * adapter shows the list the fragment built.
         */
        private var eventsList = ArrayList<CompletedEvent>()
        /**
         * Built once from the constructor context and reused for each new holder.
         */
        private val inflater = LayoutInflater.from(context)
        init {
            this.eventsList = eventsList
        }

        /**
         * The parent is passed for layout params, but attachToRoot is false because RecyclerView
         * attaches holder views itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, parent, false)
            return GenericEventViewHolder(view)
        }

        /**
         * Size of the list passed in. The fragment adds no events after creating the adapter, so
         * no notify calls follow.
         */
        override fun getItemCount(): Int {
            return eventsList.size
        }

        /**
         * Runs for each position as rows scroll into view, often on a recycled holder. Each bind
         * therefore sets the views it uses, and the logo branch below clears the image when there
         * is no logo.
         */
        override fun onBindViewHolder(holder: GenericEventViewHolder, position: Int) {

            val event = eventsList[position]

            // Field labels arrive from the server with each event, so their wording can differ
            // from one event to the next.
            holder.winPrizeTitle.text = event.getWinPrizeTitle()
            holder.perKillTitle.text = event.getPerKillTitle()
            holder.entryFeeTitle.text = event.getEntryFeeTitle()
            holder.typeTitle.text = event.getTypeTitle()
            holder.versionTitle.text = event.getVersionTitle()
            holder.mapTitle.text = event.getMapTitle()

            holder.title.text = event.getTitle()
            // Joins date and time into one line. For example, date D and time T give "Time: D at
            // T".
            val timeTitle = "Time: ${event.getDate()} at ${event.getTime()}"
            holder.timeDate.text = timeTitle
            holder.winPrize.text = event.getWinPrize()
            holder.perKill.text = event.getPerKill()
            holder.entryFee.text = event.getEntryFee()
            holder.matchType.text = event.getMatchType()
            holder.matchVersion.text = event.getMatchVersion()
            holder.matchMap.text = event.getMap()

            // Only the exact string "1" marks the event as joined. Any other value, including "0",
            // shows NOT JOINED.
            if (event.getJoined() == "1") {
                holder.playButton.text = "JOINED"
            } else {
                holder.playButton.text = "NOT JOINED"
            }


            // Thumbnail loading starts only for a non-empty video id. initialize is asynchronous
            // and reports back through the listener stored in the holder.
            if (event.getYoutubeID().isNotEmpty()) {

                // The listener captures this bind's event, so the loader requests the video of the
                // event bound when this listener was created.
                holder.onInitializedListener =
                    object : YouTubeThumbnailView.OnInitializedListener {
                        override fun onInitializationSuccess(
                            thumbnailView: YouTubeThumbnailView?,
                            youTubeThumbnailLoader: YouTubeThumbnailLoader?
                        ) {
                            // Asks the loader for this id's thumbnail. The result is drawn into
                            // the YouTubeThumbnailView that the loader belongs to.
                            youTubeThumbnailLoader?.setVideo(event.getYoutubeID())
                            // release() can be called without ?. inside this object because the
                            // object is built in the arguments of the safe call, where Kotlin
                            // treats the loader as non-null.
                            youTubeThumbnailLoader?.setOnThumbnailLoadedListener(object :
                                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

                                override fun onThumbnailLoaded(
                                    thumbNailView: YouTubeThumbnailView?,
                                    videoId: String?
                                ) {
                                    // Frees the loader once the thumbnail has been drawn. The
                                    // image stays in the view.
                                    youTubeThumbnailLoader.release()
                                }

                                override fun onThumbnailError(
                                    p0: YouTubeThumbnailView?,
                                    p1: YouTubeThumbnailLoader.ErrorReason?
                                ) {

                                }
                            })
                        }


                        override fun onInitializationFailure(
                            p0: YouTubeThumbnailView?,
                            p1: YouTubeInitializationResult?
                        ) {

                        }
                    }

                // The API key comes from YouTubeConfig. On success the listener above receives a
                // loader; on failure onInitializationFailure is called.
                holder.youtubePlayer.initialize(
                    YouTubeConfig.getApiKey(),
                    holder.onInitializedListener
                )
            }



            // The click plays the event's video through the YouTube app when that app can handle
            // the play intent. Otherwise it falls back to any app that opens the web watch address
            // with the id.
            holder.spectateButton.setOnClickListener {

                if (YouTubeIntents.canResolvePlayVideoIntent(activity)) {
                    val intent = Intent(
                        YouTubeIntents.createPlayVideoIntent(
                            activity,
                            event.getYoutubeID()
                        )
                    )
                    // Asks the YouTube app to start playback in full screen.
                    intent.putExtra("force_fullscreen", true)
                    startActivity(intent)
                } else {
                    // Fallback ACTION_VIEW intent. startActivity throws ActivityNotFoundException
                    // if no installed app handles the address.
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://www.youtube.com/watch?v=${event.getYoutubeID()}"
                        )
                    )
                    startActivity(intent)
                }
            }

            // A card click opens MatchResult with the event's values as string extras. MatchResult
            // receives each value under the key name written here.
            holder.mainCard.setOnClickListener {

                val intent = Intent(
                    activity,
                    MatchResult::class.java
                )
                // event_id and game_id come from the event itself, not from the fragment's gameId
                // field.
                intent.putExtra("event_id", event.getEventId())
                intent.putExtra("game_id", event.getGameId())
                intent.putExtra("win_prize_title", event.getWinPrizeTitle())
                intent.putExtra("per_kill_title", event.getPerKillTitle())
                intent.putExtra("entry_fee_title", event.getEntryFeeTitle())
                intent.putExtra("win_prize", event.getWinPrize())
                intent.putExtra("per_kill", event.getPerKill())
                intent.putExtra("entry_fee", event.getEntryFee())
                intent.putExtra("title", event.getTitle())
                intent.putExtra("event_date", event.getDate())
                intent.putExtra("event_time", event.getTime())
                intent.putExtra("youtube", event.getYoutubeID())
                startActivity(intent)
            }


            // isNullOrEmpty treats a null logo the same as an empty one: both clear the image
            // instead of starting a load.
            if (!event.getLogo().isNullOrEmpty()) {

                // The logo value is a file name appended to the server's images path.
                val requestCreator = Picasso.get()
                    .load("https://api.example/StarWar_Api/starWarApi/images/" + event.getLogo())

                // The same icon is shown while the load runs and replaces the logo if the load
                // fails.
                requestCreator.placeholder(R.mipmap.ic_star_logo)
                requestCreator.error(R.mipmap.ic_star_logo)
                // Picasso cancels any earlier request for the same ImageView before starting this
                // one, so a recycled holder ends up with this row's logo.
                requestCreator.into(holder.thumbnail)
            } else {
                // An explicit cancel is needed because no new into() call replaces the old request
                // here. Without it, a load started for the row previously bound to this holder
                // could still finish on it.
                Picasso.get().cancelRequest(holder.thumbnail)
                holder.thumbnail.setImageDrawable(null)
            }
        }
    }

    /**
     * Looks up each view once per inflated card, so onBindViewHolder can set them on every bind
     * without calling findViewById again.
     */
    inner class GenericEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.img)
        val title: TextView = itemView.findViewById(R.id.title)
        val timeDate: TextView = itemView.findViewById(R.id.timedate)
        val winPrize: TextView = itemView.findViewById(R.id.winPrize)
        val perKill: TextView = itemView.findViewById(R.id.perKill)
        val entryFee: TextView = itemView.findViewById(R.id.entryFee)
        val matchType: TextView = itemView.findViewById(R.id.matchType)
        val matchVersion: TextView = itemView.findViewById(R.id.matchVersion)
        val matchMap: TextView = itemView.findViewById(R.id.matchMap)
        val playButton: Button = itemView.findViewById(R.id.playButton)
        val spectateButton: Button = itemView.findViewById(R.id.spectateButton)
        val mainCard: RelativeLayout = itemView.findViewById(R.id.mainCard)
        val winPrizeTitle: TextView = itemView.findViewById(R.id.win_prize_title)
        val perKillTitle: TextView = itemView.findViewById(R.id.per_kill_title)
        val entryFeeTitle: TextView = itemView.findViewById(R.id.entry_fee_title)
        val typeTitle: TextView = itemView.findViewById(R.id.type_title)
        val versionTitle: TextView = itemView.findViewById(R.id.version_title)
        val mapTitle: TextView = itemView.findViewById(R.id.map_title)
        val youtubePlayer: YouTubeThumbnailView = itemView.findViewById(R.id.youtube_player)
        private val topBanner: ImageView = itemView.findViewById(R.id.mainTopBanner)
        /**
         * Assigned in onBindViewHolder only for events with a video id, and read straight after
         * that assignment when initialize is called.
         */
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }

    /**
     * Binds the same fields and click behaviour as GenericEventsAdapter. It differs only in taking
     * no Context and building its inflater from the fragment's context.
     */
    inner class FfEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<FfEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        /**
         * context here is the fragment's getContext(), read once at construction. Construction
         * happens inside the response listener, while the fragment's view exists.
         */
        private val inflater = LayoutInflater.from(context)

        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FfEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, parent, false)
            return FfEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        /**
         * Same binding steps as GenericEventsAdapter.onBindViewHolder, applied to an
         * FfEventViewHolder.
         */
        override fun onBindViewHolder(holder: FfEventViewHolder, position: Int) {

            val event = eventsList[position]

            holder.winPrizeTitle.text = event.getWinPrizeTitle()
            holder.perKillTitle.text = event.getPerKillTitle()
            holder.entryFeeTitle.text = event.getEntryFeeTitle()
            holder.typeTitle.text = event.getTypeTitle()
            holder.versionTitle.text = event.getVersionTitle()
            holder.mapTitle.text = event.getMapTitle()

            holder.title.text = event.getTitle()
            val timeTitle = "Time: ${event.getDate()} at ${event.getTime()}"
            holder.timeDate.text = timeTitle
            holder.winPrize.text = event.getWinPrize()
            holder.perKill.text = event.getPerKill()
            holder.entryFee.text = event.getEntryFee()
            holder.matchType.text = event.getMatchType()
            holder.matchVersion.text = event.getMatchVersion()
            holder.matchMap.text = event.getMap()

            if (event.getJoined() == "1") {
                holder.playButton.text = "JOINED"
            } else {
                holder.playButton.text = "NOT JOINED"
            }

            // Each bind with a video id creates a new listener and starts a new initialize call on
            // the holder's thumbnail view.
            if (event.getYoutubeID().isNotEmpty()) {

                holder.onInitializedListener =
                    object : YouTubeThumbnailView.OnInitializedListener {
                        override fun onInitializationSuccess(
                            thumbnailView: YouTubeThumbnailView?,
                            youTubeThumbnailLoader: YouTubeThumbnailLoader?
                        ) {
                            youTubeThumbnailLoader?.setVideo(event.getYoutubeID())
                            youTubeThumbnailLoader?.setOnThumbnailLoadedListener(object :
                                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

                                override fun onThumbnailLoaded(
                                    thumbNailView: YouTubeThumbnailView?,
                                    videoId: String?
                                ) {
                                    youTubeThumbnailLoader.release()
                                }

                                override fun onThumbnailError(
                                    p0: YouTubeThumbnailView?,
                                    p1: YouTubeThumbnailLoader.ErrorReason?
                                ) {

                                }
                            })
                        }


                        override fun onInitializationFailure(
                            p0: YouTubeThumbnailView?,
                            p1: YouTubeInitializationResult?
                        ) {

                        }
                    }

                holder.youtubePlayer.initialize(
                    YouTubeConfig.getApiKey(),
                    holder.onInitializedListener
                )
            }



            // The spectate and card listeners capture the event of this bind. Binding the holder
            // again replaces both listeners with ones for the new event.
            holder.spectateButton.setOnClickListener {

                if (YouTubeIntents.canResolvePlayVideoIntent(activity)) {
                    val intent = Intent(
                        YouTubeIntents.createPlayVideoIntent(
                            activity,
                            event.getYoutubeID()
                        )
                    )
                    intent.putExtra("force_fullscreen", true)
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://www.youtube.com/watch?v=${event.getYoutubeID()}"
                        )
                    )
                    startActivity(intent)
                }
            }

            holder.mainCard.setOnClickListener {

                val intent = Intent(
                    activity,
                    MatchResult::class.java
                )
                intent.putExtra("event_id", event.getEventId())
                intent.putExtra("game_id", event.getGameId())
                intent.putExtra("win_prize_title", event.getWinPrizeTitle())
                intent.putExtra("per_kill_title", event.getPerKillTitle())
                intent.putExtra("entry_fee_title", event.getEntryFeeTitle())
                intent.putExtra("win_prize", event.getWinPrize())
                intent.putExtra("per_kill", event.getPerKill())
                intent.putExtra("entry_fee", event.getEntryFee())
                intent.putExtra("title", event.getTitle())
                intent.putExtra("event_date", event.getDate())
                intent.putExtra("event_time", event.getTime())
                intent.putExtra("youtube", event.getYoutubeID())
                startActivity(intent)
            }


            if (!event.getLogo().isNullOrEmpty()) {

                val requestCreator = Picasso.get()
                    .load("https://api.example/StarWar_Api/starWarApi/images/" + event.getLogo())

                requestCreator.placeholder(R.mipmap.ic_star_logo)
                requestCreator.error(R.mipmap.ic_star_logo)
                requestCreator.into(holder.thumbnail)
            } else {
                Picasso.get().cancelRequest(holder.thumbnail)
                holder.thumbnail.setImageDrawable(null)
            }
        }
    }

    /**
     * Same view lookups as GenericEventViewHolder, against the same custom_completed_events
     * layout.
     */
    inner class FfEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.img)
        val title: TextView = itemView.findViewById(R.id.title)
        val timeDate: TextView = itemView.findViewById(R.id.timedate)
        val winPrize: TextView = itemView.findViewById(R.id.winPrize)
        val perKill: TextView = itemView.findViewById(R.id.perKill)
        val entryFee: TextView = itemView.findViewById(R.id.entryFee)
        val matchType: TextView = itemView.findViewById(R.id.matchType)
        val matchVersion: TextView = itemView.findViewById(R.id.matchVersion)
        val matchMap: TextView = itemView.findViewById(R.id.matchMap)
        val playButton: Button = itemView.findViewById(R.id.playButton)
        val spectateButton: Button = itemView.findViewById(R.id.spectateButton)
        val mainCard: RelativeLayout = itemView.findViewById(R.id.mainCard)
        val winPrizeTitle: TextView = itemView.findViewById(R.id.win_prize_title)
        val perKillTitle: TextView = itemView.findViewById(R.id.per_kill_title)
        val entryFeeTitle: TextView = itemView.findViewById(R.id.entry_fee_title)
        val typeTitle: TextView = itemView.findViewById(R.id.type_title)
        val versionTitle: TextView = itemView.findViewById(R.id.version_title)
        val mapTitle: TextView = itemView.findViewById(R.id.map_title)
        val youtubePlayer: YouTubeThumbnailView = itemView.findViewById(R.id.youtube_player)
        private val topBanner: ImageView = itemView.findViewById(R.id.mainTopBanner)
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }

    /**
     * Adapter for game id "3". Its inflater comes from activity!!, which throws if the fragment is
     * detached when the adapter is built.
     */
    inner class CroEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<CroEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(activity!!)

        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CroEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, parent, false)
            return CroEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        /**
         * Binds all fields in the same way as the generic adapter, including the per-kill value.
         */
        override fun onBindViewHolder(holder: CroEventViewHolder, position: Int) {

            val event = eventsList[position]

            holder.winPrizeTitle.text = event.getWinPrizeTitle()
            holder.perKillTitle.text = event.getPerKillTitle()
            holder.entryFeeTitle.text = event.getEntryFeeTitle()
            holder.typeTitle.text = event.getTypeTitle()
            holder.versionTitle.text = event.getVersionTitle()
            holder.mapTitle.text = event.getMapTitle()

            holder.title.text = event.getTitle()
            val timeTitle = "Time: ${event.getDate()} at ${event.getTime()}"
            holder.timeDate.text = timeTitle
            holder.winPrize.text = event.getWinPrize()

            if (event.getGameId() == "3") {
                holder.perKill.text = event.getPerKill()
            } else {
                holder.perKill.text = event.getPerKill()
            }

            holder.entryFee.text = event.getEntryFee()
            holder.matchType.text = event.getMatchType()
            holder.matchVersion.text = event.getMatchVersion()
            holder.matchMap.text = event.getMap()

            if (event.getJoined() == "1") {
                holder.playButton.text = "JOINED"
            } else {
                holder.playButton.text = "NOT JOINED"
            }


            if (event.getYoutubeID().isNotEmpty()) {

                holder.onInitializedListener =
                    object : YouTubeThumbnailView.OnInitializedListener {
                        override fun onInitializationSuccess(
                            thumbnailView: YouTubeThumbnailView?,
                            youTubeThumbnailLoader: YouTubeThumbnailLoader?
                        ) {
                            youTubeThumbnailLoader?.setVideo(event.getYoutubeID())
                            youTubeThumbnailLoader?.setOnThumbnailLoadedListener(object :
                                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

                                override fun onThumbnailLoaded(
                                    thumbNailView: YouTubeThumbnailView?,
                                    videoId: String?
                                ) {
                                    youTubeThumbnailLoader.release()
                                }

                                override fun onThumbnailError(
                                    p0: YouTubeThumbnailView?,
                                    p1: YouTubeThumbnailLoader.ErrorReason?
                                ) {

                                }
                            })
                        }


                        override fun onInitializationFailure(
                            p0: YouTubeThumbnailView?,
                            p1: YouTubeInitializationResult?
                        ) {

                        }
                    }

                holder.youtubePlayer.initialize(
                    YouTubeConfig.getApiKey(),
                    holder.onInitializedListener
                )
            }



            holder.spectateButton.setOnClickListener {

                if (YouTubeIntents.canResolvePlayVideoIntent(activity)) {
                    val intent = Intent(
                        YouTubeIntents.createPlayVideoIntent(
                            activity,
                            event.getYoutubeID()
                        )
                    )
                    intent.putExtra("force_fullscreen", true)
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://www.youtube.com/watch?v=${event.getYoutubeID()}"
                        )
                    )
                    startActivity(intent)
                }
            }

            holder.mainCard.setOnClickListener {

                val intent = Intent(
                    activity,
                    MatchResult::class.java
                )
                intent.putExtra("event_id", event.getEventId())
                intent.putExtra("game_id", event.getGameId())
                intent.putExtra("win_prize_title", event.getWinPrizeTitle())
                intent.putExtra("per_kill_title", event.getPerKillTitle())
                intent.putExtra("entry_fee_title", event.getEntryFeeTitle())
                intent.putExtra("win_prize", event.getWinPrize())
                intent.putExtra("per_kill", event.getPerKill())
                intent.putExtra("entry_fee", event.getEntryFee())
                intent.putExtra("title", event.getTitle())
                intent.putExtra("event_date", event.getDate())
                intent.putExtra("event_time", event.getTime())
                intent.putExtra("youtube", event.getYoutubeID())
                startActivity(intent)
            }


            if (!event.getLogo().isNullOrEmpty()) {

                val requestCreator = Picasso.get()
                    .load("https://api.example/StarWar_Api/starWarApi/images/" + event.getLogo())

                requestCreator.placeholder(R.mipmap.ic_star_logo)
                requestCreator.error(R.mipmap.ic_star_logo)
                requestCreator.into(holder.thumbnail)
            } else {
                Picasso.get().cancelRequest(holder.thumbnail)
                holder.thumbnail.setImageDrawable(null)
            }
        }
    }

    inner class CroEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.img)
        val title: TextView = itemView.findViewById(R.id.title)
        val timeDate: TextView = itemView.findViewById(R.id.timedate)
        val winPrize: TextView = itemView.findViewById(R.id.winPrize)
        val perKill: TextView = itemView.findViewById(R.id.perKill)
        val entryFee: TextView = itemView.findViewById(R.id.entryFee)
        val matchType: TextView = itemView.findViewById(R.id.matchType)
        val matchVersion: TextView = itemView.findViewById(R.id.matchVersion)
        val matchMap: TextView = itemView.findViewById(R.id.matchMap)
        val playButton: Button = itemView.findViewById(R.id.playButton)
        val spectateButton: Button = itemView.findViewById(R.id.spectateButton)
        val mainCard: RelativeLayout = itemView.findViewById(R.id.mainCard)
        val winPrizeTitle: TextView = itemView.findViewById(R.id.win_prize_title)
        val perKillTitle: TextView = itemView.findViewById(R.id.per_kill_title)
        val entryFeeTitle: TextView = itemView.findViewById(R.id.entry_fee_title)
        val typeTitle: TextView = itemView.findViewById(R.id.type_title)
        val versionTitle: TextView = itemView.findViewById(R.id.version_title)
        val mapTitle: TextView = itemView.findViewById(R.id.map_title)
        val youtubePlayer: YouTubeThumbnailView = itemView.findViewById(R.id.youtube_player)
        private val topBanner: ImageView = itemView.findViewById(R.id.mainTopBanner)
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }

    /**
     * Adapter for game id "5". Its binding, thumbnail, click and logo steps match the generic
     * adapter, and its inflater comes from activity!!.
     */
    inner class CodEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<CodEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(activity!!)

        init {

            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, parent, false)
            return CodEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: CodEventViewHolder, position: Int) {

            val event = eventsList[position]

            holder.winPrizeTitle.text = event.getWinPrizeTitle()
            holder.perKillTitle.text = event.getPerKillTitle()
            holder.entryFeeTitle.text = event.getEntryFeeTitle()
            holder.typeTitle.text = event.getTypeTitle()
            holder.versionTitle.text = event.getVersionTitle()
            holder.mapTitle.text = event.getMapTitle()

            holder.title.text = event.getTitle()
            val timeTitle = "Time: ${event.getDate()} at ${event.getTime()}"
            holder.timeDate.text = timeTitle
            holder.winPrize.text = event.getWinPrize()
            holder.perKill.text = event.getPerKill()
            holder.entryFee.text = event.getEntryFee()
            holder.matchType.text = event.getMatchType()
            holder.matchVersion.text = event.getMatchVersion()
            holder.matchMap.text = event.getMap()

            if (event.getJoined() == "1") {
                holder.playButton.text = "JOINED"
            } else {
                holder.playButton.text = "NOT JOINED"
            }

            if (event.getYoutubeID().isNotEmpty()) {

                holder.onInitializedListener =
                    object : YouTubeThumbnailView.OnInitializedListener {
                        override fun onInitializationSuccess(
                            thumbnailView: YouTubeThumbnailView?,
                            youTubeThumbnailLoader: YouTubeThumbnailLoader?
                        ) {
                            youTubeThumbnailLoader?.setVideo(event.getYoutubeID())
                            youTubeThumbnailLoader?.setOnThumbnailLoadedListener(object :
                                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

                                override fun onThumbnailLoaded(
                                    thumbNailView: YouTubeThumbnailView?,
                                    videoId: String?
                                ) {
                                    youTubeThumbnailLoader.release()
                                }

                                override fun onThumbnailError(
                                    p0: YouTubeThumbnailView?,
                                    p1: YouTubeThumbnailLoader.ErrorReason?
                                ) {

                                }
                            })
                        }


                        override fun onInitializationFailure(
                            p0: YouTubeThumbnailView?,
                            p1: YouTubeInitializationResult?
                        ) {

                        }
                    }

                holder.youtubePlayer.initialize(
                    YouTubeConfig.getApiKey(),
                    holder.onInitializedListener
                )
            }



            holder.spectateButton.setOnClickListener {

                if (YouTubeIntents.canResolvePlayVideoIntent(activity)) {
                    val intent = Intent(
                        YouTubeIntents.createPlayVideoIntent(
                            activity,
                            event.getYoutubeID()
                        )
                    )
                    intent.putExtra("force_fullscreen", true)
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://www.youtube.com/watch?v=${event.getYoutubeID()}"
                        )
                    )
                    startActivity(intent)
                }
            }

            holder.mainCard.setOnClickListener {

                val intent = Intent(
                    activity,
                    MatchResult::class.java
                )
                intent.putExtra("event_id", event.getEventId())
                intent.putExtra("game_id", event.getGameId())
                intent.putExtra("win_prize_title", event.getWinPrizeTitle())
                intent.putExtra("per_kill_title", event.getPerKillTitle())
                intent.putExtra("entry_fee_title", event.getEntryFeeTitle())
                intent.putExtra("win_prize", event.getWinPrize())
                intent.putExtra("per_kill", event.getPerKill())
                intent.putExtra("entry_fee", event.getEntryFee())
                intent.putExtra("title", event.getTitle())
                intent.putExtra("event_date", event.getDate())
                intent.putExtra("event_time", event.getTime())
                intent.putExtra("youtube", event.getYoutubeID())
                startActivity(intent)
            }


            if (!event.getLogo().isNullOrEmpty()) {

                val requestCreator = Picasso.get()
                    .load("https://api.example/StarWar_Api/starWarApi/images/" + event.getLogo())

                requestCreator.placeholder(R.mipmap.ic_star_logo)
                requestCreator.error(R.mipmap.ic_star_logo)
                requestCreator.into(holder.thumbnail)
            } else {
                Picasso.get().cancelRequest(holder.thumbnail)
                holder.thumbnail.setImageDrawable(null)
            }
        }
    }

    /**
     * Same view lookups as the other holders. CodEventsAdapter sets every public field here.
     */
    inner class CodEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.img)
        val title: TextView = itemView.findViewById(R.id.title)
        val timeDate: TextView = itemView.findViewById(R.id.timedate)
        val winPrize: TextView = itemView.findViewById(R.id.winPrize)
        val perKill: TextView = itemView.findViewById(R.id.perKill)
        val entryFee: TextView = itemView.findViewById(R.id.entryFee)
        val matchType: TextView = itemView.findViewById(R.id.matchType)
        val matchVersion: TextView = itemView.findViewById(R.id.matchVersion)
        val matchMap: TextView = itemView.findViewById(R.id.matchMap)
        val playButton: Button = itemView.findViewById(R.id.playButton)
        val spectateButton: Button = itemView.findViewById(R.id.spectateButton)
        val mainCard: RelativeLayout = itemView.findViewById(R.id.mainCard)
        val winPrizeTitle: TextView = itemView.findViewById(R.id.win_prize_title)
        val perKillTitle: TextView = itemView.findViewById(R.id.per_kill_title)
        val entryFeeTitle: TextView = itemView.findViewById(R.id.entry_fee_title)
        val typeTitle: TextView = itemView.findViewById(R.id.type_title)
        val versionTitle: TextView = itemView.findViewById(R.id.version_title)
        val mapTitle: TextView = itemView.findViewById(R.id.map_title)
        val youtubePlayer: YouTubeThumbnailView = itemView.findViewById(R.id.youtube_player)
        private val topBanner: ImageView = itemView.findViewById(R.id.mainTopBanner)
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }

    /**
     * Adapter for game id "4". It shares the card layout but shows only the first row, and fills
     * the middle slot's label and value from the event's type fields instead of the per-kill
     * fields.
     */
    inner class CriEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<CriEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(activity!!)

        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CriEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, parent, false)
            return CriEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: CriEventViewHolder, position: Int) {

            val event = eventsList[position]

            // Hidden on every bind rather than once, so the row stays gone on every holder this
            // adapter binds.
            holder.secondRow.visibility = View.GONE

            holder.title.text = event.getTitle()
            val timeTitle = "Time: ${event.getDate()} at ${event.getTime()}"
            holder.timeDate.text = timeTitle
            holder.winPrizeTitle.text = event.getWinPrizeTitle()
            // The per-kill label slot shows the type title, and the per-kill value slot below
            // shows the match type. For example, type title TT and match type MT make that slot
            // read TT over MT.
            holder.perKillTitle.text = event.getTypeTitle()
            holder.entryFeeTitle.text = event.getEntryFeeTitle()
            holder.winPrize.text = event.getWinPrize()
            holder.perKill.text = event.getMatchType()
            holder.entryFee.text = event.getEntryFee()

            if (event.getJoined() == "1") {
                holder.playButton.text = "JOINED"
            } else {
                holder.playButton.text = "NOT JOINED"
            }

            if (event.getYoutubeID().isNotEmpty()) {

                holder.onInitializedListener =
                    object : YouTubeThumbnailView.OnInitializedListener {
                        override fun onInitializationSuccess(
                            thumbnailView: YouTubeThumbnailView?,
                            youTubeThumbnailLoader: YouTubeThumbnailLoader?
                        ) {
                            youTubeThumbnailLoader?.setVideo(event.getYoutubeID())
                            youTubeThumbnailLoader?.setOnThumbnailLoadedListener(object :
                                YouTubeThumbnailLoader.OnThumbnailLoadedListener {

                                override fun onThumbnailLoaded(
                                    thumbNailView: YouTubeThumbnailView?,
                                    videoId: String?
                                ) {
                                    youTubeThumbnailLoader.release()
                                }

                                override fun onThumbnailError(
                                    p0: YouTubeThumbnailView?,
                                    p1: YouTubeThumbnailLoader.ErrorReason?
                                ) {

                                }
                            })
                        }


                        override fun onInitializationFailure(
                            p0: YouTubeThumbnailView?,
                            p1: YouTubeInitializationResult?
                        ) {

                        }
                    }

                holder.youtubePlayer.initialize(
                    YouTubeConfig.getApiKey(),
                    holder.onInitializedListener
                )
            }



            holder.spectateButton.setOnClickListener {

                if (YouTubeIntents.canResolvePlayVideoIntent(activity)) {
                    val intent = Intent(
                        YouTubeIntents.createPlayVideoIntent(
                            activity,
                            event.getYoutubeID()
                        )
                    )
                    intent.putExtra("force_fullscreen", true)
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://www.youtube.com/watch?v=${event.getYoutubeID()}"
                        )
                    )
                    startActivity(intent)
                }
            }

            holder.mainCard.setOnClickListener {

                val intent = Intent(
                    activity,
                    MatchResult::class.java
                )
                // The extras still carry the per-kill title and value, even though this card shows
                // type values in that slot.
                intent.putExtra("event_id", event.getEventId())
                intent.putExtra("game_id", event.getGameId())
                intent.putExtra("win_prize_title", event.getWinPrizeTitle())
                intent.putExtra("per_kill_title", event.getPerKillTitle())
                intent.putExtra("entry_fee_title", event.getEntryFeeTitle())
                intent.putExtra("win_prize", event.getWinPrize())
                intent.putExtra("per_kill", event.getPerKill())
                intent.putExtra("entry_fee", event.getEntryFee())
                intent.putExtra("title", event.getTitle())
                intent.putExtra("event_date", event.getDate())
                intent.putExtra("event_time", event.getTime())
                intent.putExtra("youtube", event.getYoutubeID())
                startActivity(intent)
            }


            if (!event.getLogo().isNullOrEmpty()) {

                val requestCreator = Picasso.get()
                    .load("https://api.example/StarWar_Api/starWarApi/images/" + event.getLogo())

                requestCreator.placeholder(R.mipmap.ic_star_logo)
                requestCreator.error(R.mipmap.ic_star_logo)
                requestCreator.into(holder.thumbnail)
            } else {
                Picasso.get().cancelRequest(holder.thumbnail)
                holder.thumbnail.setImageDrawable(null)
            }
        }
    }

    /**
     * Holds the same views as the other holders plus the two row containers. The fields
     * CriEventsAdapter does not set are private.
     */
    inner class CriEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.img)
        val title: TextView = itemView.findViewById(R.id.title)
        val timeDate: TextView = itemView.findViewById(R.id.timedate)
        val winPrize: TextView = itemView.findViewById(R.id.winPrize)
        val perKill: TextView = itemView.findViewById(R.id.perKill)
        val entryFee: TextView = itemView.findViewById(R.id.entryFee)
        private val matchType: TextView = itemView.findViewById(R.id.matchType)
        private val matchVersion: TextView = itemView.findViewById(R.id.matchVersion)
        private val matchMap: TextView = itemView.findViewById(R.id.matchMap)
        val playButton: Button = itemView.findViewById(R.id.playButton)
        val spectateButton: Button = itemView.findViewById(R.id.spectateButton)
        val mainCard: RelativeLayout = itemView.findViewById(R.id.mainCard)
        val winPrizeTitle: TextView = itemView.findViewById(R.id.win_prize_title)
        val perKillTitle: TextView = itemView.findViewById(R.id.per_kill_title)
        val entryFeeTitle: TextView = itemView.findViewById(R.id.entry_fee_title)
        private val typeTitle: TextView = itemView.findViewById(R.id.type_title)
        private val versionTitle: TextView = itemView.findViewById(R.id.version_title)
        private val mapTitle: TextView = itemView.findViewById(R.id.map_title)
        val youtubePlayer: YouTubeThumbnailView = itemView.findViewById(R.id.youtube_player)
        private val topBanner: ImageView = itemView.findViewById(R.id.mainTopBanner)
        private val firstRow: LinearLayout = itemView.findViewById(R.id.first_row)
        /**
         * Public so that CriEventsAdapter can hide it on each bind.
         */
        val secondRow: LinearLayout = itemView.findViewById(R.id.second_row)
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }
}
