/*
 * Lets a user file a complaint and send it to a server. On start it fetches the user's profile
 * over Volley to fill the name, email and phone fields, and loads complaint categories with
 * Retrofit. Choosing a main category rebuilds the subcategory list and, when that category asks
 * for it, shows game, game type, date and time fields. Spinner listeners write the choices into
 * shared fields, the raise button validates those fields, and submitComplaint reads them again
 * when Volley builds the POST body. An attached screenshot comes through a permission check, the
 * system chooser and onActivityResult, and is only Base64-encoded when the request is sent.
 */
package com.qs.hr.starwarapp.Activities

import android.Manifest
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.ui.viewids.ViewIds
import app.data.CategoryResponse
import app.data.LoadingDialog
import app.data.UserPreferences
import app.client.core.shared.network.ServiceGenerator

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import com.qs.hr.starwarapp.R
import com.qs.hr.starwarapp.Volley.VolleyRequests
import com.qs.hr.starwarapp.Volley.VolleySingleton

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

class AddComplaint : AppCompatActivity() {
    /**
     * Holds the dialog most recently shown by showConfirmDialog.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Downsampled screenshot set in onActivityResult; getParams reads it only when picSelected is
     * true.
     */
    var profileBitmap: Bitmap? = null
    /**
     * Set to true when the picker returns a URI and never set back to false here; it is sent as
     * the string "true" or "false".
     */
    var picSelected = false
    /**
     * Reassigned by each of the four spinner setup methods, so it holds whichever adapter was
     * built last; each spinner keeps its own adapter regardless.
     */
    lateinit var listAdapter: ArrayAdapter<String>
    /**
     * Stays uninitialized until the category spinners exist and report a selection, which is why
     * the raise handler checks isInitialized before comparing.
     */
    lateinit var selectedMainCategory: String
    lateinit var selectedSubCategory: String
    private lateinit var volleySingleton: VolleySingleton
    private lateinit var requestQueue: RequestQueue
    lateinit var progressDialog: LoadingDialog
    private lateinit var preferences: UserPreferences
    val tag = CustomerSupport::class.java.simpleName
    private val addComplaintUrl =
        "https://backend.example/api/production/add_complain.php"
    private val userProfileUrl =
        "https://backend.example/api/production/get_user_profile.php"
    /**
     * Request code matched in onRequestPermissionsResult; it only needs to differ from other codes
     * this activity uses.
     */
    private val STORAGE_PERMISSION_REQUEST = 101
    /**
     * Request code matched in onActivityResult for the image chooser.
     */
    private val PICK_IMAGE = 1
    /**
     * Keeps the last chosen hour and minute, so the time picker reopens at that time; it starts at
     * the current time.
     */
    private var timeCalendar = Calendar.getInstance()
    /**
     * Set by the game spinner listener, cleared to empty when a category without game details is
     * chosen, and sent as-is either way.
     */
    var selectedGame: String = ""
    var selectedGameType: String = ""
    /**
     * Index 0 is a placeholder that the raise handler compares by exact string, so renaming it
     * here means changing that check too.
     */
    private val gameNames = arrayOf(
        "Select Game",
        "PUBG Mobile Lite",
        "PUBG Mobile",
        "Free Fire",
        "Ludo King",
        "WCC2",
        "Call Of Duty",
        "Mini Militia"
    )
    private val gameTypeNames = arrayOf("Select Game Type", "SOLO", "DUO", "SQUAD")
    /**
     * Both lists get their placeholder first in loadCategories, so the placeholder is always at
     * index 0, where the spinner starts.
     */
    val mainCategoryNames: ArrayList<String> = ArrayList()
    val subCategoryNames: ArrayList<String> = ArrayList()
    /**
     * Holds every entry from the category response, both main entries and subcategory entries;
     * populateMainSpinner searches it again on each selection.
     */
    var categoryList: ArrayList<CategoryResponse.ComplaintCategory> = ArrayList()
    /**
     * Gets "1" from the chosen main category when game details are required, and empty otherwise;
     * empty makes the raise handler skip the game checks.
     */
    var gameSelection = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_complaint)
        val toolbarTitle: TextView = findViewById(ViewIds.tvtitle)
        toolbarTitle.text = "RAISE A COMPLAINT"
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        // These must be assigned before fetchUserProfile, which shows progressDialog right away
        // and reads preferences.userId when Volley builds its body.
        volleySingleton = VolleySingleton.companion.getInstance()
        requestQueue = volleySingleton.requestQueue
        progressDialog = LoadingDialog(this@AddComplaint)
        preferences = UserPreferences(this)
        fetchUserProfile()

        // Retrieving Categories
        loadCategories()

        // Retrieving All Games
        setupGameSpinner(gameNames)

        // Retrieving All Game Types
        setupGameTypeSpinner(gameTypeNames)

        // Date Picker
        findViewById<EditText>(ViewIds.event_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The date picker opens on today's date each time rather than on the date already
                // entered.
                val c: Calendar = Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                val datePickerDialog = DatePickerDialog(
                    this@AddComplaint, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            view: DatePicker, mYear: Int,
                            mMonth: Int, mDay: Int
                        ) {
                            // DatePicker months are zero-based, so one is added; day 5 with month
                            // index 2 becomes "5/3/" plus the year, with no zero padding.
                            val selectedDate = "$mDay/${mMonth + 1}/$mYear"
                            findViewById<EditText>(ViewIds.event_date).setText(selectedDate)
                        }
                    }, year, month, day
                )
                datePickerDialog.show()
            }
        })

        // Time Picker
        findViewById<EditText>(ViewIds.event_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The last argument false selects the 12-hour clock, which matches the "hh:mm aa"
                // format used when the field is filled.
                TimePickerDialog(
                    this@AddComplaint,
                    timeSetListener,
                    timeCalendar.get(Calendar.HOUR_OF_DAY),
                    timeCalendar.get(Calendar.MINUTE),
                    false
                )
                    .show()
            }
        })

        // Upload Screenshot
        findViewById<CardView>(ViewIds.upload_screenshot).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openImagePicker()
            }
        })

        // Raise Issue
        findViewById<CardView>(ViewIds.raise_complain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both category checks compare against the placeholder strings that sit at index 0
                // of each spinner. This works because spinners report position 0 when their
                // adapter is first attached, so the placeholder becomes the selected value. Until
                // the categories have arrived nothing is selected, which counts as missing details.
                if (!::selectedMainCategory.isInitialized || !::selectedSubCategory.isInitialized ||
                    selectedMainCategory == "Select Category" || selectedSubCategory == "Select Subcategory" || findViewById<EditText>(
                        ViewIds.issue
                    ).text.toString().trim().isEmpty()
                ) {
                    Toast.makeText(this@AddComplaint, "Please add all the details", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else if(gameSelection.isEmpty()){
                    submitComplaint()
                    return
                }
                else if (selectedGame == "Select Game" || selectedGameType == "Select Game Type" || findViewById<EditText>(
                        ViewIds.event_date
                    ).text.toString().trim().isEmpty() || findViewById<EditText>(
                        ViewIds.event_time
                    ).text.toString().trim().isEmpty()
                ) {
                    Toast.makeText(this@AddComplaint, "Please add all the details", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                submitComplaint()
            }
        })
    }

    /**
     * Runs once from onCreate, so each placeholder is added only once; it is added before the
     * asynchronous call so it stays at index 0.
     */
    private fun loadCategories() {
        // Retrieving And Setting Issue Categories
        mainCategoryNames!!.add("Select Category")
        subCategoryNames!!.add("Select Subcategory")

        val apiService: ServiceGenerator.ApiService = ServiceGenerator.getService(ServiceGenerator.client)
        // Retrofit on Android runs enqueue callbacks on the main thread by default, which lets
        // them touch views directly.
        val catListApi: Call<CategoryResponse> = apiService.categories!!

        catListApi.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: retrofit2.Response<CategoryResponse>
            ) {
                if (response.isSuccessful) {
                    Log.d(tag, "onResponse: " + response.body()!!.complain)

                    categoryList = response.body()!!.complain!!
                    // An entry with a non-empty mainCategory goes to the main list, any other
                    // entry adds its subCategory to the starting sub list; e.g. {main "Payment"}
                    // and {main "", sub "Refund"} give ["Select Category","Payment"] and ["Select
                    // Subcategory","Refund"].
                    for (i in categoryList!!.indices) {
                        if (categoryList!!.get(i).mainCategory!!.length > 0) mainCategoryNames!!.add(
                            response.body()!!.complain!!.get(i).mainCategory!!
                        ) else subCategoryNames!!.add(response.body()!!.complain!!.get(i).subCategory!!)
                    }
                    // Adapters are attached only here, after the response arrives, so until then
                    // neither spinner reports a selection and the category fields stay
                    // uninitialized.
                    populateMainSpinner(mainCategoryNames)
                    populateSubSpinner(subCategoryNames)
                } else {
                    Toast.makeText(this@AddComplaint, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            // On failure nothing is attached, so the raise handler keeps reporting missing
            // details.
            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                Log.d(tag, "onFailure: " + t.message)
            }
        })
    }

    /**
     * "hh:mm aa" in Locale.US gives a 12-hour time with AM/PM; hour 14 and minute 5 format as
     * "02:05 PM".
     */
    private fun updateEventTimeText() {
        val myFormat = "hh:mm aa"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        findViewById<EditText>(ViewIds.event_time).setText(sdf.format(timeCalendar.getTime()))
    }

    /**
     * The listener stores the string at the reported position, so selectedGame starts as the
     * placeholder when the adapter is attached.
     */
    private fun setupGameSpinner(subList: Array<String>) {
        listAdapter = object : ArrayAdapter<String>(
            this@AddComplaint,
            android.R.layout.simple_list_item_1, subList
        ) {
        }
        findViewById<Spinner>(ViewIds.game_spinner).setAdapter(listAdapter)

        findViewById<Spinner>(ViewIds.game_spinner)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedGame = subList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Works like setupGameSpinner, but for the game type spinner, and writes selectedGameType.
     */
    private fun setupGameTypeSpinner(subList: Array<String>) {
        listAdapter = object : ArrayAdapter<String>(
            this@AddComplaint,
            android.R.layout.simple_list_item_1, subList
        ) {

        }
        findViewById<Spinner>(ViewIds.sub_game_spinner).setAdapter(listAdapter)

        findViewById<Spinner>(ViewIds.sub_game_spinner)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedGameType = subList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Each real main selection rebuilds the sub list, decides whether the game cards show, and
     * reattaches the sub adapter.
     */
    private fun populateMainSpinner(mainListValue: ArrayList<String>) {
        listAdapter = object : ArrayAdapter<String>(
            this@AddComplaint,
            android.R.layout.simple_list_item_1, mainListValue
        ) {

        }
        findViewById<Spinner>(ViewIds.main_spinner).setAdapter(listAdapter)

        findViewById<Spinner>(ViewIds.main_spinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedMainCategory = mainListValue[position]
                if (selectedMainCategory != "Select Category") {
                    // The list is cleared and refilled in place because it is the same object the
                    // sub adapter and its listener hold.
                    subCategoryNames!!.clear()
                    subCategoryNames!!.add("Select Subcategory")

                    // Every entry is checked; if two entries share the chosen mainCategory, the
                    // last one sets gameSelection and the card visibility.
                    categoryList!!.forEach {
                        if (it.mainCategory == selectedMainCategory) {
                            val parentId = it.parentId
                            gameSelection = it.gameSelection
                            if (gameSelection == "1") {
                                findViewById<CardView>(ViewIds.game_card).setVisibility(View.VISIBLE)
                                findViewById<CardView>(ViewIds.type_card).setVisibility(View.VISIBLE)
                                findViewById<CardView>(ViewIds.event_date_card).setVisibility(View.VISIBLE)
                                findViewById<CardView>(ViewIds.event_time_card).setVisibility(View.VISIBLE)
                            } else {
                                // Clearing the game state here keeps the raise checks and the sent
                                // parameters from carrying values chosen under an earlier
                                // category.
                                gameSelection = ""
                                selectedGame = ""
                                selectedGameType = ""
                                findViewById<EditText>(ViewIds.event_date).text.clear()
                                findViewById<EditText>(ViewIds.event_time).text.clear()
                                findViewById<CardView>(ViewIds.game_card).setVisibility(View.GONE)
                                findViewById<CardView>(ViewIds.type_card).setVisibility(View.GONE)
                                findViewById<CardView>(ViewIds.event_date_card).setVisibility(View.GONE)
                                findViewById<CardView>(ViewIds.event_time_card).setVisibility(View.GONE)
                            }
                            // Subcategories are the entries whose categoryId equals the chosen
                            // entry's parentId; with parentId 7, every entry whose categoryId is 7
                            // is added.
                            for (i in categoryList!!.indices) {
                                if (parentId == categoryList!![i].categoryId) {
                                    subCategoryNames!!.add(categoryList!![i].subCategory!!)
                                }
                            }
                        }
                    }
                    // A new adapter makes the spinner report position 0, which resets
                    // selectedSubCategory to the placeholder.
                    populateSubSpinner(subCategoryNames)
                } else {
                    // Picking the placeholder puts the sub spinner back on its placeholder and
                    // hides the game cards; the sub list itself is not rebuilt, so it keeps its
                    // earlier entries.
                    findViewById<Spinner>(ViewIds.sub_spinner).setSelection(0)
                    findViewById<CardView>(ViewIds.game_card).setVisibility(View.GONE)
                    findViewById<CardView>(ViewIds.type_card).setVisibility(View.GONE)
                    findViewById<CardView>(ViewIds.event_date_card).setVisibility(View.GONE)
                    findViewById<CardView>(ViewIds.event_time_card).setVisibility(View.GONE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * The listener indexes into the shared subCategoryNames list, so positions always refer to its
     * current contents after each rebuild.
     */
    private fun populateSubSpinner(subList: ArrayList<String>) {
        listAdapter = object : ArrayAdapter<String>(
            this@AddComplaint,
            android.R.layout.simple_list_item_1, subList
        ) {

        }
        findViewById<Spinner>(ViewIds.sub_spinner).setAdapter(listAdapter)

        findViewById<Spinner>(ViewIds.sub_spinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedSubCategory = subList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * With a null listener, a button just dismisses the dialog, which is the default AlertDialog
     * behaviour.
     */
    protected fun showConfirmDialog(
        title: String?,
        message: String?,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?,
        positiveText: String,
        onNegativeButtonClickListener: DialogInterface.OnClickListener?,
        negativeText: String
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener)
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener)
        alertDialog = builder.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A granted storage permission opens the picker. Only the first result is read, because
        // a single permission is requested; a cancelled request has no result.
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Received permission result for storage permission.
            // Check if the only required permission has been granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                openImagePicker()
            }
        } else {
            // Any other request code is not this screen's.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only an OK result for PICK_IMAGE is handled; a cancelled pick leaves the earlier picture and
     * flags unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            val selectedUri = data!!.data
            if (selectedUri != null) {
                picSelected = true
                // The image is downsampled on decode so a large photo does not turn into a
                // full-size bitmap in memory.
                profileBitmap = decodeSampledBitmap(selectedUri)
                findViewById<ImageView>(ViewIds.profile_pic).setImageBitmap(profileBitmap)
            } else {
                Toast.makeText(this, "Can't retrieve image", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Initialized when the activity is constructed, so it already exists when the time field is
     * first clicked; it saves the chosen time and then rewrites the field.
     */
    val timeSetListener: TimePickerDialog.OnTimeSetListener = object :
        TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
            timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            timeCalendar.set(Calendar.MINUTE, minute)
            updateEventTimeText()
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel, and both the success and the error listener
     * dismiss it.
     */
    private fun submitComplaint() {
        val progressDialog = ProgressDialog.show(this, "Adding.. ", "Please wait.. ", false, false)
        val request: StringRequest = object : StringRequest(
            Request.Method.POST, addComplaintUrl,
            Response.Listener<String?> { response ->
                Log.d(tag, response)
                progressDialog.dismiss()
                val jsonObject: JSONObject = JSONObject(response)
                // A status of "1" counts as success and closes the screen through onBackPressed;
                // any other status leaves the form as it is so the user can retry.
                if (jsonObject.getString("status") == "1") {
                    Toast.makeText(this@AddComplaint, "Success", Toast.LENGTH_SHORT).show()
                    onBackPressed()
                } else {
                    Toast.makeText(this@AddComplaint, "Please try again", Toast.LENGTH_SHORT)
                        .show()
                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    progressDialog.dismiss()
                    Toast.makeText(this@AddComplaint, "Please try again", Toast.LENGTH_SHORT).show()
                    Log.d(tag, error.message.toString())
                }
            }) {
            // Volley calls this when it builds the request body, so the fields and the image are
            // read at send time, not when the request is created.
            override fun getParams(): MutableMap<String?, String?> {
                var image = ""
                // With no picture, "image" is sent as an empty string next to is_pic_selected
                // "false".
                if (picSelected) image = encodeBitmapToBase64(profileBitmap!!)
                val params: MutableMap<String?, String?> = java.util.HashMap()
                params["user_id"] = preferences.userId
                params["main_category"] = selectedMainCategory
                params["sub_category"] = selectedSubCategory
                params["is_pic_selected"] = picSelected.toString()
                params["issue"] = findViewById<EditText>(ViewIds.issue).text.toString()
                    .trim()
                // For categories without game details these are empty strings, because the
                // category listener clears them.
                params["game"] = selectedGame
                params["game_type"] = selectedGameType
                params["event_time"] = findViewById<EditText>(ViewIds.event_time).text.toString()
                    .trim()
                params["event_date"] = findViewById<EditText>(ViewIds.event_date).text.toString()
                    .trim()
                params["image"] = image
                return params
            }
        }
        // The arguments are a 100000 ms timeout, no retry (the complaint is sent only once), and a
        // backoff multiplier of 1.
        request.setRetryPolicy(DefaultRetryPolicy(100000, 0, 1F))
        // Queued on the queue taken from VolleySingleton in onCreate.
        requestQueue.add(request)
    }

    /**
     * Decodes in two passes: the first pass reads only the dimensions, and the second decodes at a
     * power-of-two sample size. The input stream is opened twice because the first pass consumes
     * it.
     */
    fun decodeSampledBitmap(uri: Uri?): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(contentResolver.openInputStream(uri!!), null, options)

        val REQUIRED_SIZE = 700

        // Find the correct scale value. It should be the power of 2.
        var width_tmp = options.outWidth
        var height_tmp = options.outHeight
        var scale = 1
        while (true) {
            // Halving continues only while both halves stay at least 700; for 3000x2000, one
            // halving gives 1500x1000 and scale 2, then 500 is below 700, so it stops and decodes
            // at about 1500x1000.
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break
            }
            width_tmp /= 2
            height_tmp /= 2
            scale *= 2
        }

        // Decode with inSampleSize
        val sampleOptions = BitmapFactory.Options()
        sampleOptions.inSampleSize = scale
        return BitmapFactory.decodeStream(
            contentResolver.openInputStream(uri),
            null,
            sampleOptions
        )
    }

    /**
     * If the user has denied before, a dialog explains why, and its OK button asks again while
     * Cancel does nothing; otherwise it asks directly. Either way the result reaches
     * onRequestPermissionsResult with requestCode.
     */
    private fun requestPermissionWithRationale(
        permission: String,
        rationale: String,
        requestCode: Int
    ) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the &quot;Never ask again&quot; checkbox.
            val listener: DialogInterface.OnClickListener =
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) { // Request the permission again.
                        ActivityCompat.requestPermissions(
                            this@AddComplaint,
                            arrayOf<String>(permission),
                            requestCode
                        )
                    }
                }
            showConfirmDialog(
                getString(R.string.permission_title_rationale),
                rationale, listener,
                getString(R.string.label_ok),
                null,
                getString(R.string.label_cancel)
            )
        } else {
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    private fun openImagePicker() {
        // On API 28 and above without storage permission, it asks first; after a grant,
        // onRequestPermissionsResult calls this method again, and the check then passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val rationale = getString(R.string.permission_read_storage_rationale)
            requestPermissionWithRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE, rationale, STORAGE_PERMISSION_REQUEST
            )
        } else {
            val intent = Intent()
            intent.type = "image/*"
            // GET_CONTENT with CATEGORY_OPENABLE limits results to content that can be opened as a
            // stream, which decodeSampledBitmap needs through openInputStream.
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    getString(R.string.label_select_picture)
                ), PICK_IMAGE
            )
        }
    }

    fun encodeBitmapToBase64(bmp: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // JPEG at quality 50 keeps the upload small; Base64.DEFAULT adds line breaks to the
        // encoded text.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Shows the LoadingDialog, posts user_id, and on status "1" fills the name, email and phone
     * fields. The success path dismisses the dialog after handling the response, and the error
     * path dismisses it and shows a toast.
     */
    private fun fetchUserProfile() {
        progressDialog.dialog.show()
        val stringRequest = object : StringRequest(
            Request.Method.POST, userProfileUrl,
            object : Response.Listener<String?> {
                override fun onResponse(response: String?) {
                    Log.d(tag, response)
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "1") {
                        val firstName = jsonObject.getString("first_name")
                        val lastName = jsonObject.getString("last_name")
                        val emailId = jsonObject.getString("email_id")
                        val mobile = jsonObject.getString("mobile")
                        findViewById<TextView>(ViewIds.name).text =
                            "$firstName $lastName"
                        findViewById<TextView>(ViewIds.email).text = emailId
                        findViewById<TextView>(ViewIds.phone).text = mobile
                    } else {
                        Toast.makeText(
                            this@AddComplaint,
                            "Something went wrong! Please try again.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    progressDialog.dialog.dismiss()
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    Log.d(tag, error.message.toString())
                    progressDialog.dialog.dismiss()
                    Toast.makeText(
                        this@AddComplaint,
                        "Something went wrong! Please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }) {
            override fun getParams(): MutableMap<String?, String?> {
                val params = HashMap<String?, String?>()
                params["user_id"] = preferences.userId
                return params
            }
        }
        // This goes through the VolleyRequests helper queue, not the requestQueue field that
        // submitComplaint uses.
        VolleyRequests.helper.addToRequestQueue(stringRequest)
    }
}
