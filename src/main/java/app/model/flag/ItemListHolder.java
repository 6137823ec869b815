/*
 * Holds its own ArrayList of PowerSavingBean items, filled with the given list's elements at
 * construction, so later changes to that list are not seen; a null list throws
 * NullPointerException.
 */
package app.model.flag;

import java.util.ArrayList;
import java.util.List;

import power.bean.PowerSavingBean;

public class ItemListHolder {
    public final List<PowerSavingBean> items = new ArrayList<>();

    public ItemListHolder(List<PowerSavingBean> beans) {
        items.addAll(beans);
    }
}
