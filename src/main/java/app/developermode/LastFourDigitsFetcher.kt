/*
 * Wraps a callback-based child card load as a suspending call that returns the last four
 * characters of the visible number of the physical card with the latest orderedAt for the given
 * member.
 */
package app.developermode

import devtools.DeveloperViewModel
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LastFourDigitsFetcher(private val viewModel: DeveloperViewModel, private val memberId: String) {

    suspend fun fetch(): ResponseWrapper<String> {
        // Suspends until a callback fires; no cards or no physical card yields null data, and any
        // error yields an empty error list.
        return suspendCoroutine { continuation ->
            viewModel.getChildCardInteractor.loadChildCards(memberId,
                onSuccess = { cards ->
                    val lastFourDigits = cards?.sortedByDescending { it.orderedAt }
                        ?.firstOrNull { it.typename == Card.Typename.PhysicalCard }?.visibleNumber?.takeLast(4)
                    continuation.resume(ResponseWrapper(lastFourDigits))
                },
                onError = {
                    continuation.resume(ResponseWrapper(errors = emptyList()))
                }
            )
        }
    }
}
