/*
 * Wires each of the eight rows of the More screen to its own MoreFragment tap handler. Two rows
 * also carry long-press handlers: a long press on the rate row calls onSecretExportGameSave, and
 * on the twitterLayout row it calls onSecretImportGameSave. The constructor keeps every row in a
 * field. Unbind clears the fragment and all row references and may run only once.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class MoreFragment_ViewBinding implements Unbinder {

    private MoreFragment target;

    private View aboutLayout;

    private View termsLayout;

    private View settingsLayout;

    private View rateLayout;

    private View discordLayout;

    private View helpLayout;

    private View twitterLayout;

    private View streamingLayout;

    @UiThread
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        // Each findRequiredView call throws when its id is missing from the layout. The
        // description string names the bound methods for that message.
        View about = Utils.findRequiredView(source, R.id.aboutLayout, "method 'onAboutClick'");
        aboutLayout = about;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been processed, so a double tap calls onAboutClick once.
        about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutClick();
            }
        });

        View terms = Utils.findRequiredView(source, R.id.termsLayout, "method 'onTermsClick'");
        termsLayout = terms;
        terms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTermsClick();
            }
        });

        View settings = Utils.findRequiredView(source, R.id.settingsLayout, "method 'onSettingsClick'");
        settingsLayout = settings;
        settings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSettingsClick();
            }
        });

        // This row is bound to two methods, and the description lists both so that a missing id
        // reports each of them.
        View rate = Utils.findRequiredView(source, R.id.rateLayout, "method 'onRateClick' and method 'onSecretExportGameSave'");
        rateLayout = rate;
        rate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateClick();
            }
        });
        // Long presses bypass debouncing. The boolean from onSecretExportGameSave goes back to the
        // view: true marks the press consumed, and false lets onRateClick also run when the finger
        // lifts.
        rate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onSecretExportGameSave();
            }
        });

        View discord = Utils.findRequiredView(source, R.id.discordLayout, "method 'onDiscordClick'");
        discordLayout = discord;
        discord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDiscordClick();
            }
        });

        View help = Utils.findRequiredView(source, R.id.helpLayout, "method 'onHelpClick'");
        helpLayout = help;
        help.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHelpClick();
            }
        });

        View twitter = Utils.findRequiredView(source, R.id.twitterLayout, "method 'onTwitterClick' and method 'onSecretImportGameSave'");
        twitterLayout = twitter;
        twitter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTwitterClick();
            }
        });
        // Same pattern as the rate row: onTwitterClick runs on tap and onSecretImportGameSave on
        // long press, and the long-press result decides whether the tap handler also runs on
        // release.
        twitter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onSecretImportGameSave();
            }
        });

        View streaming = Utils.findRequiredView(source, R.id.streamingLayout, "method 'onStreamingClick'");
        streamingLayout = streaming;
        streaming.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStreamingClick();
            }
        });

    }

    @Override
    public void unbind() {
        // Only the first unbind succeeds; a later one throws because target was set to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        this.aboutLayout = null;
        this.termsLayout = null;
        this.settingsLayout = null;
        this.rateLayout = null;
        this.discordLayout = null;
        this.helpLayout = null;
        this.twitterLayout = null;
        this.streamingLayout = null;
    }

}
