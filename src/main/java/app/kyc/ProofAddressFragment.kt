package app.kyc

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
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

    // The camera writes the photo into the cache's poa folder, which the FileProvider shares.
    private var photoFile: File? = null
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture(), RefreshOnSuccessListener(this))
    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onResultGranted()
    }

    fun getSelectedFiles(): List<File> = selectedFiles

    /** Either a photo of the document or files from the device. */
    fun showPickerDialog() {
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.kyc_poa_picker_camera), getString(R.string.kyc_poa_picker_files))) { _, which ->
                if (which == 0) requestCamera.launch(Manifest.permission.CAMERA) else pickDocuments.launch("*/*")
            }
            .show()
    }

    /** The camera may be used: it takes the photo into a new file. */
    fun onResultGranted() {
        val dir = File(requireContext().cacheDir, "poa").apply { mkdirs() }
        val file = File(dir, "poa_${selectedFiles.size}.jpg").also { photoFile = it }
        takePicture.launch(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
    }

    /** A photo was taken: it joins the selected files. */
    fun refreshOnSuccess() {
        photoFile?.let { selectedFiles += it }
        binding?.filesText?.text = selectedFiles.joinToString("\n") { it.name }
    }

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
