/*
 * Collects a three-digit CVV typed on a custom keyboard and passes it, with a reason string, to
 * the callback supplied at creation. Afterwards it dismisses the enclosing bottom sheet.
 * `newInstance` puts the card name, the parent flag and the reason into the arguments, while the
 * callback is kept in a plain field. `onViewCreated` builds the role-specific subtitle from those
 * arguments and registers the fragment as the keyboard listener. From then on, each key press goes
 * through `onKeyPressed`, which edits `cvv`, redraws the three digit slots and moves the
 * highlighted underline.
 */
package topup2

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.binding.TopupCvvBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton

/**
 * A page shown inside a bottom sheet that prompts the user to enter the CVV
 * of the selected card on a custom keyboard.
 */
class TopupCvvFragment : BaseCoroutineFragment(R.layout.fragment_topup_cvv), CustomKeyboardView.Listener {

    private val binding by viewBinding(CvvBindingFactory)
    /**
     * Holds zero to three digits; `onKeyPressed` caps it through `take(3)`.
     */
    private var cvv = ""
    private var listener: CvvCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cardName = arguments?.getString("cardName")

        binding?.apply {
            // When the flag is absent, the parent wording is used.
            val isParent = arguments?.getBoolean("extra:parentTopup", true) ?: true
            // The card name is inserted into HTML, so it is escaped first
            val safeCardName = cardName?.let { TextUtils.htmlEncode(it) }
            subtitle.text = Html.fromHtml(getString(if (isParent) R.string.topup_cvv_message_parent else R.string.topup_cvv_message_teen, safeCardName))
            keyboard.listener = this@TopupCvvFragment
            // On the still-empty CVV, the delete code changes nothing and only draws the initial
            // state: blank slots with the first underline highlighted.
            onKeyPressed(-2)
        }

        binding?.apply {
            button.setSafeOnClickListener {
                val reason = arguments?.getString("extra:reason") ?: ""
                // Any length other than three is sent as an empty string, so the callback receives
                // either a full three-digit CVV or "".
                if (cvv.length != 3) {
                    cvv = ""
                }
                // The callback runs before the dismiss, and the dismiss only happens when the
                // parent fragment is a `LegacyBottomSheetFragment`.
                listener?.onCvvEntered(cvv, reason)
                (parentFragment as? LegacyBottomSheetFragment)?.dismiss()
            }
            header.setOnBackClickListener {
                closeSelf()
            }
        }
    }

    /**
     * Negative codes other than -2 change nothing but still redraw the slots.
     */
    override fun onKeyPressed(key: Int) {
        binding?.apply {
            // -2 deletes the last digit; on an empty CVV it only redraws the fields
            if (key == -2 && cvv.isNotEmpty()) {
                cvv = cvv.substring(0, cvv.lastIndex)
            } else if (key >= 0) {
                // For example, "12" plus key 7 gives "127"; a further key gives "1278", which
                // `take(3)` cuts back to "127".
                cvv = "$cvv$key".take(3)
                keyboard.resetRightButton()
            }
            // Padding with three spaces keeps every substring in range; for example, "4" becomes
            // "4   ", giving "4", " " and " ".
            cvvText1.text = "$cvv   ".substring(0, 1)
            cvvText2.text = "$cvv   ".substring(1, 2)
            cvvText3.text = "$cvv   ".substring(2, 3)
            // Both colours are resolved from theme attributes on every key press.
            val grayColor = ContextCompat.getColor(requireContext(), resolveAttrResourceId(R.attr.kColor_backgroundQuaternary_3, requireContext()))
            val purpleColor = ContextCompat.getColor(requireContext(), resolveAttrResourceId(R.attr.kColor_backgroundPurple_2, requireContext()))

            cvvText1Underline.setBackgroundColor(grayColor)
            cvvText2Underline.setBackgroundColor(grayColor)
            cvvText3Underline.setBackgroundColor(grayColor)

            // After all underlines are reset to gray, the slot for the next digit turns purple; at
            // length three no slot is highlighted and the button is enabled.
            when (cvv.length) {
                0 -> {
                    cvvText1Underline.setBackgroundColor(purpleColor)
                }
                1 -> {
                    cvvText2Underline.setBackgroundColor(purpleColor)
                }
                2 -> {
                    cvvText3Underline.setBackgroundColor(purpleColor)
                }
                3 -> {
                    binding?.button?.isEnabled = true
                }
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    override fun onKeyLongPressed(key: Int) {}

    object CvvBindingFactory : (View) -> TopupCvvBinding {
        override fun invoke(view: View): TopupCvvBinding {
            // A missing view throws with its resource name, so a layout mismatch fails here rather
            // than later.
            fun <T : View> requireChild(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

            val button = requireChild<KButton>(R.id.cta_continue)
            val cvvText1 = requireChild<TextView>(R.id.cvvText1)
            val cvvText1Underline = requireChild<View>(R.id.cvvText1_underline)
            val cvvText2 = requireChild<TextView>(R.id.cvvText2)
            val cvvText2Underline = requireChild<View>(R.id.cvvText2_underline)
            val cvvText3 = requireChild<TextView>(R.id.cvvText3)
            val cvvText3Underline = requireChild<View>(R.id.cvvText3_underline)
            val header = requireChild<HeaderView>(R.id.header)
            val keyboard = requireChild<CustomKeyboardView>(R.id.keyboard)
            val subtitle = requireChild<TextView>(R.id.subtitle)
            // The layout root has to be a CoordinatorLayout
            view as CoordinatorLayout
            return TopupCvvBinding(
                button,
                cvvText1,
                cvvText1Underline,
                cvvText2,
                cvvText2Underline,
                cvvText3,
                cvvText3Underline,
                header,
                keyboard,
                subtitle
            )
        }
    }

    interface CvvCallback {
        fun onCvvEntered(cvv: String, reason: String)
    }

    companion object {
        fun newInstance(cardName: String, reason: String?, listener: CvvCallback?, isParent: Boolean): TopupCvvFragment {
            return TopupCvvFragment().apply {
                // An existing arguments bundle is reused; a null reason is stored as is, and the
                // click handler replaces it with "".
                arguments = (arguments ?: Bundle()).also {
                    it.putString("cardName", cardName)
                    it.putBoolean("extra:parentTopup", isParent)
                    it.putString("extra:reason", reason)
                }
                this.listener = listener
            }
        }
    }
}
