package app.addmoney

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.Coupon
import app.data.LoadingDialog
import app.data.UserPreferences
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleySingleton
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject

/**
 * Shows the user's coupons in a list and lets them redeem a code through a dialog that opens and
 * closes with a circular reveal. Both network calls go through the shared Volley queue and carry
 * this fragment as their tag. A successful redeem runs the same list load again.
 */
class CouponFragment : Fragment() {

    private lateinit var requestQueue: RequestQueue
    private lateinit var preferences: UserPreferences
    lateinit var coupon_list: RecyclerView
    lateinit var use_coupon: Button
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set from the list response's "matches_played" and read only when a coupon's detail dialog
     * opens, so it shows the value from the latest successful load. It stays 0 until then.
     */
    var matchesPlayed = 0
    private lateinit var volleySingleton: VolleySingleton
    private val tag = "COUPONS"
    private val couponListUrl = "https://api.example/coupon_api/production/get_all_coupon.php"
    /**
     * The form fields for this call are built in RedeemCouponRequest.getParams.
     */
    val useCouponUrl = "https://api.example/coupon_api/production/use_coupon.php"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_coupon, container, false)

        /* Services declarations */
        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue= volleySingleton.requestQueue
        // The `!!` calls need the fragment to be attached to an activity when onCreateView runs.
        preferences = UserPreferences(activity!!)

        coupon_list = view.findViewById(R.id.coupon_list)
        use_coupon = view.findViewById(R.id.use_coupon)
        coupon_list.layoutManager = LinearLayoutManager(activity)
        loadingDialog = LoadingDialog(activity!!)


        // Every tap builds a new redeem dialog; no dialog instance is kept between taps.
        use_coupon.setOnClickListener { showRedeemDialog() }

        // The list is fetched each time the view is created, with the loading dialog shown until
        // an answer or an error comes back.
        loadCoupons()


        return view
    }

    /**
     * Get list of all coupons
     * */
    private fun loadCoupons(){
        /* Loading dialog */
        loadingDialog.dialog.show()

        /* construct request string    */
       val couponList = ArrayList<Coupon>()
       // An anonymous subclass is used so getParams can be overridden; Volley sends those pairs as
       // the POST form body.
       val stringRequest = object : StringRequest(Request.Method.POST, couponListUrl, Response.Listener<String> { response->

           loadingDialog.dialog.dismiss()
           try {
               val jsonObject = JSONObject(response)

               // The status is compared as a string, so only "1" counts as success. Any other
               // value shows "No coupon found", and a missing key throws into the catch below.
               val isSuccess = jsonObject.getString("status") == "1"

               if(isSuccess){

                   matchesPlayed = jsonObject.getInt("matches_played")
                   // Every element must have all six keys read below. One missing key throws, so
                   // no adapter is set and earlier elements are dropped too.
                   val jsonArray = jsonObject.getJSONArray("banner")
                   val length = jsonArray.length()

                   for (index in 0 until length){

                       val list = jsonArray.getJSONObject(index)
                       val id = list.getString("id")
                       val couponCode = list.getString("coupon_code")
                       val coinAdd = list.getString("coin_add")

                       val matched = list.getString("matches")
                       val detail = list.getString("detail")
                       val image = list.getString("image")

                       val model = Coupon()
                       model.id = id
                       model.couponCode = couponCode
                       model.coinAdd = coinAdd
                       model.matches = matched
                       model.detail  = detail
                       model.image = image

                       couponList.add(model)

                   }

                   // Each load builds a fresh list and adapter that replace the old ones. After a
                   // successful redeem, the reload redraws the list this way.
                   val adapter = CouponAdapter(couponList)
                   coupon_list.adapter = adapter
               }else{
                   Toast.makeText(context!!, "No coupon found", Toast.LENGTH_SHORT).show()
               }
           } catch (e: JSONException) {
               // The loading dialog was already dismissed above, so a parse failure only adds this
               // toast.
               Toast.makeText(activity!!, "Please try again.", Toast.LENGTH_SHORT).show()
           }

       }, Response.ErrorListener {

           Log.d(tag, "getAllCoupon: ")
               Toast.makeText(activity!!, "Please try again.", Toast.LENGTH_SHORT).show()
               loadingDialog.dialog.dismiss()

           }) {
               override fun getParams(): Map<String, String> {
               val hashMap = HashMap<String, String>()
               hashMap["user_id"] = preferences.userId
               return hashMap
           }
       }

        // The timeout is 100000 ms with no retry, so the request is sent only once.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, 1f))
        // Tagging with the fragment lets onDestroyView cancel this request with cancelAll(this).
        stringRequest.tag = this
        requestQueue.add(stringRequest)
    }

    /* Show redeem dialog for coupon redeem  */
    private fun showRedeemDialog(){
        val dialogView = View.inflate(activity, R.layout.custom_redeem_coupon, null)
        val dialog = Dialog(activity!!, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)

        dialog.setOnShowListener {
            revealDialog(dialogView, true, dialog)
        }

        // Returning true consumes the back key, so the dialog does not close at once.
        // DismissRevealListener closes it when the shrink animation ends.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if(keyCode == KeyEvent.KEYCODE_BACK){
                revealDialog(dialogView, false, dialog)
                true
            }else{
                false
            }
        }

        // With the window background transparent, only the revealed layout is visible around the
        // reveal circle.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /* Reveal dialog on dialog open or close   */
    private fun revealDialog(dialogView: View, reveal: Boolean, dialog: Dialog){
        val view = dialogView.findViewById<View>(R.id.dialog)
        val couponCode = view.findViewById<EditText>(R.id.coupon_code)
        val redeem = view.findViewById<Button>(R.id.redeem)

        // The sizes are read at call time; if the view has not been measured yet, both are 0 and
        // so is the radius.
        val width = view.width
        val height = view.height

        // The diagonal of the view is the radius, so the circle can span the whole layout. For
        // example, 300 by 400 gives 500.
        val radius = Math.hypot(width.toDouble(), height.toDouble()).toInt()
        val cx = (use_coupon.x + (use_coupon.width / 2)).toInt()
        // Worked example: a button at y 100 with height 48 gives cy = 100 + 48 + 56 = 204 pixels.
        // cx is the button's horizontal midpoint.
        val cy = use_coupon.y.toInt() + use_coupon.height + 56

        // The listener is replaced on every reveal or hide, so it always carries the latest centre
        // and radius for its own closing animation.
        redeem.setOnClickListener(RedeemClickListener(couponCode, view, cx, cy, radius, dialog))

        if (reveal) {

            // The circle grows from 0 to the full radius around (cx, cy) over 700 ms.
            val revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, radius.toFloat())
            view.setVisibility(View.VISIBLE)
            revealAnimator.duration = 700
            revealAnimator.start()

        } else {

            // The circle shrinks from the full radius to 0. The dialog is only dismissed once it
            // ends.
            val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius.toFloat(), 0f)
            anim.addListener(DismissRevealListener(dialog, view))
            anim.duration = 700
            anim.start()
        }

    }

    /*  Dismiss revealed dialog */
    class DismissRevealListener(private val dialog: Dialog, private val view: View): AnimatorListenerAdapter(){
        /**
         * Both steps run only after the shrink finishes, so the dialog never disappears in the
         * middle of the animation.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            dialog.dismiss()
            view.setVisibility(View.INVISIBLE)
        }
    }

    /* Redeem coupon click listener */
    inner class RedeemClickListener(private val couponCode: EditText, private val revealView: View,
                                    private val centerX: Int, private val centerY: Int,
                                    private val radius: Int, private val dialog: Dialog): View.OnClickListener{
        /**
         * The class is inner, so it can reach the fragment's loading dialog, queue and
         * preferences. A blank or whitespace-only code shows a toast and sends nothing.
         */
        override fun onClick(it: View?) {

            /* check code length    */
            if(couponCode.text.toString().trim().isNotEmpty()){

                /* Show loading dialog   */
                loadingDialog.dialog.show()

                /* construct request string    */
                val stringRequest = RedeemCouponRequest(Request.Method.POST, useCouponUrl, RedeemResponseListener(), RedeemErrorListener())
                // This uses the same fragment tag as the list load, so onDestroyView cancels a
                // redeem that is still pending.
                stringRequest.tag = this@CouponFragment

                requestQueue.add(stringRequest)

            }else{
                Toast.makeText(context!!, "Please enter coupon code", Toast.LENGTH_SHORT).show()
            }

        }


        /* Redeem coupon request */
        inner class RedeemCouponRequest(method: Int,url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
            : StringRequest(method, url, listener, errorListener) {

            /**
             * The code is read from the EditText when Volley builds the body, not at the time of
             * the click, and it is trimmed as in the empty check.
             */
            override fun getParams(): Map<String, String> {
                val hashMap = HashMap<String, String>()
                hashMap["user_id"] = preferences.userId
                hashMap["code"] = couponCode.text.toString().trim()
                return hashMap
            }

        }

        /* Redeem code response listener  */
        inner class RedeemResponseListener : Response.Listener<String> {
            override fun onResponse(response: String) {

                // Dismissed first, so a reload that a redeem starts keeps its own loading dialog up.
                loadingDialog.dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)

                    /* Get response parameters   */
                    val message = jsonObject.getString("message")
                    // Both keys are required. If either is missing, the catch shows a toast and
                    // the closing animation is skipped, so the dialog stays open.
                    val status = jsonObject.getString("status")

                    /* Get status   */
                    when(status){

                        "0", "-1", "11", "101", "111" -> {

                            /* show message to user */
                            Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()

                        }

                        "1" -> {

                            /* Reload coupons   */
                            loadCoupons()

                            /* show message to user */
                            Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()

                        }

                    }

                    /* Reveal animation */

                    val anim = ViewAnimationUtils.createCircularReveal(revealView, centerX, centerY,
                        radius.toFloat(), 0f)

                    // This does the same as DismissRevealListener, but it uses the geometry
                    // captured when the click listener was made.
                    anim.addListener(object: AnimatorListenerAdapter(){
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            dialog.dismiss()
                            revealView.setVisibility(View.INVISIBLE)
                        }
                    })

                    // The dialog closes after any parsed response, including a status outside the
                    // listed ones, which shows no toast.
                    anim.duration = 700
                    anim.start()
                } catch (e: JSONException) {
                    Toast.makeText(context!!, "Please try again", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /* Redeem code error listener */
        inner class RedeemErrorListener : Response.ErrorListener {
            /**
             * The dialog is not closed here, so the user can retry with the same code.
             */
            override fun onErrorResponse(error: VolleyError) {
                Log.d(tag, "onBindViewHolder: ${error.message}")
                loadingDialog.dialog.dismiss()
                Toast.makeText(context!!, "Please try again", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /* Coupons holding adapter   */
    inner class CouponAdapter(private val list: ArrayList<Coupon>): RecyclerView.Adapter<CouponAdapter.CouponViewHolder>(){
        /**
         * Rows are inflated from the fragment's activity, so the fragment must still be attached
         * when the list is drawn.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.coupon_list_layout, parent, false)
            return CouponViewHolder(view)

        }

        override fun getItemCount(): Int {
            // This logs on every call, and RecyclerView may call getItemCount often.
            Log.d(tag, "getItemCount: list size :: ${list.size}")
            return list.size
        }

        override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
            val data = list[position]
            holder.code.text = "Code: ${data.couponCode}"

            // The file name from the server's "image" field is added to a fixed base path, and
            // Picasso loads the result into the row.
            Picasso.get()
                .load("https://api.example/coupon_api/production/coupon_image/${data.image}")
                .into(holder.couponImage)

            // The detail dialog is built on each click. It shows the coupon's required matches
            // next to the fragment's current matchesPlayed.
            holder.detailView.setOnClickListener {
                val alertLayout = layoutInflater.inflate(R.layout.coupon_detail_layout, null)
                val code = alertLayout.findViewById<TextView>(R.id.code)
                val detail = alertLayout.findViewById<TextView>(R.id.detail)
                val eligibility = alertLayout.findViewById<TextView>(R.id.eligibility)
                val played = alertLayout.findViewById<TextView>(R.id.matches)

                eligibility.setText("You have to participate in ${data.matches} matches to redeem this Coupon")
                played.setText("${matchesPlayed} matches played")
                code.setText(data.couponCode)
                detail.setText(data.detail)

                val alert = AlertDialog.Builder(activity!!)
                alert.setView(alertLayout)

                val dialog = alert.create()
                // A transparent window background lets the custom layout's own shape show.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()

            }

        }

        /* Coupon holding item   */
        inner class CouponViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            /**
             * The views are looked up once per holder and reused each time the holder is rebound.
             */
            val couponImage = itemView.findViewById<ImageView>(R.id.coupon_image)
            val code = itemView.findViewById<TextView>(R.id.code)
            val detailView = itemView.findViewById<TextView>(R.id.detail)
        }

    }

    /* Requests still out are cancelled, so no answer arrives after the user has left. */
    override fun onDestroyView() {
        super.onDestroyView()
        requestQueue.cancelAll(this)
    }

}
