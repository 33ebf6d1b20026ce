/*
 * Shows a titled grid of pictures whose strings come from the launching intent. onCreate reads the
 * extras first, then initView inflates the layout, sets up the title bar and hands the list to
 * PictureListAdapter. onResume asks the adapter to redraw its cells each time the screen comes
 * back.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralio.car.R;

import java.util.ArrayList;

public class PictureListActivity extends BaseActivity {

    private RelativeLayout rootView;

    private GridView gridView;

    private PictureListAdapter adapter;

    private TextView titleText;

    /**
     * Title shown in the bar; it must be read from the intent before initTitleBar runs.
     */
    String title;

    private int total;

    ArrayList<String> pictures;

    public static final void start(Context context, String title, int total, ArrayList<String> pictures) {
        Intent intent = new Intent(context, PictureListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("total", total);
        intent.putExtra("list", pictures);
        context.startActivity(intent);
    }

    private void initView() {
        // The root is cast to RelativeLayout, so the layout's top element must be one.
        rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_piclist_layout, null);
        setContentView(rootView);
        initTitleBar();
        gridView = findView(rootView, R.id.picture_gridview);
        adapter = new PictureListAdapter(this, this, pictures);
        gridView.setAdapter(adapter);
    }

    private void initTitleBar() {
        ViewGroup leftContainer = findView(rootView, R.id.title_left_group);
        ViewGroup rightContainer = findView(rootView, R.id.title_right_group);
        titleText = findView(rootView, R.id.title_center_text);
        // INVISIBLE hides the right group but keeps its space in the layout.
        rightContainer.setVisibility(View.INVISIBLE);
        titleText.setText(title);
        leftContainer.setOnClickListener(new PictureListClickListener(this));
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        total = intent.getIntExtra("total", 0);
        pictures = intent.getStringArrayListExtra("list");
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView sets adapter in onCreate, before the first onResume; the check still covers an
        // unset field.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
