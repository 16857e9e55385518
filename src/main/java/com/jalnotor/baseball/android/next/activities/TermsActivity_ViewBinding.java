/*
 * Puts the layout's WebView into TermsActivity's webView field and nulls it on unbind. The lookup
 * throws if the view is absent or is not a WebView.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class TermsActivity_ViewBinding implements Unbinder {
    private TermsActivity target;

    @UiThread
    public TermsActivity_ViewBinding(TermsActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        TermsActivity target = this.target;
        // A repeated unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
