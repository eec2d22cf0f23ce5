/*
 * Watches page loads, showing the progress bar while a page loads and the page once it finishes.
 * It ends the flow when a result address is reached. Both callbacks check the URL, so a result is
 * caught as soon as navigation starts and may be written again on finish.
 */
package topup2

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.binding.WebViewLoadingBinding

internal class ThreeDsWebViewClient(
    private val binding: WebViewLoadingBinding,
    private val fragment: ErrorDialogFactory
) : WebViewClient() {
    /**
     * Requires https, the one expected host, no explicit port and a path starting with the prefix.
     * For example, the same host with an explicit :443 is rejected, and a null url gives false.
     */
    private fun isResultUrl(url: String?, path: String): Boolean {
        val uri = url?.let { Uri.parse(it) } ?: return false
        return uri.scheme == "https" &&
            uri.host.equals("wallet.example", ignoreCase = true) &&
            uri.port == -1 &&
            uri.path?.startsWith(path) == true
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.webView.isVisible = true
        binding.progressBar.isVisible = false
        if (isResultUrl(url, "/3ds/success")) {
            fragment.resultCode = 10
            fragment.dismissParentSheet()
        } else if (isResultUrl(url, "/3ds/failure")
        ) {
            fragment.resultCode = 20
            fragment.dismissParentSheet()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        binding.webView.isVisible = false
        binding.progressBar.isVisible = true
        // resultCode is written before dismissing, so onDestroyView sees the final value.
        if (isResultUrl(url, "/3ds/success")) {
            fragment.resultCode = 10
            fragment.dismissParentSheet()
        } else if (isResultUrl(url, "/3ds/failure")
        ) {
            fragment.resultCode = 20
            fragment.dismissParentSheet()
        }
    }
}
