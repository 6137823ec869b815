/*
 * Carries no state; the constructor accepts a RunningAppModel and has an empty body.
 */
package app.model.flag;

import app.process.model.RunningAppModel;

public class ClickArgs {
    public ClickArgs(RunningAppModel runningAppModel) {
    }
}
