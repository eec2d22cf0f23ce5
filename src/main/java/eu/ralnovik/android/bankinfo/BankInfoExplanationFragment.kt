package eu.ralnovik.android.bankinfo

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import eu.ralnovik.android.R

/**
 * The explanation shown before the bank details are first shared (BankInfoDialog), in a bottom
 * sheet; the share waits until the default preferences hold true under [FIRST_PERSONAL_PHOTO_UPLOAD].
 * Its button runs [DelayDismissAction] with the [Action] it was opened with.
 */
class BankInfoExplanationFragment : BaseCoroutineFragment(R.layout.bottom_sheet_item) {

    /** DELAY: opened from the share, which goes on once the user agrees; CLOSE: only read. */
    enum class Action { DELAY, CLOSE }

    private val binding by viewBinding(ItemViewBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val action = Action.valueOf(requireArguments().getString(ARGS_ACTION, Action.CLOSE.name))
        binding?.buttonValidate?.setOnClickListener { DelayDismissAction(action, this)() }
    }

    companion object {
        const val FIRST_PERSONAL_PHOTO_UPLOAD = "FIRST_PERSONAL_PHOTO_UPLOAD"
        /** The flag DelayDismissAction saves: the one the share checks. */
        const val DELAY_KEY = FIRST_PERSONAL_PHOTO_UPLOAD
        /** The request code the explanation answers its parent with once the user agrees to share. */
        const val REQUEST_CODE = 0
        private const val ARGS_ACTION = "ARGS_ACTION"

        fun newInstance(action: Action) = BankInfoExplanationFragment().apply { arguments = bundleOf(ARGS_ACTION to action.name) }
    }
}
