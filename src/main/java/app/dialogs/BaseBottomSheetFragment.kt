/*
 * Base for the app's bottom sheets. It applies the custom sheet theme in onCreate and installs a
 * show listener on the dialog. When the dialog is shown, that listener can open the sheet at full
 * height and expanded. It also routes the dialog's cancel and dismiss events to this fragment's
 * callbacks and to its onCancel and onDismiss.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import app.theme.ThemeUseCase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject

abstract class BaseBottomSheetFragment :
    BottomSheetDialogFragment() {

    /**
     * Resolved from Koin lazily, on first access.
     */
    val settings: ThemeUseCase by inject()

    /**
     * Simple name of the runtime subclass, used as the fragment tag.
     */
    val fragmentTag: String = this::class.java.simpleName

    var onDismissAction: () -> Unit = {}
    val cancelAction: () -> Unit = {}

    /**
     * Read only inside the show listener, so it has to be set before the dialog is shown.
     */
    var expanded = false

    var peekHeight = 0

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.CustomBottomSheetDialogTheme)
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {

            setOnShowListener {
                if (expanded) {
                    val bottomSheet =
                        this.findViewById<View>(R.id.design_bottom_sheet)
                    bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    val bottomSheetDialog = this as? BottomSheetDialog
                    bottomSheetDialog?.behavior?.apply {
                        skipCollapsed = true
                        // Qualified because inside this apply a bare peekHeight means the
                        // behavior's own property.
                        peekHeight = this@BaseBottomSheetFragment.peekHeight
                        state = BottomSheetBehavior.STATE_EXPANDED

                        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    // Swiping the sheet away dismisses the fragment, not only the
                                    // dialog window.
                                    this@BaseBottomSheetFragment.dismiss()
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            }
                        })
                    }
                }
                // Registered outside the expanded check, so every sheet forwards a cancel to
                // onCancel and then dismisses.
                setOnCancelListener {
                    cancelAction.invoke()
                    this@BaseBottomSheetFragment.onCancel(it)
                    this@BaseBottomSheetFragment.dismiss()
                }
                setOnDismissListener {
                    onDismissAction.invoke()
                    this@BaseBottomSheetFragment.onDismiss(it)
                }
            }
        }
    }

    companion object {

        private const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
    }
}
