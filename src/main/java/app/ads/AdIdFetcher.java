/*
 * Runnable that fetches the advertising id through EvsaVanUtil and stores it in the static
 * AdIdCache field. Only when the id is non-empty does it also commit the id to the preferences
 * from PrefsProvider, under the key google_ad_id.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.attribution.task.PrefsProvider;
import app.evsavan.util.EvsaVanUtil;

public final class AdIdFetcher implements Runnable {
    public final Context context;

    public AdIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Starting at null means any failed lookup leaves adIdInfo null.
        AdIdInfo adIdInfo = null;
        // Every Throwable is caught and printed, so a failed lookup never escapes run.
        try {
            //get Advertising Identifier information of current context
            adIdInfo = EvsaVanUtil.getAdvertisingIdInfo(this.context);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A failed lookup clears the cache rather than keeping an earlier id.
        if (adIdInfo != null) {
            AdIdCache.adId = adIdInfo.adId;
        } else {
            AdIdCache.adId = null;
        }
        // An empty or null id is not written, so the previously saved value survives; commit
        // writes synchronously on this thread.
        if (!TextUtils.isEmpty(AdIdCache.adId)) {
            //cache google_ad_id
            PrefsProvider.getInstance(this.context).getPrefs(this.context)
                    .edit().putString("google_ad_id", AdIdCache.adId).commit();
        }
    }
}
