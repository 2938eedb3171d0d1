/*
 * Shows details of a course passed in the intent under "cItem": name, lesson count, teachers,
 * price, discount info, a study count, a header image and an HTML description in a WebView.
 * initData reads the course, then initWebView sets up the WebView and sizes the header image, and
 * bindCourseData fills the views. The annotated view fields are used inside initData, so they must
 * already be bound by then. Back and buy both close the screen, and advisory opens a WechatDialog
 * popup.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.img.ImageOptions;

@Deprecated
public class PersonalOrderDetailsAct extends BaseActivity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;

    @BindView(R.id.main_top_advisory)
    TextView main_top_advisory;//咨询

    @BindView(R.id.cdailt_img)
    ImageView cdailt_img;

    @BindView(R.id.cdailt_cname)
    TextView cdailt_cname;

    @BindView(R.id.cdailt_cks)
    TextView cdailt_cks;

    @BindView(R.id.cdailt_ctname)
    TextView cdailt_ctname;

    @BindView(R.id.cdailt_price)
    TextView cdailt_price;

    @BindView(R.id.cdailt_cyh)
    TextView cdailt_cyh;

    @BindView(R.id.cdailt_xknum)
    TextView cdailt_xknum;

    @BindView(R.id.cdailt_wv)
    WebView cdailt_wv;

    private HomeVideoBean course;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.personal_order_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Null when the extra is missing; bindCourseData then sets only the title and the advisory
        // visibility.
        course = (HomeVideoBean) getIntent().getSerializableExtra("cItem");
        initWebView();
        bindCourseData();
    }

    @OnClick({
            R.id.main_top_back,
            R.id.main_top_advisory,
            R.id.course_order_buy
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.main_top_advisory://咨询
                // XPopup wraps the custom WechatDialog and shows it over this activity.
                new XPopup.Builder(this).asCustom(new WechatDialog(this,1)).show();
                break;
            case R.id.course_order_buy:
            // The buy button shares the back branch, so it only finishes the activity.
            case R.id.main_top_back:
                finish();
                break;
        }
    }

    // ==========Private Method==============

    private void initWebView() {
        WebSettings webSettings = cdailt_wv.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        cdailt_wv.setWebChromeClient(new WebChromeClient());
        cdailt_wv.setWebViewClient(new WebViewClient());
        // Single-column layout together with a wide viewport lets the description page fit the
        // screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持自适应大小
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        int screenWidth = AppUtils.getScreenWidth(this);

        // The header image spans the screen width and is one third of the screen height, for
        // example 640 px on a 1920 px screen. The params object is changed in place, so
        // requestLayout is enough to apply it.
        ViewGroup.LayoutParams paraCdailt_img = cdailt_img.getLayoutParams();
        paraCdailt_img.height = AppUtils.getScreenHeight(this) / 3;
        paraCdailt_img.width = screenWidth;
        cdailt_img.requestLayout();
    }

    private void bindCourseData() {
        main_top_title.setText(this.getString(R.string.personal_course_detail));
        main_top_advisory.setVisibility(View.VISIBLE);
        if (null != course) {
            cdailt_cname.setText(course.getKcname());
            cdailt_cks.setText("课时:" + course.getKeshi());
            String teachers = "老师:";
            // Adds each teacher whose nickname is non-null, followed by a comma, so two teachers A
            // and B give the prefix followed by "A,B," with a trailing comma.
            for (int i = 0; i < course.getTeachers().size(); i++) {
                if (null != course.getTeachers().get(i).getNickName()) {
                    teachers += (course.getTeachers().get(i).getNickName() + ",");
                }
            }
            cdailt_ctname.setText(teachers);

            cdailt_price.setText("\u00A5" + course.getDisPrice());//price
            cdailt_cyh.setText(course.getDisInfo());
            // The study count is a random number from AppUtils.getRandomCount(4) plus a label, not
            // a value read from the course.
            String studyNum=AppUtils.getRandomCount(4)+BaseApplication.getInstance().getString(R.string.course_student);
            cdailt_xknum.setText(studyNum);
            cdailt_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The description page address is built from the course id, and the header image
            // address from its big-picture path.
            cdailt_wv.loadUrl("http://img.coursehost.example/app/appItems_" + course.getId() + ".html");

            ImageLoader.getInstance().displayImage("http://img.coursehost.example/" + course.getBigPicUrl(), cdailt_img, new ImageOptions().build());
            // The same image address is also saved in preferences under "imagePath".
            PreferenceUtils.putString(this, "imagePath", "http://img.coursehost.example/" + course.getBigPicUrl());
        }

    }


}
