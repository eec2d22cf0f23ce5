/*
 * Thin wrappers around package-signing calls on SigningInfo, PackageInfo and PackageManager that
 * need API 28. The class is marked @RequiresApi(28), so callers check the SDK level before using
 * it. @DoNotInline keeps each platform call in its own small method rather than merged into
 * callers.
 */
package app.shortcut;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(28)
public final class ApiSignatures {

   @DoNotInline
   @Nullable
   public static Signature[] getApkSigners(@NonNull SigningInfo info) {
      return info.getApkContentsSigners();
   }

   /**
    * Returns the full 64-bit version code rather than the older int form.
    */
   @DoNotInline
   public static long getVersionCodeLong(PackageInfo info) {
      return info.getLongVersionCode();
   }

   @DoNotInline
   @Nullable
   public static Signature[] getSigningHistory(@NonNull SigningInfo info) {
      return info.getSigningCertificateHistory();
   }

   @DoNotInline
   public static boolean hasMultipleSigners(@NonNull SigningInfo info) {
      return info.hasMultipleSigners();
   }

   /**
    * Asks the PackageManager whether packageName is signed with the given certificate bytes; type
    * tells it whether those bytes are a raw certificate or a digest.
    */
   @DoNotInline
   public static boolean hasSigningCertificate(@NonNull PackageManager manager, @NonNull String packageName, @NonNull byte[] certificate, int type) {
      return manager.hasSigningCertificate(packageName, certificate, type);
   }
}
