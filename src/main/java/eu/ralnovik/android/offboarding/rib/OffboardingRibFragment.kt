/*
 * Shows a form of name, street, city, postal code, IBAN and BIC fields and keeps it in step with
 * RibOffboardingViewModel. Each state emission that carries a ScreenStep rewrites the title,
 * subtitle, button state, click handlers, field text and error messages from that step. Edits flow
 * back through per-field FieldFilter watchers built around the step's onEditField. One-off events
 * go to an OffboardingObserver. The header is a Compose view themed through ThemeUseCase, and the
 * six filter fields hold the watcher attached to each input so the next emission can detach it
 * before replacing the text.
 */
package eu.ralnovik.android.offboarding.rib

import app.theme.ThemeUseCase
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FormBinding
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.designsystem.KTextInputEditText
import app.di2.observeEvents
import app.ui.text3.setOnSafeClickListener
import app.extensions.setSafeOnClickListener
import app.dialogs.BaseCoroutineFragment
import app.dialogs.FieldFilter
import app.dialogs.IbanFormatWatcher
import offboarding.rib.ui.OffboardingObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.text.UiText
import app.theme2.AppTheme

class OffboardingRibFragment :
    BaseCoroutineFragment(
        R.layout.fragment_offboarding_rib,
    ) {
    /**
     * Built from the fragment's root view by the viewBinding helper; the type is nullable, so
     * every use below goes through a safe call and does nothing when it is null.
     */
    private val binding: FormBinding? by viewBinding { view: View ->
        // Looks up each view of the layout and fails on the first one that is missing
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val composeView = requiredView<ComposeView>(R.id.header_compose)
        // Inputs are paired by layout ID, not by local name: addressInput is input_address_city,
        // surnameInput is the postal code, emailInput is the road, phoneInput is the BIC and
        // addressInputDescription is the IBAN. The observer below relies on this pairing.
        val addressInput = requiredView<KTextInputEditText>(R.id.input_address_city)
        val surnameInput = requiredView<KTextInputEditText>(R.id.input_address_postal_code)
        val emailInput = requiredView<KTextInputEditText>(R.id.input_address_road)
        val phoneInput = requiredView<KTextInputEditText>(R.id.input_iban_bic)
        val addressInputDescription = requiredView<KTextInputEditText>(R.id.input_iban_fr)
        val nameInput = requiredView<KTextInputEditText>(R.id.input_name)
        val submitButton = requiredView<KButton>(R.id.kbutton_continue)
        // These views are looked up only so that a layout lacking them fails here rather than
        // later.
        requiredView<Space>(R.id.space_continue)
        requiredView<TextView>(R.id.tv_section_address)
        requiredView<TextView>(R.id.tv_section_iban)
        requiredView<TextView>(R.id.tv_section_name)
        val skipText = requiredView<TextView>(R.id.tv_skip)
        val hintText = requiredView<TextView>(R.id.tv_subtitle)
        val titleText = requiredView<TextView>(R.id.tv_title)
        // The cast throws a ClassCastException when the layout root is not a ConstraintLayout.
        view as ConstraintLayout
        // Arguments are passed by position, so reordering them puts views into the wrong
        // FormBinding properties.
        FormBinding(
            composeView,
            nameInput,
            surnameInput,
            emailInput,
            phoneInput,
            addressInput,
            addressInputDescription,
            submitButton,
            titleText,
            hintText,
            skipText,
        )
    }

    internal val viewModel: RibOffboardingViewModel by viewModel()

    private val dependency: ThemeUseCase by inject()

    /**
     * Each starts null, so the first emission skips the removal step for its input.
     */
    private var nameFilter: FieldFilter? = null
    private var streetFilter: FieldFilter? = null
    private var cityFilter: FieldFilter? = null
    private var postalCodeFilter: FieldFilter? = null
    private var ibanFilter: FieldFilter? = null
    private var bicFilter: FieldFilter? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every state emission while the view lifecycle is started, so the whole form is
        // rewritten each time, not just the parts that changed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { stateOrLoading ->
            val step = stateOrLoading.step
            // A step that is neither LoadingStep nor a ScreenStep also leaves the form untouched.
            if (step == RibOffboardingViewModel.State.Step.LoadingStep) {
                // Nothing to update while loading
            } else if (step is RibOffboardingViewModel.State.Step.ScreenStep) {
                binding?.apply {
                    titleText.text = step.title.getSpanned(requireContext())
                    hintText.text = step.subtitle.getSpanned(requireContext())

                    // Listeners are reattached on each emission so that clicks call the lambdas of
                    // the most recent step.
                    skipText.setOnSafeClickListener { step.onSkipButtonClick.invoke() }

                    submitButton.loading = step.isLoading
                    submitButton.isEnabled = step.isContinueButtonEnabled
                    submitButton.setSafeOnClickListener { step.onContinueButtonClick.invoke() }

                    // Replaces any existing filters on the BIC and IBAN inputs with upper-casing.
                    phoneInput.filters = arrayOf(InputFilter.AllCaps())
                    addressInputDescription.filters = arrayOf(InputFilter.AllCaps())

                    // Order matters: the old watcher is removed before the text is cleared and
                    // refilled, and the new one is attached only afterwards. This way neither
                    // watcher sees the text written here.
                    ibanFilter?.let(addressInputDescription::removeTextWatcher)
                    ibanFilter = FieldFilter(FieldFilter.FieldType.IBAN, step.onEditField)

                    // When editable is null, the field keeps its old text, but the watchers are
                    // still swapped.
                    addressInputDescription.editable?.clear()
                    addressInputDescription.editable?.append(step.ribEntity.iban)
                    ibanFilter?.let(addressInputDescription::addTextWatcher)

                    // A null error clears the error state, setting hasError to false and the
                    // message to an empty string. A non-null UiText is resolved and flattened to
                    // plain text, which drops its spans.
                    step.ibanErrorUiText.let {
                        addressInputDescription.hasError = it != null
                        addressInputDescription.error = it?.getSpanned(requireContext())?.toString() ?: ""
                    }

                    // The BIC field follows the same remove, refill and reattach sequence as the
                    // IBAN field.
                    bicFilter?.let(phoneInput::removeTextWatcher)
                    bicFilter = FieldFilter(FieldFilter.FieldType.BIC, step.onEditField)

                    phoneInput.editable?.clear()
                    phoneInput.editable?.append(step.ribEntity.bic)
                    bicFilter?.let(phoneInput::addTextWatcher)

                    step.bicErrorUiText.let {
                        phoneInput.hasError = it != null
                        phoneInput.error = it?.getSpanned(requireContext())?.toString() ?: ""
                    }

                    // Name, street, city and postal code follow the same sequence but have no case
                    // filter or error display.
                    nameFilter?.let(nameInput::removeTextWatcher)
                    nameFilter = FieldFilter(FieldFilter.FieldType.NAME, step.onEditField)

                    nameInput.editable?.clear()
                    nameInput.editable?.append(step.ribEntity.name)
                    nameFilter?.let(nameInput::addTextWatcher)

                    streetFilter?.let(emailInput::removeTextWatcher)
                    streetFilter = FieldFilter(FieldFilter.FieldType.STREET, step.onEditField)

                    emailInput.editable?.clear()
                    emailInput.editable?.append(step.ribEntity.addressStreet)
                    streetFilter?.let(emailInput::addTextWatcher)

                    cityFilter?.let(addressInput::removeTextWatcher)
                    cityFilter = FieldFilter(FieldFilter.FieldType.CITY, step.onEditField)

                    addressInput.editable?.clear()
                    addressInput.editable?.append(step.ribEntity.addressCity)
                    cityFilter?.let(addressInput::addTextWatcher)

                    postalCodeFilter?.let(surnameInput::removeTextWatcher)
                    postalCodeFilter = FieldFilter(FieldFilter.FieldType.POSTAL_CODE, step.onEditField)

                    surnameInput.editable?.clear()
                    surnameInput.editable?.append(step.ribEntity.addressPostalCode)
                    postalCodeFilter?.let(surnameInput::addTextWatcher)
                }
            }
        }

        // Events are observed against the view lifecycle and handed to an OffboardingObserver that
        // wraps this fragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, OffboardingObserver(this))

        binding?.composeView?.apply {
            setContent {
                // The theme follows the dark mode setting read from the theme use case when the
                // content is set.
                AppTheme(dependency.getCurrentTheme()) {
                    OffboardingRibContent(fragment = this@OffboardingRibFragment).invoke()
                }
            }
        }

        // This watcher is added once, outside the observer, so unlike ibanFilter it is never
        // removed and stays attached across emissions.
        binding?.addressInputDescription?.addTextWatcher(IbanFormatWatcher())
        // The skip label is set only once here, while its click handler changes with every step.
        binding?.skipText?.setText(UiText.ResourceText(R.string.offboarding_rib_skip).getSpanned(requireContext()))
    }
}

// The form's IBAN field and skip link stand in FormBinding's postcodeInput and errorText.
private val FormBinding.addressInputDescription get() = postcodeInput
private val FormBinding.skipText get() = errorText
