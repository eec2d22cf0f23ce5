/*
 * Builds the two rows of the parent selection sheet from the signed-in user and the family. Each
 * emission of meEvents triggers a family refresh. The first two parent memberships become row
 * models, and each row is marked as waiting if the user already has a top-up request addressed to
 * that parent. Tapping a row emits a Parent event carrying the member id.
 */
package parentselection

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import parentrow.ParentUiModel
import app.ui.text.UiText

class SyneTorViewModel constructor(
    meRepository: MeRepository2,
    private val analyticsManager: AnalyticsTracker
) : StateViewModel<SyneTorViewModel.State?>() {

    init {
        // Collection runs in viewModelScope and stops when the view model is cleared;
        // refreshFamily(false) is called again for each emission.
        meRepository.meEvents
            .onEach { me ->
                val family = meRepository.refreshFamily(false)

                if (me != null && family != null) {
                    // Order follows the memberships list. For example, with CHILD, PARENT a,
                    // PARENT b and PARENT c, the rows show a and b, and c is left out.
                    val parents = family.memberships.filter { it.type == Me.UserCategory.PARENT }
                    val firstParent = parents.getOrNull(0)
                    val secondParent = parents.getOrNull(1)

                    val firstDynamicModel = firstParent?.let { parent ->
                        val firstTopup = me.topupRequestsToParent.firstOrNull { it.requestee?.id == parent.member?.id }
                        // If the parent has no member id, tapping the row does nothing.
                        buildParentUi(parent, firstTopup) { parent.member?.id?.let { navigate(ViewAction.Parent(it)) } }
                    }
                    val secondDynamicModel = secondParent?.let { parent ->
                        val secondTopup = me.topupRequestsToParent.firstOrNull { it.requestee?.id == parent.member?.id }
                        buildParentUi(parent, secondTopup) { parent.member?.id?.let { navigate(ViewAction.Parent(it)) } }
                    }

                    // With fewer than two parents no state is set, so the previous state, which
                    // starts as null, is kept.
                    if (firstDynamicModel != null && secondDynamicModel != null) {
                        updateState { State(State.Step(firstDynamicModel, secondDynamicModel)) }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun createInitialState(): State? = null

    /* View action */

    sealed class ViewAction : StateViewModel.UiEvent {
        data class Parent(val id: String) : ViewAction()
    }

    /* Data */

    data class State(val step: Step) {
        data class Step(
            val firstParentUiModel: ParentUiModel,
            val secondParentUiModel: ParentUiModel
        )
    }

    /* Private */

    private fun buildParentUi(parentMembership: Memberships, topupRequest: TopupRequest?, action: () -> Unit): ParentUiModel {
        val member = parentMembership.member
        val request = topupRequest?.requestee

        // A pending request swaps the avatar for a clock icon and the waiting title; without one
        // the row shows the avatar URL, the dollar emoji icon and the default title.
        val avatarUrl = if (topupRequest == null) member?.profile?.avatar?.url else null
        val iconRes = if (topupRequest != null) R.drawable.ic_clock_on_secondary else R.drawable.ic_emoji_dollar
        val titleRes = if (topupRequest != null) R.string.teen_ask_row_ask_waiting_title else R.string.teen_ask_row_ask_default_title
        // The title's name is the first non-null of the requestee nickname, the membership
        // nickname, the requestee first name and the profile first name, or else an empty string.
        val titleArgs = listOf(UiText.ResourceText.TextArg.DynamicStringArg(request?.nickname ?: parentMembership.nickname ?: request?.firstName ?: member?.profile?.firstName ?: ""))

        return ParentUiModel(
            avatarUrl = avatarUrl,
            iconRes = iconRes,
            titleStringResource = UiText.ResourceText(titleRes, titleArgs),
            action = action
        )
    }
}
