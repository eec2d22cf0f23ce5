/*
 * Builds the insurance settings screen, whose picture, texts and button depend on whether the
 * current account's subscription is active. The fragment inflates its own layout, and the private
 * InsuranceBindingInflater object turns the root view into a binding. onViewCreated then fills
 * that binding with either the active or the trial variant and wires the header's back button to
 * close the fragment. The account is read from a view model scoped to the host activity rather
 * than to this fragment.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentSettingsScreenInsuranceBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.designsystem.KButton
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.di2.AccountViewModel
import home.ActionClickListener
import home.MultiClickListener

class InsuranceSettingsFragment : BaseCoroutineFragment(R.layout.fragment_settings_screen_insurance) {
    /**
     * Scoped to the host activity, so this fragment reads the same account state as any other user
     * of this view model in that activity.
     */
    val viewModel: AccountViewModel by activityViewModel()

    /**
     * Built from the root view by InsuranceBindingInflater and nullable, so every use goes through
     * a safe call.
     */
    private val binding by viewBinding(InsuranceBindingInflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout passed to the superclass constructor, without attaching it to
        // the container, because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_settings_screen_insurance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            headerView.setOnBackClickListener {
                closeSelf()
            }
            // False when getMe() returns null, when there is no subscription, or for any status
            // other than ACTIVE, and all of these cases show the trial variant.
            val activeSubscription = viewModel.getMe()?.subscription?.status == Subscription.SubscriptionStatus.ACTIVE
            root.apply {
                if(activeSubscription) {
                    // Both branches register a listener with this fragment and the value 1; only
                    // the listener type, the image and the string resources differ between active
                    // and trial.
                    buttonValidate.setOnClickListener(MultiClickListener(this@InsuranceSettingsFragment, 1))
                    illustration.setImageResource(R.drawable.ic_insurance_active)
                    titleText.setText(R.string.settings_screenInsurance_title)
                    subtitleText.setText(R.string.settings_screenInsurance_subtitle)
                    // The context here is the root view's context, taken from the enclosing
                    // root.apply.
                    buttonValidate.text = context.getString(R.string.settings_screenInsurance_cta)
                }
                else {
                    buttonValidate.setOnClickListener(ActionClickListener(this@InsuranceSettingsFragment, 1))
                    illustration.setImageResource(R.drawable.ic_insurance_trial)
                    titleText.setText(R.string.settings_screenInsurance_in_trial_title)
                    subtitleText.setText(R.string.settings_screenInsurance_in_trial_subtitle)
                    buttonValidate.text = context.getString(R.string.settings_screenInsurance_in_trial_cta)
                }
            }
        }
    }

    /**
     * Maps the inflated root view to the binding: the root must be a ConstraintLayout or the cast
     * throws, and each of the five child views must be found by its ID.
     */
    private object InsuranceBindingInflater : Function1<View, FragmentSettingsScreenInsuranceBinding> {
        /**
         * A missing child throws a NullPointerException naming that view's resource, so a layout
         * without one of these IDs fails as soon as the binding is built.
         */
        override fun invoke(rootView: View) = FragmentSettingsScreenInsuranceBinding(
            rootView as ConstraintLayout,
            ViewBindings.findChildViewById<KButton>(rootView, R.id.buttonValidate)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.buttonValidate)}"),
            ViewBindings.findChildViewById<HeaderView>(rootView, R.id.headerView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.headerView)}"),
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.illustration)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.illustration)}"),
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.subtitleText)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.subtitleText)}"),
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.titleText)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.titleText)}")
        )
    }

    companion object
}
