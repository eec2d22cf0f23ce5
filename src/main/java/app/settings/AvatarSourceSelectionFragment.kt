/*
 * Shows a list of avatar image sources and reports the chosen option as an integer code, revealing
 * the remove, PDF and Snapchat rows only when the arguments enable them. The gallery, Snapchat and
 * PDF buttons use the SourceOption1, 2 and 3 listeners, which close this fragment and deliver
 * codes 1, 2 and 3 both through onActivityResult and through sendResult.
 */
package app.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import app.dialogs.BaseCoroutineFragment
import app.onboarding.address.DispatchClickListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentAvatarSourceSelectionBinding
import pritelor.birthdate.listeners.DispatchingClickListener

/**
 * A fragment that offers the user a choice of source to get images.
 */
class AvatarSourceSelectionFragment : BaseCoroutineFragment(R.layout.fragment_avatar_source_selection) {
    private val binding by viewBinding(FragmentAvatarSourceSelectionBinding::bind)
    /**
     * Posts the code under avatar_source_request_key to the fragment manager that holds the parent
     * fragment; with no parent fragment nothing is sent.
     */
    fun sendResult(code: Int) {
        parentFragment?.parentFragmentManager?.setFragmentResult("avatar_source_request_key", bundleOf("result_code_key" to code))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val removeOptionEnabled = arguments?.getBoolean("remove")?:false
        val pdfOptionEnabled = arguments?.getBoolean("pdf")?:false
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // no arguments were set at all; create always writes all three keys.
        val snapOptionEnabled = arguments?.getBoolean("snap")?:true
        binding?.run {
            if (removeOptionEnabled) {
                removePictureSeparator.visibility = View.VISIBLE
                removePictureButton.visibility = View.VISIBLE
            }
            if (pdfOptionEnabled) {
                pdfSeparator.visibility = View.VISIBLE
                pdfButton.visibility = View.VISIBLE
            }
            // Display only if snapchat is available
            val context = parentFragment?.getActivity()
            if (snapOptionEnabled && context != null) {
                val snapchat = try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which the catch turns into false.
                    context.packageManager.getPackageInfo("com.snapchat.android", PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                if (snapchat) {
                    snapSourceButton.visibility = View.VISIBLE
                    snapSeparator.visibility = View.VISIBLE
                }
            }
            cameraSourceButton.setOnClickListener(DispatchClickListener(this@AvatarSourceSelectionFragment, 1))
            gallerySourceButton.setOnClickListener(SourceOption1ClickListener(this@AvatarSourceSelectionFragment))
            snapSourceButton.setOnClickListener(SourceOption2ClickListener(this@AvatarSourceSelectionFragment))
            pdfButton.setOnClickListener(SourceOption3ClickListener(this@AvatarSourceSelectionFragment))
            removePictureButton.setOnClickListener(DispatchingClickListener(this@AvatarSourceSelectionFragment, 2))
        }
    }
    companion object {
        /**
         * Stores the three flags under the keys onViewCreated reads, e.g. create(true, false,
         * false) reveals the remove row and never reveals the PDF or Snapchat rows.
         */
        fun create(removeEnabled: Boolean, snapEnabled: Boolean, pdfEnabled: Boolean): AvatarSourceSelectionFragment {
            val fragment = AvatarSourceSelectionFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("remove", removeEnabled)
                putBoolean("snap", snapEnabled)
                putBoolean("pdf", pdfEnabled)
            }
            return fragment
        }
    }
}
