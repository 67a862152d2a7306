/*
 * Builds a games screen with a two-column game grid, a banner slider, an announcement ticker,
 * shortcut cards and a banner ad, all filled from one POST request sent when the view is created.
 * onCreateView binds the views, then calls fetchGames. Its response listener first chooses between
 * the blocked dialog and the announcement, maintenance and update checks, then builds GameAdapter
 * from the events and BannerSliderAdapter from the banners. The listener stores server values in
 * string fields, and showMaintenanceDialog and showUpdateDialog read those fields later, so they
 * rely on the listener having run first. The update button goes through requestUpdate, a storage
 * permission request and onRequestPermissionsResult before AppUpdate opens.
 */
package app.addmoney

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.qs.hr.starwarapp.Activities.AppUpdate
import com.qs.hr.starwarapp.Activities.DrawerActivity
import com.qs.hr.starwarapp.Activities.HtmlGamesCategory
import com.qs.hr.starwarapp.Activities.Login
import com.qs.hr.starwarapp.Activities.TopPlayers
import com.qs.hr.starwarapp.Activities.UpcomingGames
import com.qs.hr.starwarapp.Activities.Videos
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleyRequests
import com.qs.hr.starwarapp.Volley.VolleySingleton
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.smarteist.autoimageslider.SliderViewAdapter
import com.squareup.picasso.Picasso
import com.tomer.fadingtextview.FadingTextView

import app.banner.BannerItem
import app.data.GameModel
import app.data.UserPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * The lateinit view fields must be assigned in onCreateView before fetchGames is queued, because
 * the response listener writes to them; reading one before assignment throws
 * UninitializedPropertyAccessException.
 */
