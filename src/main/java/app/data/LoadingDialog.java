/*
 * Builds one AlertDialog from the loading layout when constructed and hands it out through
 * getDialog; callers show and dismiss it themselves. Because it is non-cancellable, neither the
 * back key nor an outside tap closes it.
 */
package app.data;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.qs.hr.starwarapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog {
   private AlertDialog dialog;

   public final AlertDialog getDialog() {
      return this.dialog;
   }

   public LoadingDialog(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(false);
      builder.setView(R.layout.layout_loading_dialog);
      this.dialog = builder.create();
   }
}
