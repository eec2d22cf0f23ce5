/*
 * Shows the bank's 3D Secure challenge inside this fragment's webview container and closes the
 * enclosing bottom sheet when it finishes. The challenge URL comes from the ARGS_CHALLENGE_URL
 * argument and is handed to CardValidationService.startThreeDsFlow. The outcome is forwarded to
 * challengeListener.
 */
package eu.ralnovik.android.topup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.ui2.viewBinding
import com.checkout.threedsecure.model.ThreeDSResult
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentTopup3dsBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Displays bank's 3D Secure challenge web page that is required to confirm user's payment.
 * */
class ThreeDsChallengeFragment : BaseCoroutineFragment(R.layout.fragment_topup_3ds) {

    private val binding by viewBinding { FragmentTopup3dsBinding.bind(it) }
    private val cardValidationService: CardValidationService by inject()

    /**
     * The result is lost if no listener is set when the challenge completes.
     */
    var challengeListener: ChallengeListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentBinding = binding
        val challengeUrl = arguments?.getString(ARGS_CHALLENGE_URL)
        // A missing view or URL closes the sheet without starting the challenge.
        if (currentBinding == null || challengeUrl == null) {
            dismiss()
            return
        }

        // lifecycleScope cancels the flow if the fragment is destroyed first.
        lifecycleScope.launch {
            cardValidationService.startThreeDsFlow(
                currentBinding.layoutWebview, challengeUrl,
            ) {
                // The sheet is closed before the listener is notified.
                dismiss()
                challengeListener?.onChallengeResult(it)
            }
        }
    }

    private fun dismiss() {
        (parentFragment as? LegacyBottomSheetFragment)?.dismissAllowingStateLoss()
    }

    fun interface ChallengeListener {
        fun onChallengeResult(threeDsResult: ThreeDSResult)
    }

    companion object {
        const val ARGS_CHALLENGE_URL = "ARGS_CHALLENGE_URL"
    }
}
