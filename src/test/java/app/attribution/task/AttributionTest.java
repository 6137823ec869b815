/*
 * Robolectric tests of install attribution. Each launch test starts with LaunchJobs.firstLaunch
 * and advances AsyncExecutor's worker looper by hand, which controls when the delayed organic
 * fallback fires. Results are checked through PrefsProvider, EvsaVanApi and EvsaVanUtil. One test
 * checks how AppsFlyerProxy classifies conversion data maps.
 */
package app.attribution.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.evsavan.util.EvsaVanUtil;
import app.looper.AsyncExecutor;
import app.sdk.attribution.bean.EvsaVanBean;
import app.sdk.attribution.bean.OrganicSubtype;
import app.sdk.attribution.bean.OrganicType;
import app.setup.LaunchJobs;

/** With no referrer and no AppsFlyer data the app settles on organic after the 15 s fallback and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @Test
    public void firstLaunchSettlesOnOrganicAfterTheFallbackDelay() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // idle runs only the tasks already due, such as the startup work, without moving the
        // clock.
        shadowOf(AsyncExecutor.getInstance().workerHandler.getLooper()).idle();
        // The clock moves forward 14 s, still short of the fallback delay, so nothing may be
        // stored yet.
        shadowOf(AsyncExecutor.getInstance().workerHandler.getLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(PrefsProvider.get(app).getEvsaVanBean());

        // Two more seconds make 16 s in all, past the delay, so the fallback task has run.
        shadowOf(AsyncExecutor.getInstance().workerHandler.getLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("organic", EvsaVanApi.getBuyChannelBean(app).type);

        EvsaVanBean stored = new PrefsProvider(app).getEvsaVanBean(); // as the next launch reads it
        // The stored record carries all three organic fields: type, subtype and channel.
        assertEquals("organic", stored.type);
        assertEquals("GP_ORGNIC", stored.subtype);
        assertEquals("unknown_buychannel", stored.channel);
        assertTrue(EvsaVanUtil.isOldOrganic(app));
    }

    @Test
    public void conversionDataIsClassified() {
        shadowOf(AsyncExecutor.getInstance().workerHandler.getLooper()).idle(); // the launch's startup task ends inside the test
        HashMap<String, Object> data = new HashMap<>();
        // An empty map is classified the same as an explicit "Organic" status.
        assertEquals(OrganicSubtype.GP_ORGNIC, AppsFlyerProxy.classify(data));
        data.put("af_status", "Organic");
        assertEquals(OrganicSubtype.GP_ORGNIC, AppsFlyerProxy.classify(data));
        // The same map is changed step by step, so later checks still see earlier keys; at the
        // last check, af_status and af_channel keep their values from before.
        data.put("af_status", "Non-organic");
        data.put("media_source", "Facebook Ads");
        assertEquals(OrganicSubtype.FB_NOTAUTO, AppsFlyerProxy.classify(data));
        data.put("media_source", "googleadwords_int");
        data.put("af_channel", "Search");
        assertEquals(OrganicSubtype.ADWORDS_AUTO, AppsFlyerProxy.classify(data));
        data.put("media_source", "other");
        // Here only the type of the resulting subtype is checked, not the subtype itself.
        assertEquals(OrganicType.withCount, AppsFlyerProxy.typeOf(AppsFlyerProxy.classify(data)));
    }

    @Test
    public void organicFallbackDoesNotReplaceABoughtUser() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // A bought channel is recorded first, with null for the optional fields.
        BuyChannelManager.getInstance(app).setBuyChannel("fb", BuyChannelManager.ChannelSource.FROM_APPSFLYER,
                OrganicType.userbuy, OrganicSubtype.FB_AUTO, null, null, null);
        assertTrue(EvsaVanUtil.isOldFbAdTw(app));

        // The task runs directly on the test thread, without waiting for the delay.
        new OrganicFallbackTask(AppsFlyerProxy.getInstance(app)).run();
        assertEquals("userbuy", EvsaVanApi.getBuyChannelBean(app).type);
    }

    @Test
    public void organicFallbackReadsAStoredOldUserValueWithOneField() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // commit writes synchronously, so the task sees the one-field value when it reads.
        PrefsProvider.get(app).prefs.edit().putString("old_user_msg", "true").commit();

        new OrganicFallbackTask(AppsFlyerProxy.getInstance(app)).run();
        // The stored one-field value does not stop the fallback from settling on organic.
        assertEquals("organic", EvsaVanApi.getBuyChannelBean(app).type);
    }
}
