/*
 * Binds the one-field onboarding layout and runs a fragment that edits a single Flow value.
 * ViewBindingFactory looks up each required child view by id and builds a CardFormBinding,
 * throwing on the first missing one. The provider classes fetch dependencies from a component's
 * Koin scope, and the two view-model factories take their view model from the host activity's
 * store. The fragment gets its Flow, settings flag and progress from arguments written by
 * newInstance and wires header, field and buttons in onViewCreated. reload then sends the value to
 * OnboardingFlowViewModel, and each errors emission ends, through LoadingObserver, the loading
 * state that reload started.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding2

import android.content.ComponentCallbacks
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.feedback.FeedbackEventBus
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardFormBinding
import app.binding.ProgressBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.common.ui.view.KardButtonCircle
import eu.ralnovik.android.designsystem.KButton
import app.address.OnboardingFlowViewModel
import app.util.InputValidator
import app.di2.AccountViewModel
import app.analytics.AnalyticsTracker
import app.checkcode.CardStateInteractor
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import android.os.Bundle
import android.text.Html
import android.text.InputType
import androidx.core.view.isGone
import androidx.core.widget.doAfterTextChanged
import android.view.inputmethod.EditorInfo
import com.google.android.material.snackbar.Snackbar
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.extensions.setProgressFraction
import app.extensions.styleErrorSnackbar
import app.listeners.KeyboardMinusClickListener
import app.onboarding2.OnboardingFieldKinds.FieldType
import app.ui2.viewBinding

/**
 * Views are looked up in a fixed order. The first absent one throws a NullPointerException naming
 * its resource, so ids after it are never checked. A view of the wrong class fails its cast with a
 * ClassCastException instead.
 */
object ViewBindingFactory : Function1<View, CardFormBinding> {
    override fun invoke(view: View): CardFormBinding {
        val btnContact = ViewBindings.findChildViewById(view, R.id.btn_contact) as KButton?
        if (btnContact != null) {
            val bubbleIcon = ViewBindings.findChildViewById(view, R.id.bubble_icon) as ImageView?
            if (bubbleIcon != null) {
                val bubbleText = ViewBindings.findChildViewById(view, R.id.bubble_text) as AppCompatTextView?
                if (bubbleText != null) {
                    val buttonValidate = ViewBindings.findChildViewById(view, R.id.buttonValidate) as KardButtonCircle?
                    if (buttonValidate != null) {
                        val buttonValidateBig = ViewBindings.findChildViewById(view, R.id.buttonValidateBig) as KButton?
                        if (buttonValidateBig != null) {
                            val cardBubble = ViewBindings.findChildViewById(view, R.id.card_bubble) as CardView?
                            if (cardBubble != null) {
                                val editText = ViewBindings.findChildViewById(view, R.id.editText) as EditText?
                                if (editText != null) {
                                    // The guideline and, further down, the RecyclerView are only
                                    // checked for presence; neither is passed into
                                    // CardFormBinding.
                                    if ((ViewBindings.findChildViewById(view, R.id.guidelineRecyclerView) as Guideline?) != null) {
                                        val headerView = ViewBindings.findChildViewById(view, R.id.headerView) as HeaderView?
                                        if (headerView != null) {
                                            // This container is bound through ProgressBinding
                                            // instead of being cast, so its own child views are
                                            // checked by that bind call.
                                            val progressBarContainer = ViewBindings.findChildViewById<View>(view, R.id.onboardingProgressBarContainer)
                                            if (progressBarContainer != null) {
                                                // The container itself is not kept; only the
                                                // ProgressBinding built from it reaches
                                                // CardFormBinding.
                                                val onboardingProgressBar = ProgressBinding.bind(progressBarContainer)
                                                if ((ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?) != null) {
                                                    val textHint = ViewBindings.findChildViewById(view, R.id.textHint) as AppCompatTextView?
                                                    if (textHint != null) {
                                                        val tvInfo = ViewBindings.findChildViewById(view, R.id.tv_info) as AppCompatTextView?
                                                        if (tvInfo != null) {
                                                            // Arguments are positional, so their order must
                                                            // match the CardFormBinding constructor. The root
                                                            // must be a NestedScrollView, or the cast throws.
                                                            return CardFormBinding(
                                                                view as NestedScrollView,
                                                                btnContact,
                                                                bubbleIcon,
                                                                bubbleText,
                                                                buttonValidate,
                                                                buttonValidateBig,
                                                                cardBubble,
                                                                editText,
                                                                headerView,
                                                                onboardingProgressBar,
                                                                textHint,
                                                                tvInfo,
                                                            )
                                                        }
                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_info)}")
                                                    }
                                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textHint)}")
                                                }
                                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}")
                                            }
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.onboardingProgressBarContainer)}")
                                        }
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.headerView)}")
                                    }
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineRecyclerView)}")
                                }
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editText)}")
                            }
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.card_bubble)}")
                        }
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonValidateBig)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonValidate)}")
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bubble_text)}")
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bubble_icon)}")
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_contact)}")
    }
}

