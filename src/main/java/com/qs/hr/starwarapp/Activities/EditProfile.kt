/*
 * Lets the signed-in user view and edit their profile. On creation it posts the stored user id to
 * a profile endpoint and fills the form. Buttons post edited fields, a password change or a new
 * picture through one shared Volley queue, and each request builds its POST fields in getParams.
 * The change-password, fetch and save requests share loadingDialog, which is shown before sending
 * and dismissed in both listeners, while the upload uses its own progress dialog. The picture path
 * runs openImagePicker, possibly a permission request and its result callback, then
 * onActivityResult, decodeSampledBitmap, and uploadProfilePic with encodeBitmap.
 */
package com.qs.hr.starwarapp.Activities

import android.Manifest
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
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
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.mikhaellopez.circularimageview.CircularImageView
import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleySingleton
import com.squareup.picasso.Picasso
import app.data.LoadingDialog
import app.data.UserPreferences
import app.ui.viewids.ViewIds
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.HashMap

/**
 * Holds the screen's state. The queue, preferences and loading dialog are set in onCreate and used
 * by every request method afterwards, so none of those methods may run before onCreate has
 * assigned them.
 */
class EditProfile : AppCompatActivity() {
    private lateinit var volleySingleton: VolleySingleton
    private lateinit var requestQueue: RequestQueue
    /**
     * Nullable, but assigned in onCreate before the first request; each request method
     * dereferences it with !!, so it must stay set while requests can still be sent or answered.
     */
    private var loadingDialog: LoadingDialog? = null
    private val TAG = "EditProfile"
    private val profileUrl = "https://backend.example/StarWar_Api/starWarApi/production/get_user_profile.php"
    private val editProfileUrl = "https://backend.example/StarWar_Api/starWarApi/production/edit_user_profile.php"
    private val changePasswordUrl = "https://backend.example/StarWar_Api/starWarApi/production/change_password.php"
    private val uploadProfilePicUrl = "https://backend.example/StarWar_Api/starWarApi/production/upload_profile_pic.php"
    private lateinit var preferences: UserPreferences
    /**
     * Set only by the date picker's callback; nothing here reads it back, because saveProfile
     * takes the date from the dob field instead.
     */
    lateinit var selectedBirthDate: String
    /**
     * Routed back through onRequestPermissionsResult; it differs from pickImageRequestCode, which
     * onActivityResult matches, so the two callbacks cannot be confused.
     */
    private val storagePermissionRequestCode = 101
    /**
     * Matched in onActivityResult together with RESULT_OK before the picked image is accepted.
     */
    private val pickImageRequestCode = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        var title = findViewById<TextView>(ViewIds.tvtitle)
        title.text = "Edit Profile"
        val back = findViewById<ImageView>(ViewIds.ivBack)
        back.setOnClickListener {
            this@EditProfile.onBackPressed()
        }
        preferences = UserPreferences(this@EditProfile)
        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.getRequestQueue()
        loadingDialog = LoadingDialog(this@EditProfile)
        // Must run after preferences, requestQueue and loadingDialog are assigned above, since
        // fetchProfile uses all three; the request runs asynchronously, so the listeners below are
        // attached without waiting for it.
        fetchProfile()

        val profile = findViewById<CircularImageView>(ViewIds.profile_pic)
        // The picture and the edit label both start the same picker flow, which may first ask for
        // storage permission.
        profile.setOnClickListener {
            openImagePicker()
        }
        val edit = findViewById<TextView>(ViewIds.edit)
        edit.setOnClickListener {
            openImagePicker()
        }

        val changePass = findViewById<Button>(ViewIds.changePassBtn)
        changePass.setOnClickListener {
            val oldpass = findViewById<EditText>(ViewIds.oldpass)
            val newpass = findViewById<EditText>(ViewIds.newpass)
            val retypePass = findViewById<EditText>(ViewIds.retypeNewPass)
            // Only emptiness is checked here; the old password is verified by the server, which
            // answers -1 when it is wrong.
            if (oldpass.text.isNullOrEmpty() || newpass.text.isNullOrEmpty() || retypePass.text.isNullOrEmpty()) {
                Toast.makeText(this@EditProfile, "Please fill all three the details", Toast.LENGTH_SHORT).show()
            } else {
                val newPassword = findViewById<EditText>(ViewIds.newpass).text.toString()
                val retypedPassword = findViewById<EditText>(ViewIds.retypeNewPass).text.toString()
                // Compared as plain strings, so trailing spaces count: "abc " and "abc" do not
                // match and no request is sent.
                if (newPassword == retypedPassword) {
                    changePassword()
                } else {
                    Toast.makeText(this@EditProfile, "Password didn't match", Toast.LENGTH_SHORT).show()
                }
            }
        }

