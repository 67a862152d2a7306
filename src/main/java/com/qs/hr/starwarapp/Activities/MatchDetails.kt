/*
 * Shows one match. onCreate reads the event, game, registration and button label from the
 * launching intent and sets up the join button. It then calls loadMatchDetails, which posts
 * event_id and game_id through the shared Volley queue and fills the title, start time,
 * game-specific fields, banner, room credentials and rule list from the JSON reply. The
 * participant list is fetched separately by loadParticipants, only when the load button is tapped.
 * Both lists are shown through the inner adapters RuleAdapter and ParticipantAdapter. The details
 * reply is the only place entryFee and dateTimes are set, so the join click handler checks
 * entryFee before passing them on to JoinMatchConfirmation.
 */
package com.qs.hr.starwarapp.Activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest
import com.facebook.shimmer.ShimmerFrameLayout
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleySingleton
import com.squareup.picasso.Picasso

import app.data.GameRule
import app.data.LoadingDialog
import app.core.main.shared.data.ParticipantInfo
import app.ui.viewids.ViewIds

import org.json.JSONException
import org.json.JSONObject

class MatchDetails : AppCompatActivity(){

    private val tag = "MatchDetails"

    /**
     * Both endpoints take form parameters sent by POST. The detail endpoint gets event_id and
     * game_id, and the participants endpoint gets only event_id.
     */
    private val gameDetailUrl = "https://game-server.example/StarWar_Api/starWarApi/production/get_single_game_detail_new.php"
    private val participantsUrl = "https://game-server.example/StarWar_Api/starWarApi/production/load_participants.php"

    /**
     * These three are set in onCreate before any request is made. The queue comes from the
     * VolleySingleton instance, so every request from this screen goes through that one queue.
     */
    private lateinit var volleySingleton: VolleySingleton
    private lateinit var requestQueue: RequestQueue
    private lateinit var progressDialog: LoadingDialog

    /**
     * registration comes from the intent in onCreate. roomId and roomPassword are assigned only in
     * the details reply.
     */
    private lateinit var registration :String
    private lateinit var roomId : String
    private lateinit var roomPassword : String
    lateinit var buttonName : String

