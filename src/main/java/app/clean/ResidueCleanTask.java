/*
 * A Runnable whose constructor and run method both do nothing.
 */
package app.clean;

public class ResidueCleanTask implements Runnable {

    public ResidueCleanTask(CacheManager residueCleaner) {
    }

    @Override
    public void run() {
    }
}
