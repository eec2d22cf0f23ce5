package app.onboarding.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.address.OnboardingFlowViewModel
import app.binding.EditFormBinding
import app.binding.ProgressBinding
import app.di2.Flow
import app.onboarding2.canGoBack
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.findFragmentManager
import app.extensions.setProgressFraction
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.designsystem.KTextInputEditText
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Shipping address step: the address the account holds (or the one picked in the address search)
 * in five fields (street, more info, zipcode, city, country); the button sends it as the step's value.
 */
class AddressDeliveryFragment : BaseCoroutineFragment(R.layout.fragment_address_delivery) {

    internal val viewModel: OnboardingFlowViewModel by activityViewModel()

    private val binding by viewBinding(EditFormBindingFactory)

    internal lateinit var flow: Flow

    /** The address shown, kept so that the names and coordinates it holds go with the edited fields. */
    internal var address: Address? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flow = arguments?.getParcelable(KEY_FLOW) ?: return
        val settingsMode = arguments?.getBoolean(KEY_SETTINGS_MODE, false) ?: false
        val views = binding ?: return
        views.header.setBackButtonVisible(flow.id.canGoBack() || settingsMode)
        views.header.setOnBackClickListener { viewModel.emitFlowId(flow.id) }
        views.includedBlock.onboardingProgressBar.setProgressFraction(arguments?.takeIf { it.containsKey(KEY_PROGRESS) }?.getFloat(KEY_PROGRESS))
        views.titleText.setText(R.string.address_modification_title)
        // The search opens as a sheet that sends the picked address back with request code 42.
        views.subtitleText.setOnClickListener {
            val content = AddressSearchFragment()
            val sheet = LegacyBottomSheetFragment(content)
            sheet.setTargetFragment(this, REQUEST_ADDRESS)
            sheet.show(findFragmentManager() ?: requireActivity().supportFragmentManager, content.javaClass.simpleName)
        }
        views.submitButton.setOnClickListener(FlowClickListener(this, views, flow))
        listOf(views.firstInput, views.secondInput, views.thirdInput, views.fourthInput, views.fifthInput)
            .forEach { it.addTextChangedCallback { _, _, _, _ -> refresh(this) } }
        showAddress(Address.fromJson(flow.value))
        // An error ends the loading the submit started.
        viewModel.errorsLiveData.observe(viewLifecycleOwner) { views.submitButton.setLoading(false) }
    }

    /** Fills the fields with [address]; null empties them for an address typed by hand. */
    fun showAddress(address: Address?) {
        this.address = address
        val views = binding ?: return
        views.firstInput.text = address?.street.orEmpty()
        views.secondInput.text = address?.line2.orEmpty()
        views.thirdInput.text = address?.zipcode.orEmpty()
        views.fourthInput.text = address?.city.orEmpty()
        views.fifthInput.text = address?.country.orEmpty()
        refresh(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1 carries the address picked in the search.
        if (requestCode == REQUEST_ADDRESS && resultCode == 1) {
            showAddress(data?.getParcelableExtra("address"))
        }
    }

    companion object {
        private const val KEY_FLOW = "flow"
        private const val KEY_PROGRESS = "progress"
        private const val KEY_SETTINGS_MODE = "settingsMode"

        /** Must equal the request code AddressSearchFragment answers. */
        private const val REQUEST_ADDRESS = 42

        /** The button is enabled once street, zipcode and city are filled. */
        fun refresh(fragment: AddressDeliveryFragment) {
            val views = fragment.binding ?: return
            views.submitButton.isEnabled = listOf(views.firstInput, views.thirdInput, views.fourthInput)
                .all { !it.text.isNullOrBlank() }
        }

        fun newInstance(flow: Flow, progress: Float?, settingsMode: Boolean = false): AddressDeliveryFragment =
            AddressDeliveryFragment().apply {
                arguments = bundleOf(KEY_FLOW to flow, KEY_SETTINGS_MODE to settingsMode)
                progress?.let { requireArguments().putFloat(KEY_PROGRESS, it) }
            }
    }

    /** Binds fragment_address_delivery. */
    private object EditFormBindingFactory : (View) -> EditFormBinding {
        override fun invoke(root: View) = EditFormBinding(
            root.requireViewById<KTextInputEditText>(R.id.firstInput),
            root.requireViewById<KTextInputEditText>(R.id.secondInput),
            root.requireViewById<KTextInputEditText>(R.id.thirdInput),
            root.requireViewById<KTextInputEditText>(R.id.fourthInput),
            root.requireViewById<KTextInputEditText>(R.id.fifthInput),
            root.requireViewById<LinearLayout>(R.id.buttonsContainer),
            root.requireViewById<KButton>(R.id.submitButton),
            root.requireViewById<HeaderView>(R.id.header),
            ProgressBinding.bind(root.requireViewById(R.id.includedBlock)),
            root.requireViewById<NestedScrollView>(R.id.scroll),
            root.requireViewById<AppCompatTextView>(R.id.titleText),
            root.requireViewById<AppCompatTextView>(R.id.subtitleText),
        )
    }
}