/**
 * Each invoke resolves a CardStateInteractor from the component's Koin scope with no qualifier and
 * no parameters, so the scope must hold a definition for it or Koin throws.
 */
class CardStateInteractorProvider(
    val callbacks: ComponentCallbacks,
) : Function0<CardStateInteractor> {

    override fun invoke(): CardStateInteractor {
        val instance: CardStateInteractor = callbacks.getKoinScope().get(CardStateInteractor::class, null, null)
        return instance
    }
}

/**
 * Same Koin lookup as above, for InputValidator.
 */
class InputValidatorProvider(
    val callbacks: ComponentCallbacks,
) : Function0<InputValidator> {

    override fun invoke(): InputValidator {
        val instance: InputValidator = callbacks.getKoinScope().get(InputValidator::class, null, null)
        return instance
    }
}

/**
 * Same Koin lookup as above, for FeedbackEventBus.
 */
class FeedbackEventBusProvider(
    val callbacks: ComponentCallbacks,
) : Function0<FeedbackEventBus> {

    override fun invoke(): FeedbackEventBus {
        val instance: FeedbackEventBus = callbacks.getKoinScope().get(FeedbackEventBus::class, null, null)
        return instance
    }
}

/**
 * The fragment passes this provider to lazy for its tracker, so the lookup runs once, at the first
 * logEvent2 call in onViewCreated.
 */
class AnalyticsTrackerProvider(
    val callbacks: ComponentCallbacks,
) : Function0<AnalyticsTracker> {

    override fun invoke(): AnalyticsTracker {
        val instance: AnalyticsTracker = callbacks.getKoinScope().get(AnalyticsTracker::class, null, null)
        return instance
    }
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so invoke must
 * only run while it is attached.
 */
class FragmentActivityProvider(
    val fragment: Fragment,
) : Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity =
        fragment.requireActivity()
}

/**
 * Takes AccountViewModel from the activity's ViewModelStore rather than the fragment's, so
 * fragments in one activity share one instance. The fragment still supplies the creation extras
 * and its Koin scope.
 */
class FragmentViewModelFactory(
    val fragment: Fragment,
    val activityProvider: FragmentActivityProvider,
) : Function0<AccountViewModel> {

    override fun invoke(): AccountViewModel {
        val viewModelStore = activityProvider().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // Key, qualifier and parameters are all null, so the view model is stored under the
        // default key for its class.
        return resolveViewModel(AccountViewModel::class, viewModelStore, null, extras, null, scope, null)
    }
}

/**
 * Same as FragmentActivityProvider; it serves ParentViewModelFactory.
 */
class ParentActivityProvider(
    val fragment: Fragment,
) : Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity =
        fragment.requireActivity()
}

/**
 * Scoped to the activity's store, so all onboarding fragments in one activity get the same
 * OnboardingFlowViewModel.
 */
class ParentViewModelFactory(
    val fragment: Fragment,
    val activityProvider: ParentActivityProvider,
) : Function0<OnboardingFlowViewModel> {

    /**
     * Resolution runs on each call. Once an instance exists, the activity store returns it, so
     * repeated calls give the same object.
     */
    override fun invoke(): OnboardingFlowViewModel {
        val viewModelStore = activityProvider().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(OnboardingFlowViewModel::class, viewModelStore, null, extras, null, scope, null)
    }
}

/**
 * The one-field step of the onboarding and settings flows (names, e-mail, place of birth, username,
 * phone, nickname): the field is prefilled from the flow, and its value goes to the flow view model.
 */
class ArticleSearchFragment : BaseCoroutineFragment(R.layout.fragment_onboarding_edit_field) {

    /**
     * Resolved on first access. That access needs the fragment attached, because the activity
     * provider calls requireActivity.
     */
    private val viewModel by lazy(ParentViewModelFactory(this, ParentActivityProvider(this)))
    private val tracker by lazy(AnalyticsTrackerProvider(this))

    /**
     * Nullable: every use in this file and in LoadingObserver returns early or skips when it is
     * null, so calls made without a view do nothing.
     */
    internal val binding by viewBinding(ViewBindingFactory)

