/*
 * Runs a two-step push-tokenization flow inside a dialog fragment and reports each outcome to the
 * host, which must implement PushTokenizeSessionCallback. onViewCreated gets the active wallet id,
 * asks the client for a creation PendingIntent and launches it. That result carries the session
 * id, which is kept and passed to onSessionCreated. The host then calls
 * completePushTokenizeSession, which fetches a second PendingIntent for that session and reports
 * the issuer token id or an error. Wallet and session ids survive recreation through the saved
 * state, which also keeps creation from running twice.
 */
package com.google.android.gms.tapandpay.issuer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.tapandpay.zzad;
import com.google.android.gms.tapandpay.R;
import com.google.android.gms.tapandpay.TapAndPayClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;

public class PushTokenizeSessionFragment extends DialogFragment {
   /**
    * Launchers are registered in field initializers because registration must happen before the
    * fragment is created; zzf delivers to method zzh, and zzg delivers to method zzg.
    */
   private final ActivityResultLauncher<IntentSenderRequest> zzf = this.registerForActivityResult(new StartIntentSenderForResult(), this::zzh);
   private final ActivityResultLauncher<IntentSenderRequest> zzg = this.registerForActivityResult(new StartIntentSenderForResult(), this::zzg);
   private PushTokenizeSessionCallback zzb;
   private CreatePushTokenizeSessionRequest zzc;
   private String zze;
   @VisibleForTesting
   TapAndPayClient zza;
   private String zzd;

   /**
    * The request travels in the arguments Bundle so it survives recreation; onViewCreated throws
    * if it is missing.
    */
   @RecentlyNonNull
   public static PushTokenizeSessionFragment newInstance(@RecentlyNonNull CreatePushTokenizeSessionRequest request) {
      PushTokenizeSessionFragment fragment = new PushTokenizeSessionFragment();
      Bundle arguments = new Bundle();
      arguments.putParcelable("request", request);
      fragment.setArguments(arguments);
      return fragment;
   }

   /**
    * Call this only after onSessionCreated, since it relies on the attached client and on the
    * session id stored by zzh; errors go to onSessionCompletionException.
    */
   public void completePushTokenizeSession() {
      this.zza.zzb(this.zze).addOnSuccessListener(pendingIntent -> {
         IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(pendingIntent).build();
         this.zzg.launch(senderRequest);
      }).addOnFailureListener(exception -> {
         Log.e("PushTokenizeFragment", "Error completing session", exception);
         this.zzb.onSessionCompletionException((ApiException) exception);
      });
   }

   @Override
   public void onAttach(@RecentlyNonNull Context context) {
      super.onAttach(context);
      // A client set beforehand, for example by tests, is kept; otherwise a zzad is built from the
      // context.
      if (this.zza == null) {
         this.zza = new zzad(context);
      }

      if (context instanceof PushTokenizeSessionCallback) {
         this.zzb = (PushTokenizeSessionCallback)context;
      } else {
         String contextText = String.valueOf(context);
         throw new ClassCastException(contextText + " must implement PushTokenizeSessionCallback");
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 1 is DialogFragment.STYLE_NO_TITLE.
      this.setStyle(1, R.style.TapAndPayTheme);
   }

   @Override
   @RecentlyNullable
   public View onCreateView(@RecentlyNonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.tokenization_fragment, container, false);
   }

   @Override
   public void onSaveInstanceState(@RecentlyNonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      // A null id is saved as null, which onViewCreated reads back as not yet obtained.
      outState.putString("wallet_id", this.zzd);
      outState.putString("session_id", this.zze);
   }

   @Override
   public void onViewCreated(@RecentlyNonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((Animatable)((ImageView)view.findViewById(R.id.tp_progress)).getDrawable()).start();
      if (this.getArguments() != null && this.getArguments().getParcelable("request") != null) {
         this.zzc = (CreatePushTokenizeSessionRequest)this.getArguments().getParcelable("request");
         // Saved ids replace the fields only when there is saved state.
         if (savedInstanceState != null) {
            this.zzd = savedInstanceState.getString("wallet_id");
            this.zze = savedInstanceState.getString("session_id");
         }

         // Creation starts only when neither id is known, so a restored wallet id on its own also
         // skips it.
         if (this.zzd == null && this.zze == null) {
            // The wallet id is stored before the session request so that zzh can pass it to
            // onSessionCreated.
            this.zza.getActiveWalletId().addOnSuccessListener(walletId -> {
               this.zzd = walletId;
               this.zza.zza(this.zzc).addOnSuccessListener(pendingIntent -> {
                  IntentSenderRequest senderRequest = new IntentSenderRequest.Builder(pendingIntent).build();
                  this.zzf.launch(senderRequest);
               }).addOnFailureListener(exception -> {
                  Log.e("PushTokenizeFragment", "Error creating session", exception);
                  this.zzb.onSessionCreationException((ApiException) exception);
               });
            }).addOnFailureListener(exception -> {
               Log.e("PushTokenizeFragment", "Error getting wallet id", exception);
               this.zzb.onSessionCreationException((ApiException) exception);
            });
         }

      } else {
         throw new IllegalStateException("Fragment must be initialized through newInstance()");
      }
   }

   // Result code -1 is RESULT_OK and 0 is RESULT_CANCELED; status 13 is the generic error code.
   public final void zzg(ActivityResult result) {
      // Success needs both RESULT_OK and data; RESULT_OK without data falls through and is
      // reported as status -1 with the completion error message.
      int resultCode = result.getResultCode();
      if (resultCode == -1) {
         Intent data = result.getData();
         if (data != null) {
            this.zzb.onSessionCompleted(data.getStringExtra("extra_issuer_token_id"));
            return;
         }
      }

      PushTokenizeSessionCallback callback = this.zzb;
      if (resultCode == 0) {
         callback.onSessionCompletionException(new ApiException(new Status(13, "Operation cancelled.")));
         return;
      }

      // Any other code passes through unchanged, so a result code of 5 becomes Status 5.
      callback.onSessionCompletionException(new ApiException(new Status(resultCode, "Error completing session.")));
   }

   public final void zzh(ActivityResult result) {
      int resultCode = result.getResultCode();
      if (resultCode == -1) {
         Intent data = result.getData();
         if (data != null) {
            // The session id is stored before the callback so that completePushTokenizeSession and
            // onSaveInstanceState see it.
            String sessionId = this.zze = data.getStringExtra("extra_tokenization_session_id");
            this.zzb.onSessionCreated(sessionId, this.zzd);
            return;
         }
      }

      PushTokenizeSessionCallback callback = this.zzb;
      // Cancellation and other codes map as in zzg, but go to the creation callback with the
      // creation message.
      if (resultCode == 0) {
         callback.onSessionCreationException(new ApiException(new Status(13, "Operation cancelled.")));
         return;
      }

      callback.onSessionCreationException(new ApiException(new Status(resultCode, "Error creating session.")));
   }

   /**
    * Implemented by the host context and checked in onAttach; each step reports success or an
    * ApiException through its own pair of methods.
    */
   public interface PushTokenizeSessionCallback {
      void onSessionCompleted(@RecentlyNonNull String issuerTokenId);

      void onSessionCompletionException(@RecentlyNonNull ApiException exception);

      void onSessionCreated(@RecentlyNonNull String sessionId, @RecentlyNonNull String walletId);

      void onSessionCreationException(@RecentlyNonNull ApiException exception);
   }
}
