/*
 * Shows three income-source options and submits the one chosen. onViewCreated binds the inflated
 * views through BindingFactory and wires one click listener per option. Each listener writes
 * selectedType, which the confirm handler reads before it launches SubmitOriginCoroutine. Both
 * view models are lazy and are resolved through Koin from the host activity's ViewModelStore, so
 * they are created on first access and shared with that activity.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package kyc

import app.di2.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.ScreenTextBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoinScope

class IncomeSourceFragment : Fragment() {
    /**
     * Resolved on the first read of value, for example in SubmitOriginCoroutine. The provider
     * calls requireActivity, so the fragment must be attached by then.
     */
    val kycViewModel: Lazy<KycViewModel> = lazy(PaymentViewModelProvider(this, ActivityProvider(this)))
    val accountViewModel: Lazy<AccountViewModel> = lazy(ProfileViewModelProvider(this, HostActivityProvider(this)))
    /**
     * Stays null until an option is tapped. Each option listener overwrites it, so the last tap
     * wins, and confirm does nothing while it is null.
     */
    var selectedType: IncomeSourceType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_kyc_income_source, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must happen after inflation, because BindingFactory throws if any required child
        // view is missing from the inflated layout.
        val binding = BindingFactory.invoke(view)
        binding.buttonBank.setOnClickListener(OtherBankAccountClick(binding, this))
        binding.buttonFamily.setOnClickListener(FamilyOptionClick(binding, this))
        binding.buttonSalary.setOnClickListener(SalaryOptionClick(binding, this))
        // Confirm sends the chosen source; the button shows it is loading until the answer.
        binding.confirmButton.setOnClickListener {
            val type = selectedType ?: return@setOnClickListener
            binding.confirmButton.setLoading(true)
            // The coroutine runs on the view lifecycle scope, so it is cancelled if the view is
            // destroyed before the submission finishes.
            viewLifecycleOwner.lifecycleScope.launch { SubmitOriginCoroutine(this@IncomeSourceFragment, type, binding).submit() }
        }
    }

    /**
     * Finds each required child in a fixed order, and the first missing one stops the search. Its
     * resource name goes into the NullPointerException: a layout without buttonSalary reports that
     * id, and the views after it are never looked up.
     */
    object BindingFactory : (View) -> ScreenTextBinding {
        override fun invoke(view: View): ScreenTextBinding {
            // Tracks the id being looked up so the error can name the missing view
            var idRes = R.id.buttonBank
            val buttonBank = ViewBindings.findChildViewById(view, R.id.buttonBank) as AppCompatTextView?
            if (buttonBank != null) {
                idRes = R.id.buttonFamily
                val buttonFamily = ViewBindings.findChildViewById(view, R.id.buttonFamily) as AppCompatTextView?
                if (buttonFamily != null) {
                    idRes = R.id.buttonSalary
                    val buttonSalary = ViewBindings.findChildViewById(view, R.id.buttonSalary) as AppCompatTextView?
                    if (buttonSalary != null) {
                        idRes = R.id.buttonValidate
                        val buttonValidate = ViewBindings.findChildViewById(view, R.id.buttonValidate) as KButton?
                        if (buttonValidate != null) {
                            idRes = R.id.headerView
                            val headerView = ViewBindings.findChildViewById(view, R.id.headerView) as HeaderView?
                            if (headerView != null) {
                                idRes = com.appsflyer.R.id.message
                                val message = ViewBindings.findChildViewById(view, com.appsflyer.R.id.message) as AppCompatTextView?
                                if (message != null) {
                                    idRes = com.appsflyer.R.id.title
                                    val title = ViewBindings.findChildViewById(view, com.appsflyer.R.id.title) as AppCompatTextView?
                                    if (title != null) {
                                        // The root must be a LinearLayout, or this cast throws
                                        // ClassCastException.
                                        view as LinearLayout
                                        return ScreenTextBinding(buttonBank, buttonFamily, buttonSalary, buttonValidate, headerView, message, title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idRes))
        }
    }
    /**
     * Supplies the host activity for the KycViewModel lookup. requireActivity throws
     * IllegalStateException when the fragment is not attached.
     */
    class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
        override fun invoke(): FragmentActivity {
            return fragment.requireActivity()
        }
    }
    /**
     * Resolves KycViewModel in the activity's ViewModelStore with the fragment's creation extras
     * and Koin scope, passing null for key, qualifier and parameters. Repeated calls therefore
     * return the instance that store already holds.
     */
    class PaymentViewModelProvider(private val fragment: Fragment, private val activityProvider: ActivityProvider) : () -> KycViewModel {
        override fun invoke(): KycViewModel {
            val owner = activityProvider.invoke() as ViewModelStoreOwner
            val store = owner.viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            val resolved = resolveViewModel(KycViewModel::class, store, null, extras, null, scope, null)
            return resolved
        }
    }
    class HostActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
        override fun invoke(): FragmentActivity {
            return fragment.requireActivity()
        }
    }
    /**
     * Same lookup as PaymentViewModelProvider but for AccountViewModel, so this fragment and its
     * host activity share one instance.
     */
    class ProfileViewModelProvider(private val fragment: Fragment, private val hostActivityProvider: HostActivityProvider) : () -> AccountViewModel {
        override fun invoke(): AccountViewModel {
            val owner = hostActivityProvider.invoke() as ViewModelStoreOwner
            val store = owner.viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            val resolved = resolveViewModel(AccountViewModel::class, store, null, extras, null, scope, null)
            return resolved
        }
    }
    /**
     * Each value is sent by its name as the origin variable of the submission.
     */
    enum class IncomeSourceType {
        OTHER_BANK_ACCOUNT,
        FAMILY,
        SALARY,
    }
}
