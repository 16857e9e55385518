package fisk.chipcloud;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for ChipCloud: adds rounded text chips, coloured by the config, to a layout. The
 * callers use select mode none only, so the chips are not selectable.
 */
public class ChipCloud {

    /**
     * How chips may be selected; only none is used.
     */
    public enum SelectMode {
        none
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void addChip(CharSequence label) {
        float dp = context.getResources().getDisplayMetrics().density;
        int inset = config.useInsetPadding ? Math.round(4 * dp) : 0;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(config.chipColor);
        shape.setCornerRadius(16 * dp);

        TextView chip = new TextView(context);
        chip.setText(label);
        chip.setTextColor(config.textColor);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setBackground(new InsetDrawable(shape, inset));
        chip.setPadding(inset + Math.round(12 * dp), inset + Math.round(4 * dp),
                inset + Math.round(12 * dp), inset + Math.round(4 * dp));
        layout.addView(chip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
