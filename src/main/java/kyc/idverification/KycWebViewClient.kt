package kyc.idverification

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import eu.ralnovik.android.databinding.FragmentKycIdverificationBinding
import app.extensions.findFragmentManager

/**
 * Watches navigation for the app scheme and shows a progress bar while each page loads.
 */
class KycWebViewClient(private val binding: FragmentKycIdverificationBinding, private val fragment: KycIdVerificationFragment) :
    WebViewClient() {

    // The verification page hands back to the app scheme once done: refresh the account and leave the flow
    private fun handleKycRedirect(uri: Uri?): Boolean {
        // Only an address that begins with the scheme counts, not one where it only appears in the
        // query.
        return if (uri?.toString()?.startsWith("kard://kyc") == true) {
            fragment.meViewModel.refreshInBackground(forceUpdate = true)
            // Pops twice, which removes this screen and the one beneath it.
            fragment.findFragmentManager()?.popBackStackImmediate()
            fragment.findFragmentManager()?.popBackStackImmediate()
            true
        } else {
            false
        }
    }

    /**
     * Older callback, kept so both the old and new URL loading paths end up in the same handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleKycRedirect(Uri.parse(url))
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleKycRedirect(request?.url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The page stays hidden until onPageFinished shows it, and the progress bar covers the
        // gap.
        binding.webView.visibility = View.GONE
        binding.progressBarWebview.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.webView.visibility = View.VISIBLE
        binding.progressBarWebview.visibility = View.GONE
    }
}
