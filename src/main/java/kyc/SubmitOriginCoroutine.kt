/*
 * Sends the chosen income source to the remote data source and acts on the answer. On errors it
 * shows a snackbar and ends the confirm button's loading state; otherwise it refreshes the account
 * and pops the screen.
 */
package kyc

import app.binding.ScreenTextBinding
import app.extensions2.showErrorSnackbar
import io.github.wax911.library.model.request.QueryContainerBuilder
import kyc.IncomeSourceFragment.IncomeSourceType
import app.extensions.findFragmentManager

class SubmitOriginCoroutine(private val fragment: IncomeSourceFragment, private val type: IncomeSourceType, private val binding: ScreenTextBinding) {
    suspend fun submit() {
        val viewModel = fragment.kycViewModel.value
        val builder = QueryContainerBuilder()
        // The enum name is sent as it stands, so SALARY becomes origin "SALARY".
        builder.putVariable("origin", type.name)
        val response = viewModel.meRepository.remoteDataSource.submitOrigin(builder)
        if (response.errors != null) {
            showErrorSnackbar(response, fragment.view)
            binding.confirmButton.setLoading(false)
            return
        }
        fragment.accountViewModel.value.refreshInBackground(true)
        findFragmentManager(fragment)?.popBackStack()
    }
}
