/*
 * Shows one course's detail screen. The course item comes from the launching Intent, and a
 * three-page ViewPager (details, catalog, comments) is built over it. A bottom bar offers contact,
 * audition and one action button. The bargainStatus extra decides which of two bottom bars is
 * visible. For a signed-in user whose order list holds this item's id, checkComment asks whether a
 * review is still owed and sets buyState, which decides what the action button does. Page changes
 * restyle the three tab headers, and the first visit to the catalog page asks the audition
 * fragment to show its catalog.
 */
package com.ralsator.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.CheckCommentRsBean;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.activity.home.fragment.HomeCourseAuditionFragment;
import com.ralsator.eduol.ui.activity.home.fragment.HomeCourseCommentsFragment;
import com.ralsator.eduol.ui.activity.home.fragment.HomeCourseDetailsFragment;
import com.ralsator.eduol.ui.activity.mine.MineCourseAct;
import com.ralsator.eduol.ui.adapter.home.VideoTabViewPagerAdapter;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情界面
 */
@SuppressLint("HandlerLeak")
public class HomeCourseDetailsAct extends BaseActivity {
    @BindView(R.id.coursedails_back)
    View coursedails_back;
    @BindView(R.id.coursedatil_viewpaper)
    ViewPager coursedatil_viewpaper;
    @BindView(R.id.coursedails_weixin)
    TextView coursedails_weixin;//客服按钮
    @BindView(R.id.coursedails_sting)
    TextView coursedails_sting;//试听
    @BindView(R.id.coursedails_buy)
    TextView coursedails_buy;//购买、评价、听课
    @BindView(R.id.tv_course_details_title)
    TextView tvCourseDetailsTitle;
    @BindView(R.id.rl_course_details_catalog)
    RelativeLayout rlCourseDetailsCatalog;
    @BindView(R.id.rl_course_details_details)
    RelativeLayout rlCourseDetailsDetails;
    @BindView(R.id.rl_course_details_comment)
    RelativeLayout rlCourseDetailsComment;
    @BindView(R.id.rtv_course_details_catalog)
    TextView rtvCourseDetailsCatalog;
    @BindView(R.id.rtv_course_details_details)
    TextView rtvCourseDetailsDetails;
    @BindView(R.id.rtv_course_details_comment)
    TextView rtvCourseDetailsComment;
    @BindView(R.id.tv_course_details_catalog)
    TextView tvCourseDetailsCatalog;
    @BindView(R.id.tv_course_details_details)
    TextView tvCourseDetailsDetails;
    @BindView(R.id.tv_course_details_comment)
    TextView tvCourseDetailsComment;
    @BindView(R.id.course_detail_bottom)
    LinearLayout course_detail_bottom;
    @BindView(R.id.bargain_course_detail_bottom)
    LinearLayout bargain_course_detail_bottom;
    @BindView(R.id.bargain_course_details_price)
    TextView bargain_course_details_price;

    /**
     * Selected course from UserManager; handed to the audition and comments fragments, and sent as
     * "courseId" to the review screen.
     */
    private Course course;//当前课程
    /**
     * Read from the "cItem" extra; it is null when the extra is absent, which the null checks in
     * initData allow for.
     */
    private HomeVideoBean courseItem;//课程详情
    /**
     * Starts at 0 and only moves to 1 or 2, from the checkComment response or from a successful
     * review result; no shown code sets it back to 0.
     */
    private int buyState = 0;//0购买课程，1评价课程，2立即学习
    /**
     * Read from the "bargainStatus" extra with default 0; only the value 1 gets the bargain bottom
     * bar.
     */
    private int bargainStatus;//是否是砍价课程
    /**
     * Index order must match tabTitles, the position cases in updateTabStyle and the page numbers
     * used in onViewClicked: 0 details, 1 audition/catalog, 2 comments.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private VideoTabViewPagerAdapter pagerAdapter;
    /**
     * True until page 1 is first selected; it makes showCatalog run at most once for each activity
     * instance.
     */
    private boolean auditionPending = true;
    /**
     * Set only when the review check reports type "0", from the first order id; sent as "orderId"
     * to the review screen.
     */
    private String orderId;
    /**
     * Filled from fragments.get(1) the first time the audition button is tapped.
     */
    private HomeCourseAuditionFragment auditionFragment;

