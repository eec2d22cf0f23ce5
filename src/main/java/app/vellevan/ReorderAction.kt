/*
 * Orders a replacement physical card for whoever the reorder flow targets, using the repositories
 * and scope of VelleVanViewModel. It resolves the member, prices the chosen reason from the
 * fetched constants, then branches. A family manager's order is placed with no balance check.
 * Anyone else is sent to a top-up request when their balance is below the fee, or has the card
 * ordered and then navigates to the teen result.
 */
package app.vellevan

import androidx.lifecycle.viewModelScope
import app.extensions2.canManageFamily
import app.extensions2.formatMoney
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Card
import kotlinx.coroutines.launch

class ReorderAction(private val viewModel: VelleVanViewModel) {
    suspend operator fun invoke() {
        val meRepository = viewModel.meRepository
        val cardRepository = viewModel.cardsRepository
        // An empty childId means the user reorders their own card, so their own id is used, or an
        // empty id when getMe returns null.
        val id = viewModel.childId.ifEmpty {
            meRepository.getMe()?.id.orEmpty()
        }
        val me = if (meRepository.canManageFamily()) {
            meRepository.getNonParentMemberships().find { it.member?.id == id }?.member
        } else {
            meRepository.getMe()
        }
        val reason = viewModel.getReason()
        // Fee for the chosen reason, 10 when the constants give none
        val cost = viewModel.constantsRepository.fetchConstants(false).data?.reorderCardFees?.let {
            when (reason) {
                VelleVanReason.LOST.name -> it.lost?.value
                VelleVanReason.STOLEN.name -> it.stolen?.value
                VelleVanReason.CHANGE_DESIGN.name -> it.changeDesign?.value
                VelleVanReason.BROKEN.name -> it.broken?.value
                else -> null
            }
        } ?: 10
        // For example, a lost-card fee of 5 becomes Money(5.0), and missing constants give
        // Money(10.0).
        val costMoney = Money(cost.toDouble())

        val currentMe = meRepository.getMe()

        // Managers skip the price check entirely, so cost is used only in the other branch.
        if (currentMe?.canManageFamily() == true) {
            // The launch is not awaited, so invoke returns before the order call and navigation
            // run.
            viewModel.viewModelScope.launch {
                cardRepository.remoteDataSource.orderCard(false, Card.Typename.PhysicalCard.name, viewModel.getReason())
                viewModel.navigate(VelleVanViewModel.Event.VelleVanParent(id))
            }
        } else {
            // False when the member, account or balance is missing. A balance of 8.0 against a fee
            // of 10 fails and leads to the top-up request.
            val canAfford = me?.bankAccount?.balance?.let { it.value >= costMoney.value } == true
            if (!canAfford) {
                // The top-up request targets the primary membership's member, with an empty id
                // when none is found.
                val topUpAccountId = meRepository.getPrimaryMembership()?.member?.id.orEmpty()
                val formattedCost = costMoney.formatMoney()
                viewModel.navigate(VelleVanViewModel.Event.VelleVanTopupRequest(topUpAccountId, formattedCost))
            } else {
                viewModel.viewModelScope.launch {
                    cardRepository.remoteDataSource.orderCard(false, Card.Typename.PhysicalCard.name, viewModel.getReason())
                    viewModel.navigate(VelleVanViewModel.Event.VelleVanTeen(id))
                }
            }
        }
    }
}
