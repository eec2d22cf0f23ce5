/*
 * Receives a launched activity's result and, only on RESULT_OK, asks the fragment's view model to
 * delete the beneficiary; any other result code does nothing.
 */
package payment.beneficiary.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.payment.beneficiary.infos.InfosBeneficiaryFragment

class BeneficiaryResultListener constructor(
    private val fragment: InfosBeneficiaryFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if( result.resultCode == Activity.RESULT_OK ) {
            fragment.viewModel.deleteBeneficiary()
        }
    }

}
