package fisk.chipcloud;

import android.graphics.Color;

/**
 * Stand-in for ChipCloud's configuration builder.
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

    /** the colour of a chip that is not checked, as every chip is with SelectMode.none */
    public ChipCloudConfig uncheckedChipColor(int chipColor) {
        this.chipColor = chipColor;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** space around each chip */
    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }
}
