// Stand-in for the Duo navigation drawer library's DuoDrawerLayout: a DrawerLayout whose drawer is its DuoMenuView child.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuoMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DuoMenuView) {
                return (DuoMenuView) getChildAt(i);
            }
        }
        return null;
    }

    public boolean isDrawerOpen() {
        return isDrawerOpen(getMenuView());
    }

    // Not animated, so the state settles at once (also under Robolectric).
    public void openDrawer() {
        openDrawer(getMenuView(), false);
    }

    public void closeDrawer() {
        closeDrawer(getMenuView(), false);
    }
}
