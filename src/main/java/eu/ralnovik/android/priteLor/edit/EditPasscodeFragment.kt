/*
 * Shows a passcode-editing screen made of a title, a subtitle, a loader, four PIN indicators and a
 * numeric keypad, all redrawn from each state that PasscodeEditViewModel publishes. The view model
 * is created with a phone number and an OTP read from the fragment arguments. The binding is
 * assembled from the inflated layout by looking up each required child view, and any view that is
 * missing fails with its resource name. Rendering is one-way: onViewCreated observes the state,
 * and each emission rewrites the texts, the visibilities and every indicator and key through the
 * shared bind helpers.
 */
package eu.ralnovik.android.priteLor.edit

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import app.dialogs.BaseCoroutineFragment
import binding.AnimationOptions
import binding.IconGridBinding
import com.airbnb.lottie.LottieAnimationView
import app.binding.AnimatedStatusBinding
import app.ui2.viewBinding
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.passcode.ui.KeyboardAction
import app.passcode.ui.bindImageButton
import app.passcode.ui.bindPinIndicator
import app.passcode.ui.bindTextButton
import androidx.viewbinding.ViewBindings

/**
 * The layout is inflated through the superclass constructor, and the fragment needs an arguments
 * bundle, because phoneNumber and otp call requireArguments, which throws when none is set.
 */
class EditPasscodeFragment : BaseCoroutineFragment(R.layout.fragment_passcode_edit) {

