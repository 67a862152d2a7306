/*
 * Holds one wallet transaction as seven strings: date, number, credit or debit marker, credit
 * source, withdrawal target, amount and status. Each getter throws Kotlin's
 * UninitializedPropertyAccessException while its field is null, and each setter throws on null, so
 * a reader must set every property it later reads. Amounts and dates stay unparsed text, and no
 * code ties creditFrom or withdrawTo to the creditDebit value.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class WalletTransaction {
   /**
    * Public fields allow direct reads and writes that skip both the setter null check and the
    * getter exception.
    */
   public String date;
   public String number;
   public String creditDebit;
   public String creditFrom;
   public String withdrawTo;
   /**
    * The amount is kept as text, so "100" and "100.00" are different strings and an equals
    * comparison treats them as unequal.
    */
   public String amount;
   public String status;

   public final String getDate() {
      String value = this.date;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("date");
      }

      return value;
   }

   public final void setDate(String date) {
      Intrinsics.checkParameterIsNotNull(date, "<set-?>");
      this.date = date;
   }

   public final String getNumber() {
      String value = this.number;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("number");
      }

      return value;
   }

   public final void setNumber(String number) {
      Intrinsics.checkParameterIsNotNull(number, "<set-?>");
      this.number = number;
   }

   public final String getCreditDebit() {
      String value = this.creditDebit;
      if (value == null) {
         // Reports credit_debit rather than the field name creditDebit.
         Intrinsics.throwUninitializedPropertyAccessException("credit_debit");
      }

      return value;
   }

   public final void setCreditDebit(String creditDebit) {
      Intrinsics.checkParameterIsNotNull(creditDebit, "<set-?>");
      this.creditDebit = creditDebit;
   }

   public final String getCreditFrom() {
      String value = this.creditFrom;
      if (value == null) {
         // Reports creditFrom in camelCase, as the withdrawTo getter does, unlike credit_debit
         // above, so log searches for these properties need both naming styles.
         Intrinsics.throwUninitializedPropertyAccessException("creditFrom");
      }

      return value;
   }

   public final void setCreditFrom(String creditFrom) {
      Intrinsics.checkParameterIsNotNull(creditFrom, "<set-?>");
      this.creditFrom = creditFrom;
   }

   public final String getWithdrawTo() {
      String value = this.withdrawTo;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("withdrawTo");
      }

      return value;
   }

   public final void setWithdrawTo(String withdrawTo) {
      Intrinsics.checkParameterIsNotNull(withdrawTo, "<set-?>");
      this.withdrawTo = withdrawTo;
   }

   public final String getAmount() {
      String value = this.amount;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("amount");
      }

      return value;
   }

   public final void setAmount(String amount) {
      Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
      this.amount = amount;
   }

   public final String getStatus() {
      String value = this.status;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("status");
      }

      return value;
   }

   public final void setStatus(String status) {
      Intrinsics.checkParameterIsNotNull(status, "<set-?>");
      this.status = status;
   }

   // Setter of a property whose value is never stored; only the null check remains.
   public final void setUnused(String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
   }
}
