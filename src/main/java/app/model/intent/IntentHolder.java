/*
 * Carries no state; the constructor accepts an Intent and has an empty body.
 */
package app.model.intent;

import android.content.Intent;

public class IntentHolder {
    public IntentHolder(Intent intent) {
    }
}
