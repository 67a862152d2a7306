/*
 * Shows the user's upcoming events for one game as a list of cards, fetched from the server each
 * time the fragment resumes or the refresh button is tapped. onCreateView binds the views and
 * reads the stored game id. loadEvents then posts that id and the user id through the shared
 * Volley queue, turns each JSON event into a CompletedEvent, hands the list to EventsAdapter and
 * connects the match-type radio filter. EventsAdapter fills each card with a start countdown,
 * game-specific stat labels, join state, room credentials, a sponsor link and a prize-pool dialog.
 * Requests are tagged with the fragment, so onDestroyView can cancel any still in flight when the
 * view goes away.
 */
package app.telvevan

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Activities.JoinMatchConfirmation
import com.qs.hr.starwarapp.Activities.MatchDetails
import com.qs.hr.starwarapp.Volley.VolleySingleton
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import app.countdown.CountdownTimer
import app.countdown.DateUtils
import app.data.CompletedEvent
import app.data.LoadingDialog
import app.data.UserPreferences

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class UpcomingGamesFragment : Fragment() {

    /**
     * Shared queue from VolleySingleton; loadEvents adds to it and onDestroyView cancels this
     * fragment's tagged requests from it.
     */
    private lateinit var requestQueue: RequestQueue
    /**
     * Shown at the start of every loadEvents call and dismissed on each of its three exits:
     * success or non-"1" status, JSON failure, and network error.
     */
    lateinit var progressDialog: LoadingDialog
    /**
     * Tag for the raw response and error messages logged by loadEvents.
     */
    val logTag = "FRAGMENT_UPCOMING_GAMES"
    private lateinit var preferences: UserPreferences
    private lateinit var volleySingleton: VolleySingleton
    lateinit var pendingEventsView: RecyclerView

    lateinit var upcomingLayout: LinearLayout
    lateinit var noMatchesLayout: LinearLayout
    lateinit var shimmerView: ShimmerFrameLayout
    /**
     * Read once in onCreateView and used both as the request parameter and to pick the card layout
     * in onBindViewHolder, so a changed preference only takes effect when the view is created
     * again.
     */
    lateinit var gameId: String
    lateinit var refreshButton: Button
    lateinit var matchTypeGroup: RadioGroup
    lateinit var duoRadioButton: RadioButton
    lateinit var squadRadioButton: RadioButton
    lateinit var soloRadioButton: RadioButton
    lateinit var allRadioButton: RadioButton
    lateinit var gameNameView: TextView

    /**
     * Endpoint that receives the form-encoded user_id and game_id POST built in loadEvents.
     */
    private val upcomingGamesUrl = "https://tournament-api.example/StarWar_Api/starWarApi/production/get_pending_events_new.php"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_upcoming_games, container, false)

        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue

        // activity!! needs the fragment to be attached, which holds while onCreateView runs.
        progressDialog = LoadingDialog(activity!!)
        preferences = UserPreferences(activity!!)

        // Load the Ad
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000")
        // The ad is requested once per view creation, after the SDK is initialized on the line
        // above.
        val mAdView: AdView = view.findViewById(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        // Must be set before the first loadEvents, which onResume triggers after this method
        // returns.
        gameId = preferences.getGameId()

        refreshButton = view.findViewById(R.id.refresh)


        matchTypeGroup = view.findViewById(R.id.matchType)
        allRadioButton = view.findViewById(R.id.all)
        soloRadioButton = view.findViewById(R.id.solo)
        duoRadioButton = view.findViewById(R.id.duo)
        squadRadioButton = view.findViewById(R.id.squad)


        shimmerView = view.findViewById(R.id.shimmer_view_container)
        noMatchesLayout = view.findViewById(R.id.noMatchesLL)
        upcomingLayout = view.findViewById(R.id.upcomingLL)
        gameNameView = view.findViewById(R.id.game_name)


        pendingEventsView = view.findViewById(R.id.pendingEvents)
        // Vertical list; the adapter is attached only once the response has been parsed.
        pendingEventsView.layoutManager = LinearLayoutManager(activity)


        // Runs the same fetch as onResume, so each tap builds a new list and a new adapter.
        refreshButton.setOnClickListener {

            loadEvents()
        }

        return view
    }

    /**
     * Reloads on every resume, so returning from MatchDetails or JoinMatchConfirmation refetches
     * the list and shows joined state or spot counts that changed there.
     */
    override fun onResume() {
        super.onResume()
        loadEvents()
    }

    /**
     * Fetches the pending events, then either fills the list and wires the filter, or shows the
     * no-matches layout on a non-"1" status, unparsable JSON or a network error.
     */
    private fun loadEvents() {
        // A fresh list on each call; the response listener and the radio filter both capture this
        // instance.
        val eventsList: ArrayList<CompletedEvent> = arrayListOf()


        progressDialog.dialog.show()

        // Fetch the pending events of the selected game for this user
        val eventsRequest: StringRequest = object : StringRequest(
            Request.Method.POST, upcomingGamesUrl,
            Response.Listener<String> { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    // Only status "1" counts as success; any other value falls through to the
                    // no-matches view.
                    if (jsonResponse.getString("status") == "1") {
                        val eventsArray =
                            jsonResponse.getJSONArray("events")


                        // Every key is read with getString, which throws JSONException when a key
                        // is missing, so one incomplete event sends the whole response to the
                        // catch block and no partial list is shown.
                        for (i in 0 until eventsArray.length()) {
                            val eventObject = eventsArray.getJSONObject(i)

                            val event = CompletedEvent()
                            event.id = eventObject.getString("id")
                            event.gameId = eventObject.getString("game_id")
                            event.eventId = eventObject.getString("event_id")
                            event.eventName = eventObject.getString("event_name")
                            event.eventBanner = eventObject.getString("event_banner")
                            event.bannerText = eventObject.getString("banner_text")
                            event.bannerLink = eventObject.getString("banner_link")
                            event.linkType = eventObject.getString("link_type")
                            event.bannerBName = eventObject.getString("banner_b_name")
                            event.eventLogo = eventObject.getString("event_logo")
                            event.eventDate = eventObject.getString("event_date")
                            event.eventTime = eventObject.getString("event_time")
                            event.winPrizeTitle = eventObject.getString("win_prize_title")
                            event.prizePool = eventObject.getString("prize_pool")
                            event.winPrize = eventObject.getString("win_prize")
                            event.perKillTitle = eventObject.getString("per_kill_title")
                            event.perKill = eventObject.getString("per_kill")
                            event.entryFeeTitle = eventObject.getString("entry_fee_title")
                            event.entryFee = eventObject.getString("entry_fee")
                            event.typeTitle = eventObject.getString("type_title")
                            event.type = eventObject.getString("type")
                            event.versionTitle = eventObject.getString("version_title")
                            event.version = eventObject.getString("version")
                            event.mapTitle = eventObject.getString("map_title")
                            event.map = eventObject.getString("map")
                            event.totalSpots = eventObject.getString("total_spots")
                            event.filledSpots = eventObject.getString("filled_spots")
                            event.totalWinners = eventObject.getString("total_winner")
                            event.registration = eventObject.getString("registration")
                            event.youtube = eventObject.getString("youtube")
                            event.joined = eventObject.getString("joined")
                            event.roomId = eventObject.getString("room_id")
                            event.roomPassword = eventObject.getString("room_password")
                            event.exclusive = eventObject.getString("exclusive")
                            event.exName = eventObject.getString("ex_name")
                            event.time = eventObject.getString("time")

                            eventsList.add(event)


                        }

                        // Sets the header title from the first event's game id; ids other than "1"
                        // to "8" leave the existing text unchanged.
                        when (eventsList[0].gameId) {

                            "1" -> gameNameView.setText("PUBG Mobile Lite")
                            "2" -> gameNameView.setText("PUBG Mobile")
                            "3" -> gameNameView.setText("Free Fire")
                            "4" -> gameNameView.setText("Ludo King")
                            "5" -> gameNameView.setText("WCC2")
                            "6" -> gameNameView.setText("Call Of Duty")
                            "7" -> gameNameView.setText("Mini Militia")
                            "8" -> gameNameView.setText("Promotion")

                        }


                        // A new adapter replaces any previous one, so earlier rows are recycled
                        // and their timers stopped by onViewRecycled.
                        val eventsAdapter = EventsAdapter(eventsList)
                        pendingEventsView.adapter = eventsAdapter

                        shimmerView.visibility = View.GONE
                        pendingEventsView.visibility = View.VISIBLE

                        // Registered again on every successful load, replacing the old listener,
                        // so the filter always works on the latest list and adapter. It filters by
                        // totalWinners: for events with "1", "2", "4" and "1", solo shows two
                        // events, duo one and squad one.
                        matchTypeGroup.setOnCheckedChangeListener { _, checkedId ->
                            when (checkedId) {


                                R.id.solo -> {
                                    val soloEventsArray = ArrayList<CompletedEvent>()

                                    for (event in eventsList) {

                                        // Plain string equality, so only the exact text "1"
                                        // matches.
                                        if (event.totalWinners == "1") {
                                            soloEventsArray.add(event)
                                        }
                                    }

                                    eventsAdapter.updateEvents(soloEventsArray)
                                }

                                R.id.duo -> {
                                    val duoEventsArray = ArrayList<CompletedEvent>()

                                    for (event in eventsList) {

                                        if (event.totalWinners == "2") {
                                            duoEventsArray.add(event)
                                        }
                                    }

                                    eventsAdapter.updateEvents(duoEventsArray)
                                }

                                R.id.squad -> {
                                    val squadEventsArray = ArrayList<CompletedEvent>()

                                    for (event in eventsList) {

                                        if (event.totalWinners == "4") {
                                            squadEventsArray.add(event)
                                        }
                                    }

                                    eventsAdapter.updateEvents(squadEventsArray)
                                }

                                R.id.all -> {
                                    // Passes back the full list captured from this load, undoing
                                    // any earlier filter.
                                    eventsAdapter.updateEvents(eventsList)
                                }
                            }
                        }


                    } else {
                        // Non-success status: the shimmer is replaced by the no-matches layout and
                        // the list is left untouched.
                        shimmerView.visibility = View.GONE
                        noMatchesLayout.visibility = View.VISIBLE
                    }

                    // Reached after both the success and the non-"1" branches, closing the dialog
                    // opened at the start.
                    progressDialog.dialog.dismiss()


                    Log.d(logTag, response)
                } catch (e: JSONException) {
                    // Malformed JSON or a missing key ends up here and is shown the same way as an
                    // empty result.
                    progressDialog.dialog.dismiss()
                    shimmerView.visibility = View.GONE
                    noMatchesLayout.visibility = View.VISIBLE
                }

            }, Response.ErrorListener { error ->
                progressDialog.dialog.dismiss()

                // Network failure or timeout, which under the retry policy below comes after a
                // single attempt.
                Log.d(logTag, "${error.message}")

                shimmerView.visibility = View.GONE
                noMatchesLayout.visibility = View.VISIBLE
            }) {
            // Volley sends these as form-encoded POST body fields.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()

                // The user id is read from preferences at send time, while game_id uses the value
                // cached in onCreateView.
                params["user_id"] = preferences.getUserId()
                params["game_id"] = gameId


                return params
            }
        }

        // 100000 ms timeout, 0 retries and a backoff multiplier of 1, so each load makes one
        // attempt that can wait up to 100 seconds.
        eventsRequest.retryPolicy = DefaultRetryPolicy(
            100000,
            0,
            1f
        )
        // Tagging with the fragment lets onDestroyView cancel exactly this fragment's requests
        // with cancelAll(this).
        eventsRequest.tag = this

        requestQueue.add(eventsRequest)
    }


    /**
     * Returns true when at least one activity matching MATCH_DEFAULT_ONLY can handle the intent;
     * the "instagram" sponsor branch uses it to choose between the app and the web URL.
     */
    private fun canResolveIntent(ctx: Context, intent: Intent): Boolean { //check if an app can handle the link clicked
        val packageManager = ctx.packageManager
        val list =
            packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        return if (list.size > 0) true else false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending responses, so listeners do not touch views that have been destroyed.
        requestQueue.cancelAll(this)
        // Recycles the rows, which stops their countdowns
        pendingEventsView.adapter = null
    }

    /**
     * Inner class so that binding can reach the fragment's activity, gameId, startActivity,
     * layoutInflater and canResolveIntent.
     */
    inner class EventsAdapter(eventsList: ArrayList<CompletedEvent>) : RecyclerView.Adapter<EventsAdapter.EventViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(activity)
        /**
         * Holds the list by reference; the filter swaps it through updateEvents.
         */
        private var events: ArrayList<CompletedEvent> = eventsList
        /**
         * Scratch value overwritten by every bind; it only holds the last bound event's date and
         * time.
         */
        lateinit var dateTimes: String


        /**
         * Replaces the reference without copying, then notifyDataSetChanged rebinds every visible
         * row, which restarts their countdowns.
         */
        fun updateEvents(incomingEvents: ArrayList<CompletedEvent>) {
            events = incomingEvents
            notifyDataSetChanged()
        }



        /**
         * Caches every view a card touches, plus the countdown currently driving its timer button.
         */
        inner class EventViewHolder(itemView: View) :

            RecyclerView.ViewHolder(
                itemView) {
            val bannerImage: ImageView = itemView.findViewById(R.id.mainTopBanner)
            val timerButton: Button = itemView.findViewById(R.id.timerCount)
            val image: ImageView = itemView.findViewById(R.id.img)
            val titleView: TextView = itemView.findViewById(R.id.title)
            val timeDateView: TextView = itemView.findViewById(R.id.timedate)
            val winPrizeTitleView: TextView = itemView.findViewById(R.id.win_prize_title)
            val perKillTitleView: TextView = itemView.findViewById(R.id.per_kill_title)
            val entryFeeTitleView: TextView = itemView.findViewById(R.id.entry_fee_title)
            val typeTitleView: TextView = itemView.findViewById(R.id.type_title)
            val versionTitleView: TextView = itemView.findViewById(R.id.version_title)
            val mapTitleView: TextView = itemView.findViewById(R.id.map_title)
            val winPrizeView: TextView = itemView.findViewById(R.id.winPrize)
            val perKillView: TextView = itemView.findViewById(R.id.perKill)
            val entryFeeView: TextView = itemView.findViewById(R.id.entryFee)
            val matchTypeView: TextView = itemView.findViewById(R.id.matchType)
            val matchVersionView: TextView = itemView.findViewById(R.id.matchVersion)
            val matchMapView: TextView = itemView.findViewById(R.id.matchMap)
            val spotsView: TextView = itemView.findViewById(R.id.spots)
            val sizeView: TextView = itemView.findViewById(R.id.size)
            val joinButton: Button = itemView.findViewById(R.id.joinButton)
            val mainCardLayout: RelativeLayout = itemView.findViewById(R.id.mainCard)
            val prizePoolLayout: LinearLayout = itemView.findViewById(R.id.prizePoolLayout)
            val idPassLayout: LinearLayout = itemView.findViewById(R.id.idPassLayout)
            val idPassText: TextView = itemView.findViewById(R.id.idpass)
            val roomIdView: TextView = itemView.findViewById(R.id.roomID)
            val roomPasswordView: TextView = itemView.findViewById(R.id.roomPassword)
            val copyIdButton: ImageView = itemView.findViewById(R.id.copyId)
            val copyPasswordButton: ImageView = itemView.findViewById(R.id.copyPassword)
            val idLayout: RelativeLayout = itemView.findViewById(R.id.idll)
            val passwordLayout: RelativeLayout = itemView.findViewById(R.id.passwordll)
            val joinLayout: LinearLayout = itemView.findViewById(R.id.joinll)
            val registrationClosedView: TextView = itemView.findViewById(R.id.registrationClosed)
            val sponsorTextArea: LinearLayout = itemView.findViewById(R.id.sponsorTextArea)
            val sponsorTextView: TextView = itemView.findViewById(R.id.sponsorText)
            val sponsorButton: Button = itemView.findViewById(R.id.sponsorButton)
            val exclusiveLayout: RelativeLayout = itemView.findViewById(R.id.exclusivell)
            val exclusiveView: TextView = itemView.findViewById(R.id.exclusive)
            val firstRow: LinearLayout = itemView.findViewById(R.id.first_row)
            val secondRow: LinearLayout = itemView.findViewById(R.id.second_row)
            /**
             * At most one timer per holder: replaced on each bind and stopped when the row is
             * recycled.
             */
            var countdownTimer: CountdownTimer? = null


        }

        @SuppressLint("SetTextI18n")
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EventViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent keeps its layout params.
            val view = inflater.inflate(R.layout.custom_pending_events, viewGroup, false)
            return EventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return events.size
        }

        /**
         * Stops the countdown of a row leaving the screen, so it no longer updates a button that
         * may be reused for another event.
         */
        override fun onViewRecycled(holder: EventViewHolder) {
            holder.countdownTimer?.stop()
        }

        /**
         * Its pattern must match the output pattern of the first changeDateFormat call in
         * onBindViewHolder, which it parses.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        override fun onBindViewHolder(viewHolder: EventViewHolder, position: Int) {

            // Indexes the current list, which may be a filtered subset rather than the full
            // response.
            val event: CompletedEvent = events[position]

            viewHolder.titleView.text = event.eventName
            // Shows the server date and time unchanged; the countdown below works from a
            // normalized copy.
            viewHolder.timeDateView.text = "Time: ${event.eventDate} at ${event.eventTime}"


            dateTimes = "${event.eventDate} ${event.eventTime}"


            // Turns the server's 12-hour "dd/MM/yyyy hh:mm a" text into 24-hour form; for example
            // a time of "07:30 PM" becomes "19:30:00".
            val startTime = DateUtils.changeDateFormat(
                dateTimes,
                "dd/MM/yyyy hh:mm a",
                "yyyy-MM-dd HH:mm:ss"
            )

            // Parses in the device's default time zone, because the format is created without one.
            val startDate = dateFormat.parse(startTime)


            // Passes the start time through DateUtils.addMinutes with 0 minutes; the !! requires a
            // non-null result.
            val dateToAdd: Date = DateUtils.addMinutes(0, startDate)!!


            // Date.toString yields the "EEE MMM dd HH:mm:ss zzz yyyy" layout, which the next call
            // parses back.
            val startDateText = dateToAdd.toString()



            // Converts back to "yyyy-MM-dd HH:mm:ss", the pattern handed to CountdownTimer along
            // with it.
            val dateFinal = DateUtils.changeDateFormat(
                startDateText,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "yyyy-MM-dd HH:mm:ss"
            )

            // Stops the timer left from this holder's previous bind, so only one timer writes to
            // timerButton.
            viewHolder.countdownTimer?.stop()
            // The target time is read in the "GMT+5:30" zone. The callback shows "Match Ended"
            // once finished, a start-soon message while the hours value is "00", and otherwise the
            // hours, minutes and seconds.
            viewHolder.countdownTimer = CountdownTimer(dateFinal, "GMT+5:30", "yyyy-MM-dd HH:mm:ss") { isFinish, _, hours, minutes, seconds ->


                if (isFinish) {

                    viewHolder.timerButton.text = "Match Ended"
                } else if (hours == "00") {
                    viewHolder.timerButton.text = "Match will start soon"
                } else {
                    viewHolder.timerButton.text = "$hours : $minutes : $seconds"
                }

            }
            // Not null here, since it was assigned on the line above.
            viewHolder.countdownTimer!!.start()


            // Branches on the fragment's gameId, not on the event's own game id.
            when {
                gameId == "1" || gameId == "2" -> {

                    viewHolder.winPrizeTitleView.text = event.winPrizeTitle
                    viewHolder.perKillTitleView.text = event.perKillTitle
                    viewHolder.entryFeeTitleView.text = event.entryFeeTitle
                    viewHolder.typeTitleView.text = event.typeTitle
                    viewHolder.versionTitleView.text = event.versionTitle
                    viewHolder.mapTitleView.text = event.mapTitle
                    viewHolder.winPrizeView.text = event.winPrize
                    viewHolder.perKillView.text = event.perKill
                    viewHolder.entryFeeView.text = event.entryFee
                    viewHolder.matchTypeView.text = event.type
                    viewHolder.matchVersionView.text = event.version
                    viewHolder.matchMapView.text = event.map
                }
                // Fills the same fields as the "1"/"2" branch; both sides of the inner check set
                // perKill the same way.
                gameId == "3" -> {

                    viewHolder.winPrizeTitleView.text = event.winPrizeTitle
                    viewHolder.perKillTitleView.text = event.perKillTitle
                    viewHolder.entryFeeTitleView.text = event.entryFeeTitle
                    viewHolder.typeTitleView.text = event.typeTitle
                    viewHolder.versionTitleView.text = event.versionTitle
                    viewHolder.mapTitleView.text = event.mapTitle
                    viewHolder.winPrizeView.text = event.winPrize


                    if (gameId == "3") {
                        viewHolder.perKillView.text = event.perKill
                    } else {
                        viewHolder.perKillView.text = event.perKill
                    }


                    viewHolder.entryFeeView.text = event.entryFee
                    viewHolder.matchTypeView.text = event.type
                    viewHolder.matchVersionView.text = event.version
                    viewHolder.matchMapView.text = event.map
                }
                // Game "4" shows the match type in the per-kill slot and hides the second stats
                // row.
                gameId == "4" -> {

                    viewHolder.winPrizeTitleView.text = event.winPrizeTitle
                    viewHolder.perKillTitleView.text = event.typeTitle
                    viewHolder.entryFeeTitleView.text = event.entryFeeTitle
                    viewHolder.winPrizeView.text = event.winPrize
                    viewHolder.perKillView.text = event.type
                    viewHolder.entryFeeView.text = event.entryFee
                    viewHolder.secondRow.visibility = View.GONE
                }
                else -> {

                    viewHolder.winPrizeTitleView.text = event.winPrizeTitle
                    viewHolder.perKillTitleView.text = event.perKillTitle
                    viewHolder.entryFeeTitleView.text = event.entryFeeTitle
                    viewHolder.typeTitleView.text = event.typeTitle
                    viewHolder.versionTitleView.text = event.versionTitle
                    viewHolder.mapTitleView.text = event.mapTitle
                    viewHolder.winPrizeView.text = event.winPrize
                    viewHolder.perKillView.text = event.perKill
                    viewHolder.entryFeeView.text = event.entryFee
                    viewHolder.matchTypeView.text = event.type
                    viewHolder.matchVersionView.text = event.version
                    viewHolder.matchMapView.text = event.map
                }

            }



            // Check if there is a banner or not

            if (event.eventBanner.isNullOrEmpty()) {

                // With no banner, the timer button is hidden too; its countdown still runs, but
                // its text is not seen.
                viewHolder.bannerImage.visibility = View.GONE
                viewHolder.timerButton.visibility = View.GONE
            } else {
                viewHolder.bannerImage.visibility = View.VISIBLE
                viewHolder.timerButton.visibility = View.VISIBLE
                val bannerImageUrl = "https://tournament-api.example/StarWar_Api/starWarApi/images/${event.eventBanner}"
                // The placeholder shows while the image loads, and the same image is used if the
                // load fails.
                val bannerRequest: RequestCreator = Picasso.get().load(bannerImageUrl)
                bannerRequest.placeholder(R.mipmap.pubg_banner)
                bannerRequest.error(R.mipmap.pubg_banner)
                bannerRequest.into(viewHolder.bannerImage)
            }


            val imageURL = event.eventLogo

            // The logo is loaded only for a non-empty file name, appended to the image base path.
            if (imageURL.isNotEmpty()) {
                val imageUrl = "https://tournament-api.example/StarWar_Api/starWarApi/images/$imageURL"
                val logoRequest: RequestCreator = Picasso.get().load(imageUrl)
                logoRequest.placeholder(R.mipmap.ic_star_logo)
                logoRequest.error(R.mipmap.ic_star_logo)
                logoRequest.into(viewHolder.image)
            } else {
                // Cancels any Picasso load still pending for a recycled row, so an earlier event's
                // logo cannot appear later, then clears the image.
                Picasso.get().cancelRequest(viewHolder.image)
                viewHolder.image.setImageDrawable(null)
            }

            // Example: filled "48", total "100" gives "48/100" and 52 spots left; both values must
            // parse as Int.
            viewHolder.sizeView.text = "${event.filledSpots}/${event.totalSpots}"
            val leftSpots = event.totalSpots.toInt() - event.filledSpots.toInt()
            viewHolder.spotsView.text = "Only $leftSpots spots left"
            // Joined state takes priority, so a full match the user already joined still shows
            // JOINED.
            if (event.joined == "1") {
                viewHolder.joinButton.setBackgroundResource(R.drawable.matchjoinedbutton)
                viewHolder.joinButton.text = "JOINED"
                viewHolder.joinButton.setTextColor(Color.WHITE)


            } else {

                // Compares the raw strings, so a full match is detected only when both texts are
                // identical, such as "100" and "100".
                if (event.filledSpots == event.totalSpots) {
                    viewHolder.joinButton.setBackgroundResource(R.drawable.matchfullbutton)
                    viewHolder.joinButton.text = "MATCH FULL"
                    viewHolder.spotsView.text = "No Spots left!"
                    viewHolder.joinButton.setTextColor(Color.WHITE)
                } else {
                    viewHolder.joinButton.setBackgroundResource(R.drawable.joinbutton)
                    viewHolder.joinButton.text = "JOIN"
                    viewHolder.joinButton.setTextColor(Color.BLACK)
                }
            }



            // Registration "1" hides the join area and spot counts and shows the closed notice;
            // the join button's label is still set above.
            if (event.registration == "1") {
                viewHolder.joinLayout.visibility = View.GONE
                viewHolder.registrationClosedView.visibility = View.VISIBLE

                viewHolder.spotsView.visibility = View.GONE
                viewHolder.sizeView.visibility = View.GONE
            } else {
                viewHolder.joinLayout.visibility = View.VISIBLE
                viewHolder.registrationClosedView.visibility = View.GONE
                viewHolder.spotsView.visibility = View.VISIBLE
                viewHolder.sizeView.visibility = View.VISIBLE
            }

            // Passes the current button label as button_name, so the details screen receives the
            // JOIN, JOINED or MATCH FULL state chosen above.
            viewHolder.mainCardLayout.setOnClickListener {

                val rushIntent = Intent(activity, MatchDetails::class.java)
                rushIntent.putExtra("event_id", event.eventId)
                rushIntent.putExtra("button_name", viewHolder.joinButton.text.toString())
                rushIntent.putExtra("registration", event.registration)
                rushIntent.putExtra("game_id", event.gameId)
                rushIntent.putExtra("total_winner", event.totalWinners)
                rushIntent.putExtra("dateTimes", "${event.eventDate} ${event.eventTime}")
                startActivity(rushIntent)
            }


            // Branches on the label set during binding; JOIN and JOINED both open
            // JoinMatchConfirmation with the same extras, and MATCH FULL only shows a toast.
            viewHolder.joinButton.setOnClickListener {
                if (viewHolder.joinButton.text == "JOIN") {
                    // Open the confirmation activity
                    val rushIntent = Intent(activity, JoinMatchConfirmation::class.java)
                    rushIntent.putExtra("entry_fee", event.entryFee)
                    rushIntent.putExtra("event_id", event.eventId)
                    rushIntent.putExtra("game_id", event.gameId)
                    rushIntent.putExtra("total_winner", event.totalWinners)
                    rushIntent.putExtra("dateTimes", "${event.eventDate} ${event.eventTime}")
                    startActivity(rushIntent)
                } else if (viewHolder.joinButton.text == "MATCH FULL") {
                    Toast.makeText(activity!!, "No Spots left!", Toast.LENGTH_SHORT).show()
                } else if (viewHolder.joinButton.text == "JOINED") {
                    val rushIntent = Intent(activity, JoinMatchConfirmation::class.java)
                    rushIntent.putExtra("entry_fee", event.entryFee)
                    rushIntent.putExtra("event_id", event.eventId)
                    rushIntent.putExtra("game_id", event.gameId)
                    rushIntent.putExtra("total_winner", event.totalWinners)
                    rushIntent.putExtra("dateTimes", "${event.eventDate} ${event.eventTime}")
                    startActivity(rushIntent)
                }
            }



            // Joined with both credentials: shows the ID and password rows with copy buttons.
            // Joined without them: shows only the idPassText notice. Not joined: hides the whole
            // section.
            if (event.roomId.isNotEmpty() && event.roomPassword.isNotEmpty()) {
                if (event.joined == "1") {
                    event.isIdPassVisible = true
                    viewHolder.idPassLayout.visibility = View.VISIBLE
                    viewHolder.idLayout.visibility = View.VISIBLE
                    viewHolder.passwordLayout.visibility = View.VISIBLE
                    viewHolder.idPassText.visibility = View.GONE
                    viewHolder.roomIdView.text = "ID : ${event.roomId}"
                    viewHolder.roomPasswordView.text = "Pass: ${event.roomPassword}"


                    // Each click copies the raw room id, without the "ID : " prefix shown on
                    // screen, as plain text labeled "id".
                    viewHolder.copyIdButton.setOnClickListener {
                        val myClipboard: ClipboardManager =
                            activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val myClip: ClipData = ClipData.newPlainText("id", event.roomId)
                        myClipboard.setPrimaryClip(myClip)
                        Toast.makeText(activity!!, "ID Copied", Toast.LENGTH_SHORT).show()
                    }

                    // Copies only the password value, without the "Pass: " prefix.
                    viewHolder.copyPasswordButton.setOnClickListener {
                        val myClipboard: ClipboardManager =
                            activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val myClip: ClipData = ClipData.newPlainText("password", event.roomPassword)
                        myClipboard.setPrimaryClip(myClip)
                        Toast.makeText(activity!!, "Password Copied", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    event.isIdPassVisible = false
                    viewHolder.idPassLayout.visibility = View.GONE
                }


            } else {
                if (event.joined == "1") {

                    viewHolder.idPassLayout.visibility = View.VISIBLE
                    viewHolder.idLayout.visibility = View.GONE
                    viewHolder.passwordLayout.visibility = View.GONE
                    viewHolder.idPassText.visibility = View.VISIBLE

                    event.isIdPassVisible = true

                } else {
                    event.isIdPassVisible = false
                    viewHolder.idPassLayout.visibility = View.GONE
                }


            }

            // Applies the flag stored on the event, matching the visibility chosen in the branches
            // above.
            if (event.isIdPassVisible) {
                viewHolder.idPassLayout.visibility = View.VISIBLE
            } else {
                viewHolder.idPassLayout.visibility = View.GONE
            }

            // The sponsor area appears only when the text, the link and the button name are all
            // non-empty.
            if (event.bannerText.isNotEmpty() && event.bannerLink
                    .isNotEmpty() && event.bannerBName.isNotEmpty()
            ) {
                viewHolder.sponsorTextArea.visibility = View.VISIBLE
                event.isSponsorVisible = true
                viewHolder.sponsorButton.text = event.bannerBName
                viewHolder.sponsorTextView.text = event.bannerText
                viewHolder.sponsorButton.setOnClickListener {
                    // Dispatches on linkType; a value outside the handled set leaves the button
                    // doing nothing.
                    if (event.linkType == "youtube") {
                        // Web links open in the YouTube app, anything else is treated as a video id

                        if (event.bannerLink.startsWith("http")) {
                            // Open it via application web option
                            val webIntent: Intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(event.bannerLink)
                            )
                            // setPackage limits resolution to that one app package.
                            webIntent.setPackage("com.google.android.youtube")
                            startActivity(webIntent)
                        } else {
                            val appIntent: Intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("vnd.youtube:${event.bannerLink}")
                            )
                            startActivity(appIntent)
                        }
                    } else if (event.linkType == "facebook") {

                        val appIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/${event.bannerLink}"))
                        startActivity(appIntent)
                    } else if (event.linkType == "instagram") {

                        // The /_u/ path is opened in the app package when an activity resolves;
                        // otherwise the plain profile URL goes to any handler.
                        val appIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/${event.bannerLink}"))
                        appIntent.setPackage("com.instagram.android")
                        if (canResolveIntent(activity!!, appIntent)) {
                            startActivity(appIntent)
                        } else {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://instagram.com/${event.bannerLink}")
                                )
                            )
                        }

                    } else if (event.linkType == "website") {

                        // Opens bannerLink exactly as stored, so it needs its own scheme.
                        val url = Uri.parse(event.bannerLink)
                        val intent =
                            Intent(Intent.ACTION_VIEW, url)
                        startActivity(intent)
                    } else if (event.linkType == "playstore") {
                        val url = Uri.parse("market://details?id=${event.bannerLink}")
                        val intent =
                            Intent(Intent.ACTION_VIEW, url)
                        startActivity(intent)
                    } else if (event.linkType == "twitter") {

                        // getPackageInfo throws when the package is missing; the catch then uses a
                        // fixed profile URL instead of bannerLink.
                        val twitterIntent = try {
                            activity!!.packageManager.getPackageInfo("com.twitter.android", 0)
                            Intent(Intent.ACTION_VIEW, Uri.parse(event.bannerLink)).apply {
                                // Adds FLAG_ACTIVITY_NEW_TASK only on the branch that opens
                                // bannerLink when the package is present.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        } catch (e: Exception) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/sample_account"))
                        }
                        startActivity(twitterIntent)
                    }
                }
            } else {
                event.isSponsorVisible = false
                viewHolder.sponsorTextArea.visibility = View.GONE
            }

            // Applies the stored sponsor flag, matching the branches above.
            if (event.isSponsorVisible) {
                viewHolder.sponsorTextArea.visibility = View.VISIBLE
            } else {
                viewHolder.sponsorTextArea.visibility = View.GONE
            }

            // Check if it is exclusive event
            if (event.exclusive == "1") {
                // Exclusive events show their exName in a separate badge.
                viewHolder.exclusiveLayout.visibility = View.VISIBLE
                viewHolder.exclusiveView.text = event.exName
            } else {
                viewHolder.exclusiveLayout.visibility = View.GONE
            }

            viewHolder.prizePoolLayout.setOnClickListener {

                // Inflated with no parent, because the dialog takes the view through setView.
                val alertLayout: View =
                    layoutInflater.inflate(R.layout.custom_prize_pool_layout, null)
                val ok = alertLayout.findViewById<TextView>(R.id.ok)
                val poolText = alertLayout.findViewById<TextView>(R.id.poolText)
                // prizePool is server HTML, rendered with legacy spacing between blocks.
                poolText.text = HtmlCompat.fromHtml(
                    event.prizePool,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )


                val alert = AlertDialog.Builder(activity!!)
                alert.setView(alertLayout)
                val dialog = alert.create()
                // A transparent window lets the custom layout's own background show; window is
                // non-null once create has run.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()

                // The OK view closes this dialog instance, captured when the click was handled.
                ok.setOnClickListener {
                    dialog.dismiss()
                }
            }

        }

    }
}
