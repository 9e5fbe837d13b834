/*
 * Fills each griditem cell of the forecast grid from one dataclass item. getView inflates a cell
 * only when the list offers no recycled view. It then writes the item's date, icon resource,
 * temperature and description into the cell's four views, so a reused cell never keeps an earlier
 * day's values.
 */
package com.ixrefen.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each forecast day of the grid in a griditem cell.
 */
public class adapterclass extends ArrayAdapter<dataclass> {

    public adapterclass(Context context, ArrayList<dataclass> data) {
        // Resource id 0 is passed because getView inflates the cell layout itself and never uses a
        // default one.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.griditem, parent, false);
        }
        dataclass day = getItem(position);
        ((TextView) convertView.findViewById(R.id.date)).setText(day.getDate());
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(day.getImage());
        ((TextView) convertView.findViewById(R.id.temp)).setText(day.getTemp());
        ((TextView) convertView.findViewById(R.id.description)).setText(day.getDescription());
        return convertView;
    }
}
