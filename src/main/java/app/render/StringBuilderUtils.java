/*
 * Small string-building helpers. concat joins five parts in order, so ("a",1,"x",2,"b") gives
 * a1x2b. appendLong appends Color2's string form of a long and then a suffix.
 */
package app.render;

import graphics.compat.Color2;

public final class StringBuilderUtils {
   public static StringBuilder concat(String prefix, int first, String middle, int second, String suffix) {
      return (new StringBuilder(prefix)).append(first).append(middle).append(second).append(suffix);
   }

   public static void appendLong(long value, StringBuilder builder, String suffix) {
      builder.append((Object) Color2.asString(value));
      builder.append(suffix);
   }
}
