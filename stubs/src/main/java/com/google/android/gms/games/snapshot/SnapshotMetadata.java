package com.google.android.gms.games.snapshot;

import android.os.Parcelable;

/**
 * Stand-in for a Play Games saved-game description, passed in an intent.
 */
public interface SnapshotMetadata extends Parcelable {

    /**
     * @return the save's unique name
     */
    String getUniqueName();
}
