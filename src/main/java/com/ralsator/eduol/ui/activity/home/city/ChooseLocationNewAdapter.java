/*
 * Renders one flat list of CityItem rows, where each row's type value picks one of four layouts: a
 * located-place card, a grid of hot cities, a letter header, or a city entry. getItemViewType
 * turns the row type into a view type, createItemHolder inflates the matching ViewHolder subclass,
 * and bindItem fills only the fields that subclass looked up. Taps on the location card or a hot
 * city save the choice to preferences and post an EventBus message here, while taps on a city
 * entry are passed to CityClickListener. Row 0 is rewritten in place by updateLocation, and
 * scrollToLetter only scrolls after setLinearLayoutManager has been called.
 */
package com.ralsator.eduol.ui.activity.home.city;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.adapter.home.HotProvinceAdapter;
import com.ralsator.eduol.util.data.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 省市列表
 */
public class ChooseLocationNewAdapter extends RecyclerView.Adapter<ChooseLocationNewAdapter.ViewHolder> {

    /**
     * Shared with the caller by reference. Index 0 is treated as the location row, because
     * updateLocation writes into it.
     */
    private List<CityItem> cities;//所有的省市数据
    private LayoutInflater inflater;

    private Activity activity;

    /**
     * Only passed on to HotProvinceAdapter for the hot-city grid.
     */
    private int selectedId;

    private List<CityResponse.CityData.HotCity> hotCities;


    /**
     * These values must equal the type numbers stored in each CityItem, because both
     * getItemViewType and bindItem switch on that stored type.
     */
    private static final int TYPE_TAG = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_LOCATION = 3;
    private static final int TYPE_HOT = 4;


    private CityClickListener listener;


    private LinearLayoutManager layoutManager;

    /**
     * A value of 3 stores only the name, under the personal key, and leaves the screen open. Any
     * other value stores both name and id, then finishes the activity.
     */
    private int personalType = 0;


    public ChooseLocationNewAdapter(Activity activity, List<CityItem> cities, List<CityResponse.CityData.HotCity> hotCities, CityClickListener listener, int selectedId, int personalType) {
        this.cities = cities;
        this.activity = activity;
        this.hotCities = hotCities;
        this.listener = listener;
        this.selectedId = selectedId;
        this.personalType = personalType;
    }


    /**
     * Copies the fields onto the existing row 0 instead of replacing it, so the list stays the
     * same object the caller holds. The list must not be empty.
     */
    public void updateLocation(CityItem cityItem) {
        cities.get(0).setId(cityItem.getId());
        cities.get(0).setName(cityItem.getName());
        cities.get(0).setPinyin(cityItem.getPinyin());
        cities.get(0).setType(cityItem.getType());

        notifyItemChanged(0);
    }

