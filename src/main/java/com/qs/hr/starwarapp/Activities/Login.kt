/*
 * Runs the sign-in screen, which logs a user in either by posting a username and password or by
 * posting a Google account's email and ID token as form fields. When the server answers with
 * status "1", the returned user_id is stored in UserPreferences and DrawerActivity opens. onCreate
 * wires every control, and a stored user id other than "0" skips the screen. Two dialog flows post
 * an email address to the forgot-password and forgot-username endpoints. Each request shows the
 * shared progressDialog first and dismisses it on every response and error path, while a separate
 * path asks for storage write permission before opening AppUpdate.
 */
package com.qs.hr.starwarapp.Activities

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleyRequests
import com.qs.hr.starwarapp.Volley.VolleySingleton

import app.ui.viewids.ViewIds
import app.data.LoadingDialog
import app.data.UserPreferences

import org.json.JSONException
import org.json.JSONObject

class Login : AppCompatActivity() {
    /**
     * Holds the dialog most recently built by showAlertDialog and is replaced on each call.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Built in onCreate, where it asks for an ID token and an email address, and then used to
     * create mGoogleSignInClient.
     */
    lateinit var gso: GoogleSignInOptions
    /**
     * Must be set in onCreate before launchGoogleSignInIntent reads its signInIntent.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Read in onCreate to decide whether to skip this screen, and written by both login flows when
     * the server reports success.
     */
    lateinit var preferences: UserPreferences
    /**
     * Shared by all four request flows, so each success, failure and parse-error branch has to
     * dismiss it.
     */
    lateinit var progressDialog: LoadingDialog
    private lateinit var volleySingleton: VolleySingleton
    /**
     * Used by the password login and both forgot flows, while the Google login goes through
     * VolleyRequests.helper instead.
     */
    private lateinit var requestQueue: RequestQueue
    val logTag = "LOGIN"
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the storage-permission answer.
     */
    private val permissionRequestCode = 101
    val loginUrl ="https://backend.example/api/production/login.php"
    private val loginGoogleUrl ="https://backend.example/api/production/login_g.php"
    val forgotPasswordUrl ="https://backend.example/api/production/forgot_password.php"
    val forgotUsernameUrl ="https://backend.example/api/production/forgot_username.php"
    /**
     * Tags the Google sign-in intent so onActivityResult can tell its result apart from other
     * results.
     */
    private val googleSignInRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // These three steps must run before any listener below fires, because every request path
        // uses progressDialog and most of them use requestQueue.
        progressDialog = LoadingDialog(this)
        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue


        // The ID token requested with the web client id becomes account.idToken, which
        // loginWithGoogleEmail forwards as id_token; requestEmail supplies account.email, and
        // handleSignInResult stops without it.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()


        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        preferences = UserPreferences(this)

