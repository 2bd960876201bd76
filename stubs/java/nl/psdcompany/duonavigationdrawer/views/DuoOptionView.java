// Stand-in for the Duo navigation drawer library's DuoOptionView: one drawer option row (icon + title).
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DuoOptionView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;

    public DuoOptionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(24 * dp, 24 * dp));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setTextSize(16);
        mTitle.setPadding(16 * dp, 0, 0, 0);
        addView(mTitle);
        setAlpha(0.7f);
    }

    public void bind(String title, Drawable icon, Drawable selectorIcon) {
        mTitle.setText(title);
        // selectorIcon is ignored here, whereas the library's option view displays that selector
        // drawable.
        mIcon.setImageDrawable(icon);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mTitle != null) {
            mTitle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            setAlpha(selected ? 1f : 0.7f);
        }
    }
}
