/*
 * Contract for a start/stop polling loop. start takes a sleep interval in milliseconds, and extra
 * start conditions come from a pluggable Requirements check.
 */
package com.obvinor.obvinor_sdk.polling;

public interface PollingService {

    boolean isRunning();

    void setAdditionalPollingRequirements(Requirements requirementsChecker);

    void start(int sleepDurationInMillis);

    void stop();

    interface Requirements {

        boolean areRequirementsOk();
    }
}
