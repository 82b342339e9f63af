/*
 * Row click for the number list. It passes the number at the stored position in the adapter's
 * current list to the activity's handleNumberClick.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

final class NumberItemClickListener implements View.OnClickListener {

    NumberItemClickListener(NumberListAdapter outer, int position) {
        this.owner = outer;
        this.position = position;
    }

    private NumberListAdapter owner;
    private int position;

    @Override
    public final void onClick(View v) {
        BlackAndWhiteListActivity.handleNumberClick(this.owner.activity, this.owner.numbers.get(this.position));
    }
}
