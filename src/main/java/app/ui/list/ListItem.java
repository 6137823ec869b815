/*
 * A plain row model for a list. createHeader gives type 0 with only a value, and createItem gives
 * type 1 with a value, label and selection state.
 */
package app.ui.list;

public class ListItem {
    public String label;
    public boolean selected;
    public int type;
    public int value;

    public static ListItem createHeader(int value){
        return new ListItem(0, value);
    }

    public static ListItem createItem(int value, String label, boolean selected){
        return new ListItem(1, value, label, selected);
    }

    public ListItem(int type,int value){
        this.type = type;
        this.value = value;
    }

    public ListItem(int type,int value, String label, boolean selected){
        this.type = type;
        this.value = value;
        this.label = label;
        this.selected = selected;
    }
}
