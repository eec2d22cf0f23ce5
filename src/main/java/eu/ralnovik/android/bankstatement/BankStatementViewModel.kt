/*
 * Builds the bank statement screen state from reloadTrigger. Each emitted value reads the
 * memberships and the user's profile, then picks the member to show. It produces a Data state with
 * one item per month since that member's bank account was created, plus a format label and
 * empty-state text. The emitted Int also sets statementFormat: 0 means PDF and any other value
 * means CSV. startDate, endDate and statementFormat are plain mutable fields that other code reads
 * when requesting a statement.
 */
package eu.ralnovik.android.bankstatement

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.bankstatement.ui.ExportFormat
import app.di2.StateViewModel
import app.extensions.capitalize
import app.extensions2.canManageFamily
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.picker.PickerAdapter.PickerItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BankStatementViewModel(
    val childId: String?,
    val meRepository: MeRepository2,
    val bankStatementRepository: BankStatementRepository
) : StateViewModel<BankStatementViewModel.BankStatementState>() {
    var startDate = ""
    var endDate = ""
    var statementFormat: ExportFormat = ExportFormat.PDF
    /**
     * Starts at 0, so a PDF state is built on creation. A StateFlow skips equal values, so
     * assigning the current value again does not rebuild the state.
     */
    val reloadTrigger: MutableStateFlow<Int> = MutableStateFlow(0)

    override fun createInitialState() = BankStatementState.IdleState

    init {
        reloadTrigger
            .onEach { formatId ->
                val children = meRepository.getNonParentMemberships()
                val child = children.find { it.member?.id == childId }
                // With no matching membership, or a match without a member, the logged-in user's
                // own profile is used.
                val currentChild = child?.member ?: meRepository.getMe()

                updateState {
                    val creationDate = DateUtils.parseDate(currentChild?.bankAccount?.createdAt)
                    val currentDate = Date()

                    val locale = Locale.getDefault()
                    val sdf = SimpleDateFormat("MMMM yyyy", locale)
                    val calFromMonth = Calendar.getInstance()
                    val calCurrentMonth = Calendar.getInstance()
                    try {
                        // Without a parsable creation date, calFromMonth stays at the current time
                        // instead of an account start.
                        if (creationDate != null) {
                            calFromMonth.time = creationDate
                        }
                        calCurrentMonth.time = currentDate
                    } catch (e: ParseException) {
                        Timber.e(e)
                    }

                    val datePlanStatements: MutableList<PickerItem> = mutableListOf()
                    // Items step one month at a time from the creation date and keep its day.
                    // Created 15 January with now at 10 April gives January, February and March;
                    // with now at 20 April, April is added too.
                    while (calFromMonth.before(calCurrentMonth)) {
                        val targetDate = calFromMonth.time
                        val displayDate = sdf.format(targetDate).capitalize()
                        val requestDate = DateUtils.formatIsoDate(calFromMonth.time)
                        datePlanStatements.add(PickerItem(displayDate, displayDate, requestDate))
                        calFromMonth.add(Calendar.MONTH, 1)
                    }
                    // Sets statementFormat as a side effect of the update, so it follows the last
                    // processed trigger value.
                    val formatTextId = if (formatId == 0) {
                        statementFormat = ExportFormat.PDF
                        R.string.bank_statement_type_pdf
                    } else {
                        statementFormat = ExportFormat.CSV
                        R.string.bank_statement_type_excel
                    }
                    // The info text is the parent variant only when the current user can manage
                    // the family. A missing user falls back to the teen variant.
                    val emptyState = PickerState.Empty(
                        childName = currentChild?.profile?.firstName.orEmpty(),
                        text = meRepository.getMe()
                            ?.let { if (it.canManageFamily()) R.string.bank_statement_info_parent else R.string.bank_statement_info_teen }
                            ?: R.string.bank_statement_info_teen
                    )
                    BankStatementState.Data(
                        PickerState.DateRangeState(datePlanStatements),
                        PickerState.FormatChangeState(formatTextId),
                        emptyState
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Each event carries the statement URL, and BankStatementLoader picks the event class from the
     * format it requested.
     */
    sealed class BankStatementEvent : StateViewModel.UiEvent {
        class PdfUrlEvent(val url: String) : BankStatementEvent()
        class ExcelUrlEvent(val url: String) : BankStatementEvent()
    }

    sealed class BankStatementState {
        object IdleState : BankStatementState()
        data class Data(
            val displayDateRangeState: PickerState.DateRangeState,
            val formatChangeState: PickerState.FormatChangeState,
            val emptyState: PickerState.Empty
        ) : BankStatementState()
    }

    sealed class PickerState {
        class DateRangeState(
            val items: List<PickerItem>
        ) : PickerState()

        class FormatChangeState(
            @StringRes val textRes: Int
        ) : PickerState()

        data class Empty(
            val childName: String,
            @StringRes val text: Int
        ) : PickerState()
    }
}
