/*
 * Lets the user withdraw wallet money by choosing a payout mode, entering an amount and a number,
 * and posting them to the server. When the view is created, two POSTs start: one for the
 * percentage charge and one for the list of payout modes. A text watcher uses the charge to show
 * the deduction and the net amount while the user types. The button checks the form and sends the
 * withdrawal. All requests carry the fragment as their tag, so `onDestroyView` can cancel any
 * still pending, and a small per-id cache speeds up summary view lookups.
 */
package app.addmoney

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.qs.hr.starwarapp.Activities.MainActivity
import com.qs.hr.starwarapp.Activities.MyWallet
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleySingleton

import app.ui.viewids.ViewIds
import app.data.LoadingDialog
import app.data.PaymentMethod
import app.data.UserPreferences

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import org.json.JSONException
import org.json.JSONObject

class WithdrawFragment : Fragment() {

    /**
     * Percentage charge as the server's string, set only by `fetchCharge`'s success path and
     * parsed again on every keystroke by the amount watcher.
     */
    lateinit var charge: String
    lateinit var requestQueue: RequestQueue
    lateinit var volleySingleton: VolleySingleton
    lateinit var errorMsg: TextView
    lateinit var withdrawType: Spinner
    lateinit var amountWithdraw: EditText
    lateinit var numberWithdraw: EditText
    lateinit var preferences: UserPreferences
    lateinit var withdrawButton: Button
    lateinit var modeAdapter: ArrayAdapter<String>
    lateinit var progressDialog: LoadingDialog


    /**
     * Amount minus the charge for the last non-empty amount typed, for example 490.0 for 500 at a
     * charge of 2.
     */
    private var netAmount: Float = 0.0F

    lateinit var tc: TextView

    private val TAG = "WITHDRAW"

    /**
     * Name of the mode picked in the spinner, sent as `withdraw_to`; it stays empty until a
     * selection event fires.
     */
    private var selectedMode = ""

    private val withdrawUrl = "https://backend.example/StarWar_Api/starWarApi/production/wd.php"

    private val withdrawModeUrl =
        "https://backend.example/StarWar_Api/starWarApi/production/get_withdraw_mode.php"

    private val chargeUrl =
        "https://backend.example/StarWar_Api/starWarApi/production/get_transaction_charge.php"

    /**
     * Parallel to `modeNames`: both are filled in the same order, so a spinner position indexes
     * both lists.
     */
    private var transactionModes = ArrayList<PaymentMethod>()

    /**
     * Backing list of `modeAdapter`, so changing it changes what the spinner shows.
     */
    private val modeNames = ArrayList<String>()

