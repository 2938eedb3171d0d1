/*
 * A course detail page filled from the HomeVideoBean given to newInstance. It shows the prices,
 * end time and lesson hours, teacher names, discount text, a purchase count, a banner sized to the
 * screen width and tag labels. It also loads an HTML description, keyed by the course id, into a
 * WebView. There is no presenter; everything is filled once in finishCreateView, and only when
 * videoBean is non-null.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.DateUtil;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.common.AppUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

public class HomeCourseDetailsFragment extends BaseLazyFragment {

    @BindView(R.id.cdailt_img)
    ImageView cdailt_img;
    @BindView(R.id.cdailt_cks)
    TextView cdailt_cks;
    @BindView(R.id.cdailt_ctname)
    TextView cdailt_ctname;
    @BindView(R.id.tv_course_details_price)
    TextView cdailt_price;
    @BindView(R.id.tv_old_price)
    TextView tv_old_price;
    @BindView(R.id.cdailt_xknum)
    TextView cdailt_xknum;
    @BindView(R.id.cdailt_wv)
    WebView cdailt_wv;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_disinfo)
    TextView tv_disinfo;
    @BindView(R.id.fl_lable)
    TagFlowLayout fl_lable;

    private int sourceType;
    private HomeVideoBean videoBean;

    /**
     * Fields are set directly on the new instance, and setRetainInstance keeps them across
     * configuration changes.
     */
    public HomeCourseDetailsFragment newInstance(HomeVideoBean videoBean,int sourceType) {
        HomeCourseDetailsFragment fragment = new HomeCourseDetailsFragment();
        fragment.videoBean = videoBean;
        fragment.sourceType=sourceType;
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.course_detail_fragment;
    }
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void finishCreateView(Bundle state) {

        if (videoBean!=null){
            tv_old_price.setText(String.valueOf(videoBean.getPrice()));
            // When an end time exists it is shown before the hours, as "<end>  |   12课时".
            // Otherwise only "12课时" is shown.
            if (!TextUtils.isEmpty(videoBean.getEndTime())&&videoBean.getEndTime().length()>0) {
                cdailt_cks.setText(String.format("%s  |   %s课时", videoBean.getEndTime(), videoBean.getKeshi()));
            }else {
                cdailt_cks.setText(String.format("%s课时", videoBean.getKeshi()));
            }
            // Each non-null nickname is added with three trailing spaces, so teachers A and B give
            // "A   B   ". Null nicknames are skipped.
            String teacherNames="";
            for (int i = 0; i <videoBean.getTeachers().size() ; i++) {
                if (videoBean.getTeachers().get(i).getNickName()!=null){
                    teacherNames+=videoBean.getTeachers().get(i).getNickName()+"   ";
                }
            }
            // With no names collected, the tv_teacher label is hidden. The names themselves go
            // into cdailt_ctname.
            if (ListUtils.isEmpty(teacherNames)){
                tv_teacher.setVisibility(View.GONE);
            }else {
                tv_teacher.setVisibility(View.VISIBLE);
                cdailt_ctname.setText(teacherNames);
            }
            // When there is no discount text, tv_disinfo keeps whatever text the layout gives it.
            if (ListUtils.isEmpty(videoBean.getDisInfo())){

            }else {
                tv_disinfo.setText(videoBean.getDisInfo());
            }
            cdailt_price.setText(""+videoBean.getDisPrice());
            // The purchase count comes from AppUtils.getRandomCount(4), not from the bean.
            cdailt_xknum.setText("已有"+AppUtils.getRandomCount(4)+"人购买");
            final WebSettings webSettings = cdailt_wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // setMixedContentMode exists only from API 21, so older devices keep the WebView's
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // A zero colour plus zero alpha on the background lets the page blend into the
            // fragment.
            cdailt_wv.setBackgroundColor(0); // 设置背景色
            cdailt_wv.getBackground().setAlpha(0);
            cdailt_wv.setWebChromeClient(new WebChromeClient());
            // The custom client keeps link navigation inside this WebView and measures it again
            // once a page finishes loading.
            cdailt_wv.setWebViewClient(new HomeCourseDetailsFragment.CourseDetailsWebViewClient());
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            cdailt_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
            cdailt_wv.loadUrl("http://img.courses.example/app/appItems_"+videoBean.getId()+".html");  //服务器


            // The banner is as wide as the screen and 5/9 as tall, using integer division: 1080
            // gives 120*5 = 600, and 1000 gives 111*5 = 555.
            int Imgw=AppUtils.getScreenWidth(getActivity());
            cdailt_img.getLayoutParams().width=Imgw;
            cdailt_img.getLayoutParams().height=Imgw/9*5;
            cdailt_img.requestLayout();
            ImageLoader.loadImage(cdailt_img, videoBean.getBigPicUrl());
            refreshLabels();
        }

    }

    /**
     * Clears old tags first. A new adapter is set only when the bean has a label string, and that
     * string is split on commas into one tag per entry, so without labels the layout is simply
     * left empty.
     */
    private void refreshLabels() {

        if (fl_lable!=null){
            fl_lable.removeAllViews();
            if (!ListUtils.isEmpty(videoBean.getLabel())){
                final String[] labelArray = videoBean.getLabel().split(",");
                fl_lable.setAdapter(new TagAdapter<String>(labelArray) {
                    @Override
                    public View getView(FlowLayout parent, int position, String info) {
                        return createLabelView(parent, position, info);
                    }

                    public View createLabelView(FlowLayout parent, int position, String info) {
                        // Inflated with attachToRoot false because TagFlowLayout adds the returned
                        // view itself.
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flow_lable_item, fl_lable, false);
                        tv.setText(info);
                        return tv;
                    }
                });
            }
        }
    }

    class CourseDetailsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Unspecified measure specs let the WebView measure its full content height after the
            // page loads. The null check covers a page that finishes after the views were unbound.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            if (cdailt_wv!=null) {
                cdailt_wv.measure(w, h);
            }
            super.onPageFinished(view, url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // opening another app for it.
            view.loadUrl(url);
            return true;
        }
    }

}
