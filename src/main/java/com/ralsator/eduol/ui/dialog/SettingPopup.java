/*
 * Builds the question-screen settings popup from question_setup_pop and keeps it in sync with
 * ThemeManager. The constructor first calls InitView, which runs updateView to pin the font scale
 * and store resources, wires the size options and the switch, and sets the switch from the stored
 * night flag. A size tap recolours the options, tells the listener the new size and then stores it
 * in ThemeManager. A switch tap stores the flipped night flag before telling the listener and
 * closing the popup.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.util.ThemeManager;

/**
 * Settings popup for the question screen: text size, day/night switch and a suggestion entry.
 * Content is shown in the inner popupWindow built from the inflated layout, and choices are
 * reported through MoreMenuListener.
 */
public class SettingPopup extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Its resources are the ones updateView changes and highlightSizeOption reads colours from.
     */
    private AppCompatActivity context;
    private MoreMenuListener setUpListener;
    private TextView cur_text_size_15;
    private TextView cur_text_size_18;
    private TextView cur_text_size_20;
    private Switch day_night_switch_btn;
    private RelativeLayout day_night_suggest_rl;
    private View view;
    private PopupWindow popupWindow;
    private Resources resources;

    public SettingPopup(AppCompatActivity context, MoreMenuListener setUpListener) {
        this.context = context;
        this.setUpListener = setUpListener;
        this.view = LayoutInflater.from(context).inflate(R.layout.question_setup_pop, null);
        InitView();

        // The window wraps its content; the transparent drawable shows only the layout's own
        // background.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    /**
     * updateView must run first because it assigns resources, which highlightSizeOption reads.
     */
    private void InitView() {
        updateView();
        day_night_suggest_rl = (RelativeLayout) view.findViewById(R.id.day_night_suggest_rl);
        day_night_suggest_rl.setOnClickListener(this);
        cur_text_size_15 = (TextView) view.findViewById(R.id.cur_text_size_15);
        cur_text_size_18 = (TextView) view.findViewById(R.id.cur_text_size_18);
        cur_text_size_20 = (TextView) view.findViewById(R.id.cur_text_size_20);
        cur_text_size_15.setOnClickListener(this);
        cur_text_size_18.setOnClickListener(this);
        cur_text_size_20.setOnClickListener(this);
        day_night_switch_btn = (Switch) view.findViewById(R.id.day_night_switch_btn);
        day_night_switch_btn.setOnClickListener(this);
        // The switch starts from the stored flag, so onSwitchTheme's flip matches what the user
        // sees.
        if (ThemeManager.getInstance().isNightMode()) {
            day_night_switch_btn.setChecked(true);
        } else {
            day_night_switch_btn.setChecked(false);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showAsDropDown(View v) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Drops below the anchor but shifted up by 30 px, so the popup slightly overlaps it.
        popupWindow.showAsDropDown(v, 0, -30);
        popupWindow.update();
        super.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_night_suggest_rl:
                setUpListener.onFeedback();
                dismiss();
                break;
            case R.id.day_night_switch_btn:
                // A switch tap comes in through the click listener; onSwitchTheme flips
                // ThemeManager's flag rather than reading the switch's checked state.
                onSwitchTheme();
                break;
            // Index 0, 1 and 2 highlight the 15, 18 and 20 options. ThemeManager keeps the size.
            case R.id.cur_text_size_15:
                highlightSizeOption(0);
                setUpListener.onFontSizeChange(15);
                ThemeManager.getInstance().setTextSize(15);
                break;
            case R.id.cur_text_size_18:
                highlightSizeOption(1);
                setUpListener.onFontSizeChange(18);
                ThemeManager.getInstance().setTextSize(18);
                break;
            case R.id.cur_text_size_20:
                highlightSizeOption(2);
                setUpListener.onFontSizeChange(20);
                ThemeManager.getInstance().setTextSize(20);
                break;
        }
    }

    /**
     * Flips the stored night flag; ThemeManager loads the night or the day skin.
     */
    public void onSwitchTheme() {
        // For example, if the stored flag is false, true is stored, the listener gets true, and
        // the popup closes.
        boolean night = !ThemeManager.getInstance().isNightMode();
        ThemeManager.getInstance().setNightMode(night);
        setUpListener.onNightModeChanged(night);
        dismiss();
    }

    /**
     * The chosen option gets edu_fbu_text and the other two get edu_fbu_message; any index outside
     * 0 to 2 leaves the colours unchanged but still refreshes the window.
     */
    public void highlightSizeOption(int index) {
        switch (index) {
            case 0:
                cur_text_size_15.setTextColor(resources.getColor(R.color.edu_fbu_text));
                cur_text_size_18.setTextColor(resources.getColor(R.color.edu_fbu_message));
                cur_text_size_20.setTextColor(resources.getColor(R.color.edu_fbu_message));
                break;
            case 1:
                cur_text_size_15.setTextColor(resources.getColor(R.color.edu_fbu_message));
                cur_text_size_18.setTextColor(resources.getColor(R.color.edu_fbu_text));
                cur_text_size_20.setTextColor(resources.getColor(R.color.edu_fbu_message));
                break;
            case 2:
                cur_text_size_15.setTextColor(resources.getColor(R.color.edu_fbu_message));
                cur_text_size_18.setTextColor(resources.getColor(R.color.edu_fbu_message));
                cur_text_size_20.setTextColor(resources.getColor(R.color.edu_fbu_text));
                break;
        }
        popupWindow.update();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores isChecked and flips the stored flag the same way a tap does.
        onSwitchTheme();
    }

    /**
     * onFontSizeChange runs before ThemeManager stores the size, while onNightModeChanged runs
     * after the night flag is stored.
     */
    public interface MoreMenuListener {
        void onFontSizeChange(int fontSize);

        void onFeedback();

        void onNightModeChanged(boolean isNight);
    }

    /**
     * Reapplies the activity's configuration with the font scale forced to 1.0, so with a system
     * scale of 1.3 a 15sp text stays 15sp instead of 19.5sp.
     */
    public void updateView() {

        resources = context.getResources();

        Configuration configuration = resources.getConfiguration();

        //控制字体不随手机系统变化
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }
}
