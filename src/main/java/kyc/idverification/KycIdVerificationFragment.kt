/*
 * Hosts the identity-verification step, where a button loads a verification page into an embedded
 * web view once the camera permission is held. CameraPermissionClickListener checks the permission
 * on each tap, and onRequestPermissionsResult takes the same loading path when the system dialog
 * grants it. loadKycUrl reuses the account's stored URL or asks the repository for a new one.
 * showWebView then configures the view, installs KycWebViewClient and KycWebChromeClient, loads
 * the page and advances the layout to it.
 */
package kyc.idverification

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui2.viewBinding
import app.di2.AccountViewModel
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.databinding.FragmentKycIdverificationBinding
import app.extensions.findFragmentManager
import kotlinx.coroutines.launch
import kyc.KycViewModel
import listeners.CategorySelectionListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.extensions2.canManageFamily
import app.extensions2.showErrorSnackbar

class KycIdVerificationFragment : BaseCoroutineFragment(R.layout.fragment_kyc_idverification) {
    companion object {
        /**
         * onRequestPermissionsResult matches this request code to tell the camera request apart.
         */
        const val PERMISSIONS_REQUEST_CAMERA: Int = 445
    }

    val binding: FragmentKycIdverificationBinding? by viewBinding(BindingFactory)
    val kycViewModel: KycViewModel by activityViewModel()
    val meViewModel: AccountViewModel by activityViewModel()

    /**
     * Counts taps on the validate button; the click listener shows an explanation once it reaches
     * 3. It is a plain field, so each new fragment instance starts again at 0.
     */
    var cameraPermissionRequests: Int = 0

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // An empty result array means the request was interrupted; only a granted first entry,
            // the camera, goes on to load.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val binding = binding
                if (binding != null) {
                    binding.webView.visibility = View.INVISIBLE
                    launch {
                        loadKycUrl(binding)
                    }
                }
            }
        }
    }

    suspend fun loadKycUrl(binding: FragmentKycIdverificationBinding) {
        // A missing account, KYC block or URL anywhere in the chain yields no URL, which forces a
        // new verification to be started.
        val userVerificationUrl = meViewModel.me?.kyc?.identityVerification?.url ?: ""
        val status = meViewModel.me?.kyc?.identityVerification?.status

        when {
            // A stored URL is reused unless that verification was rejected; for example, status
            // REJECTED with a URL present still starts a fresh verification.
            userVerificationUrl.isNotEmpty() && status != KycItemStatus.REJECTED -> {
                showWebView(userVerificationUrl)
            }

            else -> {
                binding.buttonValidate?.setLoading(true)

                // The return address is the same prefix that KycWebViewClient watches for in order
                // to refresh the account and close the flow.
                val url = kycViewModel.kycRepository.startIdentityVerification("kard://kyc")

                (url.data as String?)?.let {
                    showWebView(it)
                } ?: url.showErrorSnackbar(view)

                binding.buttonValidate?.setLoading(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a binding there is no view to set up, so nothing is wired.
        val binding = binding ?: return

        val me = meViewModel.me
        // Accounts that can manage a family get the parent wording; all others keep the layout's
        // default texts.
        if (me != null && me.canManageFamily()) {
            binding.title.text = getString(R.string.kyc_start_title_parent)
            binding.message.text = getString(R.string.kyc_start_message)
        }

        binding.buttonValidate.setOnClickListener(CameraPermissionClickListener(this))

        binding.headerView.setOnBackClickListener {
            findFragmentManager()?.popBackStack()
        }
    }

    private object BindingFactory : (View) -> FragmentKycIdverificationBinding {
        override fun invoke(view: View) = FragmentKycIdverificationBinding.bind(view)
    }

    private fun showWebView(url: String) {
        val binding = binding ?: return

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Cache, history and cookies are cleared before each load, so the page starts without
            // data left from an earlier load.
            clearCache(true)
            clearHistory()
            webChromeClient = WebChromeClient()

            settings.allowFileAccess = true
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

            // FLAG_DEBUGGABLE is one bit of applicationInfo.flags, and remote inspection is
            // switched on only when that bit is set.
            if (0 != requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            webViewClient = KycWebViewClient(binding, this@KycIdVerificationFragment)
            // This replaces the plain WebChromeClient set above; it is the client that answers the
            // page's camera requests.
            webChromeClient = KycWebChromeClient(this@KycIdVerificationFragment)

            visibility = View.VISIBLE

            // The page is loaded first, and then the root view advances to its next child.
            loadUrl(url)

            binding.root.showNext()

            binding.buttonBackWebview.setOnClickListener(CategorySelectionListener(binding, 2))
        }
    }
}
