// Stand-in for the buy-channel SDK's "save_version_code" alarm listener: the SDK would report the app
// version to its server; here it sends nothing and only counts the alarms it got.
package app.sdk.attribution.data;

public class InitCallback {

    public final InitState state;
    public int alarms;

    public InitCallback(InitState state) {
        this.state = state;
    }

    public void onAlarm(int requestCode) {
        alarms++;
    }
}
