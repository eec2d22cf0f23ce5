package eu.ralnovik.android.gartatix

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import app.ui.text.UiText

/**
 * Accounts that can remove members and teen accounts go on without calling the backend;
 * they leave the loading flag set. Otherwise the eligibility endpoint is called: on success
 * the flow goes on, on failure an error modal offers to open the customer service messenger.
 */
internal class OnButtonClickReference(
    private val receiver: GartaTixViewModel
) : Function0<Unit>  {

    override fun invoke() {
        // The receiver is the view model given to the constructor, so this cast always holds.
        val viewModel = receiver as GartaTixViewModel
        viewModel.viewModelScope.launch {
            viewModel.loading.value = true
            val me = viewModel.meRepository
            when {
                // This check comes before the teen check, so an account matching both takes this
                // branch.
                me.canRemoveMembers() -> {
                    viewModel.sendAction(GartaTixViewModel.GartaTixAction.RetryAction)
                    return@launch
                }
                me.me?.type == Me.UserCategory.TEEN -> {
                    viewModel.sendAction(GartaTixViewModel.GartaTixAction.RetryAction)
                    return@launch
                }
                else -> when (viewModel.subscriptionRepository.remoteDataSource.migrateLegacyToComfort().data) {
                    // A call with no data is treated as ineligible and opens the error modal.
                    null -> viewModel.sendAction(
                        GartaTixViewModel.GartaTixAction.OpenErrorModal(
                            titleUiText = UiText.ResourceText(R.string.free_2_paying_error_title),
                            subtitleUiText = UiText.ResourceText(
                                if (me.canManageFamily()) R.string.free_2_paying_error_subtitle_parent
                                else R.string.free_2_paying_error_subtitle_teen
                            ),
                            buttonUiText = UiText.ResourceText(R.string.free_2_paying_error_cta),
                            onButtonClick = OpenMessengerReference(viewModel.customerServiceFacade),
                        )
                    )
                    else -> viewModel.sendAction(GartaTixViewModel.GartaTixAction.RetryAction)
                }
            }
            // This runs only on the eligibility branch.
            viewModel.loading.value = false
        }
    }
}
