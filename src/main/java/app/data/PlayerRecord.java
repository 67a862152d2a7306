/*
 * Stores the date, player name and status of one player record as strings. Getters throw
 * UninitializedPropertyAccessException while their field is null and setters throw when given
 * null, so each value has to be set before it is read.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerRecord {
   /**
    * The date is kept as given text; no format is checked or parsed.
    */
   public String date;
   public String playerName;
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

   public final String getPlayerName() {
      String value = this.playerName;
      if (value == null) {
         // The exception names player_name, differing from the field name playerName.
         Intrinsics.throwUninitializedPropertyAccessException("player_name");
      }

      return value;
   }

   public final void setPlayerName(String playerName) {
      Intrinsics.checkParameterIsNotNull(playerName, "<set-?>");
      this.playerName = playerName;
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
