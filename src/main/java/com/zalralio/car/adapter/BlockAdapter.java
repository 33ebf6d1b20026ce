/*
 * Block source for BlockListView, holding the item list, the column count and the registered view;
 * subclasses build each block's view from its index.
 */
package com.zalralio.car.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.zalralio.car.widget.BlockListView;

import java.util.List;

/**
 * Supplies the blocks of a BlockListView, laid out columnNum to a row.
 */
public abstract class BlockAdapter<T> {
    private List<T> items;
    private int columnNum = 1;
    private BlockListView view;

    public abstract View getView(LayoutInflater inflater, int i);

    public int getCount() {
        // A null list, before displayBlocks is called or after it is given null, counts as zero
        // blocks.
        return items == null ? 0 : items.size();
    }

    public int getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void registerView(BlockListView view) {
        this.view = view;
    }

    /** Shows these items as the blocks of the registered view. */
    public void displayBlocks(List<T> items) {
        this.items = items;
        // Items given before registerView are stored, but no layout is triggered for them.
        if (view != null) {
            view.layoutBlocks();
        }
    }
}
