/*
 * Handles navigation drawer picks. It closes the drawer, passes the chosen item id to
 * MainActivity.selectMenuItem, and returns true so the item is shown as selected.
 */
package unnamed;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.ralrarex.recorder.MainActivity;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        MainActivity.getDrawerLayout(activity).closeDrawers();
        MainActivity.selectMenuItem(activity, item.getItemId());
        return true;
    }
}
