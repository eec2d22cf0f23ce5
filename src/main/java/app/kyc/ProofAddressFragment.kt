package app.kyc

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.FragmentKycProofaddressBinding
import app.dialogs.BaseCoroutineFragment
import app.extensions.findFragmentManager
import app.ui2.viewBinding
import eu.ralnovik.android.R
import kyc.KycViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.File

/**
 * The proof-of-address upload: the user picks the documents, then sends them; the explanation link
 * lists the documents that are accepted.
 */
class ProofAddressFragment : BaseCoroutineFragment(R.layout.fragment_kyc_proofaddress) {

    private val binding by viewBinding(FragmentKycProofaddressBinding::bind)

    val kycViewModel: Lazy<KycViewModel> = activityViewModel()

    private val selectedFiles = mutableListOf<File>()

    // Each picked document is copied into the cache, so it can be sent as a file.
    private val pickDocuments = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uris.forEach { uri -> copyToCache(uri)?.let { selectedFiles += it } }
        binding?.filesText?.text = selectedFiles.joinToString("\n") { it.name }
    }

    fun getSelectedFiles(): List<File> = selectedFiles

    fun showPickerDialog() = pickDocuments.launch("*/*")

    private fun copyToCache(uri: Uri): File? {
        val input = requireContext().contentResolver.openInputStream(uri) ?: return null
        val file = File(requireContext().cacheDir, "poa_${selectedFiles.size}_${uri.lastPathSegment?.substringAfterLast('/')}")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            headerView.setOnBackClickListener { findFragmentManager()?.popBackStack() }
            docsLink.setOnClickListener(PoaExplanationClickListener(this@ProofAddressFragment))
            buttonValidate.setOnClickListener(UploadFilesClickListener(this@ProofAddressFragment))
        }
    }
}
