package eu.ralnovik.android.bankinfo

import androidx.fragment.app.Fragment

/**
 * The explanation shown before the bank details are first shared; the share waits until the
 * default preferences hold true under [FIRST_PERSONAL_PHOTO_UPLOAD].
 */
class BankInfoExplanationFragment : Fragment() {

    companion object {
        const val FIRST_PERSONAL_PHOTO_UPLOAD = "FIRST_PERSONAL_PHOTO_UPLOAD"
        /** The request code the explanation answers its parent with once the user agrees to share. */
        const val REQUEST_CODE = 0
    }
}
