/*
 * Click handler that dismisses the dialog passed to its constructor; Login attaches it to the
 * forgot-password dialog's cancel control.
 */
package com.qs.hr.starwarapp.Activities

import android.app.Dialog
import android.view.View

internal class ForgotPasswordCancelListener : View.OnClickListener {
    private val dialog: Dialog

    constructor(dialog: Dialog) {
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
