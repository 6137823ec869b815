package app.photo.scan.holder;

import app.database.AppDatabase2;

public class ItemHolder {
    public AppDatabase2 database = null;

    public ItemHolder(AppDatabase2 item) {
        this.database = item;
    }
}
