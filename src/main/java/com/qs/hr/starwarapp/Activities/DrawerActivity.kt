/*
 * Hosts the main screen with a navigation drawer. onCreate wires up the toolbar, drawer toggle,
 * header views and notification badge. It then shows a screen chosen by the "index" extra and
 * requests user info by POST. Drawer taps go through onNavigationItemSelected into
 * selectDrawerItem, which either swaps a fragment into content_frame and retitles the toolbar, or
 * opens another activity or an external intent. fetchUserInfo fills the header name, username,
 * badge count and profile image from the JSON reply, and shows a loading dialog until a reply or
 * an error arrives.
 */
package com.qs.hr.starwarapp.Activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.android.material.navigation.NavigationView
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleyRequests
import com.qs.hr.starwarapp.Volley.VolleySingleton
import com.squareup.picasso.Picasso

import app.addmoney.CouponFragment
import app.addmoney.GamesFragment
import app.addmoney.ProfileFragment
import app.addmoney.ReferEarnFragment
import app.data.LoadingDialog
import app.data.UserPreferences

import app.ui.viewids.ViewIds

import org.json.JSONException
import org.json.JSONObject

class DrawerActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by the first back press while the drawer is closed, and cleared 2000 ms later by a
     * posted callback. A second press while it is still true exits.
     */
    var backPressedOnce = false
    private var navigationView: NavigationView? = null
    private lateinit var preferences: UserPreferences
    private lateinit var volleySingleton: VolleySingleton
    private var progressDialog: LoadingDialog? = null
    private val tag = "Profile"
    private val userEventInfoUrl = "https://api.example/StarWar_Api/starWarApi/production/user_event_info.php"
    lateinit var nameView: TextView
    lateinit var usernameView: TextView
    /**
     * This is a position in navigationView.menu, not a menu item id. It defaults to 0 when the
     * launching intent has no "index" extra.
     */
    private var selectedIndex: Int = 0
    lateinit var notificationBadge: TextView

    lateinit var notificationFrame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)

        preferences = UserPreferences(this)

        selectedIndex = intent.getIntExtra("index", 0)

        volleySingleton = VolleySingleton.companion.getInstance()
        volleySingleton.requestQueue
        progressDialog = LoadingDialog(this)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // This replaces the action bar set just above, and the toggle below is bound to this same
        // toolbar instance.
        setSupportActionBar(mToolbar)
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        val toggle = ActionBarDrawerToggle(
            this, drawer, mToolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // Makes the hamburger icon match the drawer's current open or closed state.
        toggle.syncState()
        navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        navigationView!!.setNavigationItemSelectedListener(this)
        val headerView = navigationView!!.getHeaderView(0)
        nameView = headerView.findViewById(R.id.name)
        usernameView = headerView.findViewById(R.id.myusername)
        notificationBadge = findViewById(R.id.cart_badge)
        // The badge reads "0" until the fetchUserInfo reply overwrites it with not_count.
        notificationBadge.text = "0"
        notificationFrame = findViewById(R.id.notification_frame)
        notificationFrame.setOnClickListener {
            startActivity(Intent(this, Notifications::class.java))
        }
        // Home is committed first, and then the item at selectedIndex is applied. If that item has
        // a fragment, it replaces Home. If it only launches an activity, Home stays underneath.
        selectDrawerItem(R.id.nav_Home)

        val menuItem = navigationView!!.menu.getItem(selectedIndex)
        onNavigationItemSelected(menuItem)

        // Runs after the header and badge views are bound, because the response callback writes
        // into them.
        fetchUserInfo()

    }

    /**
     * The first press with the drawer open only closes it. With the drawer closed, exiting takes
     * two presses within two seconds.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            if (backPressedOnce) {
                super.onBackPressed()
                return
            }
            backPressedOnce = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
            // Handler() binds to the looper of the current thread, here the main thread, so the
            // reset runs on the UI thread.
            Handler().postDelayed({ backPressedOnce = false }, 2000)
        }

    }

    /**
     * Menu ids map to one of two outcomes: a fragment with a title shown in place, or an activity
     * or intent started on top of this one. title starts as app_name, so Profile, which sets a
     * fragment but no title, shows app_name in the toolbar.
     */
    private fun selectDrawerItem(itemId: Int) {
        var fragment: Fragment? = null
        var title = getString(R.string.app_name)
        when (itemId) {
            R.id.nav_Home -> {
                fragment = GamesFragment()
                title = getString(R.string.home)
            }
            R.id.nav_Wallet -> {
                val intent = Intent(this, MyWallet::class.java)
                startActivity(intent)
            }
            R.id.coupon -> {
                fragment = CouponFragment()
                title = getString(R.string.coupons)
            }
            R.id.nav_Refer -> {
                fragment = ReferEarnFragment()
                title = getString(R.string.refer)
            }
            R.id.nav_Videos -> {
                val intent = Intent(this, Videos::class.java)
                startActivity(intent)
            }
            R.id.nav_Statistics -> {
                val intent = Intent(this, UserStats::class.java)
                startActivity(intent)
            }
            R.id.nav_TopPlayers -> {
                val intent = Intent(this, TopPlayers::class.java)
                startActivity(intent)
            }
            R.id.nav_Profile -> {
                fragment = ProfileFragment()
            }
            R.id.nav_Youtube -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("https://www.youtube.com/channel/CHANNEL_ID")
                // Limits the view intent to the YouTube app package.
                intent.setPackage("com.google.android.youtube")
                startActivity(intent)
            }
            R.id.nav_Instagram -> {
                val uri = Uri.parse("https://www.instagram.com/example_account")
                val insta = Intent(Intent.ACTION_VIEW, uri)
                insta.setPackage("com.instagram.android")
                // Uses the Instagram app only if an activity in that package can handle the link.
                if (canResolveIntent(this, insta)) {
                    startActivity(insta)
                } else {
                    // Instagram app not installed: open the profile in a browser
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                    )
                }
            }
            R.id.nav_Mail -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(
                    android.content.Intent.EXTRA_EMAIL,
                    arrayOf("support@mail.example")
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, "Star War Support")
                intent.putExtra(Intent.EXTRA_TEXT, "Hello, Star War")
                // The message/rfc822 type narrows the chooser to email clients.
                intent.type = "message/rfc822"
                startActivity(Intent.createChooser(intent, "Choose an Email client :"))

            }
            // Clears the stored user id and token, then opens Login. finish() removes this
            // activity from the back stack. The title set here is never shown because fragment
            // stays null.
            R.id.nav_Logout -> {
                title = getString(R.string.logout)
                preferences.removeUserId()
                preferences.removeToken()
                val intent = Intent(this, Login::class.java)
                startActivity(intent)
                finish()
            }
            R.id.nav_Share -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Addicted to PUBG/FREE FIRE? Want to make some cash out of it?? Try out Star War, an eSports Platform. Join Daily PUBG Matches & Get Rewards on Each Kill you Score. Get Huge Prize on Getting Chicken Dinner. Just Download the Star War Android App & Register using the Promo Code given below to Get Rs 5 Free Signup Bonus.\n\nDownload link : http://home.example/download/starwarapp.apk"
                )
                // A chooser lets the user pick the target app every time, instead of any default.
                startActivity(Intent.createChooser(sendIntent, "Share via"))
            }
            R.id.nav_customer_support -> {
                val intent = Intent(this, CustomerSupport::class.java)
                startActivity(intent)
            }
            R.id.nav_Privacy -> {
                val intent = Intent(this, Terms::class.java)
                startActivity(intent)
            }
            R.id.nav_About -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://home.example/"))
                startActivity(intent)
            }
        }

        //if item is selected replace the fragment using fragment transaction
        if (fragment != null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // replace removes whatever fragment is currently in content_frame before adding the
            // new one.
            fragmentTransaction.replace(R.id.content_frame, fragment)
            fragmentTransaction.commit()

            //set the title to activity / toolbar
            supportActionBar!!.title = title
        }

        //close the drawer
        val drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // Runs for every item, including those that launched another activity, so the drawer is
        // closed on return.
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Sends a form POST carrying user_id. The dialog is shown before queuing, and both callbacks
     * dismiss it.
     */
    private fun fetchUserInfo() {
        progressDialog!!.dialog.show()
        val request = object : StringRequest(Request.Method.POST, userEventInfoUrl, Response.Listener { response ->
            Log.d(tag, response)
            try {
                val json = JSONObject(response)
                // getString throws JSONException when a key is missing, and fields already written
                // stay written. For example, if only profile_pic is missing, the name and username
                // update but the badge keeps "0".
                nameView.text = json.getString("first_name") + " " + json.getString("last_name")
                usernameView.text = json.getString("user_name")
                val profileImageUrl = json.getString("profile_pic")
                notificationBadge.text = json.getString("not_count")
                // profile_pic is treated as a path relative to the API base and appended to it.
                // The image is scaled to 100x100, with the profile drawable shown while loading
                // and on failure.
                Picasso.get().load("https://api.example/StarWar_Api/starWarApi/production/" + profileImageUrl)
                    .resize(100, 100)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(findViewById<ImageView>(ViewIds.profileImage))
            } catch (e: JSONException) {
                Toast.makeText(this, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show()
            }
            // Placed after the try/catch, so the dialog closes whether or not parsing succeeded.
            progressDialog!!.dialog.dismiss()
        }, Response.ErrorListener { error ->
            Toast.makeText(
                this,
                "Something went wrong! Please try again",
                Toast.LENGTH_SHORT
            ).show()
            progressDialog!!.dialog.dismiss()
            // VolleyError.message can be null, in which case toString logs the text "null".
            Log.d(tag, error.message.toString())
        }) {
            // Volley sends these pairs as the form-encoded body of the POST.
            override fun getParams(): Map<String, String> {
                var params: MutableMap<String, String> = HashMap()
                params.put("user_id", preferences.userId)
                return params
            }
        }
        // The request is queued through VolleyRequests.helper, and the callbacks run on the main
        // thread once it completes.
        VolleyRequests.helper.addToRequestQueue(request)
    }

    private fun canResolveIntent(ctx: Context, intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can launch for an implicit intent.
        val resolveInfo = ctx.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // An empty match list gives false, which sends the Instagram case to its browser fallback.
        return resolveInfo.size > 0
    }

    /**
     * Returning true marks the tapped item as selected in the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        selectDrawerItem(id)
        return true
    }
}
