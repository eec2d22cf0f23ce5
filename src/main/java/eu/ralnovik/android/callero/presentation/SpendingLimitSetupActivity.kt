package eu.ralnovik.android.callero.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.callero.listeners.LoadCalleRoAction
import app.callero.listeners.RecurrenceToggleAction
import app.dialogs.BaseActivity
import com.google.android.material.snackbar.Snackbar
import databinding.ActivitySpendingLimitSetupBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionLimitCategory
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sets one spending limit (card payments or ATM withdrawals) of a child: the amount typed in is
 * saved for the chosen category and recurrence, and the activity closes with RESULT_OK once saved.
 */
class SpendingLimitSetupActivity : BaseActivity() {

    val viewModel: SpendingLimitViewModel2 by viewModel()
    lateinit var binding: ActivitySpendingLimitSetupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpendingLimitSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val childId = intent.getStringExtra(EXTRA_CHILD_ID).orEmpty()
        viewModel.category = intent.getSerializableExtra(EXTRA_CATEGORY) as? TransactionLimitCategory ?: TransactionLimitCategory.POS
        // The child's legal limits and current spending for this category: they bound the amount typed in.
        viewModel.viewModelScope.launch { CalleRoLoader(viewModel, childId, viewModel.category.name).load(this) }
        viewModel.memberId = childId

        binding.amountInput.doAfterTextChanged { viewModel.newLimit = it?.toString()?.toDoubleOrNull() ?: 0.0 }
        binding.saveButton.setOnClickListener { LoadCalleRoAction(binding, this)() }
        binding.recurrenceControl.setLeftText(getString(R.string.spendings_limit_weekly))
        binding.recurrenceControl.setRightText(getString(R.string.spendings_limit_monthly))
        binding.recurrenceControl.setOnPositionChangeListener(RecurrenceToggleAction(binding, this))

        viewModel.stateLiveData.observe(this, Observer { state ->
            when (val step = state.step) {
                is CalleRoStep.SavedStep -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is CalleRoStep.ErrorStep -> {
                    binding.saveButton.setLoading(false)
                    Snackbar.make(binding.root, step.message, Snackbar.LENGTH_LONG).show()
                }
                // An amount under the minimum or over the legal maximum can't be saved.
                is CalleRoStep.AmountRangeStep -> {
                    binding.saveButton.isEnabled = !step.errorIsVisible
                    binding.amountInput.error = if (step.errorIsVisible) getString(step.footerRes, step.footerValue) else null
                }
                else -> {}
            }
        })
    }

    companion object {
        private const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        fun newInstance(childId: String, category: TransactionLimitCategory, context: Context): Intent =
            Intent(context, SpendingLimitSetupActivity::class.java)
                .putExtra(EXTRA_CHILD_ID, childId)
                .putExtra(EXTRA_CATEGORY, category)

        /** Clears the amount typed in, after the recurrence changed. */
        fun resetAmount(activity: SpendingLimitSetupActivity) {
            activity.binding.amountInput.text = null
        }
    }
}
