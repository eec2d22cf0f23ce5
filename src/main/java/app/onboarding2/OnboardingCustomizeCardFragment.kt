/*
 * Shows an onboarding screen where the user names their card over a preview of the chosen card
 * design. The screen reads its Flow and logout flag from the arguments that create puts in the
 * bundle, and logs an analytics event. It then wires listeners on the name field, the card preview
 * and the confirm button to small helper classes that share the view binding. One observer
 * restyles the preview whenever the scheme view model emits a Screen step. Another observer shows
 * a one-time dialog when the onboarding view model reports network errors.
 */
package app.onboarding2

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.dialog.ResponseDialog
import app.dialogs.BaseCoroutineFragment
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.extensions.EmptyTextWatcher
import app.extensions.setProgressFraction
import app.ui2.viewBinding
import app.vault.OneShot
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizekardBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingCustomizeCardFragment : BaseCoroutineFragment(R.layout.fragment_onboarding_customizekard) {

    private val binding by viewBinding { FragmentOnboardingCustomizekardBinding.bind(it) }
    /**
     * Activity-scoped, so the same instance is shared with other screens of the activity; used
     * here for the fallback card design and the user's first name in the error dialog.
     */
    private val profileViewModel by activityViewModel<AccountViewModel>()
    /**
     * Activity-scoped as well, so userInputs holds the answers given on earlier onboarding steps,
     * including the chosen color.
     */
    internal val onboardingViewModel by activityViewModel<OnboardingFlowViewModel>()
    /**
     * Fragment-scoped, unlike the two above, so its card scheme state starts fresh for each
     * instance of this screen.
     */
    private val cardSettingsViewModel by viewModel<SchemeStateViewModel>()

    private val analytics by inject<AnalyticsTracker>()
    /**
     * Assigned in onViewCreated before any listener is attached, so the helper classes can read it
     * safely.
     */
    internal lateinit var flow: Flow

    /**
     * Holds the last dialog shown so that a new error emission does not stack a second dialog over
     * one that is still visible.
     */
    private var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // run is inline, so this return exits onViewCreated itself: without a flow argument,
            // no listeners or observers are set up at all, including the scheme observer below.
            flow = arguments?.getParcelable("flow") ?: return

            analytics.logEvent(flow.id.toAnalyticsEvent())

            // A value equal to a design name comes from the color step rather than a typed name,
            // so it only sets the placeholder hint; any other non-empty value is treated as a
            // previously entered name and prefilled.
            if (flow.value.isNullOrEmpty().not()) {
                when (flow.value) {
                    Card.Design.PINK.name, Card.Design.SILVER.name, Card.Design.BLACK.name -> {
                        editCardName.hint = getString(R.string.customizecard_placeholder)
                    }
                    else -> editCardName.setText(flow.value)
                }
            }

            onboardingProgressBarContainer.onboardingProgressBar.setProgressFraction(onboardingViewModel.getProgress(flow.id))

            val showLogout = arguments?.getBoolean("logout", false) ?: false
            headerView.run {
                if (showLogout) {
                    showIconAction()
                }
                // Going back reports the current flow id to the shared view model rather than
                // popping the fragment directly.
                setOnBackClickListener {
                    onboardingViewModel.emitFlowId(flow.id)
                }
            }

            headerView.setText(flow.id.title())
            backgroundCard.setOnClickListener(CardNameFocusClickListener(this, this@OnboardingCustomizeCardFragment))
            editCardName.onFocusChangeListener = FocusLayoutListener(this)
            editCardName.setOnEditorActionListener(EditorActionListener(this, this@OnboardingCustomizeCardFragment))
            // Appends to the existing filters instead of replacing them, so any length limit set
            // in the layout is kept.
            editCardName.filters = editCardName.filters.plus(InputFilter.AllCaps())
            editCardName.addTextChangedListener(CardNameWatcher(this))
            buttonValidate.setOnClickListener(
                ConfirmClickListener(this, this@OnboardingCustomizeCardFragment)
            )

            onboardingViewModel.errorsLiveData.observe(
                viewLifecycleOwner,
                ShowCustomizeDialog(this, this@OnboardingCustomizeCardFragment)
            )
        }
        cardSettingsViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            (state.step as? SchemeStateViewModel.State.Step.Screen)?.let {
                binding?.run {
                    // Takes the first non-null color answer in this order of flow types, then
                    // falls back to the profile's design, so a color picked during this onboarding
                    // wins over the stored one.
                    val selectedDesign: String? = onboardingViewModel.userInputs[FlowType.CHILD_CARD_CUSTO_COLOR]
                        ?: onboardingViewModel.userInputs[FlowType.PARENT_CARD_CUSTO_COLOR]
                        ?: onboardingViewModel.userInputs[FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR]
                        ?: onboardingViewModel.userInputs[FlowType.CHILDHOME_UPDATE_CARD_CUSTO_COLOR]
                        ?: onboardingViewModel.userInputs[FlowType.ORDER_CARD_PARENT_CUSTO_COLOR]
                        ?: onboardingViewModel.userInputs[FlowType.ORDER_CARD_TEEN_CUSTO_COLOR]
                        ?: profileViewModel.cardDesign

                    // Design and scheme pick one of six drawables; any design other than SILVER or
                    // PINK, including null, gets the black card. For example PINK with a VISA
                    // scheme gives card_pink_visa, and null with MASTERCARD gives
                    // card_black_mastercard.
                    val resource = when (selectedDesign) {
                        Card.Design.SILVER.name -> {
                            if (it.cardScheme == Card.Scheme.MASTERCARD.name) {
                                R.drawable.card_silver_mastercard
                            } else {
                                R.drawable.card_silver_visa
                            }
                        }
                        Card.Design.PINK.name -> {
                            if (it.cardScheme == Card.Scheme.MASTERCARD.name) {
                                R.drawable.card_pink_mastercard
                            } else {
                                R.drawable.card_pink_visa
                            }
                        }
                        else -> {
                            if (it.cardScheme == Card.Scheme.MASTERCARD.name) {
                                R.drawable.card_black_mastercard
                            } else {
                                R.drawable.card_black_visa
                            }
                        }
                    }
                    backgroundCard.background = ResourcesCompat.getDrawable(resources, resource, null)

                    // Silver and pink are light backgrounds, so they get dark text and hint; black
                    // gets white text and a white hint.
                    val textColor =
                        if (selectedDesign == Card.Design.SILVER.name || selectedDesign == Card.Design.PINK.name) {
                            R.color.light_grey900
                        } else {
                            R.color.light_white
                        }
                    val textHintColor =
                        if (selectedDesign == Card.Design.SILVER.name || selectedDesign == Card.Design.PINK.name) {
                            R.color.helpers_grey900_60
                        } else {
                            R.color.helpers_white_60
                        }
                    editCardName.setHintTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            textHintColor
                        )
                    )
                    editCardName.setTextColor(
                        ResourcesCompat.getColorStateList(
                            resources,
                            textColor,
                            null
                        )
                    )
                }
            }
        }
    }

    private class ShowCustomizeDialog(
        private val binding: FragmentOnboardingCustomizekardBinding,
        private val fragment: OnboardingCustomizeCardFragment
    ) : Observer<OneShot<List<NetworkError>>> {
        /**
         * Observes network errors raised while the name is submitted.
         */
        override fun onChanged(value: OneShot<List<NetworkError>>) {
            // Stop the loading state in any case
            binding.buttonValidate.isLoading = false
            // take yields the errors only once, so the dialog is not shown again for an event that
            // was already handled.
            value.take()?.let {
                fragment.binding?.run {
                    val firstName = fragment.profileViewModel.getMe()?.profile?.firstName.orEmpty()
                    // Shows a dialog only if none was created yet or the previous one has been
                    // dismissed.
                    if (fragment.dialog == null || fragment.dialog?.isShowing?.not() == true) {
                        // An empty name produces no dialog, only the loading reset above.
                        if (editCardName?.text.toString().isNotEmpty()) {
                            val builder = ResponseDialog(fragment.requireContext())
                            builder.cancelable = true
                            builder.icon.setImageResource(R.drawable.emoji_card_name)
                            builder.title.text = String.format(
                                fragment.getString(R.string.overlay_customizecard_title),
                                firstName
                            )
                            builder.message.text = fragment.getString(R.string.overlay_customizecard_message)
                            builder.ctaButton.text = fragment.getString(R.string.overlay_customizecard_cta)
                            builder.setCtaClickListener(FocusCardNameAction(this, fragment))
                            val dialog = builder.create()
                            fragment.dialog = dialog
                            dialog?.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Cleans typed input so the card name holds only letters, spaces and accented letters.
     */
    private class CardNameWatcher(
        private val binding: FragmentOnboardingCustomizekardBinding
    ) : EmptyTextWatcher() {

        /**
         * Set on every change and read in afterTextChanged; true only when the edit added
         * characters.
         */
        private var shouldFormat = true
        /**
         * Remembers the text this watcher last wrote, so the setText it triggers is not filtered a
         * second time.
         */
        private var lastText: String? = null

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // A deletion or same-length replacement has before >= count and skips filtering, so
            // removing characters never rewrites the field.
            shouldFormat = before < count
        }

        override fun afterTextChanged(s: Editable) {
            // The range A-z also covers the ASCII symbols between Z and a, and the accented range
            // includes ÷ and ×, which is why those characters are removed one by one after the
            // first replace.
            if (shouldFormat && s.toString() != lastText) {
                // Remove non-alphabet chararacter and keep accents
                lastText = s.replace("[^A-z\u00c0-\u00fa ]".toRegex(), "")
                    .replace("`".toRegex(), "")
                    .replace("÷".toRegex(), "")
                    .replace("×".toRegex(), "")
                    .replace("\\\\".toRegex(), "")
                    .replace("/".toRegex(), "")
                    .replace("\\[".toRegex(), "")
                    .replace("]".toRegex(), "")
                    .replace("_".toRegex(), "")
                    .replace("-".toRegex(), "")
                    .replace("\\^".toRegex(), "")
                // setText fires this watcher again; that pass sees text equal to lastText and
                // falls to the else branch, which moves the cursor to the end.
                binding.editCardName?.setText(lastText)
            } else {
                // Keeps the cursor at the end after deletions and after the rewrite above.
                binding.editCardName?.setSelection(s.length)
            }
        }
    }

    companion object {
        /**
         * The keys written here, flow and logout, are the ones onViewCreated reads; a null logout
         * argument is read back as false.
         */
        fun create(flow: Flow, logout: Boolean): OnboardingCustomizeCardFragment =
            OnboardingCustomizeCardFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("flow", flow)
                    putBoolean("logout", logout)
                }
            }

        /**
         * Alias of create with the same arguments.
         */
        fun newInstance(flow: Flow, logout: Boolean) = create(flow, logout)
    }
}
