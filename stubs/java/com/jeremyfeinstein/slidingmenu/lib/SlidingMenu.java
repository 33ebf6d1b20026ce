// Stand-in for the sliding menu library, which no registry serves: a small working menu that lies
// behind the activity's content and shows when the content slides aside by the behind width.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private View content;
    private int behindWidth;
    private k openedListener;
    private i closedListener;

    public SlidingMenu(Activity activity) {
        super(activity);
        behind = new FrameLayout(activity);
        behind.setVisibility(View.GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchModeAbove) {
    }

    public void setShadowWidthRes(int res) {
    }

    public void setShadowDrawable(int res) {
    }

    public void setBehindScrollScale(float scale) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        behind.getLayoutParams().width = width;
    }

    /** Moves the activity's content view into this menu, above the behind view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        root.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void setOnOpenedListener(k listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(i listener) {
        closedListener = listener;
    }

    /** Shows the menu. */
    public void a() {
        behind.setVisibility(View.VISIBLE);
        content.setTranslationX(behindWidth);
        if (openedListener != null) {
            openedListener.a();
        }
    }

    /** Shows the content. */
    public void c() {
        behind.setVisibility(View.GONE);
        content.setTranslationX(0);
        if (closedListener != null) {
            closedListener.a();
        }
    }
}
