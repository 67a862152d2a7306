/*
 * Stores one game result as three strings: user game id, kill total and amount won, with no
 * parsing or validation of content. Getters throw UninitializedPropertyAccessException while their
 * field is null, and setters throw when passed null.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class GameResult {
   public String userGameId;
   /**
    * The kill total is kept as text, so any string is accepted and a caller must convert it before
    * comparing or adding counts.
    */
   public String totalKill;
   public String amountWon;

   public final String getUserGameId() {
      String value = this.userGameId;
      if (value == null) {
         // The exception text names user_game_id, not the field name userGameId.
         Intrinsics.throwUninitializedPropertyAccessException("user_game_id");
      }

      return value;
   }

   public final void setUserGameId(String userGameId) {
      Intrinsics.checkParameterIsNotNull(userGameId, "<set-?>");
      this.userGameId = userGameId;
   }

   public final String getTotalKill() {
      String value = this.totalKill;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("total_kill");
      }

      return value;
   }

   public final void setTotalKill(String totalKill) {
      Intrinsics.checkParameterIsNotNull(totalKill, "<set-?>");
      this.totalKill = totalKill;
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

   // Setter of a property whose value is never stored; only the null check remains.
   public final void setUnused(String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
   }
}
