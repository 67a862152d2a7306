/*
 * Holds user game id, kill total and amount won as strings, with the same fields, checks and
 * message names as GameResult, though neither type extends the other. Each getter throws
 * UninitializedPropertyAccessException while its field is null, and each setter throws on null.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class GameScore {
   public String userGameId;
   public String totalKill;
   /**
    * The amount is stored verbatim, so a value such as "50" stays text and must be converted by
    * the caller before any arithmetic.
    */
   public String amountWon;

   public final String getUserGameId() {
      String value = this.userGameId;
      if (value == null) {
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
