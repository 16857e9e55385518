/*
 * Connects four views in a SearchActivity layout to click handlers. The search summary layout,
 * validate button, expand-panel button and results summary label each call their own method on the
 * activity. No activity fields are injected: the binding keeps the four views only so unbind can
 * detach their listeners. Each listener is debounced, so a quick second tap does not reach the
 * activity twice.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so later calls throw. The listeners capture the constructor
     * parameter rather than this field, so they keep working until they are detached.
     */
    private SearchActivity target;

    private View searchSummaryLayoutView;
    private View validateButton;
    private View expandSearchPanelButton;
    private View searchResultsSummaryLabel;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // One local is reused for every lookup, and each view is copied into its field before the
        // local is reassigned.
        View view;
        // The string names the handler and appears in the exception thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.searchSummaryLayout, "method 'onSearchSummaryLayoutClick'");
        searchSummaryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchSummaryLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.validateButton, "method 'onValidateClick'");
        validateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onValidateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.expandSearchPanelButton, "method 'onExpandSearchPanelClick'");
        expandSearchPanelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandSearchPanelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchResultsSummaryLabel, "method 'onSearchResultsSummaryLabelClick'");
        searchResultsSummaryLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchResultsSummaryLabelClick();
            }
        });
    }

    @Override
    public void unbind() {
        // No local copy is needed here, because nothing on the activity is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops its reference to the activity, which the view would
        // otherwise keep holding.
        searchSummaryLayoutView.setOnClickListener(null);
        searchSummaryLayoutView = null;
        validateButton.setOnClickListener(null);
        validateButton = null;
        expandSearchPanelButton.setOnClickListener(null);
        expandSearchPanelButton = null;
        searchResultsSummaryLabel.setOnClickListener(null);
        searchResultsSummaryLabel = null;

    }
}
