package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of icon and title rows in a popup under the anchor. The caller listens on listView
 * and dismisses popupWindow.
 */
public final class PopupHost {
    public ListView listView;
    public PopupWindow popupWindow;

    public PopupHost(MainActivity activity, View anchor, List<String> titles, List<Integer> icons) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("icon", icons.get(i));
            row.put("title", titles.get(i));
            rows.add(row);
        }
        listView = new ListView(activity);
        listView.setAdapter(new SimpleAdapter(activity, rows, R.layout.item_popup_menu,
                new String[]{"icon", "title"}, new int[]{R.id.popup_icon, R.id.popup_title}));
        int width = (int) (200 * activity.getResources().getDisplayMetrics().density);
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAsDropDown(anchor);
    }
}