        // Both success branches store a real user_id, so any value other than "0" counts as an
        // earlier login; finish() removes Login from the back stack once DrawerActivity is
        // started.
        if (preferences.userId != "0") {
            startActivity(Intent(this, DrawerActivity::class.java))
            finish()
        }
        findViewById<Button>(ViewIds.registerFromLogin).setOnClickListener {
            startActivity(Intent(this, Register::class.java))
        }
        // Password login sends a request only when both fields hold text; otherwise it only shows
        // the fill-all-details toast.
        findViewById<TextView>(ViewIds.signinbtn).setOnClickListener {
            val username = findViewById<EditText>(ViewIds.username)
            val password = findViewById<EditText>(ViewIds.password)

            // isNotEmpty counts whitespace as content, so a field holding only spaces passes this
            // check.
            if (username.text.isNotEmpty() && password.text.isNotEmpty()) {
                progressDialog.dialog.show()
                // The anonymous StringRequest subclass overrides getParams and getHeaders to
                // supply the form fields and header.
                val request = object : StringRequest(Request.Method.POST,loginUrl, Response.Listener<String> { response ->
                    Log.d(logTag, response)
                    try {
                        val jsonObj = JSONObject(response)

                        // "1" means success, "-1" a blocked account, and any other value, such as
                        // "0", invalid credentials; a reply without a status key throws
                        // JSONException and falls into the catch.
                        when(jsonObj.getString("status")){
                            "1" -> {
                                // If user_id is missing, getString throws before anything is
                                // stored, and the catch dismisses the progress dialog.
                                preferences.setUserId(jsonObj.getString("user_id"))
                                progressDialog.dialog.dismiss()
                                startActivity(Intent(this@Login, DrawerActivity::class.java))
                                finish()
                            }
                            "-1" -> {
                                progressDialog.dialog.dismiss()
                                Toast.makeText(this@Login, "Your account has been BLOCKED", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                progressDialog.dialog.dismiss()
                                Toast.makeText(this@Login, "Invalid user! try again", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: JSONException) {
                        Toast.makeText(this@Login, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show()
                        progressDialog.dialog.dismiss()
                    }

                }, Response.ErrorListener { error ->
                    Log.d(logTag, error.message.toString())
                    Toast.makeText(this@Login, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show()
                    progressDialog.dialog.dismiss()
                }) {
                    // Volley calls this when it builds the body, so the current text of both
                    // fields is sent untrimmed as user_name and password.
                    override fun getParams(): MutableMap<String, String> {
                        Log.d(logTag,"username ${username.text.toString()}")
                        val hashMap = HashMap<String,String>()
                        hashMap.put("user_name",username.text.toString())
                        hashMap.put("password",password.text.toString())
                        return hashMap

                    }

                    // Sets the form-encoded Content-Type header that matches the body built from
                    // getParams.
                    override fun getHeaders(): MutableMap<String, String> {
                        val hashMap = HashMap<String,String>()
                        hashMap.put("Content-Type","application/x-www-form-urlencoded")
                        return hashMap
                    }
                }

                // Timeout of 100 000 ms, 0 retries and a multiplier of 1.0 mean a single attempt,
                // which reaches the error listener after about 100 seconds without a reply.
                request.setRetryPolicy(DefaultRetryPolicy(100_000, 0, 1.0f))
                requestQueue.add(request)
                // Leaves only the lambda, so the toast below is reached only when a field was
                // empty.
                return@setOnClickListener
            }
            Toast.makeText(this, "Please fill all the details", Toast.LENGTH_SHORT).show()
        }

        findViewById<TextView>(ViewIds.forgot_password).setOnClickListener {

            // Builds a title-less, transparent-backed dialog from forgotpassword_result_alert on
            // every click, so each tap creates a new dialog.
            val view = View.inflate(this, R.layout.forgotpassword_result_alert, null)
            val dialog = Dialog(this, R.style.MyAlertDialogStyle)
            // requestWindowFeature has to come before setContentView, because the platform rejects
            // window features requested after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(view)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            // The done, cancel and mail controls are looked up inside the R.id.dialog container of
            // the inflated layout.
            val dialog_view = view.findViewById<View>(R.id.dialog)

            val done_btn = dialog_view.findViewById<Button>(R.id.done)
            val cancel_btn = dialog_view.findViewById<TextView>(R.id.cancel)
            val mail = dialog_view.findViewById<EditText>(R.id.mail)

            cancel_btn.setOnClickListener(ForgotPasswordCancelListener(dialog))

            done_btn.setOnClickListener {
                // The progress dialog is shown before the emptiness check, which is why the else
                // branch dismisses it again.
                progressDialog.dialog.show()
                if(mail.text.toString().isNotEmpty()){
                    val request = object: StringRequest(Request.Method.POST,forgotPasswordUrl,Response.Listener<String> {
                        try {
                            val jsonObject = JSONObject(it)

                            // Only status "1" closes the email dialog, so after "-1" the user can
                            // correct the address and press done again.
                            when(jsonObject.getString("status")){
                                "1" -> {
                                    Toast.makeText(this@Login, "Success", Toast.LENGTH_SHORT).show()
                                    dialog.dismiss()
                                }
                                "-1" -> {
                                    Toast.makeText(this@Login, "Email ID not found.", Toast.LENGTH_SHORT).show()
                                }
                                else -> {
                                    Toast.makeText(this@Login, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } catch (e: JSONException) {
                            Toast.makeText(this@Login, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                        }
                        // Runs after the when and after the JSON catch alike, so any server reply
                        // closes the progress dialog.
                        progressDialog.dialog.dismiss()
                    }, Response.ErrorListener {
                        Toast.makeText(this@Login, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                        Log.d(logTag,it.message.toString())
                        progressDialog.dialog.dismiss()
                    }){
                        override fun getParams(): MutableMap<String, String> {
                            val hashMap = HashMap<String,String>()
                            // Sent under the key mail, the same key the forgot-username flow uses.
                            hashMap.put("mail",mail.text.toString().trim().toString())
                            return hashMap
                        }
                    }
                    // Same single-attempt, 100-second policy as the password login.
                    request.setRetryPolicy(DefaultRetryPolicy(100_000,0,1.0f))
                    requestQueue.add(request)
                }else{
                    progressDialog.dialog.dismiss()
                    Toast.makeText(this, "Please enter registered Email ID", Toast.LENGTH_SHORT).show()
                }
            }
        }

        findViewById<TextView>(ViewIds.forgot_username).setOnClickListener {

            // Repeats the forgot-password dialog flow, but inflates forgot_username and posts to
            // forgotUsernameUrl.
            val view = View.inflate(this,R.layout.forgot_username, null)
            val dialog = Dialog(this, R.style.MyAlertDialogStyle)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(view)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val dialog_view = view.findViewById<View>(R.id.dialog)

            val done_btn = dialog_view.findViewById<Button>(R.id.done)
            val cancel_btn = dialog_view.findViewById<TextView>(R.id.cancel)
            val mail = dialog_view.findViewById<EditText>(R.id.mail)

            cancel_btn.setOnClickListener(ForgotUsernameCancelListener(dialog))

            done_btn.setOnClickListener {

                // As in the password dialog, the progress dialog opens before the check and the
                // else branch closes it.
                progressDialog.dialog.show()
                if(mail.text.toString().isNotEmpty()){
                    val request = object: StringRequest(Request.Method.POST,forgotUsernameUrl,Response.Listener<String> {
                        try {
                            val jsonObject = JSONObject(it)

                            // Same mapping as the forgot-password reply: "1" shows Success and
                            // closes the dialog, "-1" means the email is unknown, and any other
                            // value shows a generic error.
                            when(jsonObject.getString("status")){
                                "1" -> {
                                    Toast.makeText(this@Login, "Success", Toast.LENGTH_SHORT).show()
                                    dialog.dismiss()
                                }
                                "-1" -> {
                                    Toast.makeText(this@Login, "Email ID not found.", Toast.LENGTH_SHORT).show()
                                }
                                else -> {
                                    Toast.makeText(this@Login, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } catch (e: JSONException) {
                            Toast.makeText(this@Login, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                        }
                        // Closes the progress dialog whichever branch or catch ran above.
                        progressDialog.dialog.dismiss()
                    }, Response.ErrorListener {
                        Toast.makeText(this@Login, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                        Log.d(logTag,it.message.toString())
                        progressDialog.dialog.dismiss()
                    }){
                        override fun getParams(): MutableMap<String, String> {
                            val hashMap = HashMap<String,String>()
                            hashMap.put("mail",mail.text.toString().trim().toString())
                            return hashMap
                        }
                    }
                    request.setRetryPolicy(DefaultRetryPolicy(100_000,0,1.0f))
                    requestQueue.add(request)
                }else{
                    progressDialog.dialog.dismiss()
                    Toast.makeText(this, "Please enter registered Email ID", Toast.LENGTH_SHORT).show()
                }
            }
        }

        findViewById<SignInButton>(ViewIds.google_signIn).setOnClickListener { launchGoogleSignInIntent() }
    }


    /**
     * Opens the Google account picker, and the chosen account comes back through onActivityResult
     * under googleSignInRequestCode.
     */
    private fun launchGoogleSignInIntent(){
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The task is built from whatever Intent arrives but is only read in the matching branch
        // below.
        val signInTask = GoogleSignIn.getSignedInAccountFromIntent(data)

        // Any other request code only shows a toast and touches no login state.
        if(requestCode == googleSignInRequestCode){
            handleSignInResult(signInTask)
        }else{
            Toast.makeText(this, "Problem in execution order", Toast.LENGTH_SHORT).show()
        }

    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>){
        try{
            // getResult with ApiException::class.java rethrows a failed sign-in as ApiException,
            // which the catch below turns into a log line and a toast.
            val account = completedTask.getResult(ApiException::class.java)!!
            val emailId = account.email
            Log.d(logTag,emailId.toString())
            // Nothing is sent without an email, while a missing ID token is sent as an empty
            // string through orEmpty.
            if (emailId != null) {
                Log.d(logTag,"handleResult: $emailId")
                loginWithGoogleEmail(emailId, account.idToken.orEmpty())
            }else
            {
                Toast.makeText(this, "Error fetching Email ID. Please try again.", Toast.LENGTH_SHORT).show()
            }
        }catch(e: ApiException){
            Log.d(logTag,e.message.toString())
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the progress dialog, posts email and id_token, and on status "1" stores user_id and
     * opens DrawerActivity just as the password login does.
     */
    private fun loginWithGoogleEmail(emailId: String, idToken: String) {
        progressDialog.dialog.show()

        val stringRequest = object: StringRequest(Request.Method.POST,loginGoogleUrl, Response.Listener<String> {
            try {
                val jsonObj = JSONObject(it)

                // The when has no else branch, so a status other than "1", "0" or "-1" shows no
                // message and only the dismiss after the when runs.
                when(jsonObj.getString("status")){
                    "1" -> {
                        preferences.setUserId(jsonObj.getString("user_id"))
                        progressDialog.dialog.dismiss()
                        startActivity(Intent(this@Login,DrawerActivity::class.java))
                        finish()
                    }
                    "0" -> {
                        Toast.makeText(this@Login,"No account found. Please try to register", Toast.LENGTH_SHORT).show()
                    }
                    "-1" -> {
                        Toast.makeText(this@Login,"This account has been BLOCKED", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: JSONException) {
                Toast.makeText(this@Login,"Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
            }
            // Also runs on the success path after finish() has been requested, and after the JSON
            // catch.
            progressDialog.dialog.dismiss()
        },Response.ErrorListener {
            Log.d(logTag,it.message.toString())
            Toast.makeText(this@Login,"Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
            progressDialog.dialog.dismiss()
        }){
            override fun getParams(): MutableMap<String, String> {
                val hashMap = HashMap<String,String>()
                hashMap.put("email",emailId)
                hashMap.put("id_token",idToken)
                return hashMap
            }
        }
        // Unlike the other three requests, this one is queued through VolleyRequests.helper and no
        // retry policy is set on it here.
        VolleyRequests.helper.addToRequestQueue(stringRequest)
    }

    /**
     * Below Jelly Bean it opens AppUpdate at once; otherwise it opens AppUpdate only if
     * WRITE_EXTERNAL_STORAGE is already granted, and if not it asks for the permission with
     * permissionRequestCode and onRequestPermissionsResult continues the flow.
     */
    fun checkPermissionAndUpdate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(Intent(this, AppUpdate::class.java))
            return
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val rationale = getString(R.string.permission_read_storage_rationale)
            requestPermissionWithRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                rationale,
                permissionRequestCode
            )
        } else {
            startActivity(Intent(this, AppUpdate::class.java))
        }
    }

    private fun requestPermissionWithRationale(
        permission: String, rationale: String,
        requestCode: Int
    ) {
        // This is true after an earlier denial, so the system prompt is then raised only from the
        // rationale's positive button, and the cancel button, with a null listener, just closes
        // the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            val title = getString(R.string.permission_title_rationale)
            showAlertDialog(title, rationale,
                DialogInterface.OnClickListener { _, _ ->
                    ActivityCompat.requestPermissions(
                        this@Login,
                        arrayOf(permission),
                        requestCode
                    )
                }, getString(R.string.label_ok),
                null,
                getString(R.string.label_cancel)
            )
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    /**
     * Builds and shows a two-button AlertDialog, where a null listener makes its button only close
     * the dialog, and keeps the result in alertDialog.
     */
    protected fun showAlertDialog(
        title: String?, message: String?,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?,
        positiveText: String,
        onNegativeButtonClickListener: DialogInterface.OnClickListener?,
        negativeText: String
    ) {
        var builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener)
        alertDialog = builder.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The storage request code opens AppUpdate only on a grant; any other code calls super,
        // shows a toast and calls checkPermissionAndUpdate again.
        when (requestCode) {
            permissionRequestCode -> {
                // grantResults can come back empty when the request is interrupted, so its size is
                // checked before index 0 is read; a denial or an empty result does nothing
                // further.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, AppUpdate::class.java))
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                Toast.makeText(
                    this,
                    "Until you grant permission we cannot update app to latest version.",
                    Toast.LENGTH_SHORT
                ).show()
                checkPermissionAndUpdate()
            }
        }
    }

    override fun onBackPressed() {
        // Finishes this activity and those below it with the same affinity in the task, so back
        // leaves the app rather than returning to an earlier screen.
        ActivityCompat.finishAffinity(this)
    }
}
