/*
 * Test screen that counts how many times it has been created and opens TestCActivity from its
 * button. start uses FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance in the task is moved
 * to the front instead of a new one being created. onCreate, and with it the counter, therefore
 * runs only for a new instance.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalralio.car.R;

public class TestBActivity extends BaseActivity implements View.OnClickListener {
	
	private View contentView;
	/**
	 * Static, so the count carries across instances for the life of the process.
	 */
	public static int clickCount;
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, TestBActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//ReorderToFront的标志
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentView = LayoutInflater.from(this).inflate(R.layout.test_main, null);
		setContentView(contentView);
		
		clickCount++;
		
		((TextView) findView(contentView, R.id.textview)).setText("test---B---B----" + clickCount);
		findView(contentView, R.id.button).setOnClickListener(this);
		
		Log.d("devlog", "-B-onCreate----");
	}

	@Override
	public void handleBack() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		TestCActivity.start(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("devlog", "-B-onResume----");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("devlog", "-B-onPause----");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("devlog", "-B-onDestroy----");
	}

}
