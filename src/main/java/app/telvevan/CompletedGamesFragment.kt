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

class CompletedGamesFragment : Fragment() {

    val logTag: String = "FragmentCompletedGames"
    lateinit var resultMatches: RecyclerView
    lateinit var shimmer_view_container: ShimmerFrameLayout
    lateinit var noMatchesLL: LinearLayout
    lateinit var gameId: String
    private lateinit var requestQueue: RequestQueue
    private lateinit var volleySingleton: VolleySingleton
    lateinit var progressDialog: LoadingDialog
    private lateinit var preferences: UserPreferences
    private val completedEventsUrl: String = "https://api.example/StarWar_Api/starWarApi/production/get_completed_events.php"
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.fragment_fragment_completed_games, container, false)

        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue
        progressDialog = LoadingDialog(activity!!)
        preferences = UserPreferences(activity!!)
        gameId = preferences.gameId

        noMatchesLL = v.findViewById(R.id.noMatchesLL)
        shimmer_view_container = v.findViewById(R.id.shimmer_view_container)
        resultMatches = v.findViewById(R.id.resultMatches)
        resultMatches.layoutManager = LinearLayoutManager(activity)

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fetchCompletedEvents()
    }

    private fun fetchCompletedEvents() {

        val eventsList = ArrayList<CompletedEvent>()

        progressDialog.dialog.show()

        val stringRequest = object : StringRequest(Request.Method.POST, completedEventsUrl,

            Response.Listener<String> { response ->

                try {
                    val jsonString = JSONObject(response)

                    val status = jsonString.getString("status")

                    progressDialog.dialog.dismiss()

                    if (status == "1") {

                        val jsonEvents = jsonString.getJSONArray("events")

                        if (jsonEvents.length() > 0) {

                            for (eventIndex in 0 until jsonEvents.length()) {

                                val eventObject = jsonEvents.getJSONObject(eventIndex)

                                val eventId = eventObject.getString("id")
                                val eventGId = eventObject.getString("game_id")
                                val eventEId = eventObject.getString("event_id")
                                val eventName = eventObject.getString("event_name")
                                val eventBanner = eventObject.getString("event_banner")
                                val eventLogo = eventObject.getString("event_logo")
                                val eventDate = eventObject.getString("event_date")
                                val eventTime = eventObject.getString("event_time")
                                val winPrizeTitle = eventObject.getString("win_prize_title")
                                val perKillTitle = eventObject.getString("per_kill_title")
                                val entryFeeTitle = eventObject.getString("entry_fee_title")
                                val typeEventTitle = eventObject.getString("type_title")
                                val versionEventTitle = eventObject.getString("version_title")
                                val mapTitle = eventObject.getString("map_title")
                                val winPrize = eventObject.getString("win_prize")
                                val perKill = eventObject.getString("per_kill")
                                val entryFee = eventObject.getString("entry_fee")
                                val typeEvent = eventObject.getString("type")
                                val versionEvent = eventObject.getString("version")
                                val mapEvent = eventObject.getString("map")
                                val totalSpots = eventObject.getString("total_spots")
                                val filledSpots = eventObject.getString("filled_spots")
                                val youtubeID = eventObject.getString("youtube")
                                val joined = eventObject.getString("joined")
                                val time = eventObject.getString("time")

                                val completedEvent = CompletedEvent()
                                completedEvent.setId(eventId)
                                completedEvent.setGameId(eventGId)
                                completedEvent.setEventId(eventEId)
                                completedEvent.setTitle(eventName)
                                completedEvent.setBanner(eventBanner)
                                completedEvent.setLogo(eventLogo)
                                completedEvent.setDate(eventDate)
                                completedEvent.setTime(eventTime)
                                completedEvent.setWinPrizeTitle(winPrizeTitle)
                                completedEvent.setPerKillTitle(perKillTitle)
                                completedEvent.setEntryFeeTitle(entryFeeTitle)
                                completedEvent.setTypeTitle(typeEventTitle)
                                completedEvent.setVersionTitle(versionEventTitle)
                                completedEvent.setMapTitle(mapTitle)
                                completedEvent.setWinPrize(winPrize)
                                completedEvent.setPerKill(perKill)
                                completedEvent.setEntryFee(entryFee)
                                completedEvent.setMatchType(typeEvent)
                                completedEvent.setMatchVersion(versionEvent)
                                completedEvent.setMap(mapEvent)
                                completedEvent.setTotalSpots(totalSpots)
                                completedEvent.setFilledSpots(filledSpots)
                                completedEvent.setYoutubeID(youtubeID)
                                completedEvent.setJoined(joined)
                                completedEvent.setTimeMillis(time)

                                eventsList.add(completedEvent)
                            }

                            when (gameId) {

                                "1" -> {

                                    val eventsAdapter = GenericEventsAdapter(eventsList, activity!!)
                                    resultMatches.adapter = eventsAdapter

                                }

                                "2" -> {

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

                            resultMatches.visibility = View.VISIBLE
                            shimmer_view_container.visibility = View.GONE
                            noMatchesLL.visibility = View.GONE

                        } else {

                            resultMatches.visibility = View.GONE
                            noMatchesLL.visibility = View.VISIBLE
                            shimmer_view_container.visibility = View.GONE
                        }

                    } else {

                        progressDialog.dialog.dismiss()
                        noMatchesLL.visibility = View.VISIBLE
                        shimmer_view_container.visibility = View.GONE
                        resultMatches.visibility = View.GONE
                    }

                    Log.d(logTag, response)
                } catch (e: JSONException) {
                    progressDialog.dialog.dismiss()
                    noMatchesLL.visibility = View.VISIBLE
                    shimmer_view_container.visibility = View.GONE
                    resultMatches.visibility = View.GONE
                }
            },

            Response.ErrorListener {

                Log.d(logTag, "${it.message}")

                progressDialog.dialog.dismiss()

                noMatchesLL.visibility = View.VISIBLE
                shimmer_view_container.visibility = View.GONE
                resultMatches.visibility = View.GONE
            }) {
            override fun getParams(): MutableMap<String, String> {

                val uploadObject = HashMap<String, String>()

                uploadObject["user_id"] = preferences.getUserId()
                uploadObject["game_id"] = gameId

                return uploadObject
            }
        }

        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(100000, 0, 1f)
        )
        stringRequest.setTag(this)

        requestQueue.add(stringRequest)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requestQueue.cancelAll(this)
    }

    inner class GenericEventsAdapter(
        eventsList: ArrayList<CompletedEvent>,
        context: Context
    ) :
        RecyclerView.Adapter<GenericEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(context)
        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): GenericEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, p0, false)
            return GenericEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: GenericEventViewHolder, p1: Int) {

            val event = eventsList[p1]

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
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }

    inner class FfEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<FfEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(context)

        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): FfEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, p0, false)
            return FfEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: FfEventViewHolder, p1: Int) {

            val event = eventsList[p1]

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

    inner class CroEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<CroEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(activity!!)

        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): CroEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, p0, false)
            return CroEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: CroEventViewHolder, p1: Int) {

            val event = eventsList[p1]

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

    inner class CodEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<CodEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(activity!!)

        init {

            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): CodEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, p0, false)
            return CodEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: CodEventViewHolder, p1: Int) {

            val event = eventsList[p1]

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

    inner class CriEventsAdapter(
        eventsList: ArrayList<CompletedEvent>
    ) :
        RecyclerView.Adapter<CriEventViewHolder>() {

        private var eventsList = ArrayList<CompletedEvent>()
        private val inflater = LayoutInflater.from(activity!!)

        init {
            this.eventsList = eventsList
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): CriEventViewHolder {

            val view: View =
                inflater.inflate(R.layout.custom_completed_events, p0, false)
            return CriEventViewHolder(view)
        }

        override fun getItemCount(): Int {
            return eventsList.size
        }

        override fun onBindViewHolder(holder: CriEventViewHolder, p1: Int) {

            val event = eventsList[p1]

            holder.secondRow.visibility = View.GONE

            holder.title.text = event.getTitle()
            val timeTitle = "Time: ${event.getDate()} at ${event.getTime()}"
            holder.timeDate.text = timeTitle
            holder.winPrizeTitle.text = event.getWinPrizeTitle()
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
        val secondRow: LinearLayout = itemView.findViewById(R.id.second_row)
        lateinit var onInitializedListener: YouTubeThumbnailView.OnInitializedListener
    }
}
