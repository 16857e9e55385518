package fisk.chipcloud;

import android.graphics.Color;

/**
 * Stand-in for ChipCloud's configuration builder, with the names the callers use.
 */
public class ChipCloudConfig {

    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.none;
    int chipColor = Color.LTGRAY;
    int textColor = Color.BLACK;
    boolean useInsetPadding;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    /** selectMode */
    public ChipCloudConfig a(ChipCloud.SelectMode selectMode) {
        return selectMode(selectMode);
    }

    /** the chips' colour */
    public ChipCloudConfig a(int chipColor) {
        this.chipColor = chipColor;
        return this;
    }

    /** the chips' text colour */
    public ChipCloudConfig b(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** useInsetPadding: space around each chip */
    public ChipCloudConfig a(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }
}
