/*
 * Binds a ResultItem to an action tile: its icon, its title and an optional badge. The badge shows
 * the item's summary only for categories 3 and 6, and only when that summary is non-empty. Each of
 * those two categories uses its own background. Every other case hides the badge with INVISIBLE
 * rather than GONE, so the badge keeps its space and tiles stay aligned.
 */
package app.home.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.result.ResultItem;

public class ActionItemView extends ActionCardView {
    public ImageView iconView;
    public TextView badgeView;
    public TextView titleView;

    public ActionItemView(Context context) {
        super(context);

        // Inflating in the constructor means the base class's setAction finds a child at index 0
        // to attach the click handler to.
        inflate(context, 2131492967, this);

        iconView = findViewById(2131296491);
        titleView = findViewById(2131296726);
        badgeView = findViewById(2131296706);
    }

    @Override
    public void setAction(ResultItem action) {
        // The super call stores the action and wires the click first. The action is then
        // dereferenced, so a null action is not allowed here.
        super.setAction(action);

        // iconRes is used directly as a drawable resource id.
        iconView.setImageResource(action.iconRes);
        titleView.setText(action.getTitle());

        // Example: category 6 with summary "New" shows "New" on the second background, while
        // category 6 with an empty or null summary hides the badge. Category 1 always hides it.
        switch (action.category) {
            case 3: {
                if (!TextUtils.isEmpty(action.getSummary())) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(action.getSummary());
                    badgeView.setBackgroundResource(2131230845);
                    break;
                } else {
                    badgeView.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            case 6: {
                if (!TextUtils.isEmpty(action.getSummary())) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(action.getSummary());
                    badgeView.setBackgroundResource(2131230844);
                    break;
                } else {
                    badgeView.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            default: {
                badgeView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
