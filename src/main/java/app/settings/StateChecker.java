/*
 * Three abstract hooks, implemented here by NotificationChecker and RootChecker.
 */
package app.settings;

public abstract class StateChecker {

    public abstract void check();
    public abstract void refresh();
    public abstract void notifyChanged();

}
