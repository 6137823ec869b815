package app.runtime;

import util.log.Logger;

/**
 * Thread subclass that logs its name and thread id each time start is called, then delegates to
 * Thread.start.
 */
public class NamedThread extends Thread {


    public NamedThread(String name) {
        super(name);
    }

    @Override
    public synchronized void start() {
        Logger.log(getName() + " threadid:" + getId() + " start");
        super.start();
    }
}
