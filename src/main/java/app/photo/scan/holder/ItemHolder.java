package app.photo.scan.holder;

import app.database.AppDatabase2;

public class ItemHolder {
    public AppDatabase2 item = null;

    public ItemHolder(AppDatabase2 item) {
        this.item = item;
    }
}
