package com.daltatec.metropolis.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.connection.HotspotUiHelper;
import com.daltatec.metropolis.domain.Hotspot;

import java.util.ArrayList;

/**
 * Rows of the WiFi list: name, status in its colour, and signal icon of each hotspot.
 */
public class HotspotAdapter extends ArrayAdapter<Hotspot> {

    public HotspotAdapter(Context context, ArrayList<Hotspot> hotspots) {
        super(context, R.layout.list_item_hotspot, hotspots);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_hotspot, parent, false);
        Hotspot hotspot = getItem(position);
        TextView status = (TextView) row.findViewById(R.id.hotspot_status);
        ((TextView) row.findViewById(R.id.hotspot_name)).setText(hotspot.getDisplayName());
        status.setText(HotspotUiHelper.getStatusText(hotspot));
        status.setTextColor(HotspotUiHelper.getDarkStateColor(getContext(), hotspot));
        ((ImageView) row.findViewById(R.id.hotspot_signal)).setImageResource(HotspotUiHelper.getSignalIcon(hotspot));
        return row;
    }
}
