/*
 * Screen where a user enters up to four in-game names for an event, pays its entry fee from a
 * wallet or coin balance, and can cancel names already joined. onCreate reads the fee, ids, slot
 * count and start time from the intent, starts a countdown to the start, hides unused slots, then
 * calls fetchBalanceAndPlayers. That fetch's response decides whether joining is offered and turns
 * slots already joined into Cancel buttons. A Join click goes through showJoinConfirmDialog, which
 * shows the fee split into base and GST, posts the join and fetches again on success; a Cancel
 * click goes through showCancelDialog, which posts the cancel. The player*GameId fields and
 * joinEnabled carry state from the fetch and the countdown into the click handlers, and every
 * request shows the shared loadingDialog and dismisses it on each response or error path.
 */
package com.qs.hr.starwarapp.Activities

import android.os.Bundle
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleySingleton

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import app.countdown.CountdownTimer
import app.countdown.DateUtils
import app.data.LoadingDialog
import app.data.UserPreferences

import app.ui.viewids.ViewIds

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements RewardedVideoAdListener so it can be passed to setRewardedVideoAdListener; every
 * callback below is empty, so ad events change nothing on this screen.
 */
class JoinMatchConfirmation : AppCompatActivity(), RewardedVideoAdListener {


    /**
     * Assigned and started in onCreate and stopped in onDestroy; its callback writes to
     * memberCanelMatch and joinEnabled.
     */
    private lateinit var countDownTimer: CountdownTimer

    private lateinit var volleySingleton: VolleySingleton

    /**
     * Taken from VolleySingleton in onCreate; every request on this screen is added to this one
     * queue.
     */
    private lateinit var requestQueue: RequestQueue

    private lateinit var preferences: UserPreferences

