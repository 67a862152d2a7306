/*
 * Keeps the user id, token and game id in a private SharedPreferences file named user_preference,
 * writing through one editor created in the constructor. Each setter puts one key and calls apply,
 * so later reads through these preferences see the value at once while the disk write finishes
 * asynchronously. Each getter passes "0" as the default, so "0" is what a caller receives for an
 * absent key. The user id and token can be removed, but the game id only has a setter and a
 * getter.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class UserPreferences {
   private final String preferenceName;
   private final String userIdKey;
   private final String tokenKey;
   private final String gameIdKey;
   private final SharedPreferences preferences;
   private final SharedPreferences.Editor editor;

   public final void setUserId(String userId) {
      // Throws on a null argument, reporting the parameter as user_id.
      Intrinsics.checkParameterIsNotNull(userId, "user_id");
      this.editor.putString(this.userIdKey, userId);
      this.editor.apply();
   }

   public final String getUserId() {
      String value = this.preferences.getString(this.userIdKey, "0");
      if (value == null) {
         Intrinsics.throwNpe();
      }
      return value;
   }

   /**
    * After this removal, getUserId falls back to its default and returns "0".
    */
   public final void removeUserId() {
      this.editor.remove(this.userIdKey);
      this.editor.apply();
   }

   public final void setToken(String token) {
      Intrinsics.checkParameterIsNotNull(token, "token");
      this.editor.putString(this.tokenKey, token);
      this.editor.apply();
   }

   public final String getToken() {
      String value = this.preferences.getString(this.tokenKey, "0");
      if (value == null) {
         Intrinsics.throwNpe();
      }
      return value;
   }

   public final void removeToken() {
      this.editor.remove(this.tokenKey);
      this.editor.apply();
   }

   public final void setGameId(String gameId) {
      Intrinsics.checkParameterIsNotNull(gameId, "game_id");
      this.editor.putString(this.gameIdKey, gameId);
      this.editor.apply();
   }

   public final String getGameId() {
      String value = this.preferences.getString(this.gameIdKey, "0");
      if (value == null) {
         Intrinsics.throwNpe();
      }
      return value;
   }

   public UserPreferences(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.preferenceName = "user_preference";
      this.userIdKey = "user_id";
      this.tokenKey = "token";
      this.gameIdKey = "game_id";
      this.preferences = context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE);
      // A single editor is shared by every setter and remover, so each apply call commits all
      // edits pending on it, including any left by an earlier call that did not apply.
      this.editor = this.preferences.edit();
   }
}
