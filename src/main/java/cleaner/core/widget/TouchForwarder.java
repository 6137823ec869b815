/*
 * Passes every touch on the attached view to the HorizontalListView's gestureDetector and returns
 * its result, so an event is consumed only when the detector handles it.
 */
package cleaner.core.widget;

import android.view.MotionEvent;
import android.view.View;

import com.at.windfury.cleaner.view.HorizontalListView;

public class TouchForwarder implements View.OnTouchListener {
    public final HorizontalListView listView;

    public TouchForwarder(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
