/*
 * Holds four text values for one event entry, each in a public field that is null until set. Each
 * getter throws Kotlin's UninitializedPropertyAccessException while its field is still null, and
 * each setter throws when given null. A caller must therefore set every property before reading
 * it.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class EventEntry {
   /**
    * These fields are public, so code can read or assign them directly. Doing that skips both the
    * setter's null check and the getter's exception, and a direct null assignment makes the getter
    * throw again.
    */
   public String eventName;
   public String eventDate;
   public String paid;
   public String amountWon;

   public final String getEventName() {
      String value = this.eventName;
      if (value == null) {
         // The exception message names the property event_name, not eventName, so a log search by
         // the Java field name will not match.
         Intrinsics.throwUninitializedPropertyAccessException("event_name");
      }

      return value;
   }

   public final void setEventName(String eventName) {
      Intrinsics.checkParameterIsNotNull(eventName, "<set-?>");
      this.eventName = eventName;
   }

   public final String getEventDate() {
      String value = this.eventDate;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("event_date");
      }

      return value;
   }

   public final void setEventDate(String eventDate) {
      Intrinsics.checkParameterIsNotNull(eventDate, "<set-?>");
      this.eventDate = eventDate;
   }

   public final String getPaid() {
      String value = this.paid;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paid");
      }

      return value;
   }

   public final void setPaid(String paid) {
      Intrinsics.checkParameterIsNotNull(paid, "<set-?>");
      this.paid = paid;
   }

   public final String getAmountWon() {
      String value = this.amountWon;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("amount_won");
      }

      return value;
   }

   public final void setAmountWon(String amountWon) {
      Intrinsics.checkParameterIsNotNull(amountWon, "<set-?>");
      this.amountWon = amountWon;
   }
}