    public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    public ChooseLocationNewAdapter.ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Refetched on every call, so no inflater has to exist before the first holder is created.
        this.inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_TAG:
                return new HolderTag(inflater.inflate(R.layout.rv_choose_location_tag_item, parent, false));
            case TYPE_CONTENT:
                return new HolderContent(inflater.inflate(R.layout.rv_choose_location_content_new_item, parent, false));
            case TYPE_LOCATION:
                return new LocationHolder(inflater.inflate(R.layout.city_location_one_item, parent, false));
            case TYPE_HOT:
                return new HotHolder(inflater.inflate(R.layout.city_location_two_item, parent, false));
        }
        // getItemViewType returns only the four constants, so this line is reached only by a
        // direct call with some other value.
        return null;
    }


    public void bindItem(@NonNull ViewHolder holder, int position) {
        // Each case touches only the view fields its holder subclass looked up. The other fields
        // in that holder are null.
        switch (cities.get(position).getType()) {

            case TYPE_LOCATION: {
                holder.locationText.setText(cities.get(position).getName());
                holder.locationCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The location row's current name is read at click time, so a name set
                        // later by updateLocation is the one that gets saved.
                        if (personalType == 3) {
                            PreferenceUtils.putString(activity, "selectedcity_personal", formatCityName(cities.get(position).getName()) + "");
                            EventBus.getDefault().post(new MessageEvent("SELECT_PERSONAL"));
                        } else {
                            PreferenceUtils.putString(activity, "selectedcity", formatCityName(cities.get(position).getName()) + "");
                            PreferenceUtils.putInt(activity, "selectedcityId", cities.get(position).getId());
                            EventBus.getDefault().post(new MessageEvent("SELECT_CITY_HOME"));
                            activity.finish();
                        }
                    }
                });
                break;
            }
            case TYPE_HOT: {
                // A new grid layout manager (3 columns) and a new HotProvinceAdapter are built
                // each time this row is bound.
                holder.hotRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
                HotProvinceAdapter adapter = new HotProvinceAdapter(R.layout.rv_choose_location_content_item, hotCities, selectedId);
                holder.hotRecycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view, int pos) {
                        // Reads the tapped city from the inner adapter's own data at the clicked
                        // position.
                        CityResponse.CityData.HotCity city = (CityResponse.CityData.HotCity) adapter.getData().get(pos);
                        if (personalType == 3) {
                            PreferenceUtils.putString(activity, "selectedcity_personal", formatCityName(city.getName()) + "");
                            EventBus.getDefault().post(new MessageEvent("SELECT_PERSONAL"));
                        } else {
                            PreferenceUtils.putString(activity, "selectedcity", formatCityName(city.getName()) + "");
                            PreferenceUtils.putInt(activity, "selectedcityId", city.getId());
                            EventBus.getDefault().post(new MessageEvent("SELECT_CITY_HOME"));
                            activity.finish();
                        }
                    }
                });
                break;
            }
            case TYPE_TAG: {
                // For header rows the pinyin field holds the group letter, which is what gets
                // shown.
                holder.tagText.setText(cities.get(position).getPinyin());
                break;
            }
            case TYPE_CONTENT: {
                holder.contentText.setText(cities.get(position).getName());
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is passed on. The listener uses it to
                        // index the same cities list.
                        listener.onCityClick(v, position);
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type outside the four constants is shown with the city-entry layout.
        switch (this.cities.get(position).getType()) {
            case TYPE_TAG:
                return TYPE_TAG;
            case TYPE_CONTENT:
                return TYPE_CONTENT;
            case TYPE_LOCATION:
                return TYPE_LOCATION;
            case TYPE_HOT:
                return TYPE_HOT;

        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored: both branches do a full rebind.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    /**
     * Scrolls so that the first row whose pinyin equals the first character of letter sits at the
     * top. Example: for "H", the scan stops at the first row tagged "H"; when rows are built with
     * a header before its cities, that row is the header.
     */
    public void scrollToLetter(String letter) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        int len = cities.size();
        for (int i = 0; i < len; i++) {
            if (TextUtils.equals(letter.substring(0, 1), cities.get(i).getPinyin())) {
                // 寻找到首字母第一次出现的位置
                if (layoutManager != null) {
                    // Offset 0 aligns the matched row with the top edge of the list.
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }

    /*城市名称原样返回*/
    private String formatCityName(String cityName) {
        return cityName;
    }

    /**
     * A single holder class carries every field any layout needs, so bindItem can work with the
     * base type. Each subclass fills in only its own fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;
        public TextView contentText;
        public TextView locationText;
        public CardView locationCard;
        public RecyclerView hotRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HolderTag extends ViewHolder {

        public HolderTag(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.rtv_item_rv_choose_location_tag);
        }

    }

    public class HolderContent extends ViewHolder {

        public HolderContent(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.rtv_item_rv_choose_location_content);
        }
    }

    public class LocationHolder extends ViewHolder {

        public LocationHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.tv_location);
            locationCard = itemView.findViewById(R.id.cv_location);
        }
    }

    public class HotHolder extends ViewHolder {

        public HotHolder(View itemView) {
            super(itemView);
            hotRecycler = itemView.findViewById(R.id.rv_hot_province);
        }
    }


    public interface CityClickListener {
        void onCityClick(View view, int position);
    }
}
