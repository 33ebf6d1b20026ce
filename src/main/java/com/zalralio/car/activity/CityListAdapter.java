/*
 * Adapter for the city column of CityListActivity. Each row is a text1 TextView labelled from a
 * String item or a CityInfo's name, and coloured to mark the activity's cityIndex. A click goes
 * through CityListItemClickListener, which takes the province from the activity and the city by
 * row position. The item list must therefore keep the same order as the current province's
 * cityList. setItems swaps the list and redraws; a null list shows no rows.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.data.CityInfo;

import java.util.List;

/**
 * A list item adapter to show different data items with same kind of ItemView.
 *
 */
public class CityListAdapter<T> extends BaseAdapter {
    /**
     * Shared with CityListItemClickListener, which reaches the activity's data and sets its result
     * through this field.
     */
    final CityListActivity activity;
    private final LayoutInflater inflater;
    private int itemLayoutId;
    private Context context;
    /**
     * Raw list from the constructor or setItems; a null list gives a count of zero.
     */
    private List<T> items;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CityListAdapter(CityListActivity activity, Context context, int itemLayoutId, List items) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        this.items = items;
    }

    private View fillItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int itemLayoutId) {
        View itemView;
        if (convertView == null) {
            itemView = inflater.inflate(itemLayoutId, parent, false);
        } else {
            itemView = convertView;
        }
        // A reused convertView keeps whatever it showed before, so text, colour, background and
        // listener are all set again below for this position.
        TextView textView = activity.findView(itemView, android.R.id.text1);


        T data = getItem(position);
        String itemLabel;
        // Items may be plain strings or CityInfo objects; any other type shows an empty label.
        if (data instanceof CharSequence) {
            itemLabel = (String)data;
        } else if (data instanceof CityInfo) {
            itemLabel = ((CityInfo) data).name;
        } else {
            itemLabel = "";
        }
        textView.setBackgroundResource(R.drawable.city_item2_selector);

        // Only the row equal to cityIndex is highlighted; a cityIndex of -1 highlights no row.
        if (activity.cityIndex == position) {
            textView.setTextColor(context.getResources().getColor(R.color.item_blue_light2_color));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.item_gray_light_color));           
        }   
        textView.setText(itemLabel);
        // A new listener is made on every bind so it holds this row's current position.
        textView.setOnClickListener(new CityListItemClickListener(this, position));
        
        return itemView;
    }


    /**
     * ProvinceItemClickListener calls this with null to empty the column before the new province's
     * cities are shown.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fillItemView(inflater, position, convertView, parent, itemLayoutId);
    }

}
