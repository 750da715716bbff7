/*
 * Fetches the location entrance for the second home through the bus call
 * "destination/streetEntrance" and hands its link, title and downloaded icon bitmap to an
 * EntranceCallback. loadEntrance builds the request on a background thread from the mapped
 * location and the cached city. The bus listener checks the reply, then the image loader fetches
 * the icon, and only a finished download delivers real values. Each failure path reports the same
 * empty result: two empty strings and a null bitmap.
 */
package ctrip.android.publicproduct.secondhome.flowview.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class StreetEntranceLoader {
    private static StreetEntranceLoader     instance = null;
    private final boolean enabled = false;

    /**
     * Receives either the url, bitmap and title together, or empty strings with a null bitmap, so
     * a null bitmap marks the empty result.
     */
    public interface EntranceCallback {
        public void onEntranceLoaded(String locateUrl, Bitmap coverImage, String title);
    }

    private StreetEntranceLoader() {}

    /**
     * Creates the shared instance lazily; the inner null check under the lock stops two threads
     * that both saw null from each creating one.
     */
    public static StreetEntranceLoader getInstance() {
        if (instance == null) {
            synchronized (StreetEntranceLoader.class) {
                if (instance == null) {
                    instance = new StreetEntranceLoader();
                }
            }
        }
        return instance;
    }

    public void loadEntrance(final Context context, final CityMappingLocation location, final EntranceCallback callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    // If location is null or one of its getters throws, the outer catch skips the
                    // rest, and the request is sent with whatever keys were already set.
                    object.put("usrGeoId", location.getGlobalid());
                    object.put("usrGeoType", location.getGeocategoryid());
                    CTCtripCity city = CTLocationUtil.getCachedCtripCity();
                    // lbsCityId stays -1 unless the first cached city entity has a numeric CityID.
                    // For example, "2" adds lbsCityId 2, while a missing city, an empty list or a
                    // non-numeric id leaves the key out.
                    int lbsCityId = -1;
                    try {
                        if (city != null) {
                            ArrayList<CTCtripCity.CityEntity> entities = city.CityEntities;
                            if (entities != null && entities.size() != 0 && entities.get(0) != null) {
                                lbsCityId = Integer.parseInt(entities.get(0).CityID);
                            } else {
                                lbsCityId = -1;
                            }
                        }
                    } catch (Exception e) {
                        lbsCityId = -1;
                    }

                    if (lbsCityId != -1) {
                        object.put("lbsCityId", lbsCityId);
                    }
                } catch(Exception e){
                }

                Bus.asyncCallData(context, "destination/streetEntrance", new BusObject.AsyncCallResultListener() {

                    @Override
                    public void asyncCallResult(String resultCode, Object... results) {

                        // Logs the request body built earlier, which the listener reads from the
                        // enclosing runnable.
                        LogUtil.d("Locating_dymic_btn","request = " + object.toString());

                        // resultCode is not checked; only a non-null first result decides whether
                        // parsing is attempted.
                        if (results == null || results.length <= 0 || results[0] == null) {
                            callback.onEntranceLoaded("", null, "");
                            return;
                        }

                        try {
                            JSONObject responseData = new JSONObject(results[0].toString());
                            final String title = responseData.optString("Title");
                            final String url = responseData.optString("Url");
                            final String icon = responseData.optString("Icon");

                            // optString gives an empty string for a missing key, so an absent
                            // Title, Url or Icon ends here with the empty result.
                            if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                                callback.onEntranceLoaded("", null, "");
                                return;
                            }

                            // The result comes from the image loader's listener, so the callback
                            // waits for the icon download. Start events are ignored, and failure
                            // or cancellation reports the empty result.
                            ImageLoader.getInstance().loadImage(icon, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    callback.onEntranceLoaded("", null, "");
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                    callback.onEntranceLoaded(url, bitmap, title);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    callback.onEntranceLoaded("", null, "");
                                }
                            });

                        } catch (Exception e) {
                            // Malformed JSON, or an exception thrown while starting the image
                            // load, reports the empty result.
                            callback.onEntranceLoaded("", null, "");
                        }

                    }
                }, object.toString());
            }
        });
    }

}
