/*
 * ViewFlow.setFlowIndicator links this view to its pager, and ViewFlow calls onSwitched on every
 * page change so that the filled dot follows the page; both calls redraw. The dots are white, with
 * their centres three radii apart.
 */
package com.zalralio.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalralio.car.R;

/**
 * A row of circles, one for each page, the current one filled. The page count comes from its
 * ViewFlow, or from the layout's count attribute where no ViewFlow is set.
 */
public class CircleFlowIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int fixedCount;
    private ViewFlow viewFlow;
    private int current;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.home_indicator_radius);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        fixedCount = a.getInt(R.styleable.CircleFlowIndicator_indicatorCount, 0);
        a.recycle();
    }

    public void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        invalidate();
    }

    public int getCount() {
        return viewFlow != null ? viewFlow.getCount() : fixedCount;
    }

    public void onSwitched(View view, int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is four radii, which leaves one radius above and below each dot; the width is
        // whatever size the spec gives.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // The row spans count*3-1 radii, 2 for each dot and 1 between dots; this line centres the
        // row and adds one radius to reach the first centre. For example, 3 dots of radius 10 in a
        // width of 200 give (200-80)/2+10 = 70, so the centres fall at 70, 100 and 130.
        float left = (getWidth() - (count * 3 - 1) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(left + i * 3 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
