/*
 * Shows bundled HTML help in a WebView and picks the multiplayer page when INTENT_MULTIPLAYER is
 * present. Web and mail links go to BrowserLauncher instead of loading in place.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import com.jalnotor.baseball.android.next.game.markChallengeWaiting
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.BrowserLauncher
import com.jalnotor.baseball.eighteen.R

class HelpActivity : BaseActivity() {

    @BindView(R.id.webView)
    lateinit var webView: WebView

    override fun getLayoutResId() = R.layout.activity_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.help)

        val fileUrl = if (intent.hasExtra(INTENT_MULTIPLAYER)) "file:///android_asset/about/help_mp.html" else "file:///android_asset/about/help.html"
        webView.loadUrl(fileUrl)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // External links open outside the help page
                if (url.startsWith("http") || url.startsWith("mailto")) {
                    BrowserLauncher.openUrl(this@HelpActivity, url)
                    // Returning true tells the WebView the URL was handled, so it does not
                    // navigate.
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        val player = DataContainer.INSTANCE.player
        // This runs on every creation, so recreating the activity calls markChallengeWaiting and
        // logs the screen again.
        markChallengeWaiting(player, 26)
        sendEvent(EVENT_SCREEN_HELP)
    }

    companion object {

        const val INTENT_MULTIPLAYER = "INTENT_MULTIPLAYER"
        private const val EVENT_SCREEN_HELP = "SCREEN_HELP"
    }
}
