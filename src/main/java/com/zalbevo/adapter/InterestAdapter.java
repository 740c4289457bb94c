/*
 * Adapts a list of interest names for an AdapterView, with each row showing the name and a
 * checkbox. The check state comes from a map keyed by row position, so the map and the name list
 * must share the same order.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbevo.bdd.datasource.DataSource;
import com.belralio.novactive.R;

import java.util.HashMap;
import java.util.List;

public class InterestAdapter extends BaseAdapter {
    DataSource dataSource;
    private Context mContext;
    private Activity mActivity;
    private List<String> interest_list;
    private HashMap<Integer, Boolean> my_interests;

    public InterestAdapter(Context context, List<String> interests, HashMap<Integer, Boolean> settings, Activity activity) {
        mContext = context;
        interest_list = interests;
        mActivity = activity;
        my_interests = settings;
    }

    @Override
    public int getCount() {
        return interest_list.size();
    }

    @Override
    public Object getItem(int position) {
        return interest_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the item id, and the same number is the key into my_interests.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String interest_name = interest_list.get(position);
        View view = null;

        // A row is inflated only when no view is offered for reuse; a reused view has its text and
        // checkbox overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.item_interest_list, null);
        }
        else{
            view = convertView;
        }

        TextView name = view.findViewById(R.id.text_view_interest_name);
        name.setText(interest_name);

        CheckBox interest_checkbox = view.findViewById(R.id.checkbox_interest);

        // containsKey is checked first so a missing position does not unbox a null Boolean. The
        // checkbox is set either way here, since the row view may be reused.
        if(my_interests.containsKey(position) && my_interests.get(position)){
            interest_checkbox.setChecked(true);
        } else {
            interest_checkbox.setChecked(false);
        }

        return view;
    }

}