        val selectBirthDate = findViewById<EditText>(ViewIds.dob)
        selectBirthDate.setOnClickListener {
            // The dialog opens on today's date each time, not on the date already in the field.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)

            val dpd = DatePickerDialog(
                this@EditProfile,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    selectedBirthDate = dayOfMonth.toString() + "/" + (monthOfYear + 1).toString() + "/" + year.toString()
                    findViewById<EditText>(ViewIds.dob).setText(selectedBirthDate)
                },
                year, month, day
            )
            dpd.show()
        }
        val saveInfo = findViewById<Button>(ViewIds.saveBtn)
        saveInfo.setOnClickListener {
            saveProfile()
        }
    }

    private fun changePassword() {
        // Shown before queuing; both listeners dismiss it, so every outcome of the request closes
        // it.
        loadingDialog!!.dialog.show()
        val changePasswordRequest = object : StringRequest(
            Request.Method.POST, changePasswordUrl,
            Response.Listener { response ->
                Log.d(TAG, response)
                try {
                    // A response body that is not JSON, or that lacks "status", shows the error toast.
                    val responseObj = JSONObject(response)
                    // getString throws JSONException when the key is missing, which lands in the
                    // catch below.
                    val status = responseObj.getString("status")
                    // Status is compared as a string. A value of 1 clears all three fields, and -1
                    // clears only the old password so the new ones are kept. Any other value only
                    // shows an error.
                    if (status == "1") {
                        val oldpass = findViewById<EditText>(ViewIds.oldpass)
                        oldpass.text.clear()
                        val newpass = findViewById<EditText>(ViewIds.newpass)
                        newpass.text.clear()
                        val retypePass = findViewById<EditText>(ViewIds.retypeNewPass)
                        retypePass.text.clear()
                        Toast.makeText(this@EditProfile, "Password change successfully", Toast.LENGTH_SHORT).show()
                    } else if (status == "-1") {
                        Toast.makeText(this@EditProfile, "Wrong old password. Please check again.", Toast.LENGTH_SHORT).show()
                        val oldpass = findViewById<EditText>(ViewIds.oldpass)
                        oldpass.text.clear()
                    } else {
                        Toast.makeText(this@EditProfile, "Error updating password! Please try after sometime.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    Toast.makeText(this@EditProfile, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                }
                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // threw JSONException.
                loadingDialog!!.dialog.dismiss()
            },
            Response.ErrorListener { error ->
                Log.d(TAG, error.message.toString())
                loadingDialog!!.dialog.dismiss()
                Toast.makeText(this@EditProfile, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
            }
        ) {
            // Volley calls this when it builds the form-encoded POST body, so the fields are read
            // at send time. The retyped password is only checked locally and is never sent.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["user_id"] = preferences.userId
                params["old_password"] = findViewById<EditText>(ViewIds.oldpass).text.toString()
                params["new_password"] = findViewById<EditText>(ViewIds.newpass).text.toString()
                return params
            }
        }
        // The timeout is in milliseconds (100 seconds here) with no retry, so the password change
        // is sent to the server only once.
        changePasswordRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(changePasswordRequest)
    }

    private fun fetchProfile() {
        loadingDialog!!.dialog.show()
        val profileRequest = object : StringRequest(
            Request.Method.POST, profileUrl,
            Response.Listener { response ->
                Log.d(TAG, response)
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("status")
                    // Only status 1 fills the form; any other status leaves the fields as they
                    // were and shows a toast.
                    if (status == "1") {
                        val firstName = jsonObject.getString("first_name")
                        val lastName = jsonObject.getString("last_name")
                        val userName = jsonObject.getString("user_name")
                        val emailId = jsonObject.getString("email_id")
                        val mobileNumber = jsonObject.getString("mobile")
                        val dateOfBirth = jsonObject.getString("dob")
                        val gender = jsonObject.getString("gender")
                        findViewById<EditText>(ViewIds.firstname).setText(firstName)
                        findViewById<EditText>(ViewIds.lastname).setText(lastName)
                        findViewById<EditText>(ViewIds.username).setText(userName)
                        findViewById<EditText>(ViewIds.email).setText(emailId)
                        findViewById<EditText>(ViewIds.mobileNumber).setText(mobileNumber)
                        findViewById<EditText>(ViewIds.dob).setText(dateOfBirth)
                        // Any gender value other than exactly Male, including another casing such
                        // as male, checks the female button.
                        if (gender == "Male") {
                            findViewById<RadioButton>(ViewIds.male).isChecked = true
                        } else {
                            findViewById<RadioButton>(ViewIds.female).isChecked = true
                        }

                        // profile_pic holds a path relative to the API folder and is appended to
                        // it. Picasso shows the default drawable while loading and when the load
                        // fails, and scales the image to 100 by 100 pixels.
                        val profilePic = jsonObject.getString("profile_pic")
                        Picasso.get().load("https://backend.example/StarWar_Api/starWarApi/production/" + profilePic)
                            .noFade().resize(100, 100).placeholder(R.drawable.profile).error(R.drawable.profile)
                            .into(findViewById<CircularImageView>(ViewIds.profile_pic))

                    } else {
                        Toast.makeText(this@EditProfile, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    Toast.makeText(this@EditProfile, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show()
                }
                loadingDialog!!.dialog.dismiss()
            },
            Response.ErrorListener { error ->
                Log.d(TAG, error.message.toString())
                loadingDialog!!.dialog.dismiss()
                Toast.makeText(this@EditProfile, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["user_id"] = preferences.userId
                return params
            }
        }
        // With no retry, a timeout goes straight to the ErrorListener, which closes the dialog and
        // shows the toast.
        profileRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(profileRequest)
    }


    private fun saveProfile() {
        loadingDialog!!.dialog.show()
        val saveRequest = object : StringRequest(
            Request.Method.POST, editProfileUrl,
            Response.Listener { response ->
                Log.d(TAG, response)
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("status")
                    // On success the message view is made visible and stays visible; nothing here
                    // hides it again.
                    if (status == "1") {
                        Toast.makeText(this@EditProfile, "Info saved successfully", Toast.LENGTH_SHORT).show()
                        findViewById<TextView>(ViewIds.messageView).visibility = View.VISIBLE
                    } else {
                        Toast.makeText(this@EditProfile, "Error saving info! Please try again later", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    Toast.makeText(this@EditProfile, "Something went wrong!! Please try again.", Toast.LENGTH_SHORT).show()
                }
                loadingDialog!!.dialog.dismiss()
            },
            Response.ErrorListener { error ->
                Log.d(TAG, error.message.toString())
                loadingDialog!!.dialog.dismiss()
                Toast.makeText(this@EditProfile, "Something went wrong!! Please try again.", Toast.LENGTH_SHORT).show()
            }
        ) {
            // Username and email are shown by fetchProfile but not sent, so edits to them are not
            // saved by this request. Text fields are trimmed, so " 0123 " in the mobile field is
            // posted as "0123".
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["user_id"] = preferences.userId
                params["first_name"] = findViewById<EditText>(ViewIds.firstname).text.toString().trim()
                params["last_name"] = findViewById<EditText>(ViewIds.lastname).text.toString().trim()
                params["mobile"] = findViewById<EditText>(ViewIds.mobileNumber).text.toString().trim()
                params["dob"] = findViewById<EditText>(ViewIds.dob).text.toString().trim()
                // Gender comes only from the male button: if neither radio button is checked,
                // Female is sent.
                if (findViewById<RadioButton>(ViewIds.male).isChecked) {
                    params["gender"] = "Male"
                } else {
                    params["gender"] = "Female"
                }
                return params
            }
        }
        saveRequest.setRetryPolicy(DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(saveRequest)
    }

    /**
     * This method requests permission
     * @param permission Name of the permission to request
     * @param rationale Rationale to be shown if user has denied the permission before
     * @param requestCode Request code for permission request
     */
    private fun requestPermissionWithRationale(permission: String, rationale: String, requestCode: Int) {
        // True when the user has denied the permission before without choosing not to be asked
        // again. In that case the rationale dialog comes first, and only its OK button requests
        // the permission; Cancel passes a null listener and just closes the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showConfirmDialog(getString(R.string.permission_title_rationale), rationale,
                DialogInterface.OnClickListener { dialog, which ->
                    ActivityCompat.requestPermissions(
                        this@EditProfile, arrayOf(permission),
                        requestCode
                    )
                }, getString(R.string.label_ok), null, getString(R.string.label_cancel)
            )
        } else {
            // Used for a first request or after the user chose not to be asked again; in both
            // cases the outcome arrives in onRequestPermissionsResult under the given requestCode.
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    /**
     * This method shows warning dialog on denial of permission
     */
    private lateinit var alertDialog: AlertDialog

    /**
     * Builds and shows the dialog in one step and keeps it in alertDialog; a button with a null
     * listener still closes the dialog when tapped.
     */
    protected fun showConfirmDialog(
        title: String?,
        message: String?,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?,
        positiveText: String,
        onNegativeButtonClickListener: DialogInterface.OnClickListener?,
        negativeText: String
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)

        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener)
        // builder.show() both creates and displays the dialog, replacing any reference kept from
        // an earlier call.
        alertDialog = builder.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the storage request code opens the picker, and only when the first result is
        // granted. An empty grantResults (for example a cancelled request) opens nothing.
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            }
        } else {
            // Any other request code is not this screen's.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // check the request code and result code
        if (resultCode == RESULT_OK && requestCode == pickImageRequestCode) {
            // Reached only for RESULT_OK with pickImageRequestCode, so a cancelled pick skips this
            // block. The picked item's content Uri is taken from the returned Intent.
            val uri = data!!.data

            // check data is not null
            if (uri != null) {
                // The picture is shown locally at once, before the upload finishes, and the same
                // bitmap is passed on for upload.
                val bitmap = decodeSampledBitmap(uri)
                findViewById<CircularImageView>(ViewIds.profile_pic).setImageBitmap(bitmap);
                //Call method to upload the file
                uploadProfilePic(bitmap)

            } else {
                Toast.makeText(this, "Can't retrieve image", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The following method creates and calls volley to upload the image
     */
    private fun uploadProfilePic(bitmap: Bitmap?) {
        //show progress dialog
        val progressDialog = ProgressDialog.show(this, "Uploading.. ", "Please wait.. ", false, false)
        // Unlike the other requests this one uses the ProgressDialog created above, which the user
        // cannot cancel. The response body is only logged: any successful HTTP reply shows Success
        // without checking a status field.
        val stringRequest = object : StringRequest(
            Request.Method.POST, uploadProfilePicUrl,
            Response.Listener { response ->
                Log.d(TAG, response)
                // Dismiss the progress dialog
                progressDialog.dismiss()
                Toast.makeText(this@EditProfile, "Success", Toast.LENGTH_SHORT).show()
            },
            Response.ErrorListener { error ->
                progressDialog.dismiss()
                Toast.makeText(this@EditProfile, "Please try again", Toast.LENGTH_SHORT).show();
                Log.d(TAG, error.message.toString())
            }) {
            override fun getParams(): Map<String, String> {
                //Retrieve image chosen from gallery and encode it to base64 string
                val image = encodeBitmap(bitmap!!)
                val params = HashMap<String, String>()
                params["image"] = image!!
                params["user_id"] = preferences.userId
                return params
            }
        }

        // The body carries the whole Base64 image; it is sent once, with the same 100 s timeout
        // as the other requests.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                100000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        //Call the request using singleton request queue
        requestQueue.add(stringRequest)
    }

    //Encode and decode methods for images
    //Method to encode image to Base64
    fun encodeBitmap(bmp: Bitmap): String? {
        val baos = ByteArrayOutputStream()
        // JPEG at quality 50 keeps the body small; Base64.DEFAULT wraps its output into lines, so
        // the server receives a string containing line breaks.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    // Method to decode image to Bitmap
    fun decodeSampledBitmap(uri: Uri?): Bitmap? {
        // Decode image size - returns bitmap as null
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
        // outHeight, so a second stream is opened below for the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(contentResolver.openInputStream(uri!!), null, options)

        // The new size we want to scale to
        val REQUIRED_SIZE = 700

        // Find the correct scale value. It should be the power of 2.
        var width_tmp = options.outWidth
        var height_tmp = options.outHeight
        var scale = 1

        // Halves both sides while both halves would stay at least 700. A 3000 by 2000 image halves
        // once to 1500 by 1000, then stops because 1000/2 is 500, giving scale 2. A 1200 by 900
        // image stops at once with scale 1. If the bounds could not be read, outWidth is -1 and
        // the loop also stops with scale 1.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break
            }

            width_tmp /= 2
            height_tmp /= 2
            scale *= 2
        }

        // Decode with inSampleSize option
        val sampleOptions = BitmapFactory.Options()
        // A sample size of 2 keeps every second pixel in each direction, so the 3000 by 2000
        // example decodes to about 1500 by 1000, keeping the shorter side at 700 or more whenever
        // the source was that large.
        sampleOptions.inSampleSize = scale
        return BitmapFactory.decodeStream(
            contentResolver.openInputStream(uri), null,
            sampleOptions
        )
    }

    /**
     * The following method is to open image picker
     */
    private fun openImagePicker() {
        // The read storage permission is only checked from API 28 (P) up. On older versions the
        // picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            // Uses storagePermissionRequestCode; when the permission is granted,
            // onRequestPermissionsResult calls this method again, which then reaches the picker
            // branch.
            requestPermissionWithRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_read_storage_rationale), storagePermissionRequestCode
            )
        } else {
            // Reached when the permission is granted or not checked; the pick comes back to
            // onActivityResult under pickImageRequestCode.
            val intent = Intent()
            // Show only images, no videos or anything else
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // Always show the chooser (if there are multiple options available)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for items that can be opened as a
            // stream, which decodeSampledBitmap needs because it opens the Uri twice through
            // contentResolver.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), pickImageRequestCode)
        }
    }
}
