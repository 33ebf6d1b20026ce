/*
 * Builds a grid out of nested LinearLayouts. layoutBlocks clears every child and creates the rows
 * again from the adapter, so it needs setAdapter first and a new call after each data change.
 */
package com.zalralio.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalralio.car.adapter.BlockAdapter;

/**
 * Shows its adapter's blocks in rows of equal cells, the adapter's column number to a row.
 */
public class BlockListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View convertView, int pos);
    }

    private BlockAdapter<?> adapter;
    private OnItemClickListener listener;

    public BlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BlockAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void layoutBlocks() {
        removeAllViews();
        int columns = adapter.getColumnNum();
        LinearLayout row = null;
        // The loop runs past the items until i is a multiple of columns, padding the last row with
        // empty views so its cells keep the same width; for example, 5 items in 3 columns run i
        // from 0 to 5, and index 5 is an empty cell.
        for (int i = 0; i < adapter.getCount() || i % columns != 0; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = i < adapter.getCount() ? adapter.getView(LayoutInflater.from(getContext()), i)
                    : new View(getContext());
            if (i < adapter.getCount()) {
                final int pos = i;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after layoutBlocks still
                        // receives clicks, with the cell's adapter position.
                        if (listener != null) {
                            listener.onItemClick(v, pos);
                        }
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
