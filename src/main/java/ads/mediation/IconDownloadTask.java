/*
 * Fetches a native ad's icon in the background and then finishes the native ad load with it.
 * doInBackground reads the icon URL from the "icon_key" entry of the map passed to execute. It
 * reuses a drawable cached under the URL's string form, or else downloads one with BitmapFetcher
 * and caches it. The result is a new map holding the drawable under the same key, or null when the
 * download fails. onPostExecute then sets the icon and a placeholder image on the ad mapper and
 * reports either success or error 109 to the load callback.
 */
package ads.mediation;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import adapter.AdapterErrors;

public final class IconDownloadTask extends AsyncTask {
    public final IconCache cache = new IconCache();
    public final NativeAdBase callback;
    /**
     * Ten seconds, the longest doInBackground waits for the download.
     */
    public final long timeoutSeconds;

    public IconDownloadTask(NativeAdData callback) {
        this.callback = callback;
        this.timeoutSeconds = 10L;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        IconCache iconCache = this.cache;
        HashMap hashMap = (HashMap) objArr[0];
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        HashMap result = null;
        try {
            String valueOf = String.valueOf(hashMap.get("icon_key"));
            Map drawables = iconCache.drawables;
            Drawable drawable;
            try {
                // A NullPointerException during lookup is treated as a cache miss.
                if (drawables.containsKey(valueOf)) {
                    drawable = (Drawable) drawables.get(valueOf);
                } else {
                    drawable = null;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                drawable = null;
            }
            Drawable drawable2;
            if (drawable != null) {
                // On a hit, the drawable is looked up again for the result, under the same rules.
                String valueOf2 = String.valueOf(hashMap.get("icon_key"));
                Map drawables2 = iconCache.drawables;
                try {
                    if (drawables2.containsKey(valueOf2)) {
                        drawable2 = (Drawable) drawables2.get(valueOf2);
                    } else {
                        drawable2 = null;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    drawable2 = null;
                }
            } else {
                // Blocks this background thread for up to timeoutSeconds; a timeout, an
                // interruption or a fetch exception skips caching and leaves result null.
                drawable2 = (Drawable) newCachedThreadPool.submit(new BitmapFetcher((URL) hashMap.get("icon_key"))).get(this.timeoutSeconds, TimeUnit.SECONDS);
                iconCache.put(String.valueOf(hashMap.get("icon_key")), drawable2);
            }
            HashMap hashMap2 = new HashMap();
            hashMap2.put("icon_key", drawable2);
            result = hashMap2;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object obj) {
        HashMap hashMap = (HashMap) obj;
        super.onPostExecute(hashMap);
        NativeAdBase nativeAd = this.callback;
        // A null map means the fetch failed and leads to the error report at the end.
        if (hashMap != null) {
            NativeAdData nativeAdData = (NativeAdData) nativeAd;
            Drawable drawable = (Drawable) hashMap.get("icon_key");
            NativeImage nativeImage = new NativeImage(drawable, nativeAdData.iconSource);
            NativeAdMapper adMapper = nativeAdData.adMapper;
            adMapper.setIcon(nativeImage);
            ArrayList<NativeAd.Image> arrayList = new ArrayList<>();
            // The image list gets one fully transparent placeholder with no source.
            arrayList.add(new NativeImage(new ColorDrawable(0), null));
            adMapper.setImages(arrayList);
            MediationAdLoadCallback mediationAdLoadCallback = adMapper.loadCallback;
            // Success needs both a drawable and a load callback, and the callback that onSuccess
            // returns is kept on the event listener for later ad events. Otherwise error 109 is
            // logged and sent to the load callback if there is one.
            if (drawable != null && mediationAdLoadCallback != null) {
                adMapper.eventListener.adCallback = (MediationNativeAdCallback) mediationAdLoadCallback.onSuccess(adMapper);
                return;
            }
            AdError f = AdapterErrors.createAdError(109, "InMobi SDK failed to download native ad image assets.");
            Log.w(InMobiMediationAdapter.TAG, f.toString());
            if (mediationAdLoadCallback != null) mediationAdLoadCallback.onFailure(f);
            return;
        }
        NativeAdData nativeAdData2 = (NativeAdData) nativeAd;
        AdError f2 = AdapterErrors.createAdError(109, "InMobi SDK failed to download native ad image assets.");
        Log.w(InMobiMediationAdapter.TAG, f2.toString());
        if (nativeAdData2.adMapper.loadCallback != null) nativeAdData2.adMapper.loadCallback.onFailure(f2);
    }
}