    /**
     * eventId, gameId and totalWinner are read from the intent in onCreate. entryFee and dateTimes
     * stay uninitialized until the details reply is handled, and reading them earlier throws; the
     * join handler checks ::entryFee.isInitialized for that reason.
     */
    lateinit var eventId : String
    lateinit var gameId : String
    lateinit var entryFee : String
    lateinit var totalWinner : String
    lateinit var dateTimes : String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_details)

        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue
        progressDialog = LoadingDialog(this)




        // Each extra is required, because the !! turns a missing one into a NullPointerException
        // before any view is filled. The values stay strings and are later compared as strings,
        // for example registration against "1" and gameId against "1" to "4".
        eventId = intent.getStringExtra("event_id")!!
        buttonName = intent.getStringExtra("button_name")!!
        registration = intent.getStringExtra("registration")!!
        gameId = intent.getStringExtra("game_id")!!
        totalWinner = intent.getStringExtra("total_winner")!!

        // A registration of "1" hides the join button. Any other value, such as "0", leaves it
        // visible.
        if (registration == "1"){
            findViewById<Button>(ViewIds.JoinButton).visibility = View.GONE

        } else{
            findViewById<Button>(ViewIds.JoinButton).visibility = View.VISIBLE

        }

        // This label is also the state that the click handler and the room-credentials block test.
        // Its exact text, JOIN, JOINED or MATCH FULL, decides what a tap does and whether room
        // credentials are shown; any other label makes a tap do nothing.
        findViewById<Button>(ViewIds.JoinButton).text = buttonName



        // JOIN and JOINED lead to the same confirmation screen with the same five extras, while
        // MATCH FULL only shows a toast.
        findViewById<Button>(ViewIds.JoinButton).setOnClickListener {

            // Joining needs the entry fee and start time of the details reply; before it has arrived a tap does nothing.
            if (findViewById<Button>(ViewIds.JoinButton).text == "JOIN" && ::entryFee.isInitialized){
                val intent = Intent(this@MatchDetails, JoinMatchConfirmation::class.java)
                intent.putExtra("event_id",eventId)
                intent.putExtra("entry_fee",entryFee)
                intent.putExtra("game_id",gameId)
                intent.putExtra("total_winner",totalWinner)
                intent.putExtra("dateTimes",dateTimes)
                startActivity(intent)

            }else if (findViewById<Button>(ViewIds.JoinButton).text == "MATCH FULL"){
                Toast.makeText(this@MatchDetails,"No Spots left!", Toast.LENGTH_SHORT).show()
            }
            else if (findViewById<Button>(ViewIds.JoinButton).text == "JOINED" && ::entryFee.isInitialized){
                val intent = Intent(this@MatchDetails, JoinMatchConfirmation::class.java)
                intent.putExtra("event_id",eventId)
                intent.putExtra("entry_fee",entryFee)
                intent.putExtra("game_id",gameId)
                intent.putExtra("total_winner",totalWinner)
                intent.putExtra("dateTimes",dateTimes)
                startActivity(intent)

            }
        }



        // The button is hidden right after the request is queued, so it can't be tapped a second
        // time while this view is shown.
        findViewById<Button>(ViewIds.loadBtn).setOnClickListener {
            loadParticipants()
            findViewById<Button>(ViewIds.loadBtn).visibility = View.GONE
        }


        loadMatchDetails()
    }

    /**
     * Builds a fresh participant list on each call from the reply to a POST carrying event_id. No
     * loading dialog is shown for this request.
     */
    private fun loadParticipants(){

        val list : ArrayList<ParticipantInfo> = ArrayList()


        val request = object : StringRequest(Request.Method.POST, participantsUrl, Response.Listener {

            Log.d(tag,it)
            // A reply that isn't valid JSON shows a toast and returns, leaving the list and the
            // empty-state text as they were.
            val parentObject = try { JSONObject(it) } catch (e: JSONException) {
                Toast.makeText(this@MatchDetails,"Something went wrong! Please try again.",Toast.LENGTH_SHORT).show()
                return@Listener
            }

            val success = parentObject.getString("status")

            // Status "1" means the array under the key name holds participants, each object giving
            // name and user_game_id. Any other status hides the list and shows the no-participants
            // text. A status of "1" with an empty array shows an empty list and still hides that
            // text.
            if (success == "1"){

                val parentArray = parentObject.getJSONArray("name")

                for (i in 0 until parentArray.length()){

                    val finalObject = parentArray.getJSONObject(i)

                    val name = finalObject.getString("name")
                    val userId = finalObject.getString("user_game_id")

                    val participant = ParticipantInfo()

                    participant.name = name
                    participant.userGameId = userId

                    list.add(participant)

                }


                findViewById<RecyclerView>(ViewIds.listParticipants).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.noParticipantsText).visibility = View.GONE

                // The layout manager and a new adapter are attached only after the whole list is
                // built, so the adapter never sees a list that is still growing.
                findViewById<RecyclerView>(ViewIds.listParticipants).layoutManager = LinearLayoutManager(this@MatchDetails)
                findViewById<RecyclerView>(ViewIds.listParticipants).adapter = ParticipantAdapter(list)


            }else{
                findViewById<RecyclerView>(ViewIds.listParticipants).visibility = View.GONE
                findViewById<TextView>(ViewIds.noParticipantsText).visibility = View.VISIBLE
            }



        },Response.ErrorListener {
            Log.d(tag,it.message.toString())
            Toast.makeText(this@MatchDetails,"Something went wrong! Please try again.",Toast.LENGTH_SHORT).show()
        }){
            // Volley sends this map as the form-encoded body of the POST.
            override fun getParams(): MutableMap<String, String> {
                val map: MutableMap<String,String> = HashMap()

                map["event_id"] = eventId
                return map
            }
        }

        // The timeout is 100000 ms with 0 retries and a backoff multiplier of 1.0. The request is
        // tried once and waits up to 100 seconds before the error listener runs.
        val policy : RetryPolicy = DefaultRetryPolicy(100000,0, 1.0f)

        request.setRetryPolicy(policy)
        requestQueue.add(request)
    }


    /**
     * Shows the loading dialog, posts event_id and game_id, and fills the screen from the reply.
     * The dialog is dismissed when the reply has been shown, when it fails to parse, and on a
     * network error.
     */
    private fun loadMatchDetails(){

        progressDialog.dialog.show()

        // Filled inside the reply listener and handed to a RuleAdapter once every rule is read.
        val ruleList = ArrayList<GameRule>()


        val request = object : StringRequest(Request.Method.POST, gameDetailUrl, Response.Listener {

            val api = try { JSONObject(it) } catch (e: JSONException) {
                Toast.makeText(this@MatchDetails,"Something went wrong! Please try again",Toast.LENGTH_SHORT).show()
                progressDialog.dialog.dismiss()
                return@Listener
            }


            findViewById<TextView>(ViewIds.matchTitle).text = api.getString("event_name")
            findViewById<TextView>(ViewIds.startdate).text = api.getString("event_date") + " at " + api.getString("event_time")
            // Date and time are joined with a single space for the dateTimes extra, while the
            // visible start-date label joins the same two values with " at ".
            dateTimes = api.getString("event_date") + " " + api.getString("event_time")
            Log.e(tag,"StartDate : " + api.getString("event_date") + " at " + api.getString("event_time"))

            // The detail fields shown depend on the game of the match
            when (gameId) {
                "1" -> {

                    // Games "1" and "2" fill the same fields and also render prize_pool. Game "3"
                    // and any unlisted id fill those fields without the prize pool. Game "4" fills
                    // only win prize, entry fee and type. Each getString needs its key in the
                    // reply.
                    findViewById<TextView>(ViewIds.win_prize_title).text = api.getString("win_prize_title") + " : "
                    findViewById<TextView>(ViewIds.per_kill_title).text = api.getString("per_kill_title") + " : "
                    findViewById<TextView>(ViewIds.entry_fee_title).text = api.getString("entry_fee_title") + " : "
                    findViewById<TextView>(ViewIds.type_title).text = api.getString("type_title") + " : "
                    findViewById<TextView>(ViewIds.version_title).text = api.getString("version_title") + " : "
                    findViewById<TextView>(ViewIds.map_title).text = api.getString("map_title") + " : "
                    findViewById<TextView>(ViewIds.prize_pool_title).text = api.getString("prize_pool_title") + " : "

                    findViewById<TextView>(ViewIds.type).text = api.getString("type")
                    findViewById<TextView>(ViewIds.version).text = api.getString("version")
                    findViewById<TextView>(ViewIds.map).text = api.getString("map")
                    findViewById<TextView>(ViewIds.fee).text = api.getString("entry_fee")
                    findViewById<TextView>(ViewIds.winnerPrize).text = api.getString("win_prize")
                    findViewById<TextView>(ViewIds.perKillPrize).text = api.getString("per_kill")
                    // prize_pool arrives as HTML markup. FROM_HTML_MODE_LEGACY turns its tags into
                    // styled spans, so the formatting shows instead of the raw tags.
                    findViewById<TextView>(ViewIds.prize_pool).text =
                        HtmlCompat.fromHtml(
                            api.getString("prize_pool"),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                }
                "2" -> {
                    findViewById<TextView>(ViewIds.win_prize_title).text = api.getString("win_prize_title") + " : "
                    findViewById<TextView>(ViewIds.per_kill_title).text = api.getString("per_kill_title") + " : "
                    findViewById<TextView>(ViewIds.entry_fee_title).text = api.getString("entry_fee_title") + " : "
                    findViewById<TextView>(ViewIds.type_title).text = api.getString("type_title") + " : "
                    findViewById<TextView>(ViewIds.version_title).text = api.getString("version_title") + " : "
                    findViewById<TextView>(ViewIds.map_title).text = api.getString("map_title") + " : "
                    findViewById<TextView>(ViewIds.prize_pool_title).text = api.getString("prize_pool_title") + " : "

                    findViewById<TextView>(ViewIds.type).text = api.getString("type")
                    findViewById<TextView>(ViewIds.version).text = api.getString("version")
                    findViewById<TextView>(ViewIds.map).text = api.getString("map")
                    findViewById<TextView>(ViewIds.fee).text = api.getString("entry_fee")
                    findViewById<TextView>(ViewIds.winnerPrize).text = api.getString("win_prize")
                    findViewById<TextView>(ViewIds.perKillPrize).text = api.getString("per_kill")
                    findViewById<TextView>(ViewIds.prize_pool).text =
                        HtmlCompat.fromHtml(
                            api.getString("prize_pool"),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                }
                "3" -> {

                    findViewById<TextView>(ViewIds.win_prize_title).text = api.getString("win_prize_title") + " : "
                    findViewById<TextView>(ViewIds.per_kill_title).text = api.getString("per_kill_title") + " : "
                    findViewById<TextView>(ViewIds.entry_fee_title).text = api.getString("entry_fee_title") + " : "
                    findViewById<TextView>(ViewIds.type_title).text = api.getString("type_title") + " : "
                    findViewById<TextView>(ViewIds.version_title).text = api.getString("version_title") + " : "
                    findViewById<TextView>(ViewIds.map_title).text = api.getString("map_title") + " : "

                    findViewById<TextView>(ViewIds.type).text = api.getString("type")
                    findViewById<TextView>(ViewIds.version).text = api.getString("version")
                    findViewById<TextView>(ViewIds.map).text = api.getString("map")
                    findViewById<TextView>(ViewIds.fee).text = api.getString("entry_fee")
                    findViewById<TextView>(ViewIds.winnerPrize).text = api.getString("win_prize")
                    findViewById<TextView>(ViewIds.perKillPrize).text = api.getString("per_kill")

                }
                "4" -> {

                    findViewById<TextView>(ViewIds.win_prize_title).text = api.getString("win_prize_title") + " : "
                    findViewById<TextView>(ViewIds.entry_fee_title).text = api.getString("entry_fee_title") + " : "
                    findViewById<TextView>(ViewIds.type_title).text = api.getString("type_title") + " : "


                    findViewById<TextView>(ViewIds.type).text = api.getString("type")
                    findViewById<TextView>(ViewIds.fee).text = api.getString("entry_fee")
                    findViewById<TextView>(ViewIds.winnerPrize).text = api.getString("win_prize")

                    // Only this branch changes card visibility. Game "4" fills no per-kill,
                    // version or map values, so those three cards are hidden.
                    findViewById<RelativeLayout>(ViewIds.perKillCard).visibility = View.GONE
                    findViewById<RelativeLayout>(ViewIds.versionCard).visibility = View.GONE
                    findViewById<RelativeLayout>(ViewIds.mapCard).visibility = View.GONE

                }
                else -> {
                    findViewById<TextView>(ViewIds.win_prize_title).text = api.getString("win_prize_title") + " : "
                    findViewById<TextView>(ViewIds.per_kill_title).text = api.getString("per_kill_title") + " : "
                    findViewById<TextView>(ViewIds.entry_fee_title).text = api.getString("entry_fee_title") + " : "
                    findViewById<TextView>(ViewIds.type_title).text = api.getString("type_title") + " : "
                    findViewById<TextView>(ViewIds.version_title).text = api.getString("version_title") + " : "
                    findViewById<TextView>(ViewIds.map_title).text = api.getString("map_title") + " : "

                    findViewById<TextView>(ViewIds.type).text = api.getString("type")
                    findViewById<TextView>(ViewIds.version).text = api.getString("version")
                    findViewById<TextView>(ViewIds.map).text = api.getString("map")
                    findViewById<TextView>(ViewIds.fee).text = api.getString("entry_fee")
                    findViewById<TextView>(ViewIds.winnerPrize).text = api.getString("win_prize")
                    findViewById<TextView>(ViewIds.perKillPrize).text = api.getString("per_kill")

                }
            }



            // This is assigned after dateTimes and after the game fields are filled; the join
            // handler depends on that order.
            entryFee = api.getString("entry_fee")

            // entry_fee must be a whole-number string for parseInt. For example, "0" labels the
            // match Free and "20" labels it Paid, and a negative value also shows Free.
            if (Integer.parseInt(api.getString("entry_fee")) > 0){
                findViewById<TextView>(ViewIds.matchType).text = "Paid"

            }else{
                findViewById<TextView>(ViewIds.matchType).text = "Free"

            }


            val banner = api.getString("event_banner")
            // The banner value is a file name appended to the images path. The bundled pubg_banner
            // shows while the image loads and also if the load fails.
            Picasso.get().load("https://game-server.example/StarWar_Api/starWarApi/images/" + banner)
                .placeholder(R.mipmap.pubg_banner)
                .error(R.mipmap.pubg_banner)
                .into(findViewById<ImageView>(ViewIds.matchImage))


            roomId = api.getString("room_id")
            roomPassword = api.getString("room_password")

            // Credentials appear only when both are non-empty and the label taken from the intent
            // is JOINED. Otherwise the room layout and the upcoming text keep their layout state,
            // and the copy icons get no listeners.
            if (roomId.isNotEmpty() && roomPassword.isNotEmpty()){
                if (findViewById<Button>(ViewIds.JoinButton).text == "JOINED"){

                    findViewById<RelativeLayout>(ViewIds.roomIDPassRL).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.RoomIDPassUpcoming).visibility = View.GONE

                    findViewById<TextView>(ViewIds.roomIDValue).text = roomId
                    findViewById<TextView>(ViewIds.roomPassValue).text = roomPassword


                    // Each copy icon puts one value on the clipboard as plain text under its own
                    // label, replacing the previous clip.
                    val clipBoardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    findViewById<ImageView>(ViewIds.copyId).setOnClickListener {

                        val clipData = ClipData.newPlainText("id",roomId)
                        clipBoardManager.setPrimaryClip(clipData)
                        Toast.makeText(this@MatchDetails,"ID Copied", Toast.LENGTH_SHORT).show()

                    }

                    findViewById<ImageView>(ViewIds.copyPassword).setOnClickListener {

                        val clipData = ClipData.newPlainText("password",roomPassword)
                        clipBoardManager.setPrimaryClip(clipData)
                        Toast.makeText(this@MatchDetails,"Password Copied", Toast.LENGTH_SHORT).show()

                    }
                }
            }

            // Each object in the rule array supplies one rule string, read in array order, so the
            // list shows the rules in the order the reply sends them.
            val rulesArray = api.getJSONArray("rule")

            for (i in 0 until rulesArray.length()){

                val ruleObject = rulesArray.getJSONObject(i)
                val ruleInList = ruleObject.getString("rule")
                val rule = GameRule()

                rule.rule = ruleInList
                ruleList.add(rule)
            }



            // The placeholder shimmer is hidden only once the rules are parsed, just before the
            // real list is attached.
            findViewById<ShimmerFrameLayout>(ViewIds.aboutShimmer).visibility = View.GONE

            val adapter = RuleAdapter(ruleList)
            findViewById<RecyclerView>(ViewIds.listRules).layoutManager = LinearLayoutManager(this@MatchDetails)
            findViewById<RecyclerView>(ViewIds.listRules).adapter = adapter

            // Dismissed last, so the dialog covers every view update above.
            progressDialog.dialog.dismiss()


        },Response.ErrorListener {
            // A network error or timeout leaves the detail views and the rule shimmer unchanged,
            // and it also dismisses the dialog.
            Toast.makeText(this@MatchDetails,"Something went wrong! Please try again",Toast.LENGTH_SHORT).show()
            Log.d(tag,it.message.toString())
            progressDialog.dialog.dismiss()
        }){
            // game_id is sent along with event_id; the reply is then shown through the when branch
            // for this gameId.
            override fun getParams(): MutableMap<String, String> {
                val map: MutableMap<String,String> = HashMap()

                map["event_id"] = eventId
                map["game_id"] = gameId

                return map
            }
        }

        // Same policy as the participant request: one try with a 100-second timeout.
        val policy : RetryPolicy = DefaultRetryPolicy(100000,0,1.0f )

        request.setRetryPolicy(policy)
        requestQueue.add(request)
    }


    /**
     * This is an inner class so it can inflate custom_rule with the activity as context. It keeps
     * the list it was given and binds each GameRule's text to one row.
     */
    inner class RuleAdapter(rulesList: ArrayList<GameRule>) : RecyclerView.Adapter<RuleAdapter.RuleViewHolder>(){

        private var rules = rulesList
        private val inflater: LayoutInflater = LayoutInflater.from(this@MatchDetails)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder {
            val view = inflater.inflate(R.layout.custom_rule,parent,false)
            return  RuleViewHolder(view)
        }

        override fun getItemCount(): Int {
            return rules.size
        }

        override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {

            val ruleForList = rules[position]
            holder.ruleView.text = ruleForList.rule

        }

        /**
         * The rule TextView is looked up once per holder, not on every bind.
         */
        inner class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

            val ruleView: TextView = itemView.findViewById(R.id.rule)
        }
    }

    /**
     * This is an inner class for the same reason as RuleAdapter. It shows each ParticipantInfo as
     * one custom_participant_list row.
     */
    inner class ParticipantAdapter(nameList: ArrayList<ParticipantInfo>) : RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>(){


        private var items = nameList
        private val inflater = LayoutInflater.from(this@MatchDetails)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {

            val view = inflater.inflate(R.layout.custom_participant_list,parent,false)
            return ParticipantViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {

            val item = items[position]

            // The name goes to the name view, and userGameId goes to the user_name view.
            holder.nameView.text = item.name
            holder.userNameView.text = item.userGameId
        }

        inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

            val nameView : TextView = itemView.findViewById(R.id.name)
            val userNameView : TextView = itemView.findViewById(R.id.user_name)
        }
    }

}
