/*
 * Contract for starting an operation and delivering its outcome to a callback.
 */
package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.Callback;

public interface OperationExecutor {
    void execute(final Operation operation, final Callback callback);
}
