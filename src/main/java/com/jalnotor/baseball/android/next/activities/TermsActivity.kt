package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.webkit.WebView
import butterknife.BindView
import com.jalnotor.baseball.eighteen.R

class TermsActivity : BaseActivity() {

    @BindView(R.id.webView) internal lateinit var webView: WebView

    override fun getLayoutResId(): Int {
        return R.layout.activity_webview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.terms_of_use)

        // The page is a bundled asset, so it loads without a network connection.
        webView.loadUrl("file:///android_asset/about/terms.html")
    }
}