    /**
     * Binds the views, starts both fetches, then attaches the listeners and the adapter; callbacks
     * that use `tc`, `withdrawType` and `modeAdapter` need these fields to be set.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_withdraw, container, false)

        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue

        progressDialog = LoadingDialog(activity!!)

        numberWithdraw = view.findViewById(R.id.numberWithdraw)
        amountWithdraw = view.findViewById(R.id.amountWithdraw)
        withdrawButton = view.findViewById(R.id.withdrawButton)
        withdrawType = view.findViewById(R.id.withdraw_type)
        errorMsg = view.findViewById(R.id.errorMsg)
        tc = view.findViewById(R.id.tc)

        preferences = UserPreferences(activity!!)

        fetchCharge()

        // Volley delivers responses on the main thread after this method has returned, so
        // `modeAdapter`, which is assigned below, is already set when the modes callback uses it.
        fetchWithdrawModes()

        amountWithdraw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The summary fields recompute on each change; with charge "2" and input "500", the
            // deduction is 500 × 2 / 100 = 10.0, shown as "- 10.0", and 490.0 goes into the view
            // with id `charges`.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {

                    val deductionAmount: Float = s.toString().toFloat().times(charge.toFloat()).div(100)

                    val deduction = findViewCached(ViewIds.deduction) as TextView

                    deduction.text = "- $deductionAmount"

                    netAmount = s.toString().toFloat().minus(
                        s.toString().toFloat().times(charge.toFloat())
                            .div(100)
                    )

                    val charges = findViewCached(ViewIds.charges) as TextView

                    charges.text = netAmount.toString()

                    val amountWithdraw = findViewCached(ViewIds.amount_withdraw) as TextView

                    amountWithdraw.text = s.toString()
                } else {
                    val charges = findViewCached(ViewIds.charges) as TextView

                    charges.text = "0"

                    val amountWithdraw = findViewCached(ViewIds.amount_withdraw) as TextView

                    amountWithdraw.text = "0"

                    val deduction = findViewCached(ViewIds.deduction) as TextView

                    deduction.text = "- 0"
                }
            }
        })

        withdrawButton.setOnClickListener {
            // Rejects an amount below 100 or an empty amount or number: "99" shows the error,
            // while "100" with a number filled in is sent.
            if (amountWithdraw.text.isNullOrEmpty() || amountWithdraw.text.toString()
                    .toInt() < 100 || numberWithdraw.text.isNullOrEmpty() || amountWithdraw.text.isNullOrEmpty()
            ) {
                errorMsg.visibility = View.VISIBLE
                return@setOnClickListener
            }
            sendWithdrawRequest()
            errorMsg.visibility = View.GONE
        }

        // Subclassed only to force black 14sp text in both the closed spinner and its drop-down
        // rows.
        modeAdapter =
            object : ArrayAdapter<String>(
                activity!!,
                android.R.layout.simple_list_item_1,
                modeNames
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val v = super.getView(position, convertView, parent)
                    (v as TextView).setTextColor(Color.parseColor("#000000"))
                    v.textSize = 14f
                    return v
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val v = super.getDropDownView(position, convertView, parent)
                    (v as TextView).setTextColor(Color.parseColor("#000000"))
                    v.textSize = 14f
                    return v
                }
            }

        withdrawType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The hint is the `paymentType` of the same index in `transactionModes`, which
                // lines up because both lists are built in one pass order.
                selectedMode = modeNames[position]

                numberWithdraw.hint =
                    transactionModes[withdrawType.selectedItemPosition].paymentType
            }
        }


        return view
    }

    /**
     * Shows the loading dialog until the charge arrives. A parse or network failure leaves the
     * screen: it opens `MainActivity` and finishes the host activity, because amount changes
     * cannot be computed without `charge`.
     */
    private fun fetchCharge() {

        progressDialog.dialog.show()

        val chargeRequest = object : StringRequest(
            Method.POST,
            chargeUrl,
            Response.Listener { response: String ->

                try {
                    val jsonObject = JSONObject(response)
                    charge = jsonObject.getString("charge")

                    tc.text = "*Transaction charges $charge%"

                    progressDialog.dialog.dismiss()
                } catch (e: JSONException) {
                    progressDialog.dialog.dismiss()
                    startActivity(Intent(activity, MainActivity::class.java))
                    activity!!.finish()
                }

            }, Response.ErrorListener { vError: VolleyError ->
                Log.d(TAG, vError.message.toString())

                progressDialog.dialog.dismiss()

                startActivity(Intent(activity, MainActivity::class.java))
                activity!!.finish()
            }) {
        }

        // 100000 ms timeout with zero retries, so the POST is never sent twice; the same policy is
        // used for all three requests.
        chargeRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, 1.0f))
        // The tag lets `onDestroyView` cancel this request with `cancelAll(this)`.
        chargeRequest.tag = this

        requestQueue.add(chargeRequest)
    }

    /**
     * Unlike the charge fetch, a failure here is only logged and the screen stays open.
     */
    private fun fetchWithdrawModes() {
        val modesRequest =
            object : StringRequest(
                Method.POST,
                withdrawModeUrl,
                Response.Listener { response: String ->
                    Log.d(TAG, response)

                    try {
                        val jsonObject = JSONObject(response)

                        val isSuccess = jsonObject.getString("status") == "1"
                        // A view made again asks again: the lists are filled afresh, not added to.
                        transactionModes.clear()
                        modeNames.clear()

                        // The list is read only when status is "1"; otherwise the lists stay empty
                        // and the spinner gets an adapter with no rows.
                        if (isSuccess) {


                            val modesArray = jsonObject.getJSONArray("list")

                            for (i in 0 until modesArray.length()) {
                                val obj = modesArray.getJSONObject(i)

                                val mode = obj.getString("payment_mode")
                                val type = obj.getString("payment_type")

                                val withdrawMode = PaymentMethod()

                                withdrawMode.paymentMode = mode
                                withdrawMode.paymentType = type

                                transactionModes.add(withdrawMode)
                            }

                        }

                        if (transactionModes.size > 0) {
                            for (i in transactionModes.indices) {
                                modeNames.add(transactionModes[i].paymentMode.toString())
                            }
                        }

                        // Setting the adapter after the lists are filled makes the spinner show
                        // the new names and fire a selection for the first row, if there is one.
                        withdrawType.adapter = modeAdapter
                    } catch (e: JSONException) {
                        Log.d(TAG, e.message.toString())
                    }
                }, Response.ErrorListener { vError: VolleyError ->
                    Log.d(TAG, vError.message.toString())
                }) {
            }

        modesRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, 1.0f))
        modesRequest.tag = this

        requestQueue.add(modesRequest)
    }

    /**
     * Sends mode, amount, number and user id. Status "1" resets the form, reloads the balance in
     * the host and shows the success dialog; "-1" means the balance is too low; anything else, or
     * an error, shows a generic message.
     */
    private fun sendWithdrawRequest() {

        progressDialog.dialog.show()

        val withdrawRequest = object : StringRequest(
            Method.POST,
            withdrawUrl,
            Response.Listener { response: String ->

                Log.d(TAG, response)

                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("status")

                    when (status) {
                        "1" -> {
                            Toast.makeText(activity!!, "Withdraw request success.", Toast.LENGTH_SHORT)
                                .show()
                            amountWithdraw.text.clear()
                            numberWithdraw.text.clear()

                            (activity as MyWallet).loadBalance()

                            showSuccessDialog()
                            progressDialog.dialog.dismiss()
                        }
                        "-1" -> {
                            Toast.makeText(
                                activity!!,
                                "You don't have enough money to withdraw.",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            progressDialog.dialog.dismiss()
                        }
                        else -> {
                            Toast.makeText(
                                activity!!,
                                "Something went wrong! Please try again.",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            progressDialog.dialog.dismiss()
                        }
                    }
                } catch (e: JSONException) {
                    progressDialog.dialog.dismiss()
                    Toast.makeText(activity!!, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                }
            }, Response.ErrorListener { vError: VolleyError ->
                Log.d(TAG, vError.message.toString())

                progressDialog.dialog.dismiss()

                Toast.makeText(
                    activity!!,
                    "Something went wrong! Please try again.",
                    Toast.LENGTH_SHORT
                ).show()

            }) {
            // Volley calls this when it builds the request body, so the field values are read at
            // send time, not when the button was pressed.
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> =
                    HashMap()
                params["withdraw_to"] = selectedMode
                params["withdraw_amount"] = amountWithdraw.text.toString()
                params["withdraw_number"] = numberWithdraw.text.toString()
                params["user_id"] = preferences.getUserId()

                Log.e(TAG, "withdraw field s ${params.keys}")


                return params
            }
        }

        withdrawRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, 1.0f))
        withdrawRequest.tag = this

        requestQueue.add(withdrawRequest)
    }

    /**
     * The dialog cannot be cancelled, so its close view is the only way out; that view reopens
     * `MyWallet` and finishes the current activity.
     */
    private fun showSuccessDialog() {
        val view = View.inflate(activity, R.layout.custom_withdraw_success, null)

        val dialog = Dialog(activity!!, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCancelable(false)

        val window = dialog.window
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        if (window != null) window.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )

        dialog.show()

        val ok = view.findViewById<TextView>(R.id.close)

        ok.setOnClickListener {
            startActivity(Intent(activity, MyWallet::class.java))
            activity!!.finish()
        }
    }

    /**
     * Created on first use and emptied in `onDestroyView`, so views from a destroyed view tree are
     * not returned.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks a view up in the fragment's root view once and keeps it for later calls.
    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![viewId]
        if (view == null) {
            // With no fragment view or no match, null is returned and nothing is cached, so the
            // next call tries the lookup again.
            view = this.view?.findViewById<View>(viewId) ?: return null
            viewCache!! [viewId] = view
        }
        return view
    }

    // Requests still out are cancelled too, so no answer arrives after the user has left.
    override fun onDestroyView() {
        super.onDestroyView()
        requestQueue.cancelAll(this)
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
