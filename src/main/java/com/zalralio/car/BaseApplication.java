/*
 * Keeps process-wide state: a static stack of open activities that addActivity and removeActivity
 * maintain and exitApp finishes in one pass, plus a static application context and one location
 * service built when the process starts.
 */
package com.zalralio.car;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.service.LocationService;

import java.util.Stack;

public class BaseApplication extends Application {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	public LocationService locationService;
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static context is null until the application's onCreate runs.
		appContext = this;
		/***
		 * 初始化定位sdk
		 */
		locationService = new LocationService(getApplicationContext());
	}

	public static void exitApp() {
		finishAllActivities();
	}

	/**
	 * 添加Activity到堆栈
	 */
	public static void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.push(activity);
	}

	/**
	 * 结束所有的activity
	 */
	private static void finishAllActivities() {
		if (null != activityStack) {
			int size = activityStack.size();
			// Finishes activities in push order, oldest first, then empties the stack so a later
			// exitApp finds nothing.
			for (int i = 0; i < size; i++) {
				activityStack.get(i).finish();
			}
			activityStack.removeAllElements();
		}
	}

	/**
	 * 把Activity从堆栈中移除
	 */
	public static void removeActivity(Activity ac) {
		if (null != activityStack) {
			activityStack.remove(ac);
		}
	}

}