    /**
     * Set in onCreate and used with !!, so no request may be made before onCreate has assigned it;
     * each request shows it first and each response or error path dismisses it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Load, open, start, failure, close, reward and completion events of the rewarded video are
     * all left empty.
     */
    override fun onRewardedVideoAdLoaded() {

    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {

    }

    override fun onRewardedVideoAdClosed() {

    }

    override fun onRewarded(reward: RewardItem?) {

    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoCompleted() {

    }

    /**
     * Raw intent text; it must parse as a float, because the GST split and the balance check call
     * toFloat on it, and the exact text "0" triggers the rewarded video.
     */
    lateinit var matchEntryFee: String

    /**
     * Sent as event_id by the fetch, join and cancel requests.
     */
    lateinit var eventId: String  // from intent

    /**
     * Sent only by the balance fetch, as game_id.
     */
    lateinit var gameId: String  // from intent


    /**
     * Set true only by the Picasso success callback, so the banner is requested once and later
     * fetches (such as the one after a join) skip it.
     */
    var bannerLoaded = false

    lateinit var rewardedVideoAd: RewardedVideoAd

    /**
     * Decides how many slots stay visible: "1" leaves one, "2" leaves two, and any other value
     * leaves all four.
     */
    lateinit var totalWinner: String    // from intent

    /**
     * Overwritten in onCreate with the reformatted text that sdf parses.
     */
    lateinit var dateTimes : String   // from intent

    /**
     * Set false when the countdown finishes; the row loop in fetchBalanceAndPlayers reads it to
     * enable or disable the Cancel buttons of joined slots.
     */
    var joinEnabled = true

    val tag = "JOIN_MATCH_CONFIRMATION"

    /**
     * Endpoint posted by fetchBalanceAndPlayers for balances, banner image and the names already
     * joined.
     */
    private val balanceUrl = "https://game-server.example/StarWar_Api/starWarApi/production/match_join_balance.php"

    /**
     * Endpoint posted by the Join button of showJoinConfirmDialog.
     */
    val joinUrl = "https://game-server.example/StarWar_Api/starWarApi/production/join_match_u1.php"

    /**
     * Endpoint posted by the yes button of showCancelDialog.
     */
    val cancelUrl = "https://game-server.example/StarWar_Api/starWarApi/production/cancel_match_joining.php"

    /**
     * In-game names per slot, set from the rows of the balance fetch and empty until then; a
     * slot's Cancel click sends its value as user_game_id.
     */
    var player1GameId = ""

    var player2GameId = ""

    var player3GameId = ""

    var player4GameId = ""

    /**
     * Each getter calls findViewById on every access instead of caching, so it only finds a view
     * after setContentView in onCreate.
     */
    private val entryFee get() = findViewById<TextView>(ViewIds.entryFee)

    private val memberCanelMatch get() = findViewById<TextView>(ViewIds.memberCanelMatch)

    private val memberText get() = findViewById<TextView>(ViewIds.memberText)

    private val join_player_1 get() = findViewById<Button>(ViewIds.join_player_1)

    private val join_player_2 get() = findViewById<Button>(ViewIds.join_player_2)

    private val join_player_3 get() = findViewById<Button>(ViewIds.join_player_3)

    private val join_player_4 get() = findViewById<Button>(ViewIds.join_player_4)

    private val player_1 get() = findViewById<EditText>(ViewIds.player_1)

    private val player_2 get() = findViewById<EditText>(ViewIds.player_2)

    private val player_3 get() = findViewById<EditText>(ViewIds.player_3)

    private val player_4 get() = findViewById<EditText>(ViewIds.player_4)

    private val cancelButton get() = findViewById<View>(ViewIds.cancelButton)

    private val addMoneyButton get() = findViewById<View>(ViewIds.addMoneyButton)

    /**
     * At least one of these two must be checked for a Join click to proceed; if both are checked,
     * the join is paid from the wallet.
     */
    private val chooseCoinBalance get() = findViewById<CompoundButton>(ViewIds.chooseCoinBalance)

    private val chooseWalletBalance get() = findViewById<CompoundButton>(ViewIds.chooseWalletBalance)

    private val done get() = findViewById<View>(ViewIds.done)

    private val banner get() = findViewById<ImageView>(ViewIds.banner)

    private val balance get() = findViewById<TextView>(ViewIds.balance)

    private val coinBalance get() = findViewById<TextView>(ViewIds.coinBalance)

    private val statusTextView get() = findViewById<TextView>(ViewIds.statusTextView)

    private val nextButtonLL get() = findViewById<View>(ViewIds.nextButtonLL)

    private val addMoneyLL get() = findViewById<View>(ViewIds.addMoneyLL)

    private val chooseWalletLayout get() = findViewById<View>(ViewIds.chooseWalletLayout)

    /**
     * setContentView comes first because every view getter reads the inflated layout;
     * requestQueue, preferences and loadingDialog must be set before fetchBalanceAndPlayers runs
     * near the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_match_confirmation)
        volleySingleton = VolleySingleton.companion.getInstance()

        requestQueue = volleySingleton.requestQueue

        preferences = UserPreferences(this)

        loadingDialog = LoadingDialog(this)

        // The !! throws if the extra is missing; entry_fee, event_id, game_id, total_winner and
        // dateTimes must all be supplied by the caller.
        matchEntryFee = intent.getStringExtra("entry_fee")!!

        entryFee.text = matchEntryFee



        // The ad SDK is initialized before the rewarded instance is obtained, and this activity is
        // set as its listener.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID")
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedVideoAd.setRewardedVideoAdListener(this)


        // A plain string comparison, so only the exact text "0" loads the video; "0.0" or "00" do
        // not.
        if (matchEntryFee.equals("0")) {
            loadRewardedVideo()

        }

        eventId = intent.getStringExtra("event_id")!!

        gameId = intent.getStringExtra("game_id")!!

        totalWinner = intent.getStringExtra("total_winner")!!

        dateTimes = intent.getStringExtra("dateTimes")!!
        // Reformatted from the caller's 12-hour "dd/MM/yyyy hh:mm a" text to the 24-hour form sdf
        // parses next, so a time of "07:30 PM" becomes "19:30:00".
        dateTimes = DateUtils.changeDateFormat(dateTimes,"dd/MM/yyyy hh:mm a","yyyy-MM-dd HH:mm:ss")
        Log.e(tag, "Start Date : "+intent.getStringExtra("dateTimes"))

        // TIME DISPLAY SECTION
        var myDate = intent.getStringExtra("dateTimes")
        myDate = DateUtils.changeDateFormat(myDate,"dd/MM/yyyy hh:mm a","yyyy-MM-dd HH:mm:ss")
        Log.e(tag, "Start Date : "+myDate)

        var sdf :SimpleDateFormat  = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Parses with the device's default time zone; text that does not match the pattern makes
        // parse throw a ParseException.
        var targetDate = sdf.parse(dateTimes)
        Log.e(tag, "Start Date 1: "+dateTimes)
        // A zero-minute offset leaves the parsed instant unchanged; the !! requires addMinutes to
        // return a non-null Date.
        targetDate = DateUtils.addMinutes(0, targetDate)!!

        // Date.toString writes the "EEE MMM dd HH:mm:ss zzz yyyy" form in the default zone, which
        // is why the next calls read that pattern.
        var targetDateText = targetDate.toString()

        Log.e(tag, "tart Date 2 : "+ DateUtils.changeDateFormat(targetDateText,"EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd HH:mm:ss"))

        // Gets the target as "yyyy-MM-dd HH:mm:ss" text together with the zone "GMT+5:30" and that
        // pattern; the callback receives a finished flag and the remaining days, hours, minutes
        // and seconds as strings.
        countDownTimer = CountdownTimer(DateUtils.changeDateFormat(targetDateText,"EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd HH:mm:ss"),"GMT+5:30","yyyy-MM-dd HH:mm:ss") { isFinish, days, hours, minutes, seconds ->
            if (isFinish) {
                // over

                memberCanelMatch.text = "Match Ended"
                // Affects only slots drawn by a later fetch; buttons already on screen keep their
                // state.
                joinEnabled=false

            } else {


                // Hours are compared as the text "00": with hours left the screen shows
                // time_status1 filled with hours, minutes and seconds, and inside the last hour it
                // shows "Match will start soon".
                if(hours!="00"){
                    Log.e(tag, "Start Date 3: "+hours)

                    memberCanelMatch.text = getString(R.string.time_status1,hours,minutes,seconds)
                }else{
                    memberCanelMatch.text = "Match will start soon"

                }

            }


        }.apply {

            // Started inside apply, so the field holds the running timer that onDestroy stops.
            start()
        }

        // Slot 1 is always shown; each case hides the Join button and the name field of every slot
        // above the allowed count.
        when (totalWinner) {
            "1" -> {
                memberText.setText("You can add only 1 player")
                join_player_2.visibility = View.GONE
                join_player_3.visibility = View.GONE
                join_player_4.visibility = View.GONE
                player_2.visibility = View.GONE
                player_3.visibility = View.GONE
                player_4.visibility = View.GONE
            }
            "2" -> {
                memberText.setText("You can add upto 2 players")
                join_player_3.visibility = View.GONE
                join_player_4.visibility = View.GONE
                player_3.visibility = View.GONE
                player_4.visibility = View.GONE
            }
            else -> {
                // Covers "4" and any other value, so unexpected values show all four slots.
                memberText.setText("You can add upto 4 players")

            }
        }




        // Fetches balances and joined names; the button states below depend on its response.
        fetchBalanceAndPlayers()

        // Leaves through the back action and then finishes the activity.
        cancelButton.setOnClickListener {
            onBackPressed()
            finish()
        }
        // Finishes after opening MyWallet, so this screen is not on the back stack, and balances
        // are fetched again only when it is opened anew.
        addMoneyButton.setOnClickListener {
            startActivity(Intent(this, MyWallet::class.java))



            finish()
        }
        // The button label picks the action: "Join" means the slot is empty, while "Cancel", which
        // only the fetch sets, means the slot's name is already joined.
        join_player_1.setOnClickListener {
            if(join_player_1.text=="Join"){
                if(player_1.text.isNotEmpty()){
                    if(chooseCoinBalance.isChecked||chooseWalletBalance.isChecked){
                        // The name is trimmed before it reaches the confirm dialog and the join
                        // request.
                        showJoinConfirmDialog(player_1.text.toString().trim())
                    }else{
                        Toast.makeText(this, "Please select wallet", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this, "ENTER GAME USER NAME 1", Toast.LENGTH_SHORT).show()
                }

            }else{
                // Reaching this branch implies the fetch filled row 0, so player1GameId holds that
                // slot's name.
                showCancelDialog(player1GameId)
            }
        }

        // Slots 2 to 4 follow the same rule as slot 1, each with its own field, toast and stored
        // id.
        join_player_2.setOnClickListener {
            if(join_player_2.text=="Join"){
                if(player_2.text.isNotEmpty()){
                    if(chooseCoinBalance.isChecked||chooseWalletBalance.isChecked){
                        showJoinConfirmDialog(player_2.text.toString().trim())
                    }else{
                        Toast.makeText(this, "Please select wallet", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this, "ENTER GAME USER NAME 2", Toast.LENGTH_SHORT).show()
                }

            }else{
                showCancelDialog(player2GameId)
            }


        }

        join_player_3.setOnClickListener {
            if(join_player_3.text=="Join"){
                if(player_3.text.isNotEmpty()){
                    if(chooseCoinBalance.isChecked||chooseWalletBalance.isChecked){
                        showJoinConfirmDialog(player_3.text.toString().trim())
                    }else{
                        Toast.makeText(this, "Please select wallet", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this, "ENTER GAME USER NAME 3", Toast.LENGTH_SHORT).show()
                }
            }else{
                showCancelDialog(player3GameId)
            }

        }

        join_player_4.setOnClickListener {
            if(join_player_4.text=="Join"){

                if(player_4.text.isNotEmpty()){
                    if(chooseCoinBalance.isChecked||chooseWalletBalance.isChecked){
                        showJoinConfirmDialog(player_4.text.toString().trim())
                    }else{
                        Toast.makeText(this, "Please select wallet", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this, "ENTER GAME USER NAME 4", Toast.LENGTH_SHORT).show()
                }
            }else{
                showCancelDialog(player4GameId)
            }

        }
        // Only goes back; unlike cancelButton it does not call finish itself.
        done.setOnClickListener {

            onBackPressed()

        }
    }



    /**
     * Confirms cancelling one joined name; "no" closes the dialog, and "yes" posts the cancel with
     * the given id and the entry fee.
     */
    private fun showCancelDialog(userGameId:String) {

        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.joining_cancel_layout, null)
        val yes = alertLayout.findViewById<TextView>(R.id.yes)
        val no = alertLayout.findViewById<TextView>(R.id.no)


        val alert = AlertDialog.Builder(this)
        alert.setView(alertLayout)

        val dialog = alert.create()

        // The window exists once create has run; a transparent background lets the custom layout's
        // own shape show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()


        no.setOnClickListener(
            CancelDialogListener(
                dialog
            )
        )

        yes.setOnClickListener {
            // The loading dialog is shown on top while the confirm dialog stays open until a
            // response or error arrives.
            loadingDialog!!.dialog.show()

            val stringRequest = object : StringRequest(

                Request.Method.POST, cancelUrl,
                Response.Listener { response ->
                    Log.d(tag, response)
                    // A non-JSON body takes the error listener's path.
                    val jsonObject = try { JSONObject(response) } catch (e: JSONException) {
                        Toast.makeText(this, "Error cancelling. Please try again.", Toast.LENGTH_SHORT).show()
                        loadingDialog!!.dialog.dismiss()
                        dialog.dismiss()
                        return@Listener
                    }

                    // The response must hold "status", and "message" for every status except "0";
                    // getString throws on a missing key.
                    when (jsonObject.getString("status")) {

                        "1" -> {
                            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                            // After a successful cancel the screen is left instead of refetching.
                            onBackPressed()
                        }

                        "0" -> {
                            // Status "0" means the server refused the cancel; a separate dialog
                            // says so.
                            showCantCancelDialog()
                        }
                        else -> {

                            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Both dialogs are dismissed for every status, including after leaving the
                    // screen.
                    loadingDialog!!.dialog.dismiss()
                    dialog.dismiss()
                },
                Response.ErrorListener { error ->
                    Log.d(tag, error.message.toString())
                    Toast.makeText(this, "Error cancelling. Please try again.", Toast.LENGTH_SHORT).show()
                    loadingDialog!!.dialog.dismiss()
                    dialog.dismiss()
                }
            ) {
                // Volley calls this when it builds the form body, so the values are read at send
                // time.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["user_id"] = preferences.userId
                    params["event_id"] = eventId


                    params["user_game_id"] = userGameId
                    // The fee is sent as the raw intent text.
                    params["entry_fee"] = matchEntryFee
                    return params
                }

            }

            addToRequestQueue(stringRequest)
        }
    }

    /**
     * Requests a rewarded ad with a default AdRequest, then shows it if isLoaded is true at that
     * point.
     */
    private fun loadRewardedVideo() {
        rewardedVideoAd.loadAd(
            "YOUR_REWARDED_AD_UNIT_ID",
            AdRequest.Builder().build()

        )

        if (rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        }

    }

    /**
     * Shows the fee split into base amount and GST and, on Join, posts the join for the given name
     * from the chosen balance.
     */
    private fun showJoinConfirmDialog(gameUserId:String) {

        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.custom_gst_layout, null)
        val join = alertLayout.findViewById<Button>(R.id.join)
        val entryFeeTextView = alertLayout.findViewById<TextView>(R.id.entry_fee)
        val gstTextView = alertLayout.findViewById<TextView>(R.id.gst)
        val totalEntryFeeTextView = alertLayout.findViewById<TextView>(R.id.total_entry_fee)

        var moneyAfterDeduction: Float
        var gstWillBeDeducted: Float

        // Split the entry fee into its base amount and the 18% GST on top of it
        moneyAfterDeduction = ((100 * matchEntryFee.toFloat()) / 118)
        // Rounded to two decimals before computing GST so the shown parts add up from the
        // displayed values; Locale.US writes the decimal point that toFloat reads back.
        moneyAfterDeduction = String.format(Locale.US, "%.2f", moneyAfterDeduction).toFloat()
        // Example: fee "59" gives a base of 100*59/118 = 50.0, GST of 18*50/100 = 9.0 and a total
        // of 59.0; fee "10" gives 8.47 and 1.52.
        entryFeeTextView.text = "₹ $moneyAfterDeduction"

        // GST comes from the rounded base and is rounded again to two decimals.
        gstWillBeDeducted = ((18 * moneyAfterDeduction) / 100)
        gstWillBeDeducted = String.format(Locale.US, "%.2f", gstWillBeDeducted).toFloat()

        gstTextView.text = "+ ₹ $gstWillBeDeducted"
        // The total shown is the sum of the two rounded parts, not matchEntryFee itself.
        totalEntryFeeTextView.text = "₹ " + (moneyAfterDeduction + gstWillBeDeducted)


        val alert = AlertDialog.Builder(this)
        alert.setView(alertLayout)

        val dialog = alert.create()

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        // The request sends the name captured when this dialog was opened.
        join.setOnClickListener {

            loadingDialog!!.dialog.show()
            val stringRequest = object : StringRequest(
                Request.Method.POST, joinUrl,
                Response.Listener { response ->
                    Log.d(tag, response)

                    // For a non-JSON reply only the loading dialog closes; the confirm dialog
                    // stays open so Join can be tapped again.
                    val jsonObject = try { JSONObject(response) } catch (e: JSONException) {
                        Toast.makeText(this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                        loadingDialog!!.dialog.dismiss()
                        return@Listener
                    }

                    when (jsonObject.getString("status")) {
                        "1" -> {

                           // Only on success is the confirm dialog closed, and the refetch turns
                           // the slot into Cancel and refreshes both balances.
                           dialog.dismiss()
                            Toast.makeText(this, "Successfully joined in event", Toast.LENGTH_SHORT).show()

                            fetchBalanceAndPlayers()
                        }
                        "-4"->{
                            Toast.makeText(this, "Match already full. Please join in another match.", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(this, "Error in joining match! Please try again.", Toast.LENGTH_SHORT).show()

                        }
                    }
                    loadingDialog!!.dialog.dismiss()
                },
                Response.ErrorListener { error ->
                    Toast.makeText(this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                    Log.d(tag, error.message.toString())
                    loadingDialog!!.dialog.dismiss()

                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()

                    params["event_id"] = eventId
                    params["user_id"] = preferences.userId
                    params["user_game_id"] = gameUserId
                    // Read again at send time; wallet wins if both are checked, otherwise "coin"
                    // is sent, which the click handler's check leaves as the coin choice.
                    if(chooseWalletBalance.isChecked){
                        params["wallet"] = "wallet"
                    }else{
                        params["wallet"] = "coin"
                    }
                    return params

                }

            }.apply {
                // 100 s timeout and no retry, so a slow join is never sent twice.
                setRetryPolicy(DefaultRetryPolicy(
                    100000,
                    0,
                    1.0f
                ))
            }
            requestQueue.add(stringRequest)
        }

    }

    /**
     * Posts user, game and event ids and, on status "1", shows the balances, decides whether
     * joining is offered and marks each joined slot.
     */
    private fun fetchBalanceAndPlayers() {
        loadingDialog!!.dialog.show()
        val stringRequest = object : StringRequest(
            Request.Method.POST, balanceUrl,
            Response.Listener { response ->

                val jsonObject = try { JSONObject(response) } catch (e: JSONException) {
                    Toast.makeText(this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                    // A non-JSON reply shows a balance of " 0" and leaves the rest of the screen
                    // as it was.
                    balance.text = " 0"
                    loadingDialog!!.dialog.dismiss()
                    return@Listener
                }

                // Any status other than "1" changes nothing but the loading dialog.
                if (jsonObject.getString("status") == "1") {
                    if (!bannerLoaded) {
                       val requestCreator = Picasso.get()
                                .load("https://game-server.example/StarWar_Api/starWarApi/game_join_images/" + jsonObject.getString("image"))
                        // The placeholder stays if the image fails; onError keeps bannerLoaded
                        // false, so the next fetch tries again.
                        requestCreator.placeholder(R.mipmap.pubg_banner)
                        requestCreator.into(banner, object : Callback {
                                    override fun onSuccess() {
                                        bannerLoaded = true
                                    }

                                    override fun onError(e: Exception?) {
                                        bannerLoaded = false
                                    }
                                })
                    }
                    balance.text = jsonObject.getString("balance")
                    coinBalance.text = jsonObject.getString("coin_balance")

                    // Wallet and coin balances are added together: "20" and "15" against a fee of
                    // "30" give 35 ≥ 30, so joining is offered, while a fee of "50" shows the red
                    // insufficient text and the add-money button.
                    if((jsonObject.getString("balance").toFloat() + jsonObject.getString("coin_balance").toFloat() >= matchEntryFee.toFloat())){
                        statusTextView.visibility = View.GONE
                        nextButtonLL.visibility = View.VISIBLE
                        addMoneyLL.visibility = View.GONE
                        chooseWalletLayout.visibility = View.VISIBLE

                    }else {
                        statusTextView.visibility = View.VISIBLE
                        statusTextView.setText(R.string.insufficientBalanceText)
                        statusTextView.setTextColor(Color.parseColor("#FF0000"))
                        nextButtonLL.visibility = View.GONE
                        addMoneyLL.visibility = View.VISIBLE
                        chooseWalletLayout.visibility = View.GONE
                        // This runs before the row loop, which enables the buttons of joined slots
                        // again while joinEnabled is true, so Cancel can stay possible when Join
                        // is not.
                        disableJoinButtons()
                    }

                    // "row" must be present, because getJSONArray throws if it is missing.
                    val jsonArray = jsonObject.getJSONArray("row")
                    if (jsonArray.length()>0) {

                            // Row index maps to slot number; rows past the fourth match no case
                            // and are skipped, and slots hidden by totalWinner are still filled
                            // but stay hidden.
                            for (i in 0 until jsonArray.length()){
                                val userGameId = jsonArray.getJSONObject(i).getString("game_user_id")
                                when (i) {

                                    0 ->{
                                        player_1.setText(userGameId)
                                        player1GameId = userGameId
                                        // Non-focusable, so the name of a joined slot can't be
                                        // edited.
                                        player_1.setFocusable(false)
                                        join_player_1.text = "Cancel"
                                        join_player_1.setBackgroundResource(R.drawable.matchjoinedbutton)
                                        join_player_1.setTextColor(Color.parseColor("#FFFFFF"))
                                        // After the countdown has finished, even Cancel is
                                        // disabled.
                                        if(joinEnabled){
                                            join_player_1.isFocusable = true
                                            join_player_1.isClickable = true
                                            join_player_1.isEnabled = true
                                        }else{
                                            join_player_1.isFocusable = false
                                            join_player_1.isClickable = false
                                            join_player_1.isEnabled = false
                                        }
                                    }

                                    // Slots 2 to 4 get the same treatment as slot 1, storing the
                                    // name in their own field.
                                    1 -> {
                                        player2GameId = userGameId
                                        player_2.setText(userGameId)
                                        join_player_2.text = "Cancel"
                                        join_player_2.setBackgroundResource(R.drawable.matchjoinedbutton)
                                        join_player_2.setTextColor(Color.parseColor("#FFFFFF"))
                                        player_2.setFocusable(false)
                                        if(joinEnabled){
                                            join_player_2.isFocusable = true
                                            join_player_2.isClickable = true
                                            join_player_2.isEnabled = true
                                        }else{
                                            join_player_2.isFocusable = false
                                            join_player_2.isClickable = false
                                            join_player_2.isEnabled = false
                                        }

                                    }

                                    2 -> {
                                        player3GameId = userGameId
                                        player_3.setText(userGameId)
                                        join_player_3.text = "Cancel"
                                        join_player_3.setBackgroundResource(R.drawable.matchjoinedbutton)
                                        join_player_3.setTextColor(Color.parseColor("#FFFFFF"))
                                        player_3.setFocusable(false)
                                        if(joinEnabled){
                                            join_player_3.isFocusable = true
                                            join_player_3.isClickable = true
                                            join_player_3.isEnabled = true
                                        }else{
                                            join_player_3.isFocusable = false
                                            join_player_3.isClickable = false
                                            join_player_3.isEnabled = false
                                        }
                                    }

                                    3 -> {

                                        player4GameId = userGameId
                                        player_4.setText(userGameId)
                                        join_player_4.text = "Cancel"
                                        join_player_4.setBackgroundResource(R.drawable.matchjoinedbutton)
                                        join_player_4.setTextColor(Color.parseColor("#FFFFFF"))
                                        player_4.setFocusable(false)
                                        if(joinEnabled){
                                            join_player_4.isFocusable = true
                                            join_player_4.isClickable = true
                                            join_player_4.isEnabled = true
                                        }else{
                                            join_player_4.isFocusable = false
                                            join_player_4.isClickable = false
                                            join_player_4.isEnabled = false
                                        }

                                    }

                                }

                            }

                    }

                }
                loadingDialog!!.dialog.dismiss()
            },
            Response.ErrorListener { error ->
                Log.d(tag, error.message.toString())
                Toast.makeText(this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                // A failed request shows a balance of " 0" and leaves the join controls as they
                // were.
                balance.text = " 0" //setting balance as 0

                loadingDialog!!.dialog.dismiss()
            }
        ) {
            // Same body as at send time: user_id from preferences plus gameId and eventId from the
            // intent.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["user_id"] = preferences.userId

                params["game_id"] = gameId
                params["event_id"] = eventId


                return params
            }

        }

        // Goes through the shared helper so it gets the same retry policy as the others.
        addToRequestQueue(stringRequest)
    }

    /**
     * Disables all four buttons, hidden slots included; only the row loop enables any of them
     * again, and only for joined slots.
     */
    private fun disableJoinButtons(){

        join_player_1.isFocusable =false
        join_player_1.isClickable =false
        join_player_1.isEnabled =false

        join_player_2.isFocusable =false
        join_player_2.isClickable =false
        join_player_2.isEnabled =false

        join_player_3.isFocusable =false
        join_player_3.isClickable =false
        join_player_3.isEnabled =false

        join_player_4.isFocusable =false
        join_player_4.isClickable =false
        join_player_4.isEnabled =false
    }

    /**
     * Every request queued here gets a 100 s timeout and no retry.
     */
    private fun addToRequestQueue(stringRequest: StringRequest) {
        // The policy is set on the passed request itself before it is queued, so callers need not
        // set one.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                100000,
                0,
                1.0f
            )
        )

        requestQueue.add(stringRequest)
    }

    /**
     * Shown when a cancel returns status "0"; its ok button closes only this dialog through
     * OkDialogListener.
     */
    private fun showCantCancelDialog() {
        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.cant_cancel_layout, null)
        val ok = alertLayout.findViewById<TextView>(R.id.ok)

        val alert = AlertDialog.Builder(this)
        alert.setView(alertLayout)

        val dialog = alert.create()

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        ok.setOnClickListener(
            OkDialogListener(
                dialog
            )
        )

    }


    /**
     * The rewarded ad instance is paused and resumed with the activity.
     */
    override fun onPause() {
        super.onPause()
        rewardedVideoAd.pause(this)
    }

    override fun onResume() {
        super.onResume()
        rewardedVideoAd.resume(this)

    }

    /**
     * Stops the countdown, so its callback no longer writes to the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        rewardedVideoAd.destroy(this)
        countDownTimer.stop()
    }


}
