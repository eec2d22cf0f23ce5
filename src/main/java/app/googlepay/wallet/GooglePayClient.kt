/*
 * Builds one Google Pay PaymentsClient per instance, using the production environment only when
 * the configured checkout environment is exactly "live" and the test environment otherwise.
 */
package app.googlepay.wallet

import android.content.Context
import app.config.AppConfig
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

class GooglePayClient constructor(context: Context, val localConfig: AppConfig) {
    /**
     * For example, "test" or "LIVE" both select the test environment.
     */
    val paymentsClient: PaymentsClient =
        Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions.Builder()
                .setEnvironment(
                    if (localConfig.runtime.checkoutEnvironment == "live") { WalletConstants.ENVIRONMENT_PRODUCTION } else { WalletConstants.ENVIRONMENT_TEST })
                .build()
        )
}
