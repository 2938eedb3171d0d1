/*
 * Gets one Baidu location fix per call. A new LocationClient is built for each request, with
 * address lookup on. Its listener detaches and stops the client on the first result, then passes
 * the callback either the location or null when the fix type is not GPS, network or offline.
 */
package com.ralsator.eduol.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taltevan.base.common.BaseApplication;

/**
 * 百度定位，单次
 */
public class LocationUtil {

    public interface LocationCallback {
        /**
         * 定位失败时 location 为 null
         */
        void onLocation(BDLocation location);
    }

    /**
     * The lazily created instance holds no state. Each startLocation call uses its own client, so
     * calls do not share results.
     */
    private static LocationUtil instance;

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * cb must not be null. It is called once, on the first location the client delivers.
     */
    public void startLocation(final LocationCallback cb) {
        // The application context keeps the client from holding on to an Activity.
        final LocationClient client = new LocationClient(BaseApplication.getAppContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Unregistering and stopping on the first result means a call never reports more
                // than one location.
                client.unRegisterLocationListener(this);
                client.stop();
                // Only GPS, network and offline fix types count as success. Any other type, such
                // as an error code, is reported as null.
                boolean ok = location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation);
                cb.onLocation(ok ? location : null);
            }
        });
        client.start();
    }
}
