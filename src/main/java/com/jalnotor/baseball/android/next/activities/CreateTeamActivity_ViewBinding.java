/*
 * Connects three views of a CreateTeamActivity to their handlers: the city logo, the customize
 * button and the validate button. The constructor binds them in that order with debouncing
 * listeners; unbind, which may run once, removes each listener and drops the view reference.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public final class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  private View cityDetailsTeamLogo;

  private View customizeButton;

  private View validateButton;

  @UiThread
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // Tapping the logo image calls onCityLogoClick, so the logo works as a button.
    view = Utils.findRequiredView(source, R.id.cityDetailsTeamLogo, "method 'onCityLogoClick'");
    cityDetailsTeamLogo = view;
    // The debouncing listener ignores extra taps until its re-enable runs, so one tap burst calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCityLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customizeButton, "method 'onCustomizeTeamsClick'");
    customizeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomizeTeamsClick();
      }
    });
    // The validate id is looked up in this activity's own source view.
    view = Utils.findRequiredView(source, R.id.validateButton, "method 'onValidateClick'");
    validateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValidateClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    // The first unbind sets the target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases the activity captured inside each anonymous listener.
    cityDetailsTeamLogo.setOnClickListener(null);
    cityDetailsTeamLogo = null;
    customizeButton.setOnClickListener(null);
    customizeButton = null;
    validateButton.setOnClickListener(null);
    validateButton = null;
  }
}
