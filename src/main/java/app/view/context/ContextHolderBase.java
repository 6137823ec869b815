package app.view.context;

import android.content.Context;

import app.database.AppDatabase;

/**
 * Adds no behaviour; it only forwards the context to AppDatabase.Base.
 */
public class ContextHolderBase extends AppDatabase.Base {
    public ContextHolderBase(Context context) {
        super(context);
    }
}
