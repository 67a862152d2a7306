/*
 * Click listener that closes the AlertDialog it was built with; the cancel dialog's "no" uses it.
 */
package com.qs.hr.starwarapp.Activities

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class CancelDialogListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
