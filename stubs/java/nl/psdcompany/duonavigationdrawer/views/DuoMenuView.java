// Stand-in for the Duo navigation drawer library's DuoMenuView: the drawer panel, a header (first XML child) above a ListView of options.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class DuoMenuView extends LinearLayout {

    public interface OnMenuClickListener {
        /**
         * This stub never calls this method because it has no footer view; the library calls it
         * when its footer is clicked.
         */
        void onFooterClicked();

        void onHeaderClicked();

        void onOptionClicked(int position, Object objectClicked);
    }

    private ListView mList;
    private View mHeader;
    private OnMenuClickListener mListener;

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF00695C);
        setClickable(true);
        mList = new ListView(context);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onOptionClicked(position, parent.getAdapter().getItem(position));
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mHeader = getChildAt(0);
            mHeader.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onHeaderClicked();
                }
            });
        }
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getHeaderView() {
        return mHeader;
    }

    public void setAdapter(BaseAdapter adapter) {
        mList.setAdapter(adapter);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }
}
