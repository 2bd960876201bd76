// Stand-in for the recyclerviewfastscroll library's FastScroller: a drag strip beside a RecyclerView with handle and section bubble.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FastScroller extends FrameLayout {

    private final View mHandle;
    private final TextView mBubble;
    private final int mDp;
    private RecyclerView mRecycler;
    private boolean mDragging;

    /**
     * attrs are passed on but not read. The library takes handle and bubble colours from its
     * styling attributes.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = (int) getResources().getDisplayMetrics().density;
        setMinimumWidth(24 * mDp);
        mHandle = new View(context);
        mHandle.setBackground(shape(3));
        addView(mHandle, new LayoutParams(6 * mDp, 40 * mDp, Gravity.TOP | Gravity.RIGHT));
        mBubble = new TextView(context);
        mBubble.setBackground(shape(20));
        mBubble.setTextColor(0xFFFFFFFF);
        mBubble.setTextSize(20);
        mBubble.setGravity(Gravity.CENTER);
        mBubble.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(40 * mDp, 40 * mDp, Gravity.TOP | Gravity.RIGHT);
        lp.rightMargin = 8 * mDp;
        addView(mBubble, lp);
    }

    private GradientDrawable shape(int radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFF00695C);
        d.setCornerRadius(radiusDp * mDp);
        return d;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecycler = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                if (!mDragging && range > 0) {
                    float share = rv.computeVerticalScrollOffset() / (float) range;
                    mHandle.setTranslationY(share * (getHeight() - mHandle.getHeight()));
                }
            }
        });
    }

    private static float clamp(float v, float max) {
        return Math.max(0, Math.min(v, max));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        mDragging = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (!mDragging) {
            mBubble.setVisibility(GONE);
            return true;
        }
        float y = event.getY();
        int h = getHeight();
        mHandle.setTranslationY(clamp(y - mHandle.getHeight() / 2f, h - mHandle.getHeight()));
        RecyclerView.Adapter adapter = mRecycler == null ? null : mRecycler.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || h == 0) {
            return true;
        }
        int last = adapter.getItemCount() - 1;
        int pos = (int) clamp(Math.round(y / h * last), last);
        if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        } else {
            mRecycler.scrollToPosition(pos);
        }
        if (adapter instanceof SectionTitleProvider) {
            mBubble.setText(((SectionTitleProvider) adapter).getSectionTitle(pos));
            mBubble.setTranslationY(clamp(y - 40 * mDp, h - 40 * mDp));
            mBubble.setVisibility(VISIBLE);
        }
        return true;
    }
}
