/*
 * Hosts a Google Pay top-up screen: the Input from the launching intent picks which top-up flow
 * the presenter runs. The activity builds that presenter with the Input and passes the presenter's
 * events to a result observer. It also registers a launcher whose payment result goes to a
 * callback holding this activity. Loading starts from onCreate.
 */
package eu.ralnovik.android.topup.gpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseActivity
import app.passcode.callbacks.TopupGPayResultCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.TaskResultContracts
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.databinding.ActivityPaymentGpayBinding
import app.di2.observeEvents
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.googlepay.wallet.TopupGPayResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TopupGPayActivity : BaseActivity() {

    private companion object {
        private const val ARG_INPUT = "ARG_INPUT"
    }

    /**
     * Parcelable so each variant can travel as an intent extra under ARG_INPUT.
     */
    sealed class Input : Parcelable {
        @Parcelize
        data object InstantTopup : Input()

        @Parcelize
        data object RecurringTopup : Input()

        @Parcelize
        data class ConfirmRecurringOccurence(
            val recurringPaymentTopupId: String,
        ) : Input()

        @Parcelize
        data class ConfirmTopupRequest(
            val topupRequest: TopupRequest,
        ) : Input()
    }

    object IntentBuilder {
        fun createIntent(context: Context, input: Input): Intent =
            Intent(context, TopupGPayActivity::class.java).apply {
                putExtra(ARG_INPUT, input)
            }
    }

    /**
     * Lazy, so the intent is read only on first use, after the activity has its intent; missing
     * extras or a missing entry fall back to InstantTopup.
     */
    private val input: Input by lazy {
        intent.extras?.getParcelable(ARG_INPUT) ?: Input.InstantTopup
    }

    /**
     * The resolved Input is handed to the presenter's factory as its constructor parameter.
     */
    val viewModel: TopupGPayPresenter by viewModel { parametersOf(input) }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    val paymentLauncher: ActivityResultLauncher<Task<PaymentData>> =
        registerForActivityResult(TaskResultContracts.GetPaymentDataResult(),
            TopupGPayResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPaymentGpayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.eventLiveData
            .observeEvents(this,
                TopupGPayResultObserver(this)
            )

        // Loading runs in the presenter's own scope, so it is tied to the presenter's lifetime
        // rather than this activity instance. It is started only when no presenter was retained
        // across a configuration change.
        if (lastNonConfigurationInstance == null) {
            viewModel.viewModelScope.launch { viewModel.loadGPaymentData() }
        }
    }

}
