/*
 * Backs an AdapterView of team colors, where each row shows a swatch filled from the color's code
 * and the color's name. getView reuses recycled rows and keeps their two child views in a holder
 * stored as the row's tag. Because of that, findViewById runs only when a row is first inflated.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotor.baseball.android.next.models.TeamColor;
import com.jalnotor.baseball.eighteen.R;

import java.util.List;

public class TeamColorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TeamColor> colors;

    public TeamColorAdapter(Context context, List<TeamColor> colors) {
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    public TeamColor getColor(int position) {
        return colors.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getColor(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        ColorViewHolder holder;
        if (convertView == null) {
            holder = new ColorViewHolder();
            // Inflated with no parent, so nothing is attached here; the AdapterView places the
            // returned view.
            rowView = inflater.inflate(R.layout.item_color, null);

            holder.colorView = rowView.findViewById(R.id.colorView);
            holder.colorName = rowView.findViewById(R.id.colorName);

            rowView.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was created, since every new row gets
            // one before it is returned.
            holder = (ColorViewHolder) convertView.getTag();
            rowView = convertView;
        }

        TeamColor teamColor = getColor(position);

        try {
            // parseColor rejects codes it cannot read, such as ones missing a leading "#". The
            // failure is logged, and the swatch is cleared to transparent.
            holder.colorView.setBackgroundColor(Color.parseColor(teamColor.code));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("BS", "Unknown color: " + teamColor.toString());
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The name is set whether or not the code parsed.
        holder.colorName.setText(teamColor.name);

        return rowView;
    }

    private class ColorViewHolder {
        View colorView;
        TextView colorName;
    }
}
