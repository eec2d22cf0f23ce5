/*
 * Holds the immutable text and options for one biometric prompt, which AndroidXBiometricPrompt
 * reads when it fills its PromptInfo builder. Instances come only from the nested Builder, whose
 * constructor demands the title and negative button text. Subtitle and description stay null, and
 * confirmationRequired stays false, unless they are set.
 */
package com.obvinor.obvinor_sdk.biometric;

import androidx.annotation.NonNull;

public class MdidBiometricPromptInfo {

    private final boolean confirmationRequired;

    private final CharSequence description;

    private final CharSequence negativeButtonText;

    private final CharSequence subtitle;

    private final CharSequence title;

    public CharSequence getDescription() {
        return description;
    }

    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * The constructor is private, so the Builder is the only way in. It copies the builder's
     * values, so later builder changes do not affect an instance already built.
     */
    private MdidBiometricPromptInfo(Builder builder) {
        this.confirmationRequired = builder.confirmationRequired;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
        this.subtitle = builder.subtitle;
        this.title = builder.title;
    }

    public static final class Builder {

        private CharSequence subtitle = null;

        private CharSequence description = null;

        private boolean confirmationRequired = false;

        private final CharSequence title;

        private final CharSequence negativeButtonText;

        /**
         * Title and negative button text are required up front; the AndroidX PromptInfo builder
         * rejects a missing negative button text when only biometrics are allowed.
         */
        public Builder(@NonNull CharSequence title, @NonNull CharSequence negativeButtonText) {
            this.title = title;
            this.negativeButtonText = negativeButtonText;
        }

        public MdidBiometricPromptInfo build() {
            return new MdidBiometricPromptInfo(this);
        }

        public Builder confirmationRequired(boolean confirmationRequired) {
            this.confirmationRequired = confirmationRequired;
            return this;
        }

        public Builder description(@NonNull CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder subtitle(@NonNull CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }
}
