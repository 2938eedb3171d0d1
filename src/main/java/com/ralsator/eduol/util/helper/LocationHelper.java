/*
 * Fills in the saved city from the device location. start checks the permission and requests it
 * with REQUEST_CODE if missing; onResult tries again once the permission is granted. locate asks
 * LocationUtil for a fix. Its callback saves the province name and its id from CityCodeResolver
 * and posts SELECT_CITY_HOME, but only when no city is saved yet. The showDialog argument is not
 * stored.
 */
package com.ralsator.eduol.util.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.util.LocationUtil;
import com.ralsator.eduol.util.city.CityCodeResolver;
import com.ralsator.eduol.util.data.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页定位：取得省份并保存为默认城市（已选过的不覆盖）
 */
public class LocationHelper {

    /**
     * Passed to requestPermissions so the host can recognise the matching permission result.
     */
    public static final int REQUEST_CODE = 999;

    private final Activity activity;

    public LocationHelper(Activity activity, boolean showDialog) {
        this.activity = activity;
    }

    public void start() {
        if (hasPermission()) {
            locate();
        } else {
            // Nothing is located on this path; locating happens only if onResult is called later
            // with the permission granted.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        }
    }

    /**
     * 从设置页返回后重试
     */
    public void onResult() {
        if (hasPermission()) {
            locate();
        }
    }

    private boolean hasPermission() {
        // Only coarse location is checked here, although start requests both fine and coarse.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void locate() {
        LocationUtil.getInstance().startLocation(location -> {
            if (location == null || TextUtils.isEmpty(location.getProvince())) {
                return;
            }
            // Checked inside the callback, so a city chosen while locating was in progress is
            // still kept.
            if (!TextUtils.isEmpty(PreferenceUtils.getString(activity, "selectedcity"))) {
                return;
            }
            String name = location.getProvince();
            // The province name is stored as the city. Both keys are written before the event is
            // posted, so subscribers read the new values.
            PreferenceUtils.putString(activity, "selectedcity", name);
            PreferenceUtils.putInt(activity, "selectedcityId", CityCodeResolver.getCityId(name));
            EventBus.getDefault().post(new MessageEvent("SELECT_CITY_HOME"));
        });
    }
}
