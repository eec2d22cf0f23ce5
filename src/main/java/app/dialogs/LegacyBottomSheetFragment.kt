/*
 * Bottom sheet that wraps an optional content fragment in a layout with rounded top corners, set
 * up by constructor flags. onCreate sets cancelability, and onCreateDialog takes over show and
 * back-key handling. onCreateView adds the content, and every onStart reapplies height, dragging
 * and outside-touch settings and forces the sheet expanded. A back release pops the child back
 * stack before dismissing; a sheet dragged to hidden dismisses and reports RESULT_CANCELED to the
 * target fragment. onDismiss gates onDismissCallback on dismissInvoked and always runs
 * shouldRefreshOnClose.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.extensions.getScreenSize
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R

@Deprecated("Should override BottomSheetDialogFragment instead as this was used to implement an iOS-like UX and we don't want that anymore.")
open class LegacyBottomSheetFragment(
    private val contentFragment: BaseCoroutineFragment? = null,
    private val fullHeight: Boolean = true,
    private val allowBack: Boolean = true,
    private val replaceContent: Boolean = false,
    val onDismissCallback: () -> Unit = {},
    val onShowCallback: () -> Unit = {},
    private val dismissable: Boolean = true,
    private val slideable: Boolean = true,
    private val shouldRefreshOnClose: () -> Unit = {},
    invokeCloseOnDismiss: Boolean = false
) : BaseBottomSheetFragment(), DialogInterface.OnShowListener {

    private val roundedOutline = true
    // Starts true unless invokeCloseOnDismiss, so onDismissCallback runs on the first dismissal
    // only then or if a caller clears this flag first.
    var dismissInvoked = !invokeCloseOnDismiss
    // False keeps the sheet open on a touch outside it.
    var shouldDismiss = true
    // Last callback put on the behavior, held only so the next onStart can remove it.
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards each result to the target fragment under its targetRequestCode, not under the
        // requestCode it arrived with.
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CustomBottomSheetDialogTheme)
        // When false, neither back nor an outside touch can cancel the dialog; onStart also ties
        // outside touches to shouldDismiss.
        isCancelable = dismissable
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // Replaces the show listener set by the base class, so the base's expanded
                // handling and its cancel and dismiss forwarding do not run for this sheet.
                setOnShowListener(this@LegacyBottomSheetFragment)
                setOnKeyListener { _, keyCode, event ->
                    when (keyCode) {
                        // Back press pops the child back stack or dismisses the dialog
                        KeyEvent.KEYCODE_BACK -> {
                            when (event.action) {
                                // Only the key release acts, and it is consumed even when
                                // allowBack is false, so back then does nothing; the key press
                                // returns false.
                                KeyEvent.ACTION_UP -> {
                                    if (allowBack) {
                                        // One entry is popped per press; the sheet is dismissed
                                        // only once the child back stack is empty.
                                        if (childFragmentManager.backStackEntryCount > 0) {
                                            childFragmentManager.popBackStack()
                                        } else {
                                            dismiss()
                                        }
                                    }
                                    true
                                }
                                else -> false
                            }
                        }
                        else -> false
                    }
                }
            }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):

            View? {
        return inflater.inflate(R.layout.fragment_bottomsheet_wrapper, container, false).apply {

            // Rounded top
            if (roundedOutline) {
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(v: View?, outline: Outline?) {
                        if (outline == null) return
                        // The rect is BOTTOM_ROUND_PX taller than the view, so its lower rounded
                        // corners fall outside the clip: a 600 px tall view gets a 640 px rect
                        // with a 40 px radius.
                        outline.setRoundRect(
                            0, 0, v!!.width, // this is necessary to "round" the top corners but to keep the bottom corners "square"
                            (v.height + BOTTOM_ROUND_PX).toInt(), BOTTOM_ROUND_PX
                        )
                    }
                }
                clipToOutline = true
            }

            // Add content fragment
            contentFragment?.let {
                childFragmentManager.beginTransaction().apply {
                    val tag = it.fragmentTag
                    // replace removes any fragment already in the container; add keeps it and puts
                    // the content in as well.
                    if (replaceContent) {
                        replace(R.id.fragment, it, tag)
                    } else {
                        add(R.id.fragment, it, tag)
                    }
                }.commit()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!dismissInvoked) {
            onDismissCallback()
        }
        dismissInvoked = true
        // Runs on every dismissal, unlike onDismissCallback.
        shouldRefreshOnClose()

        super.onDismiss(dialog)
    }


    override fun onShow(di: DialogInterface?) {
        onShowCallback()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart; the previously registered callback is replaced, not added to.
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.skipCollapsed = true
        behavior.isDraggable = slideable
        // Checked on every onStart, so a change to shouldDismiss takes effect at the next start.
        dialog?.setCanceledOnTouchOutside(dismissable && shouldDismiss)
        if (fullHeight) {
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT
            // Peek equals the screen height. With fitToContents off the behavior also gets a
            // half-expanded state, which the callback below turns into hiding.
            behavior.peekHeight = requireActivity().getScreenSize().height
            behavior.isFitToContents = false
        } else {
            behavior.isFitToContents = true
        }
        sheetCallback?.let { behavior.removeBottomSheetCallback(it) }
        sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // the half expanded state is not kept, the sheet is hidden instead
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                        // A drag to hidden reports RESULT_CANCELED with no data to the target
                        // fragment, under its targetRequestCode.
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
                    }
                }
            }
        }.also { behavior.addBottomSheetCallback(it) }

        // set next state
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing commits a fragment transaction, which throws once the manager has saved its
        // state; here the call is dropped instead, so the sheet never appears.
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    companion object {
        const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
        /**
         * In pixels: used as the corner radius and as the extra outline height below the view.
         */
        private const val BOTTOM_ROUND_PX = 40f
    }
}
