// Stand-in for the buy-channel SDK's start state: it only keeps the application context.
package app.sdk.attribution.data;

import android.content.Context;

public class InitState {

    public final Context context;

    private InitState(Context context) {
        this.context = context;
    }

    public static InitState create(Context context) {
        return new InitState(context.getApplicationContext());
    }
}
