/*
 * Screen where the user picks a province or city from a list built from a server response.
 * initData reads personal_type and the saved city id, asks for location permission, links the side
 * index bar to adapter.scrollToLetter, and requests the city list. A good response is turned into
 * typed CityItem rows and the adapter is created once; a later location result rewrites row 0
 * through updateLocation. Picking a city saves it to preferences, posts an EventBus message and
 * closes the screen.
 */
package com.ralsator.eduol.ui.activity.home.city;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.SPUtils;
import com.githang.statusbar.StatusBarCompat;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.widget.RTextView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.util.JsonUtil;
import com.ralsator.eduol.util.LocationUtil;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.city.CityCodeResolver;
import com.ralsator.eduol.util.data.PreferenceUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市Activity
 */
public class CitySelectAct extends BaseActivity implements ChooseLocationNewAdapter.CityClickListener {
    private List<CityItem> cities;//所有的省市数据

    /**
     * Read from preferences and passed to the adapter for the hot-city grid.
     */
    private int selectedCityId;
    private ChooseLocationNewAdapter adapter;

    /**
     * Used for row 0 if the list is built before any location result arrives.
     */
    private int locationCityId = 20;
    private String locationCityName = "";

    @BindView(R.id.img_finish)
    ImageView ivDismiss;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_choose_location)
    RecyclerView recyclerView;
    @BindView(R.id.sib_choose_location)
    SideIndexBar sideIndexBar;
    @BindView(R.id.rtv_choose_location_hint)
    RTextView rtvHint;
    private LinearLayoutManager layoutManager;


    // 请求定位所需的权限
    private final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private List<String> permissionList = new ArrayList<>();

    private int personalType = 0;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.city_select_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Defaults to 0 when the extra is missing. 3 selects the personal-preference path.
        personalType = getIntent().getIntExtra("personal_type", 0);

        selectedCityId = PreferenceUtils.getInt(this, "selectedcityId");
        // The permission request and the list load run independently, so the location result may
        // arrive before or after the adapter exists.
        requestPermissions();


        setupSideIndexBar();
        loadCityList();
    }

    private void setupSideIndexBar() {
        // Lets the index bar tell a navigation-bar resize apart from other height changes.
        sideIndexBar.setNavigationBarHeight(NavBarUtil.getNavigationBarHeight(this));
        sideIndexBar.setHintView(rtvHint).setOnIndexChangedListener(this::onLetterChanged);
    }

    private void onLetterChanged(String str, int index) {
        if (adapter != null) {
            // Forwards only the letter; the index is not used.
            adapter.scrollToLetter(str);
        }
    }


    /*注册定位服务*/
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocation() {
        LocationUtil.getInstance().startLocation(this::applyLocation);
    }

    private void applyLocation(BDLocation location) {
        // A null location gives an empty name. Whatever name results is resolved to an id by
        // CityCodeResolver.
        locationCityName = (location == null) ? "" : location.getProvince();
        locationCityId = CityCodeResolver.getCityId(locationCityName);
        // Without an adapter yet, the values stay in fields and buildCityItems uses them for row
        // 0.
        if (adapter != null) {
            CityItem item = new CityItem(locationCityName, "", locationCityId, 3);
            adapter.updateLocation(item);

        }
    }

    /**
     * 加载省市数据
     */
    private void loadCityList() {
        AppUtils.getCityList(new CommonSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    CityResponse cityResponse = JsonUtil.fromJson(s, CityResponse.class);
                    if (cityResponse != null) {
                        List<CityResponse.CityData.Province> provinces = cityResponse.getData().getProvinces();
                    }
                    // The list is built only for status "1" with at least one province. Otherwise
                    // nothing is shown, and any exception ends in the catch below.
                    if ("1".equals(cityResponse.getStatus()) && cityResponse.getData().getProvinces().size() > 0) {
                        cities = buildCityItems(cityResponse);
                        initAdapter(cityResponse.getData().getHotCities());
                    }
                } catch (Exception e) {
                    ToastUtil.show("");
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFail(String msg, int errCo, boolean isNetError) {

            }
        });
    }

    //把省市数据转换成需要的Bean
    private List<CityItem> buildCityItems(CityResponse cityResponse) {
        // Rows come out in this order: the location row (type 3), the hot-cities row (type 4),
        // then for each province a header (type 1, letter in the pinyin slot, id 0) followed by
        // its cities (type 2, same letter). Example: two provinces with 2 and 3 cities give 2 + 3
        // + 4 = 9 rows.
        List<CityItem> lists = new ArrayList<>();
        CityItem locationTag = new CityItem(locationCityName, "", locationCityId, 3);
        lists.add(locationTag);
        CityItem hotTag = new CityItem("", "", 0, 4);
        lists.add(hotTag);
        for (int i = 0; i < cityResponse.getData().getProvinces().size(); i++) {
            CityResponse.CityData.Province p = cityResponse.getData().getProvinces().get(i);
            CityItem provinceTag = new CityItem("", p.getLetter(), 0, 1);
            lists.add(provinceTag);
            for (CityResponse.CityData.Province.City item : p.getCities()) {
                CityItem itm = new CityItem(item.getName(), p.getLetter(), item.getId(), 2);
                lists.add(itm);
            }
        }
        return lists;
    }

    /*创建适配器*/
    private ChooseLocationNewAdapter initAdapter(List<CityResponse.CityData.HotCity> hotCities) {
        // The adapter is built only once. Later calls return it without passing in new rows or new
        // hot cities.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new ChooseLocationNewAdapter(this, cities, hotCities, this, selectedCityId, personalType);
            adapter.setLinearLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return adapter;
    }


    @Override
    public void onCityClick(View view, int position) {
        // Refreshes the list before saving the pick for the tapped position.
        adapter.notifyDataSetChanged();

        // Type 3 saves only the name, under the personal key, with no id.
        if (personalType == 3) {
            PreferenceUtils.putString(this, "selectedcity_personal", cities.get(position).getName() + "");
            EventBus.getDefault().post(new MessageEvent("SELECT_PERSONAL"));
        } else {
            PreferenceUtils.putString(this, "selectedcity", cities.get(position).getName() + "");
            PreferenceUtils.putInt(this, "selectedcityId", cities.get(position).getId());

            EventBus.getDefault().post(new MessageEvent("SELECT_CITY_HOME"));
        }


        // Reached on both branches, so a city-entry tap always closes the screen.
        finish();
    }


    @SuppressLint("CheckResult")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(CitySelectAct.this);
        // The Boolean result goes to onPermissionResult. Errors are passed to an onError that does
        // nothing.
        rxPermissions.request(permissions).subscribe(granted -> this.onPermissionResult(granted), new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                onError((Throwable) throwable);
            }

            public void onError(Throwable e) throws Exception {
            }
        });


    }

    private void onPermissionResult(Boolean granted) throws Exception {
        // This flag is written whether or not permission was granted.
        SPUtils.getInstance().put("locationPermissions", "true");
        if (granted) {//申请成功
            // Location is requested only after permission is granted.
            requestLocation();
        } else {
            ToastUtil.show("缺少定位权限和手机信息权限，我们将无法为您定位省份！");

        }
    }


    @OnClick(R.id.img_finish)
    public void onViewClicked() {
        finish();
    }


}
