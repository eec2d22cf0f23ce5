/*
 * Builds the AndroidX-backed implementations behind the SDK's biometric interfaces. For a prompt,
 * the caller's callback is wrapped in an AndroidXBiometricAuthenticationCallback. That wrapper is
 * registered with a new BiometricPrompt hosted by an activity or fragment, and the result is
 * paired with a fresh PromptInfo builder.
 */
package com.obvinor.obvinor_sdk.biometric;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvinor.obvinor_sdk.KeyStoreUtility;

public class MdidBiometricFactory {

    @NonNull
    public static MdidBiometricManager getMdidBiometricManager(@NonNull Context context) {
                return new AndroidXBiometricManager(BiometricManager.from(context));
    }

    @NonNull
    public static MdidBiometricPrompt getMdidBiometricPrompt(@NonNull Context context, @NonNull FragmentActivity fragmentActivity, @NonNull KeyStoreUtility keyStoreUtility, @NonNull String uid, @NonNull MdidBiometricAuthenticationCallback callback) {
                // Each call creates a new BiometricPrompt and builder; the uid and key store given
                // here are the ones used to generate the OTP on success.
                return new AndroidXBiometricPrompt(
                        new BiometricPrompt(fragmentActivity, new AndroidXBiometricAuthenticationCallback(context, keyStoreUtility, uid, callback)),
                        new BiometricPrompt.PromptInfo.Builder());
    }

    /**
     * Same chain as the FragmentActivity overload, with the prompt attached to a Fragment host
     * instead.
     */
    @NonNull
    public static MdidBiometricPrompt getMdidBiometricPrompt(@NonNull Context context, @NonNull Fragment fragment, @NonNull KeyStoreUtility keyStoreUtility, @NonNull String uid, @NonNull MdidBiometricAuthenticationCallback callback) {
                return new AndroidXBiometricPrompt(
                        new BiometricPrompt(fragment, new AndroidXBiometricAuthenticationCallback(context, keyStoreUtility, uid, callback)),
                        new BiometricPrompt.PromptInfo.Builder());
    }

}
