package com.zalbevo.belralio.popupmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belralio.novactive.R;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * Rows of the sort menus (layout deal_list_popup_menu: icon and title). The row of the current
 * order is written in purple, the others in black.
 */
public class BelralioMenuAdapter extends MenuBaseAdapter<BelralioPopupMenuItem> {

    private final int currentOrder;

    /**
     * settings and way are not needed to draw the rows: only the current order id is kept.
     */
    public BelralioMenuAdapter(SharedPreferences settings, int currentOrder, String way) {
        super();
        this.currentOrder = currentOrder;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.deal_list_popup_menu, viewGroup, false);
        }

        BelralioPopupMenuItem item = (BelralioPopupMenuItem) getItem(index);
        ImageView icon = view.findViewById(R.id.icon);
        TextView text = view.findViewById(R.id.text);
        icon.setImageResource(item.getIcon());
        text.setText(item.getTitle());
        text.setTextColor(ContextCompat.getColor(context, item.getId() == currentOrder ? R.color.purpleText : R.color.text_black));

        // The base adapter sets the click listener that reports the item to the menu.
        return super.getView(index, view, viewGroup);
    }
}