    /**
     * Set only in onViewCreated, after both the binding and the flow argument are found. reload
     * reads it, so reload must not run before then.
     */
    private lateinit var flow: Flow
    /**
     * Stays false unless the argument sets it. In settings mode the info text is hidden and the
     * back button always shows.
     */
    private var settingsMode = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding ?: return
        // Without a flow argument, setup stops here: no listeners are set and flow stays
        // uninitialized.
        flow = arguments?.getParcelable<Flow>("flow") ?: return
        // Comparing with true turns null arguments into false.
        settingsMode = arguments?.getBoolean("settingsMode") == true
        // Logged each time the view is created, so a rebuilt view logs the event again.
        tracker.logEvent2(flow.id.analyticsEvent())

        with(views) {
            headerView.setText(flow.id.title())
            // For example, a flow whose canGoBack is false still shows the back button when
            // settingsMode is true.
            headerView.setBackButtonVisible(flow.id.canGoBack() || settingsMode)
            headerView.setOnBackClickListener { viewModel.onFlowCompleted(flow.id) }
            // Bundle.getFloat gives 0f for a missing key, so a fragment created with null progress
            // gets 0f here. null reaches setProgressFraction only when arguments itself is null.
            includedLayout.onboardingProgressBar.setProgressFraction(arguments?.getFloat("progress"))

            // Hidden when the flow has no info text or in settings mode; the text below is set
            // either way.
            errorText.isGone = flow.id.info().isEmpty() || settingsMode
            // The info string is parsed as HTML, so markup in it is rendered rather than shown as
            // written.
            errorText.text = Html.fromHtml(flow.id.info())

            inputField.setText(flow.value)
            inputField.hint = flow.id.label()
            // EMAIL gets the e-mail keyboard variant, PHONE and INT both get the phone keypad, and
            // every other type gets plain text that capitalises sentences.
            inputField.inputType = when (flow.id.fieldType()) {
                FieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                FieldType.PHONE, FieldType.INT -> InputType.TYPE_CLASS_PHONE
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            // The initial state follows the prefilled value: a null or empty value starts
            // disabled.
            closeButton.isEnabled = !flow.value.isNullOrEmpty()
            // Kept in step with each edit. Clearing the field disables the button again, and that
            // same state gates the Done action below.
            inputField.doAfterTextChanged { closeButton.isEnabled = !it.isNullOrEmpty() }
            // Done submits only while the button is enabled, which means the field is not empty.
            // Returning true consumes the action; false leaves it to default handling.
            inputField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && closeButton.isEnabled) {
                    reload()
                    true
                } else false
            }
            closeButton.setOnClickListener(KeyboardMinusClickListener(this@ArticleSearchFragment, 1))
            continueButton.setOnClickListener(KeyboardMinusClickListener(this@ArticleSearchFragment, 1))
        }
        // Any emission, error or not, stops the spinner that reload started. Observing with
        // viewLifecycleOwner drops the observer when the view is destroyed.
        viewModel.errors.observe(viewLifecycleOwner, LoadingObserver(this))
    }

    /** Sends the typed value: an e-mail must be valid; the place of birth closes its sheet once sent. */
    fun reload() {
        // Does nothing when there is no view.
        val views = binding ?: return
        val text = views.inputField.text.toString()
        // Empty text is ignored without feedback; the Done path already blocks it through the
        // button state.
        if (text.isEmpty()) return
        // Only EMAIL fields are validated here; any other type goes through with no error.
        val error = if (flow.id.fieldType() == FieldType.EMAIL) InputValidator.validateEmail(text).errorMessage else null
        if (error != null) {
            // On an invalid e-mail the value is not stored and no loading is shown.
            Snackbar.make(views.root, error, Snackbar.LENGTH_LONG).styleErrorSnackbar().show()
            return
        }
        // The Flow object is changed in place before it is sent, so the fragment's flow keeps the
        // new value.
        flow.value = text
        // Loading starts before the request, and LoadingObserver ends it when errors emits.
        views.closeButton.setLoading(true)
        viewModel.validateFlow(flow, settingsMode)
        // The fragment closes right after sending, without waiting for the view model's answer.
        if (flow.id == FlowType.CHILD_ADULT_PLACEOFBIRTH) closeSelf()
    }

    companion object {
        /**
         * progress is stored only when it is non-null, so onViewCreated otherwise reads 0f for it.
         * flow and settingsMode are always written.
         */
        fun newInstance(flow: Flow, progress: Float?, settingsMode: Boolean): ArticleSearchFragment =
            ArticleSearchFragment().apply {
                arguments = Bundle().apply {
                    progress?.let { putFloat("progress", it) }
                    putParcelable("flow", flow)
                    putBoolean("settingsMode", settingsMode)
                }
            }
    }
}
