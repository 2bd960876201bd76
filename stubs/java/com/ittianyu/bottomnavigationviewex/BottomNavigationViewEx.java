// Stand-in for the BottomNavigationViewEx library: a BottomNavigationView tuned via design 27.0.2 internals (reflection).
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {

    private Boolean mAnim, mItemShift, mShift, mText;
    private float mIconW = -1, mIconH, mLargeSize = -1;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAnimation(boolean enable) { mAnim = enable; apply(); }

    public void enableItemShiftingMode(boolean enable) { mItemShift = enable; apply(); }

    public void enableShiftingMode(boolean enable) { mShift = enable; apply(); }

    public void setTextVisibility(boolean visible) { mText = visible; apply(); }

    public void setIconSize(float widthDp, float heightDp) { mIconW = widthDp; mIconH = heightDp; apply(); }

    // Reads (value == null) or writes the private field `name` of class c on o.
    private static Object field(Class<?> c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) {
            f.set(o, value);
        }
        return f.get(o);
    }

    // Applies every setting made so far to the menu view and its item views.
    private void apply() {
        Class<?> c = BottomNavigationItemView.class;
        float d = getResources().getDisplayMetrics().density;
        try {
            BottomNavigationMenuView menu = (BottomNavigationMenuView)
                    field(BottomNavigationView.class, this, "mMenuView", null);
            if (mShift != null) {
                field(BottomNavigationMenuView.class, menu, "mShiftingMode", mShift);
            }
            Object buttons = field(BottomNavigationMenuView.class, menu, "mButtons", null);
            for (BottomNavigationItemView item : (BottomNavigationItemView[]) buttons) {
                TextView large = (TextView) field(c, item, "mLargeLabel", null);
                if (mAnim != null) {
                    float s = ((TextView) field(c, item, "mSmallLabel", null)).getTextSize();
                    mLargeSize = mLargeSize < 0 ? large.getTextSize() : mLargeSize;
                    float l = mAnim ? mLargeSize : s;
                    large.setTextSize(TypedValue.COMPLEX_UNIT_PX, l);
                    field(c, item, "mShiftAmount", (int) (s - l));
                    field(c, item, "mScaleUpFactor", l / s);
                    field(c, item, "mScaleDownFactor", s / l);
                }
                if (mItemShift != null) {
                    item.setShiftingMode(mItemShift);
                }
                if (mText != null) {
                    ((View) large.getParent()).setVisibility(mText ? VISIBLE : GONE);
                }
                if (mIconW >= 0) {
                    View icon = (View) field(c, item, "mIcon", null);
                    icon.getLayoutParams().width = (int) (mIconW * d);
                    icon.getLayoutParams().height = (int) (mIconH * d);
                }
            }
            menu.updateMenuView();
            menu.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
