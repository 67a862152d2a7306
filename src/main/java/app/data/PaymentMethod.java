/*
 * Holds a payment mode and a payment type as strings, both null until set. Getters throw
 * UninitializedPropertyAccessException while their field is null, and setters throw on null.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethod {
   public String paymentMode;
   public String paymentType;

   public final String getPaymentMode() {
      String value = this.paymentMode;
      if (value == null) {
         // The message reports paymentMode in camelCase, matching the field, as does the
         // paymentType getter below.
         Intrinsics.throwUninitializedPropertyAccessException("paymentMode");
      }

      return value;
   }

   public final void setPaymentMode(String paymentMode) {
      Intrinsics.checkParameterIsNotNull(paymentMode, "<set-?>");
      this.paymentMode = paymentMode;
   }

   public final String getPaymentType() {
      String value = this.paymentType;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paymentType");
      }

      return value;
   }

   public final void setPaymentType(String paymentType) {
      Intrinsics.checkParameterIsNotNull(paymentType, "<set-?>");
      this.paymentType = paymentType;
   }
}
