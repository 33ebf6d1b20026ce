/*
 * Base fragment that inflates a fixed layout, offers a page-count helper and a typed view lookup,
 * and passes the concrete subclass name to b.a on every resume and to b.b on every pause.
 */
package com.zalralio.car.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.b;
import com.zalralio.car.R;

public class BaseFragment extends Fragment {

    /**
     * Rounds up: 25 items at 10 per page give remainder 5 and 2 full pages, so 3. A pageSize of 0
     * throws ArithmeticException.
     */
    public final int countPageNum(int totalCount, int pageSize) {
        int remainder = totalCount % pageSize;
        int fullPages = totalCount / pageSize;
        return (remainder > 0) ? fullPages + 1 : fullPages;
    }

    /**
     * The generic return lets callers assign to any View subtype without a cast. A mismatched type
     * fails with ClassCastException at the caller's assignment.
     */
    public final <V extends View> V findView(View viewParent, int id) {
        try {
            return viewParent.findViewById(id);
        } catch (ClassCastException e) {
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_base, container, false);
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getClass() gives the runtime subclass, so each subclass is recorded under its own name
        // without overriding this.
        b.a(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        b.b(getClass().getName());
    }
}
