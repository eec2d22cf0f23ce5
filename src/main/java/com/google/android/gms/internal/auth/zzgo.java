/*
 * Map entry pairing a Comparable key with a replaceable value and a reference to an owning zzgu.
 * Entries sort by key alone, while equals and hashCode follow the Map.Entry contract, so an entry
 * equals any Map.Entry with an equal key and value. setValue hands the owner to zzgu.zzi before
 * each change.
 */
package com.google.android.gms.internal.auth;

import java.util.Map;

import strings.StringJoinUtils;

final class zzgo implements Map.Entry, Comparable {
   private final Comparable zzb;
   private Object zzc;
   final zzgu zza;

   public zzgo(zzgu owner, Comparable key, Object value) {
      this.zza = owner;
      this.zzb = key;
      this.zzc = value;
   }

   /**
    * Null-tolerant equality: two nulls match, a null never matches a non-null, and otherwise the
    * first argument's equals decides.
    */
   private static final boolean zzb(Object first, Object second) {
      boolean equal;
      if (first == null) {
         if (second == null) {
            return true;
         }

         equal = false;
      } else {
         equal = first.equals(second);
      }

      return equal;
   }

   @Override
   public final int compareTo(Object other) {
      // The other object must be a zzgo and this key non-null, or the cast or the compareTo call
      // throws.
      zzgo entry = (zzgo)other;
      return this.zzb.compareTo(entry.zzb);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)other;
         return zzb(this.zzb, entry.getKey()) && zzb(this.zzc, entry.getValue());
      }
   }

   @Override
   public final Object getKey() {
      return this.zzb;
   }

   @Override
   public final Object getValue() {
      return this.zzc;
   }

   @Override
   public final int hashCode() {
      Comparable key = this.zzb;
      int valueHash = 0;
      int keyHash;
      if (key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      Object value = this.zzc;
      if (value != null) {
         valueHash = value.hashCode();
      }

      // Key hash XOR value hash, with null counted as 0, as Map.Entry requires; a key hash of 5
      // with a null value gives 5.
      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object value) {
      zzgu.zzi(this.zza);
      Object previous = this.zzc;
      this.zzc = value;
      return previous;
   }

   @Override
   public final String toString() {
      String key = String.valueOf(this.zzb);
      String value = String.valueOf(this.zzc);
      return StringJoinUtils.join(key, "=", value);
   }

   public final Comparable zza() {
      return this.zzb;
   }
}
