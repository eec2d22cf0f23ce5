/*
 * Tests whether a whole character sequence fits the regex held in an AddressViewModel, using a
 * shared cache of up to 100 compiled patterns.
 */
package app.regex;

import java.util.regex.Matcher;

import address.AddressViewModel;

public final class PatternMatcher {
   public final PatternCache patternCache = new PatternCache(100);

   public final boolean matches(CharSequence sequence, AddressViewModel model) {
      String regex = model.pattern;
      boolean matched = false;
      // An empty pattern counts as no match rather than matching the empty input.
      if (regex.length() == 0) {
         return false;
      } else {
         Matcher matcher = this.patternCache.compilePattern(regex).matcher(sequence);
         // lookingAt fails fast when no prefix matches. matches then requires the entire sequence,
         // so "12a" against [0-9]+ gives false.
         if (matcher.lookingAt()) {
            matched = matcher.matches();
         }

         return matched;
      }
   }
}
