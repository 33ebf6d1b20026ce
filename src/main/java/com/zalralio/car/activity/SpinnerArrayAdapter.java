/*
 * Feeds a spinner from a list whose items may be CharSequence, BrandSeries or PriceDetail, using
 * the text or the name field as the label. getView and getDropDownView share createView and differ
 * only in layout resource. setItems swaps the whole list and notifies the spinner; the calculator
 * uses it to switch car lists by brand.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zalralio.car.data.BrandSeries;
import com.zalralio.car.data.PriceDetail;

import java.util.List;

public class SpinnerArrayAdapter<T> extends BaseAdapter implements SpinnerAdapter {
    final CalculatorActivity activity;
    private final LayoutInflater inflater;
    private int resource;
    private int dropDownResource;
    private List<T> items;
    private Context context;

    public SpinnerArrayAdapter(CalculatorActivity activity, Context context, int resource, List<T> items) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // Both layouts start as the same resource; only the drop-down one can be changed later,
        // through setDropDownResource.
        this.resource = dropDownResource = resource;
        this.context = context;
        this.items = items;
    }

    /**
     * Reuses convertView when given, otherwise inflates the resource without attaching it. The
     * layout's root must be a TextView because of the cast, and items of any other type get no
     * text set.
     */
    private View createView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource) {
        final View view;
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        TextView text = (TextView) view;
        final T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else if (item instanceof BrandSeries) {
            text.setText(((BrandSeries) item).name);
        } else if (item instanceof PriceDetail) {
            text.setText(((PriceDetail) item).name);
        }

        return view;
    }

    public void setDropDownResource(int resource) {
        this.dropDownResource = resource;
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a spinner created before data arrives shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(inflater, position, convertView, parent, dropDownResource);
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this does not guard against a null list and throws for a position
        // outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not follow an item across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(inflater, position, convertView, parent, resource);
    }
}
