/*
 * Binds a list of floor labels to reusable list rows and styles the row at selectedPosition apart
 * from the rest. getView keeps each row's TextView in a FloorViewHolder stored as the view tag, so
 * a recycled row skips inflation and lookup. Row colours follow selectedPosition, selected and
 * darkMode together; no setter here redraws anything, so changes show only when getView next runs.
 */
package com.huawei.hms.maps.provider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hms.maps.provider.huawei.adv.R;

import java.util.List;

public class IndoorFloorAdapter extends BaseAdapter {
    public final Context context;

    /**
     * Not range-checked: a value outside 0..getCount()-1 matches no row, so every row gets the
     * normal colours.
     */
    public int selectedPosition;
    public final List<String> floors;
    // selects the light text colours
    public boolean darkMode;
    /**
     * Within this class only the constructor assigns it, so it does not follow later changes to
     * selectedPosition.
     */
    public String mSelectedFloorName;
    // highlights the selected floor with a filled background until clearSelection() is called
    public boolean selected = false;

    public IndoorFloorAdapter(Context context, List<String> floors, int selectedPosition, String floorName, boolean darkMode) {
        this.context = context;
        this.floors = floors;
        this.mSelectedFloorName = floorName;
        this.selectedPosition = selectedPosition;
        this.darkMode = darkMode;
    }

    public String getFloorName() {
        return this.mSelectedFloorName;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.floors.size();
    }

    @Override // android.widget.Adapter
    public String getItem(int position) {
        return this.floors.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The id is the position itself, so it does not stay with a floor if the list is
        // reordered.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        FloorViewHolder floorViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_indoor_item, (ViewGroup) null);
            floorViewHolder = new FloorViewHolder();
            floorViewHolder.nameView = (TextView) view.findViewById(R.id.floor_name);
            view.setTag(floorViewHolder);
        } else {
            floorViewHolder = (FloorViewHolder) view.getTag();
        }
        // Every branch below sets both text and background colour, because a recycled row still
        // holds the colours it last showed.
        floorViewHolder.nameView.setText(this.floors.get(position));
        if (this.selectedPosition == position) {
            // The filled highlight wins over darkMode: while selected is true the chosen row looks
            // the same in both modes.
            if (this.selected) {
                floorViewHolder.nameView.setTextColor(-1);
                floorViewHolder.nameView.setBackgroundColor(-16776961);
            } else if (this.darkMode) {
                floorViewHolder.nameView.setTextColor(-13534473);
                floorViewHolder.nameView.setBackgroundColor(0);
            } else {
                floorViewHolder.nameView.setTextColor(-16098825);
                floorViewHolder.nameView.setBackgroundColor(0);
            }
        } else if (this.darkMode) {
            floorViewHolder.nameView.setTextColor(-603979777);
            floorViewHolder.nameView.setBackgroundColor(0);
        } else {
            floorViewHolder.nameView.setTextColor(-16777216);
            floorViewHolder.nameView.setBackgroundColor(0);
        }
        return view;
    }

    public void setDimmed(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.selected = true;
    }

    /**
     * Moves the selection without touching the selected flag, unlike setSelectedPosition.
     */
    public void updateSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public static class FloorViewHolder {

        public TextView nameView;
    }

    /**
     * Keeps selectedPosition, so that row falls back to the mode-dependent selected text colour on
     * a transparent background.
     */
    public void clearSelection() {
        this.selected = false;
    }
}
