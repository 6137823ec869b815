/*
 * Delayed job posted by BuyChannelManager: resets the stored check time to zero through
 * SharedPrefsHolder, then clears the manager's serverCheckTask reference.
 */
package app.attribution.task;

import app.buychannel.attribution.helper.SharedPrefsHolder;

public class ServerCheckTask implements Runnable {

    public final BuyChannelManager owner;

    public ServerCheckTask(BuyChannelManager owner) {
        this.owner = owner;
    }

    @Override public void run() {
        SharedPrefsHolder.getInstance(owner.context).setCheckTime(0L);
        owner.serverCheckTask = null;
    }
}
