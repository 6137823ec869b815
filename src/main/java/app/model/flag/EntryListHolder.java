/*
 * Holds its own ArrayList of RunningAppModel entries, filled with the given list's elements at
 * construction, so later changes to that list are not seen; a null list throws
 * NullPointerException.
 */
package app.model.flag;

import java.util.ArrayList;
import java.util.List;

import app.process.model.RunningAppModel;

public class EntryListHolder {
    public final List<RunningAppModel> entries = new ArrayList<>();

    public EntryListHolder(List<RunningAppModel> list) {
        entries.addAll(list);
    }
}
