/*
 * Turns an inflated passcode layout root into a PinKeypadBinding by looking up each required child
 * view by ID in a fixed order. Before each lookup the local id is set to the view about to be
 * sought. As a result, a null result falls out of the nested ifs with id still naming that view,
 * and the error is built from it. The guideline is checked but not kept in the binding. A single
 * stateless instance is shared through the companion object.
 */
package eu.ralnovik.android.passcode

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import app.binding.PinKeypadBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.common.ui.view.HeaderView
import androidx.viewbinding.ViewBindings

// Binds the passcode layout; the first missing child view is reported by its resource name.
internal class PasscodeViewBinder private constructor() : (View) -> PinKeypadBinding {
    override fun invoke(view: View): PinKeypadBinding {
        // Starting with the guideline ID means a missing guideline is reported under its own name.
        // Example: if the guideline and header exist but the keyboard is absent, id was set to
        // R.id.keyboard just before that lookup. The nested ifs are then skipped, and the
        // exception names the keyboard resource.
        var id = R.id.guidelineKardLogo
        // Only the guideline's presence matters; its reference is never passed on.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineKardLogo) != null) {
            id = R.id.headerView
            val header: HeaderView? = ViewBindings.findChildViewById(view, R.id.headerView)
            if (header != null) {
                id = R.id.keyboard
                val keyboard: CustomKeyboardView? = ViewBindings.findChildViewById(view, R.id.keyboard)
                if (keyboard != null) {
                    id = R.id.logo
                    val logo: ImageView? = ViewBindings.findChildViewById(view, R.id.logo)
                    if (logo != null) {
                        id = R.id.pin1
                        val pin1: View? = ViewBindings.findChildViewById(view, R.id.pin1)
                        if (pin1 != null) {
                            id = R.id.pin2
                            val pin2: View? = ViewBindings.findChildViewById(view, R.id.pin2)
                            if (pin2 != null) {
                                id = R.id.pin3
                                val pin3: View? = ViewBindings.findChildViewById(view, R.id.pin3)
                                if (pin3 != null) {
                                    id = R.id.pin4
                                    val pin4: View? = ViewBindings.findChildViewById(view, R.id.pin4)
                                    if (pin4 != null) {
                                        id = R.id.progressBar
                                        val progressBar: LottieAnimationView? = ViewBindings.findChildViewById(view, R.id.progressBar)
                                        if (progressBar != null) {
                                            // Reached only after all nine lookups succeed.
                                            // Arguments must follow the PinKeypadBinding
                                            // constructor order. The root is cast to
                                            // ConstraintLayout, so any other root type throws
                                            // ClassCastException.
                                            return PinKeypadBinding(
                                                header,
                                                keyboard,
                                                logo,
                                                pin1,
                                                pin2,
                                                pin3,
                                                pin4,
                                                progressBar,
                                                view as ConstraintLayout
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full "package:type/entry" form, which makes the missing view
        // identifiable in the message.
        val missingId = view.resources.getResourceName(id)
        // Callers see a NullPointerException, not a dedicated binding exception.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
        /**
         * Created eagerly; the private constructor leaves this as the only instance.
         */
        val instance: PasscodeViewBinder = PasscodeViewBinder()
    }
}
