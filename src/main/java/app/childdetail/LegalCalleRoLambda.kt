/*
 * Suspending lookup of the child's current spendings. It returns legalCalleRo, or null when the
 * response carries no data.
 */
package app.childdetail

import eu.ralnovik.android.homeParent.child.ChildDetailViewModel

internal class LegalCalleRoLambda(private val viewModel: ChildDetailViewModel) {
    suspend fun invoke() =
        viewModel.spendingLimitRepository.getCurrentSpendings(viewModel.childId).data?.legalCalleRo
}
