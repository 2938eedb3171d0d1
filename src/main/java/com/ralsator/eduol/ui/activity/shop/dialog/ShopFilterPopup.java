/*
 * A drop-down popup with three rows of chips: sort options, levels, and the subjects of the chosen
 * level. The constructor copies the current choices into fields. Each chip click changes a field
 * and rebuilds its rows, so the chip's selected state shows the choice. Nothing reaches the
 * listener until confirm, which passes the working values back and closes the popup.
 */
package com.ralsator.eduol.ui.activity.shop.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.entity.ShopFilterInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopFilterInfoBean;
import com.ralsator.eduol.widget.pedant.viewgroup.WordWrapViewGroup;

import java.util.List;

/**
 * 书城筛选：排序（筛选标签的下标）、层次和层次下的科目，0 为“全部”。点确定才回调并关闭
 */
public class ShopFilterPopup extends PartShadowPopupView {

    private ShopFilterInfoBean filterInfo;
    /**
     * filterIndex is a position in the sort list; secondId and thirdId are level and subject ids,
     * with 0 meaning all; firstId is only carried through.
     */
    private int filterIndex, firstId, secondId, thirdId;
    private OnTabSelectedListener listener;
    private WordWrapViewGroup sortGroup, levelGroup, subjectGroup;

    public ShopFilterPopup(@NonNull Context context, ShopFilterInfoBean filterInfo, int filterIndex, int firstId, int secondId, int thirdId,
                           OnTabSelectedListener listener) {
        super(context);
        this.filterInfo = filterInfo;
        this.filterIndex = filterIndex;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.shop_filter_ppw;
    }

    @Override
    protected void initPopupContent() {
        // The content layout is available here, so the groups are found and filled in this method
        // rather than in the constructor.
        super.initPopupContent();
        sortGroup = findViewById(R.id.shop_filter_sort);
        levelGroup = findViewById(R.id.shop_filter_level);
        subjectGroup = findViewById(R.id.shop_filter_subject);
        fillSorts();
        fillLevels();
        fillSubjects();
        // firstId（课程）不在这里选，原样带回
        findViewById(R.id.shop_filter_confirm).setOnClickListener(v -> {
            // The sort position is passed as both the index and the filter id.
            listener.onSelected(filterIndex, filterIndex, firstId, secondId, thirdId);
            dismiss();
        });
    }

    private void fillSorts() {
        // Rebuilding the whole row on every click is how the previously chosen chip loses its
        // selected state.
        sortGroup.removeAllViews();
        List<ShopFilterInfo> filters = filterInfo.getFilter();
        for (int i = 0; i < filters.size(); i++) {
            // Copied into a final local so that each chip's lambda keeps its own position.
            final int index = i;
            addChip(sortGroup, filters.get(i).getName(), i == filterIndex, () -> {
                filterIndex = index;
                fillSorts();
            });
        }
    }

    private void fillLevels() {
        levelGroup.removeAllViews();
        addChip(levelGroup, "全部", secondId == 0, () -> selectLevel(0));
        for (ShopFilterInfo level : filterInfo.getLevel()) {
            addChip(levelGroup, level.getName(), level.getId() == secondId, () -> selectLevel(level.getId()));
        }
    }

    /**
     * 换了层次，科目回到“全部”
     */
    private void selectLevel(int levelId) {
        secondId = levelId;
        // For example, with level 3 and subject 12 chosen, picking level 5 gives secondId 5 and
        // thirdId 0, so the subject row shows the all chip selected, followed by level 5's
        // subjects.
        thirdId = 0;
        fillLevels();
        fillSubjects();
    }

    private void fillSubjects() {
        subjectGroup.removeAllViews();
        addChip(subjectGroup, "全部", thirdId == 0, () -> {
            thirdId = 0;
            fillSubjects();
        });
        for (ShopFilterInfo level : filterInfo.getLevel()) {
            // Only levels whose id equals secondId add subjects, and a level with a null child
            // list is skipped.
            if (level.getId() != secondId || level.getChildList() == null) {
                continue;
            }
            for (ShopFilterInfo subject : level.getChildList()) {
                addChip(subjectGroup, subject.getName(), subject.getId() == thirdId, () -> {
                    thirdId = subject.getId();
                    fillSubjects();
                });
            }
        }
    }

    @SuppressLint("ResourceType")
    private void addChip(ViewGroup group, String name, boolean selected, Runnable onClick) {
        TextView chip = new TextView(getContext());
        chip.setText(name);
        chip.setPadding(30, 12, 30, 12);
        chip.setBackgroundResource(R.drawable.filter_blue_bg_selector);
        chip.setTextColor(getResources().getColorStateList(R.drawable.filter_blue_text_selector));
        // The selected state is fixed when the chip is created; a later change rebuilds the chip
        // instead of toggling it.
        chip.setSelected(selected);
        chip.setOnClickListener(v -> onClick.run());
        group.addView(chip);
    }

    public interface OnTabSelectedListener {
        /**
         * Called once per confirm with the sort position, the carried-through firstId, and the
         * chosen level and subject ids.
         */
        void onSelected(int index, int filterId, int firstId, int secondId, int thirdId);
    }
}
