/*
 * Calls the fragment's refreshOnSuccess only when the activity reports true; a false result is
 * ignored.
 */
package app.kyc

import androidx.activity.result.ActivityResultCallback

internal class RefreshOnSuccessListener(private val fragment: ProofAddressFragment) :
  ActivityResultCallback<Boolean> {

  override fun onActivityResult(result: Boolean) {
    if (result) {
      fragment.refreshOnSuccess()
    }
  }
}
