/*
 * Hosts a web view that loads a link from the arguments and reports how that page flow ended.
 * newInstance puts the link in the arguments bundle and keeps the listener in a plain field.
 * ThreeDsWebViewClient watches page loads, writes resultCode and closes the parent bottom sheet.
 * onDestroyView then hands the last resultCode to the listener, and CallbackListener turns those
 * codes into three callbacks.
 */
package topup2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import androidx.core.view.isVisible
import app.binding.WebViewLoadingBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import app.ui2.viewBinding

@Deprecated(message = "Replace with Checkout3DSFragment")
class ErrorDialogFactory : BaseCoroutineFragment(R.layout.fragment_topup_3ds_web) {

    interface CvvListener {

        fun onResult(result: Int)
    }

    object BindingFactory : (View) -> WebViewLoadingBinding {

        override fun invoke(view: View): WebViewLoadingBinding {
            return WebViewLoadingBinding.bind(view)
        }
    }

    private val binding by viewBinding(BindingFactory)

    /**
     * Set only by newInstance and not kept in the arguments, so an instance created any other way
     * leaves it null and reports to no one.
     */
    private var listener: CvvListener? = null

    // 10 = success, 20 = failure, any other value is reported as cancelled
    var resultCode = 30

    companion object {

        fun newInstance(link: String, listener: CvvListener): ErrorDialogFactory {
            return ErrorDialogFactory().apply {
                arguments = Bundle().apply {
                    putString("link", link)
                }
                this.listener = listener
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on each view teardown, so the listener gets whatever code the web view client last
        // wrote, or the initial 30.
        listener?.onResult(resultCode)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val link = arguments?.getString("link")
        binding?.run {
            webView.apply {
                isVisible = false
                progressBar.isVisible = true
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Cache, history and all cookies are cleared before loading, so the page starts
                // with no stored session from an earlier run.
                clearCache(true)
                clearHistory()
                webChromeClient = WebChromeClient()
                settings.allowFileAccess = false
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                // Gets the binding and this fragment so it can toggle visibility and set
                // resultCode.
                webViewClient = ThreeDsWebViewClient(this@run, this@ErrorDialogFactory)
                if (link != null) {
                    loadUrl(link)
                }
            }
        }
    }

    /**
     * Does nothing when the parent is missing or of another type; closing the sheet tears down
     * this view and so triggers onDestroyView.
     */
    fun dismissParentSheet() {
        (parentFragment as? LegacyBottomSheetFragment)?.dismissAllowingStateLoss()
    }

    class CallbackListener(
        val on3dsSuccess: () -> Unit,
        val on3dsFailure: () -> Unit,
        val on3dsCancelled: () -> Unit
    ) : CvvListener {

        /**
         * For example, 20 calls on3dsFailure, while 30 or any unknown code calls on3dsCancelled.
         */
        override fun onResult(result: Int) {
            when (result) {
                10 -> on3dsSuccess.invoke()
                20 -> on3dsFailure.invoke()
                else -> on3dsCancelled.invoke()
            }
        }
    }
}
