package com.zalralio.car.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zalralio.car.R;

/**
 * Test screen for switching immersive full screen on and off. onCreate starts in full-screen mode
 * with the title and menu bars hidden. Each click on the text view flips the fullScreen flag
 * through setFullScreen, which hides or shows the in-layout bars together with the system bars.
 * The visibility listener and the lifecycle methods only log.
 */
public class TestActivity extends BaseActivity implements View.OnClickListener, View.OnSystemUiVisibilityChangeListener {
	
	private View contentView;
	private View titleBar;
	private View menuBar;
	private View textView;
	
	/**
	 * Mirrors the current mode. onClick reads it to pick the opposite mode, and after onCreate
	 * only setFullScreen writes it.
	 */
	private boolean fullScreen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm1 = getResources().getDisplayMetrics();
		int width1 = dm1.widthPixels;
		int height1 = dm1.heightPixels;
		Log.d("devlog", "--width-: " + width1);
		Log.d("devlog", "--height-: " + height1);
		
		fullScreen = true;
		
		// Window features must be requested before setContentView, so this runs ahead of inflating
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		hideSystemBars();
		
         // Tinting is enabled for both the status bar and the navigation bar through the
         // SystemBarTintManager library.
         SystemBarTintManager tintManager = new SystemBarTintManager(this);
         tintManager.setStatusBarTintEnabled(true);
         tintManager.setNavigationBarTintEnabled(true);
		
		// Registered on the decor view, so later system bar changes are reported to
		// onSystemUiVisibilityChange.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
		
		contentView = LayoutInflater.from(this).inflate(R.layout.test_main, null);
		setContentView(contentView);
		
		initViews();
	}
	
	private void initViews() {
		titleBar = findView(contentView, R.id.title);
		menuBar = findView(contentView, R.id.menu);
		textView = findView(contentView, R.id.textview);
		
		titleBar.setVisibility(View.GONE);
		menuBar.setVisibility(View.GONE);
		
		textView.setOnClickListener(this);
	}
	
	public void hideSystemBars() {
		// Sets the window-level full-screen flag on every version; the flags below depend on API
		// level.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// 按系统版本依次切换各个系统栏标志
		int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        
        // Each flag is combined with XOR against the current visibility. A flag that is off gets
        // switched on, and one that is already on gets switched off, so the result depends on the
        // state read just above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiFlags = uiFlags ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
       
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiFlags = uiFlags ^ View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiFlags = uiFlags ^ View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiFlags = uiFlags ^ View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uiFlags = uiFlags ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        
    }

    private void showSystemBars() {
    	// Clears only the FLAG_FULLSCREEN bit from the window attributes and keeps the rest;
    	// setAttributes must be called for the change to apply.
    	getWindow().getAttributes().flags = getWindow().getAttributes().flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().setAttributes(getWindow().getAttributes());
    	
    	// Below API 16 all system UI flags are cleared. From API 16 on, the layout still extends
    	// under the bars while they are shown.
    	int uiFlag = 0;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        
    	getWindow().getDecorView().setSystemUiVisibility(uiFlag);
    }
    
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		
		Log.d("devlog", "-onSystemUiVisibilityChange-------==========---");
		// The switch matches exact values only, so a visibility holding several flags at once
		// falls to default and logs nothing beyond the first line.
		switch (visibility) {
		case View.SYSTEM_UI_FLAG_VISIBLE:
			Log.d("devlog", "-onSystemUiVisibilityChange-------菜单----");
			break;
		case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
		case View.SYSTEM_UI_FLAG_FULLSCREEN:
		case View.SYSTEM_UI_FLAG_IMMERSIVE:
			Log.d("devlog", "-onSystemUiVisibilityChange-------全屏----");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Asks for the opposite of the current mode.
		boolean result = !fullScreen;
		Log.d("devlog", "-onClick------result: " + result);
		setFullScreen(result);
	}
	
	private void setFullScreen(boolean isFullScreen) {
		
		if (isFullScreen) { //全屏
			fullScreen = true;
			titleBar.setVisibility(View.GONE);
			menuBar.setVisibility(View.GONE);
			
			hideSystemBars();
			
			DisplayMetrics dm1 = getResources().getDisplayMetrics();
			int width1 = dm1.widthPixels;
			int height1 = dm1.heightPixels;
			Log.d("devlog", "-全屏-width-: " + width1);
			Log.d("devlog", "-全屏-height-: " + height1);
			
			Log.d("devlog", "-makeFullScreen------hideBar-----");
		} else {
			fullScreen = false;
			titleBar.setVisibility(View.VISIBLE);
			menuBar.setVisibility(View.VISIBLE);
			
			showSystemBars();
			Log.d("devlog", "-makeFullScreen------showBar-----");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("devlog", "--onResume----");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("devlog", "--onPause----");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("devlog", "--onDestroy----");
	}

	@Override
	public void handleBack() {
		finish();
	}

}
