/*
 * Shows the phone-number edit screen in a ComposeView inside the app theme. It reads the child id
 * and passcode from the fragment arguments and hands them to the Koin-built view model as
 * parameters. It then renders whatever that view model publishes on stateLiveData.
 */
package eu.ralnovik.android.userinfos.child.editphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import phonenumber.EditPhoneNumberView
import app.theme2.AppTheme

class GarveBexEditPhoneNumberFragment : BaseCoroutineFragment() {
    companion object {
        const val ARGS_CHILD_ID = "ARGS_CHILD_ID"
        const val ARGS_PASSCODE = "ARGS_PASSCODE"
    }

    /**
     * A missing bundle or key yields an empty string rather than null. Because the value is lazy,
     * it is first read when the view model factory runs.
     */
    private val childId: String by lazy { arguments?.getString(ARGS_CHILD_ID).orEmpty() }
    private val passcode: String by lazy { arguments?.getString(ARGS_PASSCODE).orEmpty() }
    /**
     * The values are passed in the order childId, passcode, the same order the view model
     * constructor declares them.
     */
    private val viewModel: EditPhoneNumberViewModel by viewModel {
        parametersOf(childId, passcode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Loading is the value used until the LiveData has emitted, so render always
                    // has a state to draw.
                    val viewState by viewModel.stateLiveData.observeAsState(EditPhoneNumberViewModel.ViewState.Loading)
                    viewState.render()
                }
            }
        }
    }

    @Composable
    private fun EditPhoneNumberViewModel.ViewState.render() {
        when (this)  {
            is EditPhoneNumberViewModel.ViewState.Data -> EditPhoneNumberView(data = uiModel)
            // In the Loading state only showTopBar is called, and no form is drawn.
            EditPhoneNumberViewModel.ViewState.Loading -> showTopBar()
        }
    }
}