    /**
     * The type is nullable, and the observer renders through binding?.apply, so an emission that
     * arrives while the binding is null changes nothing on screen.
     */
    private val binding: AnimatedStatusBinding? by viewBinding { view ->
        view.requireChildView<ImageView>(R.id.imageview_edit_passcode_icon)

        // The PIN images sit inside the included input layout, so they are looked up from that
        // include's root, not from the fragment root.
        val passcodeInput = view.requireChildView<View>(R.id.include_passcode_input)
        // Arguments are positional and all four share one type, so swapping two of them would
        // still compile but light the indicators in the wrong order.
        val includePasscodeInput = IconGridBinding(
            passcodeInput.requireChildView<AppCompatImageView>(R.id.imageview_passcode_input_pin_1),
            passcodeInput.requireChildView<AppCompatImageView>(R.id.imageview_passcode_input_pin_2),
            passcodeInput.requireChildView<AppCompatImageView>(R.id.imageview_passcode_input_pin_3),
            passcodeInput.requireChildView<AppCompatImageView>(R.id.imageview_passcode_input_pin_4)
        )

        val passcodeOptions = view.requireChildView<View>(R.id.include_passcode_keyboard)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_h0)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_h1)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_h2)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_h3)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_v0)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_v1)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_v2)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_v3)
        passcodeOptions.requireChildView<Guideline>(R.id.guideline_keyboard_passcode_v4)
        // This takes thirteen views: two images, then eleven text views. Every text view has the
        // same type, so a misplaced argument compiles and quietly binds a key to the wrong action.
        val includePasscodeKeyboard = AnimationOptions(
            passcodeOptions.requireChildView<AppCompatImageView>(R.id.imageview_passcode_keyboard_backspace),
            passcodeOptions.requireChildView<AppCompatImageView>(R.id.imageview_passcode_keyboard_fingerprint),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_0),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_1),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_2),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_3),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_4),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_5),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_6),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_7),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_8),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_9),
            passcodeOptions.requireChildView<AppCompatTextView>(R.id.textview_passcode_keyboard_forgotten_passcode)
        )

        // Subtitle comes before title here, and both are TextView, so these two must stay in the
        // order the constructor declares.
        AnimatedStatusBinding(
            includePasscodeInput,
            includePasscodeKeyboard,
            view.requireChildView<LottieAnimationView>(R.id.lottie_edit_passcode_loader),
            view.requireChildView<TextView>(R.id.textview_edit_passcode_subtitle),
            view.requireChildView<TextView>(R.id.textview_edit_passcode_title)
        )
    }


    /**
     * Read on first access, which happens when the viewModel delegate resolves its parameters. A
     * missing key gives an empty string rather than null.
     */
    private val phoneNumber: String by lazy {
        requireArguments().getString("ARGS_PHONE_NUMBER") ?: ""
    }


    /**
     * Same rule as phoneNumber: it is read lazily when the view model is created and falls back to
     * an empty string when the key is absent.
     */
    private val otp: String by lazy {
        requireArguments().getString("ARGS_OTP") ?: ""
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // registers a fresh observer and the old one is dropped when its view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                binding?.apply {
                    // The step supplies both string resource ids and the loading flag, so text and
                    // loader always change together.
                    val message = state.step

                    titleText.text = requireContext().resources.getString(message.titleRes)
                    subtitleText.text = requireContext().resources.getString(message.subtitleRes)

                    // GONE removes the loader from layout instead of only hiding it, so nearby
                    // views can take its space.
                    animation.visibility = if (message.isLoading) View.VISIBLE else View.GONE

                    // Passcode input binding
                    bindPinIndicator(sourceState.imageOne,
                        isFilled = (state.passcodeInputUiModel.pinCodeCount >= 1),
                        fullColor = state.passcodeInputUiModel.fullColor,
                        emptyColor = state.passcodeInputUiModel.emptyColor
                    )

                    // Each indicator is filled once the count reaches its position. With
                    // pinCodeCount 2, indicators one and two are filled and three and four are
                    // empty. A count of 4 or more fills all four, and 0 or less fills none.
                    bindPinIndicator(sourceState.imageTwo,
                        isFilled = (state.passcodeInputUiModel.pinCodeCount >= 2),
                        fullColor = state.passcodeInputUiModel.fullColor,
                        emptyColor = state.passcodeInputUiModel.emptyColor
                    )

                    bindPinIndicator(sourceState.imageThree,
                        isFilled = (state.passcodeInputUiModel.pinCodeCount >= 3),
                        fullColor = state.passcodeInputUiModel.fullColor,
                        emptyColor = state.passcodeInputUiModel.emptyColor
                    )

                    bindPinIndicator(sourceState.imageFour,
                        isFilled = (state.passcodeInputUiModel.pinCodeCount >= 4),
                        fullColor = state.passcodeInputUiModel.fullColor,
                        emptyColor = state.passcodeInputUiModel.emptyColor
                    )


                    // Every key below is bound from this one snapshot, so all buttons reflect the
                    // same keyboard model.
                    val keyboardState = state.passcodeKeyboardUiModel

                    // Keyboard binding
                    bindImageButton(optionsState.imageviewPasscodeKeyboardBackspace,
                        keyboardState,
                        KeyboardAction.DeleteAction
                    )

                    // Backspace and fingerprint take opposite values of shouldShowFingerprint, so
                    // exactly one of the two is visible. These assignments run after the bind
                    // call, so they decide the final visibility.
                    optionsState.imageviewPasscodeKeyboardBackspace.isVisible =
                        !keyboardState.shouldShowFingerprint

                    bindTextButton(optionsState.textviewPasscodeKeyboardForgottenPasscode,
                        keyboardState,
                        KeyboardAction.PriteLorAction
                    )

                    // The forgotten-passcode key shows only when shouldShowPriteLor is true, and
                    // this runs after its bind call.
                    optionsState.textviewPasscodeKeyboardForgottenPasscode.isVisible =
                        keyboardState.shouldShowPriteLor

                    bindImageButton(optionsState.imageviewPasscodeKeyboardFingerprint,
                        keyboardState,
                        KeyboardAction.FingerprintAction
                    )

                    // This is the complement of the backspace rule above: fingerprint shows
                    // exactly when backspace is hidden.
                    optionsState.imageviewPasscodeKeyboardFingerprint.isVisible =
                        keyboardState.shouldShowFingerprint

                    // Digit keys get no visibility override here. Each one is paired with the
                    // DigitAction subtype for the digit in its view id.
                    bindTextButton(optionsState.textviewPasscodeKeyboard0,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitZeroAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard1,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitOneAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard2,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitTwoAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard3,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitThreeAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard4,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitFourAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard5,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitFiveAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard6,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitSixAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard7,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitSevenAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard8,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitEightAction
                    )

                    bindTextButton(optionsState.textviewPasscodeKeyboard9,
                        keyboardState,
                        KeyboardAction.DigitAction.DigitNineAction
                    )
                }
            }
        }
    }


    /**
     * Koin's viewModel delegate is lazy, so declaring it after onViewCreated is fine. Its first
     * access in the observer setup creates it and reads phoneNumber and otp at that moment, in
     * that order, which must match the order the injection definition expects.
     */
    private val viewModel by viewModel<PasscodeEditViewModel> {
        parametersOf(phoneNumber, otp)
    }
}

// Looks up a child view the layout requires, failing with its resource name when it is missing.
private inline fun <reified T : View> View.requireChildView(id: Int): T =
    ViewBindings.findChildViewById(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