class GamesFragment : Fragment() {
    private lateinit var volleySingleton: VolleySingleton
    private lateinit var preferences: UserPreferences
    private lateinit var gameList: RecyclerView
    /**
     * The loading placeholder. The success, no-events, parse-error and network-error paths all
     * hide it, so it never stays up once the request finishes through one of them.
     */
    private lateinit var shimmerFrameLayout: ShimmerFrameLayout
    /**
     * Made visible when status is not "1", when the reply fails to parse, or when the request
     * errors. Nothing in this class hides it again.
     */
    private lateinit var noMatchesLayout: LinearLayout
    private lateinit var topLayout: RelativeLayout
    private lateinit var bottomLayout: RelativeLayout
    private lateinit var announcementText: FadingTextView
    private lateinit var announcementLayout: LinearLayout
    /**
     * The order matters: preferences, the views, versionName and sliderView must all be set before
     * fetchGames at the end, because the response can use any of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_games, container, false)
        //get volley instance
        volleySingleton = VolleySingleton.companion.getInstance()
        volleySingleton.requestQueue
        // preferences is read later by getParams to send user_id. activity!! throws if the
        // fragment has no host activity at this point.
        preferences = UserPreferences(activity!!)
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container)
        noMatchesLayout = view.findViewById(R.id.noMatchesLL)
        topLayout = view.findViewById(R.id.rlTop)
        bottomLayout = view.findViewById(R.id.rlBottum)
        // These four card fields are declared at the bottom of the class and must be assigned here
        // before their click listeners are attached below.
        referCard = view.findViewById(R.id.ReferCard)
        tutorialCard = view.findViewById(R.id.tutorialCard1)
        customRoomsCard = view.findViewById(R.id.customRoomsCard1)
        leaderBoardCard = view.findViewById(R.id.leaderBoardCard1)


        // Mobile Ads is initialized with the app id string before the AdView below loads its first
        // request.
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000")
        val adView = view.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        gameList = view.findViewById(R.id.gameList)
        // Two columns, so game cards are laid out in pairs, row by row.
        gameList.layoutManager = GridLayoutManager(activity!!, 2)
        announcementText = view.findViewById(R.id.announcementText)
        announcementLayout = view.findViewById(R.id.announcemantll)
        // Must be set before fetchGames, because the listener compares it with app_version. The
        // comparison is plain string inequality, so a server value of "1.9" or "1.11" shows the
        // update dialog alike; only an exact "1.10" skips it.
        versionName = "1.10"
        sliderView = view.findViewById(R.id.sliderView);

        // The indicator and cycling setup run before any adapter exists. The adapter is attached
        // only when the banner array is parsed, so cycling starts with no content.
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary));
        sliderView.setIndicatorUnselectedColor(ContextCompat.getColor(requireContext(),R.color.white));
        // Pages advance every 3 seconds and run back and forth rather than wrapping around.
        sliderView.setScrollTimeInSec(3);
        sliderView.startAutoCycle();
        fetchGames()
         // Opens DrawerActivity with the extra "index" set to 1; DrawerActivity decides what that
         // value selects.
         referCard.setOnClickListener {
            val i = Intent(activity, DrawerActivity::class.java)
            i.putExtra("index", 1)
            startActivity(i)
             }
        // The tutorial and custom rooms cards both start Videos with no extras; the leaderboard
        // card starts TopPlayers.
        tutorialCard.setOnClickListener {
            startActivity(Intent(activity,Videos::class.java))
        }

        customRoomsCard.setOnClickListener {
            startActivity(Intent(activity,Videos::class.java))
        }
        leaderBoardCard.setOnClickListener {
            startActivity(Intent(activity,TopPlayers::class.java))
        }
       return view
    }
    /**
     * The endpoint that fetchGames posts to; nothing else in the class uses it.
     */
    private val apiUrl = "https://server.example/StarWar_Api/starWarApi/production/get_games_new.php"
    /**
     * Sends the games request and applies its reply to the screen. eventsList and bannerList are
     * new on each call, so each reply builds fresh adapters.
     */
    private fun fetchGames() {
        val eventsList = ArrayList<GameModel>()
        val bannerList = ArrayList<BannerItem>()
        // POST with the user_id form parameter from getParams. The response is parsed with
        // getString and getJSONArray, which throw on a missing key rather than returning a
        // default; such a reply, or one that is not JSON, shows the no-matches layout as an
        // error does.
        val gamesRequest = object : StringRequest(Request.Method.POST, apiUrl, Response.Listener { response ->
            try {
                // The JSONObject constructor throws JSONException on a reply that is not a JSON
                // object; the catch below treats that like a network error.
                val jsonObject = JSONObject(response)
                // status is read first but acted on only after the block branch. A blocked user
                // whose reply has status "1" therefore still gets the grid filled behind the
                // dialog.
                val status = jsonObject.getString("status")

                // Both keys are required even when the user is not blocked; a missing one aborts
                // the whole parse into the catch.
                val block = jsonObject.getString("block")
                val blockedText = jsonObject.getString("blocked_text")
                // Only the exact string "1" blocks. It skips the announcement, maintenance and
                // version handling entirely; any other value, such as "0", takes the else path.
                if (block == "1") {
                    showBlockedDialog(blockedText)
                } else {
                    announcementText.visibility = View.VISIBLE
                    // Stored in a field so the announcement click listener below can read it; an
                    // empty string makes that click do nothing.
                    url = jsonObject.getString("announce_url")
                    val jsonArray = jsonObject.getJSONArray("announce")
                    // The "announce" text of each object in the array is appended to the
                    // announcements field, in array order.
                    for (i in 0 until jsonArray.length()) {
                        val announce = jsonArray.getJSONObject(i)
                        val announcement = announce.getString("announce")
                        announcements.add(announcement)
                    }
                    // FadingTextView takes an array, so the list is copied into one before being
                    // handed over.
                    val announceArray = announcements.toTypedArray()
                    announcementText.visibility = View.VISIBLE
                    announcementText.setTexts(announceArray)
                    // All of these are read with getString before any dialog is chosen. A missing
                    // key throws here and no maintenance or update dialog appears.
                    maintenance = jsonObject.getString("maintenance")
                    appVersion = jsonObject.getString("app_version")
                    whatsNew = jsonObject.getString("whats_new")
                    playStoreLink = jsonObject.getString("play_store_link")
                    isPlaystore = jsonObject.getString("is_playstore")
                    website_link=jsonObject.getString("website_link")
                    is_website=jsonObject.getString("is_website")
                    // maintenance_text is required only when maintenance is "1". It must be stored
                    // before showMaintenanceDialog, which reads the field. Because the version
                    // check sits in the else branch, at most one of the two dialogs is shown.
                    if (maintenance == "1") {
                        maintenanceText = jsonObject.getString("maintenance_text")
                        showMaintenanceDialog()
                    } else {
                        if (versionName != appVersion) {
                            showUpdateDialog()
                        }
                    }
                    // The listener is attached only on the unblocked path; a blocked reply leaves
                    // the announcement row without a click action.
                    announcementLayout.setOnClickListener {
                        if (url.isNotEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                    }

                }

                // Example: status "0" with two banners shows the no-matches layout and still fills
                // the slider with two pages, because banner parsing runs after this branch.
                if (status == "1") {
                    val jsonArray = jsonObject.getJSONArray("events")
                    for (i in 0 until jsonArray.length()) {
                        val event = jsonArray.getJSONObject(i)
                        // All nine keys are required for every event. One missing key in any event
                        // throws before the adapter is set, so the grid stays hidden and the
                        // banners are never parsed.
                        val id = event.getString("id")
                        val gameName = event.getString("game_name")
                        val gameLogo = event.getString("game_logo")
                        val gameBanner = event.getString("game_banner")
                        val new = event.getString("new")
                        val noOfGame = event.getString("no_of_game")
                        val url = event.getString("url")
                        val isHtmlGame = event.getString("isHtmlGame")
                        val packageName = event.getString("package")

                        val gameModel = GameModel()
                        gameModel.gameId = id
                        gameModel.gameName = gameName
                        gameModel.gameLogo = gameLogo
                        gameModel.gameBanner = gameBanner
                        gameModel.newStatus = new
                        gameModel.noOfGame = noOfGame
                        gameModel.url = url
                        gameModel.isHtmlGame=isHtmlGame
                        gameModel.packageName=packageName
                        eventsList.add(gameModel)
                    }
                    // The adapter is created once after the loop, so the grid appears with all
                    // events at once, in reply order.
                    val gameAdapter = GameAdapter(eventsList)
                    gameList.adapter = gameAdapter
                    shimmerFrameLayout.visibility = View.GONE
                    gameList.visibility = View.VISIBLE
                } else {
                    shimmerFrameLayout.visibility = View.GONE
                    noMatchesLayout.visibility = View.VISIBLE
                }
                // Banners are parsed whatever the status is, so the slider can still fill when there
                // are no events. A missing "banner" key ends in the catch below.
                val bannerArray = jsonObject.getJSONArray("banner")
                // Each banner needs banner_image, game_id and website; an empty game_id or website
                // is allowed and decides the click target later.
                for (i in 0 until bannerArray.length()) {
                    val banner = bannerArray.getJSONObject(i)
                    val bannerImage = banner.getString("banner_image")
                    val gameId = banner.getString("game_id")
                    val website = banner.getString("website")
                    val bannerItem = BannerItem()
                    bannerItem.bannerImage = bannerImage
                    bannerItem.gameId = gameId
                    bannerItem.website = website
                    bannerList.add(bannerItem)
                }
                // A new adapter replaces any previous one on the slider.
                val bannerAdapter = BannerSliderAdapter(bannerList)
                sliderView.setSliderAdapter(bannerAdapter)
            } catch (e: JSONException) {
                shimmerFrameLayout.visibility = View.GONE
                noMatchesLayout.visibility = View.VISIBLE
            }

        }, Response.ErrorListener {
            shimmerFrameLayout.visibility = View.GONE
            noMatchesLayout.visibility = View.VISIBLE
        }) {
            // Volley calls this when it builds the POST body, so user_id is whatever preferences
            // holds at send time, not at construction time.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                val id = preferences.userId
                params["user_id"] = id
                return params
            }
        }
        // Volley delivers the listener and error callbacks on the main thread by default, which is
        // why they change view visibility directly.
        VolleyRequests.helper.addToRequestQueue(gamesRequest)
    }
    /**
     * Binds each GameModel to a card and sends taps either to an external app or link, or to a
     * screen inside the app. It is an inner class so it can use the fragment's activity and
     * startActivity.
     */
    inner class GameAdapter(private var games: ArrayList<GameModel>) : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.custom_upcoming_game_layout, parent, false)
            return GameViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return games.size
        }

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            val gameModel = games[position]
            holder.nameText.text = gameModel.gameName
            // The image URL is the fixed image folder plus gameBanner. The same mipmap is shown
            // while loading and if loading fails.
            val url = "https://server.example/StarWar_Api/starWarApi/game_images/" + gameModel.gameBanner

            Picasso.get().load(url).placeholder(R.mipmap.pubg_banner).error(R.mipmap.pubg_banner).into(holder.bannerImage)
            // HTML games show "Free Matches" in place of a count. Otherwise, a noOfGame of "5"
            // renders as "Matches available: 5".
            if (gameModel.isHtmlGame == "1"){
                holder.availableMatchText.text = "Free Matches"
            }
            else{
                holder.availableMatchText.text = "Matches available: ${gameModel.noOfGame}"
            }
            val logoUrl = "https://server.example/StarWar_Api/starWarApi/game_images/" + gameModel.gameLogo
            Picasso.get().load(logoUrl).placeholder(R.mipmap.pubg_banner).error(R.mipmap.pubg_banner).into(holder.logoImage)
            // The tap target is chosen in order: a non-empty url or package first, then the
            // internal screens. Example: url "", package "", isHtmlGame "0" and gameId "7" open
            // UpcomingGames with game_id "7".
            holder.cardView.setOnClickListener {
               if(gameModel.url.isNotEmpty() || gameModel.packageName.isNotEmpty()){
                    // An installed package is launched directly. Otherwise the url is opened if
                    // there is one; a package alone that is not installed opens nothing.
                    if (isPackageInstalled(gameModel.packageName)) {
                        // The launch intent is looked up through the host activity's package
                        // manager for the package that was just found installed.
                        val launchIntent
                              = activity?.packageManager?.getLaunchIntentForPackage(gameModel.packageName)
                        startActivity(launchIntent!!)
                    } else if (gameModel.url.isNotEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(gameModel.url))
                        startActivity(intent)
                    }
               }
                else{
                   // Only "1" counts as an HTML game and opens HtmlGamesCategory without any game
                   // id; every other value opens UpcomingGames for this game.
                   if (gameModel.isHtmlGame == "1") {
                       val intent = Intent(activity, HtmlGamesCategory::class.java)
                       activity!!.startActivity(intent)
                   } else {
                       val intent = Intent(activity, UpcomingGames::class.java)
                       intent.putExtra("game_id", gameModel.gameId)
                       activity!!.startActivity(intent)
                   }
               }
            }
            // Both branches set the badge because view holders are recycled; without the GONE
            // branch, a reused card would keep the previous item's "new" badge.
            if (gameModel.newStatus == "1") {
                holder.shimmerNew.visibility = View.VISIBLE
                gameModel.visible = true
            } else {
                gameModel.visible = false
                holder.shimmerNew.visibility = View.GONE
            }
            // This repeats the visibility from the model's visible flag, which the branch above
            // has just set from newStatus.
            if (gameModel.visible) {
                holder.shimmerNew.visibility = View.VISIBLE
            } else {
                holder.shimmerNew.visibility = View.GONE
            }
        }
        /**
         * Scans the full installed-application list on each tap and compares package names
         * exactly. Its cost grows with the number of installed apps.
         */
        private fun isPackageInstalled(packagename: String): Boolean {
            val pm = activity!!.packageManager
            val packages: List<ApplicationInfo> = pm.getInstalledApplications(0)
            for (packageInfo in packages) {
                if (packagename == packageInfo.packageName) return true
            }
            return false
        }

        /**
         * Each view is looked up once when the holder is created and reused on every later bind.
         */
        inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bannerImage: ImageView = itemView.findViewById(R.id.game_banner)
            val logoImage: ImageView = itemView.findViewById(R.id.game_logo)
            val nameText: TextView = itemView.findViewById(R.id.game_name)
            val cardView: CardView = itemView.findViewById(R.id.cardViewLL)
            val shimmerNew: ShimmerFrameLayout = itemView.findViewById(R.id.newGame)
            val availableMatchText: TextView = itemView.findViewById(R.id.availableMatch)
        }
    }

    /**
     * Feeds the SliderView one page per BannerItem. A page tap opens a game's matches or a
     * website.
     */
    inner class BannerSliderAdapter(private val banners: ArrayList<BannerItem>) :
        SliderViewAdapter<BannerSliderAdapter.BannerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
            val inflate: View = LayoutInflater.from(parent.context).inflate(
                R.layout.slider_image,
                null
            )
            return BannerViewHolder(inflate)
        }
        override fun onBindViewHolder(viewHolder: BannerViewHolder, position: Int) {
            val bannerItem = banners[position]
            // Banner images are loaded from the production folder, not from the game_images folder
            // that GameAdapter uses.
            val url =  "https://server.example/StarWar_Api/starWarApi/production/" + bannerItem.bannerImage
            Picasso.get().load(url).placeholder(R.mipmap.pubg_banner).error(R.mipmap.pubg_banner).into(viewHolder.imageView)
            viewHolder.imageView.setOnClickListener {
                // gameId takes precedence: a banner with both fields set opens UpcomingGames. If
                // both are empty, the tap does nothing.
                if (bannerItem.gameId.isNotEmpty()) {
                    val intent = Intent(activity, UpcomingGames::class.java)
                    intent.putExtra("game_id", bannerItem.gameId)
                    activity!!.startActivity(intent)
                } else if (bannerItem.website.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bannerItem.website))
                    activity!!.startActivity(intent)
                }
            }
        }

        override fun getCount(): Int {
            return banners.size
        }

        inner class BannerViewHolder(itemView: View) :
            SliderViewAdapter.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.game_banner)

        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with the server's message. OK clears the stored
     * user id, opens Login and finishes the host activity, so the user must sign in again. If the
     * fragment is detached, activity!! throws NullPointerException, the catch swallows it, and no
     * dialog appears.
     */
    private fun showBlockedDialog(message: String) {
        try {
            val view = View.inflate(activity!!, R.layout.block_user_layout, null)
            val builder = Dialog(activity!!, R.style.MyAlertDialogStyle)
            builder.setCancelable(false)
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
            builder.setContentView(view)
            val window = builder.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            builder.show()
            // The views are looked up after show, which works because setContentView has already
            // attached this inflated view to the dialog.
            val ok = view.findViewById<TextView>(R.id.ok)
            val blockedText = view.findViewById<TextView>(R.id.blocked_text)
            blockedText.text = message
            ok.setOnClickListener {
                preferences.removeUserId()
                startActivity(Intent(activity!!, Login::class.java))
                activity!!.finish()
            }
        } catch (ignored: java.lang.NullPointerException) {
        }
    }
    /**
     * Shows a dialog that cannot be cancelled and offers no way forward except OK, which closes
     * every activity in the task through finishAffinity. It reads the maintenanceText field, so
     * fetchGames must store that field before calling this method.
     */
    private fun showMaintenanceDialog() {
        try {
            val view = View.inflate(activity!!, R.layout.maintenance_layout, null)
            val builder = Dialog(activity!!, R.style.MyAlertDialogStyle)
            builder.setCancelable(false)
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
            builder.setContentView(view)
            val window = builder.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            builder.show()
            val maintenanceText = view.findViewById<TextView>(R.id.maintenance_text)
            val ok = view.findViewById<Button>(R.id.maintenance_ok)
            // this.maintenanceText is the string field set from the reply; the bare name here
            // refers to the local TextView.
            maintenanceText.text = this.maintenanceText
            ok.setOnClickListener { ActivityCompat.finishAffinity(activity!!) }
        } catch (ignored: java.lang.NullPointerException) {
        }
    }
    /**
     * Shows a dialog that cannot be cancelled, with the server's version and release notes. The
     * button never dismisses it, so the user can tap again after a refused permission.
     */
    private fun showUpdateDialog() {
        try {
            val view = View.inflate(activity!!, R.layout.update_app, null)
            val builder = Dialog(activity!!, R.style.MyAlertDialogStyle)
            builder.setCancelable(false)
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
            builder.setContentView(view)
            val window = builder.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            builder.show()
            val version = view.findViewById<TextView>(R.id.version)
            val whatsnew = view.findViewById<TextView>(R.id.whatsnew)
            val updateButton = view.findViewById<Button>(R.id.updateButton)
            version.text = "New Version: v$appVersion"
            whatsnew.text = whatsNew
            updateButton.setOnClickListener {
                // Only "-1" sends the user to playStoreLink in an external viewer. Any other
                // value, including "1", takes the in-app route through requestUpdate.
                if (isPlaystore == "-1") {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreLink))
                    startActivity(intent)
                } else {
                    requestUpdate()
                }
            }
        } catch (ignored: java.lang.NullPointerException) {
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. When it is granted, AppUpdate opens at once;
     * otherwise both storage permissions are requested under permissionRequestCode and the result
     * arrives in onRequestPermissionsResult.
     */
    fun requestUpdate() {
        val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionCheck = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            val rationale: String = getString(R.string.permission_read_storage_rationale)
            requestStoragePermissions(PERMISSIONS_STORAGE, rationale, permissionRequestCode)
        } else {
            startActivity(Intent(activity!!, AppUpdate::class.java))
        }
    }
    private fun requestStoragePermissions(permission: Array<String>, rationale: String, requestCode: Int) {
        // The rationale dialog is shown only when both permissions report that a rationale should
        // be shown; otherwise the system prompt is requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val title: String = getString(R.string.permission_title_rationale)
            // Tapping OK in the rationale dialog issues the same request; Cancel has a null
            // listener, so it only closes the dialog.
            val listener = DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> requestPermissions(permission, requestCode) }
            val ok: String = getString(R.string.label_ok)
            val cancel: String = getString(R.string.label_cancel)
            showAlertDialog(title, rationale, listener, ok, null, cancel)
        } else {
            requestPermissions(permission, requestCode)
        }
    }
    /**
     * Builds and shows a standard two-button dialog and keeps it in alertDialog; a later call
     * replaces the stored reference.
     */
    protected fun showAlertDialog(title: String?, message: String?,
                                  onPositiveButtonClickListener: DialogInterface.OnClickListener?,
                                  positiveText: String,
                                  onNegativeButtonClickListener: DialogInterface.OnClickListener?,
                                  negativeText: String) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener)
        alertDialog = builder.show()
    }

     override public fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // For this fragment's request code, AppUpdate opens only when the first result
        // (READ_EXTERNAL_STORAGE) is granted. A denial, or a cancelled request (empty results),
        // says why; the update dialog stays up, so its button asks again.
        if (requestCode == permissionRequestCode) {
            // Only the first result, READ_EXTERNAL_STORAGE in PERMISSIONS_STORAGE order, is
            // checked; the WRITE result is not consulted here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(activity!!, AppUpdate::class.java))
            } else {
                Toast.makeText(activity!!, "Until you grant permission we cannot update app to latest version.", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Request codes other than 101 are passed to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    /**
     * The app's own version string, compared with the server's app_version; it is set in
     * onCreateView.
     */
    lateinit var versionName: String
    lateinit var appVersion: String
    lateinit var whatsNew: String
    lateinit var playStoreLink: String
    lateinit var isPlaystore: String
    lateinit var website_link: String
    lateinit var is_website: String
    /**
     * The announcement link taken from announce_url, separate from the per-event url values in
     * GameModel.
     */
    lateinit var url: String
    lateinit var maintenance: String
    lateinit var maintenanceText: String
    /**
     * This list lives as long as the fragment instance; each successful parse appends to it before
     * it is copied into the ticker.
     */
    var announcements: ArrayList<String> = ArrayList()
    lateinit var referCard: CardView
    /**
     * Links requestUpdate's permission request to the branch in onRequestPermissionsResult; both
     * must use the same value.
     */
    private val permissionRequestCode = 101
    /**
     * Holds the last rationale dialog from showAlertDialog; it stays null until one is shown.
     */
    private var alertDialog: AlertDialog? = null
    lateinit var sliderView: SliderView
    lateinit var tutorialCard: CardView
    lateinit var customRoomsCard: CardView
    lateinit var leaderBoardCard: CardView
}
