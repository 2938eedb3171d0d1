/*
 * Shows the signed-in user's learning record: summary figures, two 30-day line charts and a
 * sideways list of course videos. initViews prepares the views and sends two presenter requests,
 * one for the learn record keyed by user id and one for course videos keyed by the selected course
 * and level. The presenter answers through showLearnRecord and showVideos. showLearnRecord fills
 * the summary text and passes the record to drawCorrectRateChart and drawStudyTimeChart, which
 * both map the server's points onto the most recent 30 dates before plotting. The back button and
 * the back key both finish with result code 9.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.widget.chartview.LineChartView;
import com.taltevan.base.widget.chartview.animation.ChartAnimation;
import com.taltevan.base.widget.chartview.renderer.AxisRenderer;
import com.taltevan.base.widget.chartview.model.ChartData;
import com.taltevan.base.widget.chartview.model.LineChartData;
import com.taltevan.base.widget.chartview.tooltip.Tooltip;
import com.taltevan.base.widget.chartview.util.ChartUtils;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.mine.LearnRecordRsBean;
import com.ralsator.eduol.ui.activity.home.SelectCourseCenterAct;
import com.ralsator.eduol.ui.adapter.home.HomeLiveVideoTwoAdapter;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.ui.dialog.ExplainPopup;
import com.ralsator.eduol.ui.dialog.SharePopup;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.ralsator.eduol.util.user.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonalLearnRecordAct extends BaseActivity implements CourseListView {

    @BindView(R.id.tv_study_days)
    TextView tvStudyDays;
    @BindView(R.id.tv_study_times)
    TextView tvStudyTimes;
    @BindView(R.id.tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.tv_correct_rate)
    TextView tvCorrectRate;
    @BindView(R.id.lr_ch_all_time)
    TextView lr_ch_all_time;
    @BindView(R.id.lr_cr_chart)
    LineChartView lr_cr_chart;
    @BindView(R.id.lr_ch_chart)
    LineChartView lr_ch_chart;
    @BindView(R.id.lr_cr_scroll)
    HorizontalScrollView lr_cr_scroll;
    @BindView(R.id.lr_ch_scroll)
    HorizontalScrollView lr_ch_scroll;
    @BindView(R.id.lr_rv)
    RecyclerView lr_rv;
    @BindView(R.id.ll_view)
    View ll_view;
    private LoadingDialog progressDialog;
    private SharePopup shareDialog;
    private ExplainPopup explainDialog;
    private List<HomeVideoBean> videoList;
    /**
     * Pixel width of the screen, read in initViews before either request is sent; both charts take
     * their width from it.
     */
    private int screenWidth = 0;
    /**
     * Wraps ll_view with LoadSir states. Only the video request drives it, ending in success or
     * empty, and a reload asks for videos again but not for the learn record.
     */
    private LoadService loadService;
    /**
     * Both are read once, when the activity object is created, so a course chosen elsewhere while
     * this screen is open is not picked up. requestCourseVideos does nothing if either is null.
     */
    private Course course = UserManager.getInstance().getSelectedCourse();
    private CourseLevelBean courseLevel = UserManager.getInstance().getCourseLevel();


    @Override
    protected int getResViewId() {
        return R.layout.learn_record_activity;
    }

    /**
     * The request methods cast mPresenter to CourseListPresenter, so the presenter given to the
     * base class must be of this type; each call builds a new instance.
     */
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }


    /**
     * Order matters here: loadService must be registered before requestCourseVideos, because
     * showVideos and the reload listener use it, and screenWidth must be set before the charts
     * size themselves.
     */
    private void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        progressDialog = new LoadingDialog(PersonalLearnRecordAct.this, getString(R.string.mian_out_of_question));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the video list scroll sideways instead of down.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lr_rv.setLayoutManager(layoutManager);
        shareDialog = new SharePopup(PersonalLearnRecordAct.this, 0);
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows the loading state first; showVideos later swaps it for success or empty.
                loadService.showCallback(LoadingCallback.class);
                requestCourseVideos();
            }
        });
        screenWidth = AppUtils.getScreenWidth(this);
        requestLearnRecord();
        requestCourseVideos();
    }

    /**
     * Sends the user's id as the single userId parameter; the result comes back through
     * showLearnRecord.
     */
    private void requestLearnRecord() {
        // 获取用户数据
        String userId = String.valueOf(UserManager.getInstance().getUser().getId());
        ((CourseListPresenter) mPresenter).getLearnRecord(ListUtils.buildParams("userId", userId));
    }

    /**
     * 正确率折线图
     */
    private void drawCorrectRateChart(LearnRecordRsBean.VBean vBean) {
        // X轴刻度 日期
        List<String> dateList = AppUtils.getRecentDates(30);
        // The dates are sorted ascending as strings, so the last entry is where both the
        // end-of-animation tooltip and the scroll to the right edge land.
        Collections.sort(dateList);
        /*使用Map这个集合在存储的时候，就把日期和正确率关联起来，然后按这个日期获取（date）正确率*/
        Map<String, Integer> crList = new HashMap<>();
        // Both maps are filled even here, since buildChartData takes both. With duplicate dates,
        // the later list entry overwrites the earlier one. A null record or an empty list leaves a
        // map empty, and the chart is still drawn across the 30 dates.
        Map<String, Integer> ctList = new HashMap<>();
        if (vBean != null && vBean.getCorrectRateList() != null && vBean.getCorrectRateList().size() != 0) {
            for (LearnRecordRsBean.VBean.CorrectRateListBean correctRateListBean :
                    vBean.getCorrectRateList()) {
                crList.put(correctRateListBean.getDate(), correctRateListBean.getCorrectRate());
            }
        }
        if (vBean != null && vBean.getTimeList() != null && vBean.getTimeList().size() != 0) {
            for (LearnRecordRsBean.VBean.TimeListBean timeListBean :
                    vBean.getTimeList()) {
                ctList.put(timeListBean.getDate(), timeListBean.getWatchTimes());
            }
        }
        // Only the aligned date list and correct-rate list are read back. The casts require
        // buildChartData to have stored lists under these keys, and opt yields null for a missing
        // key.
        JSONObject json = AppUtils.buildChartData(dateList, crList, ctList);
        final List<String> final_dateList = (List<String>) json.opt("dateList");
        final List<Float> final_crList = (List<Float>) json.opt("crList");

        lr_cr_chart.reset();
        /*根据日期的数量显示图表 */
        if (final_dateList.size() > 7) {
            // With more than 7 dates the chart is made 30/7 screen widths wide, so about seven
            // days fit on screen and the rest scroll. For example, a 1080 px screen gives
            // 1080*30/7 = 4628 px after integer division.
            lr_cr_chart.getLayoutParams().width = (screenWidth * 30) / 7;
            lr_cr_chart.requestLayout();
        } else {
            lr_cr_chart.getLayoutParams().width = screenWidth;
            lr_cr_chart.requestLayout();
        }
        // One tooltip object serves both uses: it is registered with setTooltips for taps and also
        // shown by the end action.
        final Tooltip tooltip = new Tooltip(this, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        tooltip.setDimensions((int) ChartUtils.dpToPx(30f), (int) ChartUtils.dpToPx(22f));
        tooltip.setMargins(0, 0, 0, -(int) ChartUtils.dpToPx(15f));
        if (Build.VERSION.SDK_INT >= 14) {
            tooltip.setEnterAnimation(
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
                    , PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
                    , PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
            ).setDuration(200);
            tooltip.setExitAnimation(
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
            ).setDuration(200);
            //缩放原点的X坐标
            tooltip.setPivotX(ChartUtils.dpToPx(45f) / 2f);
            //缩放原点的Y坐标
            tooltip.setPivotY(ChartUtils.dpToPx(25f));
        }

        LineChartData dataChart = new LineChartData(final_dateList, final_crList); //正确率
        dataChart.setColor(Color.parseColor("#FFAB91D7")).setFill(Color.parseColor("#26AB91D7")).setDotsColor(Color.parseColor("#FFAB91D7"))
                .setDotsStrokeColor(Color.parseColor("#FFAB91D7")).setThickness(4f).setSmooth(true)
                .setDotsRadius(4f).beginAt(0).endAt(dateList.size());
        lr_cr_chart.setAxisColor(Color.parseColor("#FFAB91D7"));
        lr_cr_chart.addData(dataChart);
        // Runs when the show animation ends and pins the tooltip to the entry for the last date,
        // showing that date's correct rate.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                tooltip.prepare(lr_cr_chart.getEntriesArea(0).get(final_dateList.size() - 1), final_crList.get(final_crList.size() - 1));
                lr_cr_chart.showTooltip(tooltip, true); //显示提示
            }
        };
        lr_cr_chart.setStep(100);
        lr_cr_chart.setAxisBorderValues(0f, 20f)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setTooltips(tooltip)
                .show(new ChartAnimation()
                        .setEasing(new BounceInterpolator())
                        .setStartDelay(0)
                        .setEndAction(run));
        // Posted so the scroll happens after the width change is laid out; it jumps to the right
        // edge, where the newest dates are.
        lr_cr_scroll.post(new Runnable() {
            @Override
            public void run() {
                lr_cr_scroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }


    /**
     * Every clickable view routes here and is told apart by its id; any other id falls to the
     * empty default.
     */
    @OnClick({R.id.itl_back, R.id.lr_cr_load_more, R.id.lr_ch_load_more, R.id.lr_look_more
            , R.id.lr_share_btn, R.id.lr_wx_btn, R.id.itl_explain})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.itl_back:
                // Uses the same result code as the back-key path in onKeyDown, so the caller sees
                // one value however the screen is left.
                setResult(9);
                finish();
                break;
            case R.id.lr_cr_load_more:
                // Moves the correct-rate scroll one step left, toward older dates, since it starts
                // at the right end; lr_ch_load_more does the same for the study-time chart.
                lr_cr_scroll.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.lr_ch_load_more:
                lr_ch_scroll.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.lr_look_more:
                startActivity(new Intent(PersonalLearnRecordAct.this, SelectCourseCenterAct.class));
                break;
            // All the text arguments to showShare are empty; only the share type string is passed.
            case R.id.lr_share_btn:
                // 分享
                shareDialog.showShare(v, "", "", "",
                        "", getString(R.string.hd_share_type));
                break;
            // A new WeChat dialog is built on every tap.
            case R.id.lr_wx_btn:
                // 微信
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(mContext, 2))
                        .show();
                break;
            // The explain popup is created on the first tap and reused afterwards.
            case R.id.itl_explain:
                //说明
                if (explainDialog == null) {
                    explainDialog = new ExplainPopup(PersonalLearnRecordAct.this, null);
                }
                explainDialog.show(v, null);
                break;
            default:
                break;
        }
    }

    /**
     * 返回键按下
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the event's own key code and only the down action; other keys and the up action
        // go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(9);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLearnRecord(LearnRecordRsBean.VBean data) {
        // Any exception thrown while filling the text or drawing either chart is caught here and
        // shown as the same toast, so a malformed record does not end the screen.
        try {
            /*如果数据正常获取成功*/
            if (data != null) {
                // Units are appended as literal text: days, percent and hours.
                tvStudyDays.setText(data.getContinousDay() + "天");
                tvQuestionNum.setText(String.valueOf(data.getTotalAnswerNum()));
                tvCorrectRate.setText(data.getCorrectRate() + "%");
                tvStudyTimes.setText(data.getAllTimes() + "h");
                drawCorrectRateChart(data);
                drawStudyTimeChart(data);
            } else {
                showToast("服务器或接口异常，请联系客服");
                //为保证接口没有调接口成功的时候，也能够显示出图表
                drawCorrectRateChart(null);
                drawStudyTimeChart(null);
            }
        } catch (Exception e) {
            showToast("服务器或接口异常，请联系客服");
            e.printStackTrace();
        }
    }

    /**
     * 学习时长折线图
     */
    private void drawStudyTimeChart(LearnRecordRsBean.VBean vBean) {
        // X轴刻度 日期
        List<String> dateList = AppUtils.getRecentDates(30);
        // The dates are built the same way as in drawCorrectRateChart; here only the hour list is
        // plotted.
        Collections.sort(dateList);
        /*使用Map这个集合在存储的时候，就把日期和正确率关联起来，然后按这个日期获取（date）正确率*/
        Map<String, Integer> crList = new HashMap<>();
        Map<String, Integer> ctList = new HashMap<>();
        if (vBean != null && vBean.getCorrectRateList() != null && vBean.getCorrectRateList().size() != 0) {
            for (LearnRecordRsBean.VBean.CorrectRateListBean correctRateListBean :
                    vBean.getCorrectRateList()) {
                crList.put(correctRateListBean.getDate(), correctRateListBean.getCorrectRate());
            }
        }
        if (vBean != null && vBean.getTimeList() != null && vBean.getTimeList().size() != 0) {
            for (LearnRecordRsBean.VBean.TimeListBean timeListBean :
                    vBean.getTimeList()) {
                ctList.put(timeListBean.getDate(), timeListBean.getWatchTimes());
            }
        }
        JSONObject json = AppUtils.buildChartData(dateList, crList, ctList);
        final List<String> final_dateList = (List<String>) json.opt("dateList");
        // Hours per date, aligned index by index with final_dateList.
        final List<Float> final_ctList = (List<Float>) json.opt("timeList");

        // 累计总时长，图表数值放大10倍且不超过50
        List<Float> _ctList = new ArrayList<>();
        float time = 0;
        for (float item : final_ctList) {
            time += item;
            // Each day's hours are multiplied by 10, cut toward zero and capped at 50. For
            // example, 0.5 h plots as 5 and 6 h plots as 50, while the total uses the raw values,
            // so those two days show 6.5小时.
            int t = (int) (item * 10);
            if (t > 50) t = 50;
            _ctList.add((float) t);
        }
        // A total of zero or less shows a plain 0, without the decimal place.
        if (time > 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            lr_ch_all_time.setText(df.format(time) + "小时");
        } else {
            lr_ch_all_time.setText("0小时");
        }

        lr_ch_chart.reset();
        // Unlike the correct-rate chart, this width is applied whatever the number of dates.
        lr_ch_chart.getLayoutParams().width = (screenWidth * 30) / 7;
        lr_ch_chart.requestLayout();
        final Tooltip tooltip = new Tooltip(this, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        tooltip.setDimensions((int) ChartUtils.dpToPx(30f), (int) ChartUtils.dpToPx(22f));
        tooltip.setMargins(0, 0, 0, -(int) ChartUtils.dpToPx(15f));
        if (Build.VERSION.SDK_INT >= 14) {
            tooltip.setEnterAnimation(
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
            ).setDuration(200);
            tooltip.setExitAnimation(
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
            ).setDuration(200);
            tooltip.setPivotX(ChartUtils.dpToPx(45f) / 2f);
            tooltip.setPivotY(ChartUtils.dpToPx(25f));
        }
        // Unit suffix for this chart's tooltip text; the correct-rate tooltip has none.
        tooltip.setUnit("h");
        LineChartData dataChart = new LineChartData(final_dateList, _ctList);
        dataChart.setColor(Color.parseColor("#FFAB91D7")).setFill(Color.parseColor("#26AB91D7")).setDotsColor(Color.parseColor("#FFAB91D7"))
                .setDotsStrokeColor(Color.parseColor("#FFAB91D7")).setThickness(4f).setSmooth(true)
                .setDotsRadius(4f).beginAt(0).endAt(dateList.size());
        lr_ch_chart.setAxisColor(Color.parseColor("#FFAB91D7"));
        lr_ch_chart.addData(dataChart);

        // A second data set holding the unscaled hours is passed as tooltip data, separate from
        // the scaled line that is drawn.
        ArrayList<ChartData> list = new ArrayList<>();
        LineChartData plineChartData = new LineChartData(final_dateList, final_ctList);
        list.add(plineChartData);
        lr_ch_chart.setTooltipData(list);
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                // Pins the tooltip to the last date and shows that day's raw hours, not the scaled
                // value that was plotted.
                tooltip.prepare(lr_ch_chart.getEntriesArea(0).get(final_dateList.size() - 1), final_ctList.get(final_ctList.size() - 1));
                lr_ch_chart.showTooltip(tooltip, true);
            }
        };
        lr_ch_chart.setStep(50);
        lr_ch_chart.setAxisBorderValues(0f, 20f)
                .setYLabels(AxisRenderer.LabelPosition.NONE)
                .setTooltips(tooltip)
                .show(new ChartAnimation()
                        .setEasing(new BounceInterpolator())
                        .setStartDelay(0)
                        .setEndAction(run));
        lr_ch_scroll.post(new Runnable() {
            @Override
            public void run() {
                lr_ch_scroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * When permission request 998 returns, the share popup saves an image whose name is the
     * current epoch milliseconds followed by .JPEG.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 998:
                if (shareDialog != null)
                    shareDialog.saveImage(System.currentTimeMillis() + ".JPEG");
                break;
            default:
                break;
        }

    }

    /**
     * Needs both the selected course and its level. If either is null, no request is sent and the
     * load state is left as it is.
     */
    private void requestCourseVideos() {
        if (course == null || courseLevel == null) {
            return;
        }

        String courseId = String.valueOf(course.getId());
        String courseAttrId = String.valueOf(courseLevel.getId());

        // Both ids are sent as strings, under courseId and courseAttrId.
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId);
        params.put("courseAttrId", courseAttrId);
        ((CourseListPresenter) mPresenter).getCourseVideos(params);
    }

    @Override
    public void showVideos(List<HomeVideoBean> data) {
        // Non-empty data replaces videoList and gets a fresh adapter. Null or empty data shows the
        // empty state and leaves the previous list and adapter in place.
        if (data != null && data.size() > 0) {
            videoList = data;
            if (!ListUtils.isEmpty(videoList)) {
                HomeLiveVideoTwoAdapter liveVideoAdapter = new HomeLiveVideoTwoAdapter(R.layout.home_video_grid_item, videoList);
                lr_rv.setAdapter(liveVideoAdapter);
            }
            loadService.showSuccess();
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }
}
