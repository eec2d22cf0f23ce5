/*
 * On click, starts an upload of the selected files from the KYC view model, or opens the picker
 * dialog when no files are selected.
 */
package app.kyc

import android.view.View
import app.extensions.findFragmentManager
import kotlinx.coroutines.launch
import kyc.UploadFilesCoroutine

internal class UploadFilesClickListener(private val fragment: ProofAddressFragment) :
  View.OnClickListener {

  override fun onClick(view: View) {
    if (fragment.getSelectedFiles().isNotEmpty()) {
      val viewModel = fragment.kycViewModel.value
      val files = fragment.getSelectedFiles()
      viewModel.launch { UploadFilesCoroutine(viewModel, files).upload() }
      // Pops the back stack twice, looking up the fragment manager each time, after the upload has
      // been launched on the view model.
      findFragmentManager(fragment)?.popBackStack()
      findFragmentManager(fragment)?.popBackStack()
    } else {
      fragment.showPickerDialog()
    }
  }
}
