/*
 * Routes activity results and a Remote Config continuation to their owner, and kind chooses which
 * activity-result path runs. Kind 1 treats owner as the notification center fragment and loads a
 * top-up card. Any other kind treats owner as the recurring top-up recap fragment and handles a
 * Google Pay outcome. The continuation ignores its input and combines two tasks taken from the
 * config.
 */
package app.callbacks

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.notificationcenter.LoadTopUpCardCoroutine
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel2
import eu.ralnovik.android.recurring.RecurringTopupRecapFragment
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultHandler(
    val owner: Any,
    val kind: Int,
) : com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (kind) {
            1 -> {
                val fragment = owner as NotificationCenterFragment
                val result = value as ActivityResult
                // -1 is Activity.RESULT_OK, and any other code is ignored. The launch runs in the
                // view model's scope, so it is cancelled when the view model is cleared. A null
                // selected card id is passed through as is.
                if (result.resultCode == -1) {
                    val viewModel = fragment.viewModel
                    val selectedCardId = result.data?.getStringExtra("EXTRA_SELECTED_CARD")
                    viewModel.viewModelScope.launch(block = LoadTopUpCardCoroutine(viewModel, selectedCardId, null))
                }
            }
            else -> {
                val fragment = owner as RecurringTopupRecapFragment
                val result = value as ActivityResult
                // Only the custom code 999 is handled. An error string takes precedence over
                // success, and if neither is present nothing happens.
                if (result.resultCode == 999) {
                    val data = result.data
                    val error = data?.extras?.getString("ARG_RESULT_GPAY_ERROR")
                    val success = data?.extras?.getString("ARG_RESULT_GPAY_SUCCESS")
                    if (error != null) {
                        fragment.viewModel.onFailureGooglePay(error)
                    } else if (success != null) {
                        fragment.handleEffect(RecurringTopupAmountViewModel2.Effect.SuccessAction(success))
                    }
                }
            }
        }
    }

    override fun then(value: Any?): com.google.android.gms.tasks.Task<Any?> {
        val config = owner as ej.j_2
        val task: com.google.android.gms.tasks.Task<com.google.firebase.remoteconfig.internal.b_2> = config.d.b()
        val task2: com.google.android.gms.tasks.Task<com.google.firebase.remoteconfig.internal.b_2> = config.e.b()
        // whenAllComplete waits for both tasks to finish, whether they succeed or fail, before the
        // continuation runs on config.c.
        val task3 = com.google.android.gms.tasks.Tasks.whenAllComplete(task, task2)
        val continuation =
            ej.h_2(
                config,
                task,
                task2,
            )
        return task3.continueWithTask(config.c, continuation)
    }
}
