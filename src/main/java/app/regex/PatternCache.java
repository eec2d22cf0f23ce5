/*
 * Caches compiled regex Patterns in a bounded LRU map, keyed by their source string, so repeated
 * lookups skip Pattern.compile. compilePattern reads the map under the LruCache's monitor and
 * compiles on a miss outside the lock. It then stores the result through the synchronized put,
 * which locks that same monitor.
 */
package app.regex;


import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class PatternCache {
   public final LruCache<String, Pattern> cache;

   public PatternCache(int maxSize) {
      this.cache = new LruCache<>(maxSize);
   }

   public final Pattern compilePattern(String regex) {
      LruCache<String, Pattern> lock = this.cache;
      Object cached;
      // The lock is needed even for reads, because in an access-ordered LinkedHashMap a get moves
      // the entry to the end and so changes the map.
      synchronized (lock) {
         cached = lock.entries.get(regex);
      }
      Pattern pattern = (Pattern) cached;
      // Two threads that miss on the same regex may both compile it; the later put simply replaces
      // an equivalent Pattern.
      if (pattern == null) {
         pattern = Pattern.compile(regex);
         this.cache.put(regex, pattern);
      }
      return pattern;
   }

   public static final class LruCache<K, V> {
      public final LinkedHashMap<K, V> entries;
      public final int maxSize;

      public LruCache(int maxSize) {
         // The capacity maxSize*4/3+1 (134 for 100) keeps maxSize entries under the 0.75 load
         // factor, so the map doesn't rehash as it fills.
         this.maxSize = maxSize;
         // Access-ordered map that drops the least recently used entry once the size limit is exceeded.
         this.entries = new LinkedHashMap<K, V>(maxSize * 4 / 3 + 1, 0.75F, true) {
            @Override
            public final boolean removeEldestEntry(Map.Entry<K, V> entry) {
               // Runs after each insert. Once the size passes maxSize the eldest entry is evicted:
               // with maxSize 100, adding the 101st distinct regex drops the one that has gone
               // unused longest.
               return this.size() > LruCache.this.maxSize;
            }
         };
      }

      public final synchronized void put(Object key, Pattern pattern) {
         this.entries.put((K) key, (V) pattern);
      }
   }
}