    @Override
    protected int getResViewId() {
        return R.layout.course_dails_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        courseItem = (HomeVideoBean) getIntent().getSerializableExtra("cItem");
        bargainStatus = getIntent().getIntExtra("bargainStatus", 0);
        // Only one bottom bar is shown. Bargain mode hides the normal bar, so its buyState-driven
        // button cannot be reached there.
        if (bargainStatus == 1) {
            if (courseItem != null) {
                // Appending "" turns the discounted price into text whatever its numeric type.
                bargain_course_details_price.setText(courseItem.getDisPrice() + "");
            }
            bargain_course_detail_bottom.setVisibility(View.VISIBLE);
            course_detail_bottom.setVisibility(View.GONE);
        } else {
            bargain_course_detail_bottom.setVisibility(View.GONE);
            course_detail_bottom.setVisibility(View.VISIBLE);
        }
        course = UserManager.getInstance().getSelectedCourse();
        if (courseItem != null) {
            tvCourseDetailsTitle.setText(courseItem.getKcname());
        }
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getOrderDetial() != null) {
            // Ids of the items the signed-in user has ordered.
            int[] ids = user.getOrderDetial().getItemIdList();

            // The loop stops at the first id matching this item, so at most one review-status
            // request is sent.
            for (int id : ids) {
                if (id == courseItem.getId()) {
                    //已购买该课程，查看评价状态
                    checkCommentStatus();
                    break;
                }
            }
        }

