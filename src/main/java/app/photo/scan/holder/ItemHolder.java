/*
 * Wraps a single BoostDataProvider reference given to the constructor.
 */
package app.photo.scan.holder;

import app.database.BoostDataProvider;

public class ItemHolder {
    public BoostDataProvider database = null;

    public ItemHolder(BoostDataProvider item) {
        this.database = item;
    }
}
