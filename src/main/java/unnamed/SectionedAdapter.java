package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the recordings list adapter: a plain RecyclerView adapter whose rows come from titled
 * groups.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
