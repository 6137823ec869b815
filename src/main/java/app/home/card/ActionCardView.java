/*
 * A card layout that forwards taps on its first child to a listener, passing the category of the
 * bound ResultItem. setAction needs that child to exist already, because it attaches the click
 * handler to child 0. A tap does nothing until both a listener and an action are set.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.result.ResultItem;

public class ActionCardView extends ConstraintLayout implements View.OnClickListener {
    public ResultItem action;
    public OnCardClickListener clickListener;

    public ActionCardView(Context context) {
        super(context);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Both checks are needed because the listener and the action are set separately and in
        // either order.
        if (clickListener != null) {
            if (action != null) {
                clickListener.onCardClick(action.category);
            }
        }
    }

    public void setCardViewClickListener(OnCardClickListener listener) {
        this.clickListener = listener;
    }

    public void setAction(ResultItem action) {
        this.action = action;
        View card = getChildAt(0);
        card.setOnClickListener(this);
    }

    public interface OnCardClickListener {
        void onCardClick(int category);
    }
}
