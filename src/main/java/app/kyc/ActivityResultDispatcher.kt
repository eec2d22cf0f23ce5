/*
 * Routes an activity result according to the kind given at construction. Kind 0 expects a Boolean
 * for a ProofAddressFragment. Any other kind expects an ActivityResult for a ProfileFragment. The
 * casts throw if kind and target disagree.
 */
package app.kyc

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.profile.main.ProfileFragment
import eu.ralnovik.android.vault.presentation.details.VaultDetailsActivity

internal class ActivityResultDispatcher(
  private val kind: Int,
  private val target: BaseCoroutineFragment,
) : ActivityResultCallback<Any?> {

  override fun onActivityResult(result: Any?) {
    when (kind) {
      0 -> {
        val fragment = target as ProofAddressFragment
        if (result as Boolean) {
          fragment.onResultGranted()
        }
      }
      else -> {
        val fragment = target as ProfileFragment
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == 33) {
          // A missing intent or extra gives an empty vault id, and the details screen is still
          // started with it.
          val vaultId = activityResult.data?.getStringExtra("EXTRA_VAULT_ID") ?: ""
          fragment.startActivity(
            VaultDetailsActivity.IntentFactory.newIntent(
              fragment.requireContext(),
              vaultId,
            )
          )
        }
      }
    }
  }
}
