/*
 * Limits the account dialog for each KYC alert name to once per day. Each emission reads that
 * alert's last-seen date from the preferences store. Once ONE_DAY_MILLIS has passed, it stores the
 * current time, saves the whole map as JSON, and emits DisplayAccountDialog if getMe returns a
 * user.
 */
package eu.ralnovik.android.home

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.util.DateUtils

internal class SeenAccountDialogCollector<T>(
    private val viewModel: HomeViewModel2,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val kycAlert = value as HomeContract.KycAlert
        val context = viewModel.preferencesStore
        val seenAccountTypeDateString =
            context.getSeenAccountDialogTypes().get(key = kycAlert.name).orEmpty()

        val seenAccountTypeDate = DateUtils.parseDate(seenAccountTypeDateString)
        // A null parse result gives -1, so the check below passes for any current time at or after
        // ONE_DAY_MILLIS - 1.
        val lastSeenTime = seenAccountTypeDate?.time ?: -1L

        val currentTime = Calendar.getInstance().time.time
        val isLimitPeriodPassed: Boolean = lastSeenTime + DateUtils.ONE_DAY_MILLIS <= currentTime

        if (isLimitPeriodPassed) {
            val seenAccountDialogTypes = context.getSeenAccountDialogTypes().toMutableMap()
            seenAccountDialogTypes[kycAlert.name] =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    .format(Calendar.getInstance().time)
            // The cache is set first because the JSON written below is built from it, and so
            // includes the new timestamp.
            context.cachedSeenAccountDialogTypes = seenAccountDialogTypes
            val editor = context.eternalPreferences.edit()
            editor.putString(
                "flagSeenAccountDialogTypeString",
                Gson().toJson(context.cachedSeenAccountDialogTypes ?: LinkedHashMap<String, String>()),
            )
            editor.apply()

            viewModel.meRepository.getMe()?.let { me ->
                viewModel.emit(HomeViewModel.HomeEffect.DisplayAccountDialog(me, kycAlert))
            }
        }

    }
}
