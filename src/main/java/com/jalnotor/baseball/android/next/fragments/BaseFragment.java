package com.jalnotor.baseball.android.next.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotor.baseball.android.next.activities.BaseActivity;
import com.jalnotor.baseball.android.next.activities.MainActivity;
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender;

/**
 * Base of the main tabs and of their child fragments. Inflates the subclass layout, binds its
 * views with ButterKnife until the view is destroyed, and forwards analytics events to the host
 * activity. Java, so that Kotlin subclasses can read the host both as getMainActivity() and as
 * mainActivity.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * True while a subclass shows its loading screen; the tab then refuses to be replaced.
     */
    private boolean loading;

    /**
     * @return the layout of the fragment; subclasses override this or one of the two names below
     */
    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    @LayoutRes
    protected int getLayoutResource() {
        return getLayoutId();
    }

    @LayoutRes
    protected int getLayoutResId() {
        return getLayoutResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Fields and handlers of the subclass binding are live from onViewCreated on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The support library in use has no Fragment.requireView().
     *
     * @throws IllegalStateException when the view does not exist
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view.");
        }
        return view;
    }

    /**
     * @return the host when it is the main activity, else null
     */
    @Nullable
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    @Nullable
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /**
     * MainActivity keeps the current tab while this returns true.
     */
    public boolean isBlockingNavigation() {
        return loading;
    }

    protected void setLoadingVisible(boolean visible) {
        loading = visible;
    }

    protected void setProgressVisible(boolean visible) {
        loading = visible;
    }

    /**
     * @return the view of that id in the fragment view, or null before it exists
     */
    @Nullable
    protected View getCachedView(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    /**
     * Nothing is cached here; subclasses that memoise views in getCachedView clear them.
     */
    protected void clearViewCache() {
    }

    // Analytics: the four names send the same event through the host activity.

    protected void logEvent(String name) {
        logEvent(name, null);
    }

    protected void logEvent(String name, @Nullable Bundle args) {
        // Safe before the view exists, e.g. from onCreate.
        if (getActivity() instanceof IAnalyticsSender) {
            IAnalyticsSender sender = (IAnalyticsSender) getActivity();
            if (args == null) {
                sender.sendEvent(name);
            } else {
                sender.sendEvent(name, args);
            }
        }
    }

    protected void trackScreen(String name) {
        logEvent(name, null);
    }

    protected void trackEvent(String name) {
        logEvent(name, null);
    }

    protected void trackEvent(String name, Bundle args) {
        logEvent(name, args);
    }

    protected void sendEvent(String name) {
        logEvent(name, null);
    }
}
