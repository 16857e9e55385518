/*
 * Binds the views of a pitcher ranking row to the holder's fields by resource id, and clears them
 * again on unbind. Each lookup is required, so a layout missing one of these ids fails at bind
 * time with a message naming the field.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.baseball.eighteen.R;

public class RankingPitchersAdapter$ViewHolder_ViewBinding implements Unbinder {
	private RankingPitchersAdapter.ViewHolder target;

	@UiThread
	public RankingPitchersAdapter$ViewHolder_ViewBinding(RankingPitchersAdapter.ViewHolder target, View source) {
		this.target = target;

		target.moraleIndicator = Utils.findRequiredView(source, R.id.moraleIndicator, "field 'moraleIndicator'");
		target.energyIndicator = Utils.findRequiredView(source, R.id.energyIndicator, "field 'energyIndicator'");
		target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
		target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
		// playerCharac is bound to the playerStrikeouts id, whichever statistic the adapter writes
		// into it.
		target.playerCharac = Utils.findRequiredViewAsType(source, R.id.playerStrikeouts, "field 'playerCharac'", TextView.class);
	}

	@Override
	public void unbind() {
		RankingPitchersAdapter.ViewHolder target = this.target;
		// Unbind works once: the target is dropped before the fields are cleared, so a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.moraleIndicator = null;
		target.energyIndicator = null;
		target.playerIcon = null;
		target.playerName = null;
		target.playerCharac = null;
	}
}
