package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.recorder.MainActivity;

/**
 * The recordings list of one tab. The adapter is built at once, so the screen's buttons can use it
 * before the view exists.
 */
public final class CallListFragment extends Fragment {
    public RecordAdapter adapter;

    public CallListFragment(MainActivity activity, int tabIndex, String searchText, boolean selectionMode) {
        adapter = new RecordAdapter(activity, tabIndex);
        setFilter(searchText);
        setSelectionMode(selectionMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Keeps the records whose name or number contains the text; refresh applies it.
     */
    public void setFilter(String text) {
        adapter.searchText = text;
        adapter.refresh();
    }

    public void setSelectionMode(boolean enabled) {
        if (enabled) {
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
        } else {
            adapter.clearSelection();
        }
    }
}
