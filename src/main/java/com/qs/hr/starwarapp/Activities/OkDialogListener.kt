/*
 * Click listener that closes the AlertDialog it was built with; the can't-cancel dialog's ok uses
 * it.
 */
package com.qs.hr.starwarapp.Activities

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class OkDialogListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
