/*
 * Adapter for the province column of CityListActivity. Each row is a text1 TextView labelled with
 * the Province name. The row at the activity's provinceIndex gets the highlight colour and a flat
 * background, and the others get a selector drawable. Each bind attaches a
 * ProvinceItemClickListener with the row's position; that listener updates provinceIndex and calls
 * notifyDataSetChanged so the highlight moves.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.data.Province;

import java.util.List;

/**
 * A list item adapter to show different data items with same kind of ItemView.
 *
 */
public class ProvinceListAdapter<T> extends BaseAdapter {
    /**
     * ProvinceItemClickListener reads the indexes, the city adapter and the city data through this
     * field.
     */
    final CityListActivity activity;
    private final LayoutInflater inflater;
    private int itemLayoutId;
    private Context context;
    /**
     * Items must be Province objects, because fillItemView casts each one; any other type throws
     * ClassCastException.
     */
    private List<T> items;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ProvinceListAdapter(CityListActivity activity, Context context, int itemLayoutId, List items) {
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
        // A reused view keeps its old colours and listener, so both branches below set every
        // property again.
        TextView textView = activity.findView(itemView, android.R.id.text1);

        String itemLabel = ((Province) getItem(position)).name;

        // The selected row swaps the selector drawable for a solid bg_color background.
        if (activity.provinceIndex == position) {
            textView.setTextColor(context.getResources().getColor(R.color.item_blue_light2_color));
            textView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.item_gray_light_color));
            textView.setBackgroundResource(R.drawable.city_item_selector);
        }

        textView.setText(itemLabel);
        // A new listener on every bind holds the current position, not the one a reused view last
        // held.
        textView.setOnClickListener(new ProvinceItemClickListener(this, position));
        return itemView;
    }
    
    @Override
    public int getCount() {
        // A null list shows an empty column.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // No bounds check; positions come from the list view, within getCount.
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
