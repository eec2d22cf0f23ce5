/*
 * Runs token creation on the checkout manager's dispatcher, suspending the caller until
 * CreateTokenLambda returns and rethrowing its exceptions.
 */
package app.googlepay.wallet

import eu.ralnovik.android.topup.gpay.TopupGPayPresenter
import kotlinx.coroutines.withContext
import topup2.CreateTokenLambda

class TopupGPayTokenAction(private val owner: TopupGPayPresenter, private val token: String) {
    suspend operator fun invoke() {
        val service = owner.checkoutManager
        withContext(service.coroutineDispatcher) { CreateTokenLambda(service, token)() }
    }
}
