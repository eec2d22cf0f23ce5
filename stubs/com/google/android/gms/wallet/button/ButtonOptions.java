// Stand-in for play-services-wallet's ButtonOptions (no registry serves the library): only the
// members that compose-pay-button calls; the options are kept as given.
package com.google.android.gms.wallet.button;

public final class ButtonOptions {
    String allowedPaymentMethods;
    int buttonTheme;
    int buttonType;
    int cornerRadius;

    private ButtonOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ButtonOptions options = new ButtonOptions();

        public Builder setAllowedPaymentMethods(String allowedPaymentMethods) {
            options.allowedPaymentMethods = allowedPaymentMethods;
            return this;
        }

        public Builder setButtonTheme(int buttonTheme) {
            options.buttonTheme = buttonTheme;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            options.buttonType = buttonType;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            options.cornerRadius = cornerRadius;
            return this;
        }

        public ButtonOptions build() {
            return options;
        }
    }
}
