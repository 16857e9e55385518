/*
 * Base screen for the app, extended by each activity. onCreate inflates the layout that the
 * subclass returns, binds its annotated views with ButterKnife and tags crash reports with the
 * concrete class name. The open* helpers start other screens and pass ids as string-keyed intent
 * extras, which the target screens must read under the same keys. The action bar and window
 * helpers cover titles, the up button, translucent bars, fading backgrounds, the status bar colour
 * and a circular reveal. Analytics calls go through the AnalyticsManager singleton, using the
 * analytics object held by SportsApplication.
 */
package com.jalnotor.baseball.android.next.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotor.baseball.android.next.SportsApplication;
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsManager;
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender;
import com.jalnotor.baseball.android.next.models.BaseballTeam;
import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.baseball.android.next.util.ColorUtils;
import com.jalnotor.baseball.android.next.util.Toaster;
import com.jalnotor.cyengine.models.GameDay;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * BaseActivity is an Activity which allows all activity to share same behaviour
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class BaseActivity extends AppCompatActivity implements IAnalyticsSender {

    protected ColorDrawable actionBarBackground;
    /** Action bar background kept by screens that fade it in while scrolling. */
    protected ColorDrawable mActionBarBackgroundDrawable;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because AppCompat prepares its window decor in
        // super.onCreate.
        super.onCreate(savedInstanceState);

        // A result of 0 or less skips setContentView, so the subclass has to set its own content
        // view.
        int layout = getLayoutResId();
        if (layout > 0) {
            setContentView(layout);
        }

        // Binding has to follow setContentView, or the views the binder looks up do not exist yet.
        // The returned Unbinder is kept so that unbindViews can release the bindings later.
        unbinder = ButterKnife.bind(this);

        // The Crashlytics key is set only when Fabric has been initialized, so screens keep
        // working in builds or tests that never start Fabric.
        if(Fabric.isInitialized()) {
            Crashlytics.setString("screen_name", this.getClass().getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow behaves like the back key. The superclass result is still returned,
        // even for the home item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Both arguments are dereferenced, so passing null throws before the activity starts.
     * GameScoreActivity receives the game day id and the score id under these two keys.
     */
    public void openGameScore(GameDay gameDay, GameScore gameScore) {
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("INTENT_GAMEDAY_ID", gameDay.id);
        intent.putExtra("INTENT_GAMESCORE_ID", gameScore.getId());

        startActivity(intent);
    }

    public void openPlayerDetails(BaseballTeam team, SportsPlayer player) {
        Intent intent = new Intent(this, PlayerDetailsActivity.class);
        intent.putExtra("INTENT_TEAM_ID", team.getId());
        intent.putExtra("INTENT_PLAYER_ID", player.getId());

        startActivity(intent);
    }

    /**
     * The teamId string is passed through unchecked. The team id key is the same one that
     * openPlayerDetails and openLineup use.
     */
    public void openTeamDetails(String teamId) {
        Intent intent = new Intent(this, TeamDetailsActivity.class);
        intent.putExtra("INTENT_TEAM_ID", teamId);

        startActivity(intent);
    }

    public void openLineup(String teamId) {
        Intent intent = new Intent(this, LineupActivity.class);
        intent.putExtra("INTENT_TEAM_ID", teamId);

        startActivity(intent);
    }

    public void openNewPlayerArrival(String playerId) {
        Intent intent = new Intent(this, NewPlayerArrivalActivity.class);
        intent.putExtra("INTENT_PLAYER_ID", playerId);

        startActivity(intent);
    }

    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);

        startActivity(intent);
    }

    /**
     * Both sendEvent overloads go through getSportsApplication, so they rely on the application
     * class being SportsApplication.
     */
    @Override
    public void sendEvent(String eventType) {
        AnalyticsManager.instance.logEvent(this, getSportsApplication().getAnalytics(), eventType);
    }

    @Override
    public void sendEvent(String eventType, Bundle bundle) {
        AnalyticsManager.instance.logEventWithBundle(this, getSportsApplication().getAnalytics(), eventType, bundle);
    }

    /**
     * Does nothing when the theme provides no action bar.
     */
    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


    private void setActionBarTitleRes(int titleResource) {
        setActionBarTitle(getString(titleResource));
    }

    void enableHomeButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Turns on the up arrow, so a tap reaches onOptionsItemSelected and goes back, then sets the
     * title from a string resource.
     */
    protected void showTitleRes(int titleRes) {
        enableHomeButton();
        setActionBarTitleRes(titleRes);
    }

    protected void showTitle(String title) {
        enableHomeButton();
        setActionBarTitle(title);
    }

    /**
     * The annotation only silences lint, so callers choose when to invoke this. The status bar is
     * always made translucent. The navigation bar is made translucent only when
     * Toaster.hasNavigationBar reports none.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatusBar() {
        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (!Toaster.hasNavigationBar(this)) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Starts fully transparent, with alpha 0. The caller keeps the returned drawable and raises
     * its alpha, from 0 to 255, through setDrawableAlpha, for example while the content scrolls.
     * This needs an action bar, because getSupportActionBar is not null-checked here.
     */
    protected ColorDrawable createTransparentActionBar(@ColorInt int color) {
        ColorDrawable d = new ColorDrawable(color);
        d.setAlpha(0);
        getSupportActionBar().setBackgroundDrawable(d);

        return d;
    }

    protected ColorDrawable createActionBar(@ColorInt int color) {
        ColorDrawable d = new ColorDrawable(color);
        getSupportActionBar().setBackgroundDrawable(d);

        return d;
    }

    /**
     * A null drawable is ignored, so callers can pass a field that was never set.
     */
    protected void setDrawableAlpha(Drawable d, int alpha) {
        if (d != null) {
            d.setAlpha(alpha);
        }
    }

    /**
     * On versions below Lollipop nothing changes. On Lollipop and later the status bar gets the
     * given colour darkened by ColorUtils.darken with factor 0.8.
     */
    protected void setStatusBarColor2(@ColorInt int color) {
        if (isAtLeastLollipop()) {
            getWindow().setStatusBarColor(ColorUtils.darken(color, 0.8f));
        }
    }

    /**
     * The reveal starts at the view's centre and grows to the distance from the centre to a
     * corner, so it covers the whole view. Example: a 200x100 view gives cx=100, cy=50 and a
     * radius of hypot(100,50), about 111.8. Any exception from starting the animation is printed,
     * and the view is left as it was.
     */
    public static void revealWithCircularViewFromMiddle(View view) {
        if (isAtLeastLollipop()) {
            try {
                int cx = (view.getWidth() / 2);
                int cy = (view.getHeight() / 2);
                float finalRadius = (float) Math.hypot(cx, cy);

                ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout resource that onCreate inflates. Returning 0 or less skips inflation.
     */
    protected abstract int getLayoutResId();


    /**
     * Releases the views bound in onCreate; a second call does nothing.
     */
    protected void unbindViews() {
        // Clearing the field is what makes the second call a no-op. Without it, the call would
        // reach Unbinder.unbind, and the binding classes throw on a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * SCREEN_ORIENTATION_LOCKED keeps whatever orientation is current. The request is made only
     * when it is not already in place.
     */
    public void lockOrientation() {
        if (ActivityInfo.SCREEN_ORIENTATION_LOCKED != getRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Hands the orientation choice back to the system, undoing lockOrientation.
     */
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * These static API-level checks let code outside an activity, such as
     * revealWithCircularViewFromMiddle, gate calls to newer platform APIs.
     */
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * Throws ClassCastException if the manifest's application class is not SportsApplication.
     */
    public SportsApplication getSportsApplication() {
        return (SportsApplication) getApplication();
    }

}
