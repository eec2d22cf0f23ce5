/*
 * Forwards each Google Pay data-change notification to a plain Kotlin lambda.
 */
package googlepay

import com.google.android.gms.tapandpay.TapAndPay

class DataChangedListenerAdapter(private val callback: () -> Unit) : TapAndPay.DataChangedListener {
    override fun onDataChanged() {
        callback()
    }
}