        // Runs last because the fragments are built from courseItem, bargainStatus and course,
        // which are all set above.
        setupViewPager();
    }

    /**
     * Asks the server for the review state of an item the user already owns. Type "0" means a
     * review is still due: buyState becomes 1 and the first order id is kept for the review
     * screen. Any other type means buyState 2. If getOrderId() or get(0) throws, the exception is
     * logged and buyState stays as it was before that branch. Without a user, it opens the login
     * screen.
     */
    private void checkCommentStatus() {
        if (UserManager.getInstance().getUser() != null) {
            AppUtils.checkComment(HomeCourseDetailsAct.this, courseItem.getId(), new CommonSubscriber<CheckCommentRsBean.VBean>() {
                @Override
                protected void onSuccess(CheckCommentRsBean.VBean bean) {
                    if (null != bean) {
                        try {
                            if ("0".equals(bean.getType())) {
                                buyState = 1;
                                coursedails_buy.setText("立即评价");
                                orderId = bean.getOrderId().get(0);
                            } else {
                                buyState = 2;
                                coursedails_buy.setText("立即学习");
                            }
                        } catch (Exception e) {
                            Log.e("NewHomeCourseDetailsAct", "onResponse: " + bean);
                        }
                    }
                }

                // On failure nothing changes, so the button keeps its buy behaviour (buyState 0).
                @Override
                protected void onFail(String msg, int errorCode, boolean isNetWorkError) {

                }
            });
        } else {
            AppUtils.goLogin(HomeCourseDetailsAct.this, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start the review screen in onViewClicked. Only result
        // code 2 with isSuccess true counts as a finished review.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    ((HomeCourseCommentsFragment) fragments.get(2)).refresh();
                    coursedails_buy.setText("立即学习");
                    buyState = 2;
                }
            }
        }
    }

    @OnClick({R.id.bargain_cdailt_buy_ll,R.id.bargain_coursedails_weixin,R.id.coursedails_back, R.id.coursedails_buy, R.id.coursedails_weixin, R.id.coursedails_sting, R.id.rl_course_details_catalog, R.id.rl_course_details_details, R.id.rl_course_details_comment})
    void onViewClicked(View v) {
        // Both contact buttons open the same dialog. The bargain buy button always goes to
        // purchase, whatever buyState holds.
        switch (v.getId()) {
            case R.id.coursedails_back:
                finish();
                break;
            case R.id.coursedails_weixin:
            case R.id.bargain_coursedails_weixin:
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(mContext, 0))
                        .show();
                break;
            case R.id.bargain_cdailt_buy_ll:
                buyCourse();
                break;
            case R.id.coursedails_buy://购买课程
                // buyState decides the action: 0 buys, 1 opens the review screen, 2 opens the
                // user's course list.
                switch (buyState) {
                    case 0://购买
                        buyCourse();
                        break;
                    case 1://评价
                        // Started for a result with request code 1 so that onActivityResult can
                        // recognise the review screen's reply.
                        startActivityForResult(new Intent(this, CourseEvaluateAct.class).putExtra("itemId", courseItem.getId()).putExtra("courseId", course.getId()).putExtra("orderId", orderId), 1);
                        break;
                    case 2://听课
                        startActivity(new Intent(this, MineCourseAct.class));
                        // Finishing removes this screen from the back stack, so back from the
                        // course list does not return here.
                        finish();
                        break;
                }

                break;
            case R.id.coursedails_sting://试听课程（如果有）
                // Compares by simple class name. Renaming HomeCourseAuditionFragment would make
                // this check fail silently, and the audition button would then do nothing.
                if (fragments.get(1).getClass().getSimpleName().equals("HomeCourseAuditionFragment")) {
                    coursedatil_viewpaper.setCurrentItem(1);
                    if (auditionFragment == null) {
                        auditionFragment = (HomeCourseAuditionFragment) fragments.get(1);
                    }
                }
                break;
            // Header taps map to pages: catalog is 1, details 0, comments 2. updateTabStyle then
            // restyles the headers through the page listener.
            case R.id.rl_course_details_catalog:
                coursedatil_viewpaper.setCurrentItem(1);
                break;
            case R.id.rl_course_details_details:
                coursedatil_viewpaper.setCurrentItem(0);
                break;
            case R.id.rl_course_details_comment:
                coursedatil_viewpaper.setCurrentItem(2);
                break;
        }
    }

    /**
     * 购买课程
     */
    private void buyCourse() {
        // Purchase needs a signed-in user. The whole courseItem is passed as "selItem", and a user
        // who is not signed in goes to login instead.
        if (UserManager.getInstance().getUser() != null) {
            startActivity(new Intent(this, SureBuyCourseAct.class).putExtra("selItem", courseItem));
        } else {
            AppUtils.goLogin(HomeCourseDetailsAct.this, "");
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // Pages are added in the same order as their titles, so the adapter pairs title i with
        // fragment i.
        fragments = new ArrayList<>();
        //tabTitles与fragments相对应
        tabTitles = new ArrayList<>();
        tabTitles.add("课程详情");
        tabTitles.add("目录");
        tabTitles.add("学员评价");

        fragments.add(new HomeCourseDetailsFragment().newInstance(courseItem, bargainStatus));
        fragments.add(new HomeCourseAuditionFragment().newInstance(courseItem, course, coursedatil_viewpaper));
        fragments.add(new HomeCourseCommentsFragment().newInstance(courseItem, course));

        //通过getSupportFragmentManager()获取内嵌子Fragment需要Activity继承 FragmentActivity 或者 AppCompatActivity
        pagerAdapter = new VideoTabViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        coursedatil_viewpaper.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page stays attached from any position, so
        // switching tabs never rebuilds a fragment.
        coursedatil_viewpaper.setOffscreenPageLimit(2);
        // The listener is added after setAdapter, so updateTabStyle is not called for the starting
        // page 0; it runs only on later page changes.
        coursedatil_viewpaper.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 页面切换后更新标签的指示条、字体及文字颜色
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateTabStyle(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The selected header gets a visible indicator, a bold face, colour text_color_AB91D7 and
     * 17sp. The other two get an INVISIBLE indicator, a normal face, text_color_868688 and 14sp.
     * INVISIBLE keeps each indicator's space, so the headers do not shift. Positions other than 0
     * to 2 change nothing.
     */
    public void updateTabStyle(int position) {
        switch (position) {
            case 0:
                rtvCourseDetailsCatalog.setVisibility(View.INVISIBLE);
                rtvCourseDetailsDetails.setVisibility(View.VISIBLE);
                rtvCourseDetailsComment.setVisibility(View.INVISIBLE);
                tvCourseDetailsCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCourseDetailsDetails.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvCourseDetailsComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvCourseDetailsCatalog.setTextColor(getResources().getColor(R.color.text_color_868688));
                tvCourseDetailsCatalog.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvCourseDetailsDetails.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                tvCourseDetailsDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                tvCourseDetailsComment.setTextColor(getResources().getColor(R.color.text_color_868688));
                tvCourseDetailsComment.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                break;
            case 1:
                // On the first selection of page 1, showCatalog(true) is called and the flag is
                // then cleared, so later visits skip it.
                if (auditionPending && fragments.get(position).getClass().getSimpleName().equals("HomeCourseAuditionFragment")) {
                    ((HomeCourseAuditionFragment) fragments.get(position)).showCatalog(auditionPending);
                    auditionPending = false;
                }
                rtvCourseDetailsCatalog.setVisibility(View.VISIBLE);
                rtvCourseDetailsDetails.setVisibility(View.INVISIBLE);
                rtvCourseDetailsComment.setVisibility(View.INVISIBLE);
                tvCourseDetailsCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvCourseDetailsDetails.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCourseDetailsComment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvCourseDetailsCatalog.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                tvCourseDetailsCatalog.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                tvCourseDetailsDetails.setTextColor(getResources().getColor(R.color.text_color_868688));
                tvCourseDetailsDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvCourseDetailsComment.setTextColor(getResources().getColor(R.color.text_color_868688));
                tvCourseDetailsComment.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                break;
            case 2:
                rtvCourseDetailsCatalog.setVisibility(View.INVISIBLE);
                rtvCourseDetailsDetails.setVisibility(View.INVISIBLE);
                rtvCourseDetailsComment.setVisibility(View.VISIBLE);
                tvCourseDetailsCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCourseDetailsDetails.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCourseDetailsComment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvCourseDetailsCatalog.setTextColor(getResources().getColor(R.color.text_color_868688));
                tvCourseDetailsCatalog.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvCourseDetailsDetails.setTextColor(getResources().getColor(R.color.text_color_868688));
                tvCourseDetailsDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tvCourseDetailsComment.setTextColor(getResources().getColor(R.color.text_color_AB91D7));
                tvCourseDetailsComment.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                break;
        }
    }

}
