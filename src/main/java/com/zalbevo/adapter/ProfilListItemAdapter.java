/*
 * Fills a ListView with profile menu entries, each showing a label from a string resource, and
 * makes an entry open its linked activity when tapped. Rows are recycled through an ItemHolder
 * kept in the view's tag, so the label view is looked up once per inflated row.
 */
package com.zalbevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbevo.modele.view.ListItem;
import com.belralio.novactive.R;

import java.util.List;

public class ProfilListItemAdapter extends BaseAdapter {

    Context context;
    List<ListItem> drawerItemList;

    public ProfilListItemAdapter(Context context, List<ListItem> drawerItemList) {
        this.context = context;
        this.drawerItemList = drawerItemList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View row = convertView;
        ItemHolder drawerHolder = null;
        final ListItem dItem = this.drawerItemList.get(position);


        // A new row is inflated only when no recycled view is offered, and its holder is stored as
        // the tag for later reuse.
        if (row == null) {

            LayoutInflater inflater = LayoutInflater.from(this.context);
            row = inflater.inflate(R.layout.item_profil_list, null);
            drawerHolder = new ItemHolder();

            drawerHolder.section_name = (TextView)row.findViewById(R.id.textview_category_name);

            row.setTag(drawerHolder);

        } else {
            drawerHolder = (ItemHolder) row.getTag();
        }


        // getName returns a string resource id, resolved here through the row's resources.
        drawerHolder.section_name.setText( row.getResources().getString(dItem.getName()));

        if(dItem.getUrlLink() != null){
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = null;
                    // getUrlLink is passed as the target class of an explicit intent started from
                    // the adapter's context.
                    intent = new Intent(context, dItem.getUrlLink());
                    context.startActivity(intent);

                }
            });
        } else {
            // Clearing the listener keeps a recycled row from still launching the previous entry's
            // activity.
            row.setOnClickListener(null);
            row.setClickable(false);
        }


        return row;
    }

    private static class ItemHolder {

        TextView section_name;

    }


    @Override
    public int getCount() {
        return this.drawerItemList.size();
    }


    @Override
    public Object getItem(int position) {
        return drawerItemList.get(position);

    }


    @Override
    public long getItemId(int position) {
        return position;
    }


}
