/*
 * Immutable parcelable request carrying a user address, a client session id and a card display
 * name, assembled through the nested Builder. writeToParcel stores the fields under SafeParcelable
 * ids 1 to 3, and the CREATOR rebuilds the object from those ids. The wire layout therefore
 * depends on the ids, not on the order the fields are declared.
 */
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(
   creator = "CreatePushTokenizeSessionRequestCreator"
)
public class CreatePushTokenizeSessionRequest extends AbstractSafeParcelable {
   @RecentlyNonNull
   public static final Parcelable.Creator<CreatePushTokenizeSessionRequest> CREATOR = new zza();
   @SafeParcelable.Field(
      id = 3
   )
   final String zzc;
   @SafeParcelable.Field(
      id = 2
   )
   final String zzb;
   @SafeParcelable.Field(
      id = 1
   )
   final UserAddress zza;

   @SafeParcelable.Constructor
   public CreatePushTokenizeSessionRequest(@SafeParcelable.Param(id = 1) UserAddress userAddress, @SafeParcelable.Param(id = 2) String clientSessionId, @SafeParcelable.Param(id = 3) String cardDisplayName) {
      this.zza = userAddress;
      this.zzb = clientSessionId;
      this.zzc = cardDisplayName;
   }

   @Override
   public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      // The header records a start position that finishObjectHeader later back-fills with the
      // length, so it must run after every field is written.
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // Passing false skips a null field instead of writing an explicit null entry.
      SafeParcelWriter.writeParcelable(parcel, 1, this.zza, flags, false);
      SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
      SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }

   /**
    * Setters overwrite and return this for chaining. Unset fields stay null, and build does no
    * checks, creating a new request on each call.
    */
   public static class Builder {
      private String zzc;
      private String zzb;
      private UserAddress zza;

      @RecentlyNonNull
      public CreatePushTokenizeSessionRequest build() {
         return new CreatePushTokenizeSessionRequest(this.zza, this.zzb, this.zzc);
      }

      @RecentlyNonNull
      public CreatePushTokenizeSessionRequest.Builder setCardDisplayName(@RecentlyNonNull String cardDisplayName) {
         this.zzc = cardDisplayName;
         return this;
      }

      @RecentlyNonNull
      public CreatePushTokenizeSessionRequest.Builder setClientSessionId(@RecentlyNonNull String clientSessionId) {
         this.zzb = clientSessionId;
         return this;
      }

      @RecentlyNonNull
      public CreatePushTokenizeSessionRequest.Builder setUserAddress(@RecentlyNonNull UserAddress userAddress) {
         this.zza = userAddress;
         return this;
      }
   }
}
