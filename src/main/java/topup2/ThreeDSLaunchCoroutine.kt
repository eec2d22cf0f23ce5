/*
 * Starts a 3-D Secure challenge for one session inside the given view container, with fixed
 * success and failure URLs, and passes the outcome to onResult. The API is obtained in the
 * caller's context before the switch of dispatcher.
 */
package topup2

import android.view.ViewGroup
import eu.ralnovik.android.topup.CardValidationService
import com.checkout.threedsecure.model.ThreeDSRequest
import com.checkout.threedsecure.model.ThreeDSResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThreeDSLaunchCoroutine(
    private val topUp: CardValidationService,
    private val container: ViewGroup,
    private val sessionId: String,
    private val onResult: (ThreeDSResult) -> Unit
) {
    /**
     * This invoke needs a CoroutineScope receiver, such as the scope inside launch { }.
     */
    suspend operator fun CoroutineScope.invoke() {
        val api = topUp.createCheckoutApi()
        // The 3DS flow is started on the main dispatcher.
        withContext(Dispatchers.Main) {
            // The surrounding withContext resumes invoke only after this call returns.
            api.handleThreeDS(
                ThreeDSRequest(
                    container,
                    sessionId,
                    "https://wallet.example/3ds/success",
                    "https://wallet.example/3ds/failure",
                    onResult
                )
            )
        }
    }
}
