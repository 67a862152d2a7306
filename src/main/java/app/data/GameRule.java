/*
 * Holds one rule text; getRule throws UninitializedPropertyAccessException until setRule or a
 * direct field write stores a value.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class GameRule {
   public String rule;

   public final String getRule() {
      String value = this.rule;
      if (value == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rule");
      }

      return value;
   }

   public final void setRule(String rule) {
      Intrinsics.checkParameterIsNotNull(rule, "<set-?>");
      this.rule = rule;
   }
}
