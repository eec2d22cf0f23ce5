// Stand-in for play-services-wallet's TaskResultContracts, which no registry serves: only the
// members the app calls. The stand-in PaymentsClient's task has failed, so GetPaymentDataResult
// answers at once with that failure's status and opens no sheet.
package com.google.android.gms.wallet.contract;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;

public final class TaskResultContracts {
    private TaskResultContracts() {
    }

    public static class GetPaymentDataResult
            extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {

        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(
                Context context, Task<PaymentData> input) {
            // Unlike the library, which can open the payment sheet to resolve a failed task, this
            // stub always answers at once; an unfinished task has no exception, so it gets
            // RESULT_INTERNAL_ERROR.
            if (input.isSuccessful()) {
                return new SynchronousResult<>(new ApiTaskResult<>(input.getResult(), Status.RESULT_SUCCESS));
            }
            Exception e = input.getException();
            Status status = e instanceof ApiException
                    ? new Status(((ApiException) e).getStatusCode())
                    : Status.RESULT_INTERNAL_ERROR;
            return new SynchronousResult<>(new ApiTaskResult<>(null, status));
        }

        @Override
        public Intent createIntent(Context context, Task<PaymentData> input) {
            throw new UnsupportedOperationException("Google Pay is not available");
        }

        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, Intent intent) {
            throw new UnsupportedOperationException("Google Pay is not available");
        }
    }
}
