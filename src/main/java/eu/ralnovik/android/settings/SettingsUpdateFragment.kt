/*
 * Hosts one settings edit flow in a child fragment and reacts to the activity-scoped
 * OnboardingFlowViewModel. The Flow from newInstance is read from the arguments and opened on
 * first creation, and later flows arrive through flowLiveData. A validated phone flow leads to a
 * phone confirmation flow. Any other validated flow hides the keyboard, shows a success snackbar
 * and calls onFieldUpdated. An emitted flow id closes this fragment. Each LiveData value is read
 * with take(), and null results are ignored.
 */
package eu.ralnovik.android.settings

import app.onboarding.address.AddressDeliveryFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.dialogs.BaseCoroutineFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.snackbar.Snackbar
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.ResponseWrapper
import app.extensions.replaceFragment
import app.extensions.stylePositiveSnackbar
import app.extensions2.showErrorSnackbar
import app.onboarding2.title
import app.ui.text3.hideKeyboard
import app.address.OnboardingFlowViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.onboarding2.ArticleSearchFragment
import app.onboarding2.BirthdayFragment
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.onboarding2.OtpCodeFragment
import app.onboarding2.SetupCodeFragment
import updates.onFieldUpdated

class SettingsUpdateFragment : BaseCoroutineFragment() {

    companion object Factory {
        /**
         * Stores the flow under the "flow" key, which onViewCreated reads back.
         */
        fun newInstance(flow: Flow): SettingsUpdateFragment {
            return SettingsUpdateFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("flow", flow)
                }
            }
        }
    }

    /**
     * Koin's activityViewModel scopes these to the activity, so fragments in the same activity
     * that request them share one instance.
     */
    private val flowViewModel: OnboardingFlowViewModel by activityViewModel()
    private val accountViewModel: AccountViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_settings_update_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initialFlow = arguments?.getParcelable<Flow>("flow")

        // Observers are bound to viewLifecycleOwner and stop receiving once this fragment's view
        // is destroyed.
        flowViewModel.flowLiveData.observe(viewLifecycleOwner, Observer {
            val flow = it.take()
            if (flow != null) {
                openFlow(flow)
            }
        })

        flowViewModel.errorsLiveData.observe(viewLifecycleOwner, Observer {
            val errors = it.take()
            if (errors != null)
                showErrorSnackbar(ResponseWrapper(errors = errors), this@SettingsUpdateFragment.view)
        })

        flowViewModel.validatedFlowLiveData.observe(viewLifecycleOwner, Observer {
            val flow = it.take()
            val id = flow?.id
            if (flow != null) {
                when (id) {
                    // For either phone flow, validation does not end the edit: it opens the
                    // confirmation flow, which replaces the current child.
                    FlowType.SETTINGS_PHONE, FlowType.SETTINGS_PHONE_PARENT -> {
                        openFlow(Flow(FlowType.SETTINGS_CONFIRMPHONE))
                    }
                    else -> {
                        context?.let {
                            hideKeyboard(it, view = requireView())
                        }
                        if (id != null) {
                            // The message names the updated field through id.title(). It is
                            // skipped when the flow has no id, though onFieldUpdated still runs.
                            Snackbar.make(requireView(), getString(R.string.settings_fieldUpdated, id.title()), Snackbar.LENGTH_SHORT).apply {
                                stylePositiveSnackbar()
                                show()
                            }
                        }
                        onFieldUpdated()
                    }
                }
            }
        })

        flowViewModel.flowIdLiveData.observe(viewLifecycleOwner, Observer {
            // Any non-null id closes the fragment; its value is not inspected.
            val id = it.take()
            if (id != null) {
                context?.let { c ->
                    hideKeyboard(c, view = requireView())
                }
                closeSelf()
            }
        })

        // Skipped on recreation, so the child fragment restored by the FragmentManager is kept
        // instead of being replaced.
        if (savedInstanceState == null) openFlow(initialFlow)
    }

    fun openFlow(flow: Flow?) {
        if (flow == null) return

        val type = flow.id

        val value = flow.value
        // A value already on the flow is kept. Otherwise the view model supplies a prefilled one
        // and is given the last Google Sign-In account, which is null when nobody is signed in.
        flow.value =
                value ?: flowViewModel.getPrefilledValue(type, GoogleSignIn.getLastSignedInAccount(requireContext()))


        // branches are keyed by FlowType ordinal
        val fragment = when (type.ordinal) {
            10 -> {
                AddressDeliveryFragment.newInstance(flow, null, true)
            }
            35, 62 -> {
                SetupCodeFragment.newInstance(flow, null, true)
            }
            6, 7, 8, 14, 103 -> {
                OnboardingDoubleEditFieldFragment.newInstance(flow, null, 0f, true)
            }
            49, 50, 52, 57, 58, 66, 101, 102, 105 -> {
                ArticleSearchFragment.newInstance(flow, null, true)
            }
            104 -> {
                // Unlike the other branches, this one is created without the flow or any
                // arguments.
                OtpCodeFragment()
            }
            51 -> {
                BirthdayFragment.newInstance(flow, null, true)
            }
            else -> null
        }
        // The keyboard stays open only for the search screen. Every other type, including an
        // unmatched one, hides it.
        if (fragment !is ArticleSearchFragment) {
            context?.let {
                hideKeyboard(it, view = requireView())
            }
        }
        // An unmatched type creates no fragment, so the current child stays in place.
        if (fragment != null) childFragmentManager.replaceFragment(fragment, null)
    }


}
