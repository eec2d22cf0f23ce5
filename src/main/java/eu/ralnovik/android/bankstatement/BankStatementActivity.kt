/*
 * Hosts the bank statement screen, which picks a month range and a format and then requests the
 * statement. A view model is resolved for the child id in the intent. Its state stream fills the
 * picker, the title and the button text. Its event stream goes to a separate observer. Range,
 * segment and button input go to small callable objects that receive this activity or its binding.
 */
package eu.ralnovik.android.bankstatement

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseActivity
import app.binding.RangeFilterBinding
import eu.ralnovik.android.R
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import kotlinx.coroutines.launch
import app.bankstatement.ui.BankStatementStateObserver
import app.bankstatement.ui.LoadStatementLambda
import app.bankstatement.ui.MonthRangeLambda
import app.bankstatement.ui.SegmentSelectionLambda
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BankStatementActivity : BaseActivity() {

    /**
     * Koin builds the view model with the "EXTRA_CHILD_ID" string as its parameter, which is null
     * when the extra or the intent is absent.
     */
    private val viewModel: BankStatementViewModel by viewModel {
        parametersOf(intent?.getStringExtra("EXTRA_CHILD_ID"))
    }

    lateinit var binding: RangeFilterBinding

    fun getBankStatementViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RangeFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observer is tied to this activity's lifecycle. Only Data changes the UI, and
        // IdleState leaves it as it is.
        getBankStatementViewModel().stateLiveData.observe(this) { state ->
            when (state) {
                is BankStatementViewModel.BankStatementState.Data -> {
                    // The picker update runs in lifecycleScope, so it is cancelled when the
                    // activity is destroyed.
                    lifecycleScope.launch {
                        BankStatementPickerUpdater(binding, state).update()
                    }

                    // The empty-state text resource is formatted with the child name as its
                    // argument.
                    binding.titleText.text =
                        getString(state.emptyState.text, state.emptyState.childName)
                    // The format's label is resolved first and then inserted into the
                    // call-to-action string.
                    binding.button.text =
                        getString(R.string.bank_statement_cta, getString(state.formatChangeState.textRes))
                }

                BankStatementViewModel.BankStatementState.IdleState -> {
                }
            }
        }

        getBankStatementViewModel().eventLiveData.observeEvents(
            this,
            BankStatementStateObserver(this)
        )

        // The toolbar must be the support action bar before the next calls, or supportActionBar is
        // null and they are skipped.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.bank_statement_title)

        binding.rangePicker.setOnRangeChangeListener(MonthRangeLambda(this))

        binding.segmentedControl.setOnPositionChangeListener(SegmentSelectionLambda(this))

        binding.button.setSafeOnClickListener { LoadStatementLambda(binding, this)() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is sent through the back dispatcher, so any registered back
            // callbacks handle it like a back press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
