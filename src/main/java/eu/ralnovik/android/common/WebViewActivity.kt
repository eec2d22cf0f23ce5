/*
 * Shows one web page in a WebView under a toolbar, loading the URL from the intent extra or a
 * string resource when no URL is given. Back presses step through the WebView's history before
 * leaving the activity. IntentFactory builds the launching intent with the same extra key that
 * onCreate reads.
 */
package eu.ralnovik.android.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient
import app.dialogs.BaseActivity
import app.binding.WebViewToolbarBinding
import eu.ralnovik.android.R

/**
Activity for the WebView minimal browser
 */
class WebViewActivity : BaseActivity() {

    private lateinit var binding: WebViewToolbarBinding

    // handles navigation inside the webview
    override fun onBackPressed() {
        // Back first walks the WebView's own history, and the default handling runs only when
        // there is no earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        binding = WebViewToolbarBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // getStringExtra returns null when the extra is absent, for example when the activity is
        // started without IntentFactory, and the resource URL is loaded instead.
        var url = intent.getStringExtra("EXTRA_URL")
        if (url == null) {
            url = getString(R.string.url_kard)
        }

        // A plain WebViewClient makes clicked links load inside this WebView instead of being
        // handed to an external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
        binding.webView.settings.setJavaScriptEnabled(true)
        binding.webView.settings.setSupportZoom(true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.app_name)
        }

    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow is turned into a back press through the dispatcher, and the item is
                // reported as handled.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    class IntentFactory {
        companion object {
            /**
             * The key must match the one read in onCreate, or the activity falls back to the
             * default URL.
             */
            fun create(context: Context, url: String): Intent {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("EXTRA_URL", url)
                return intent
            }
        }
    }
}
