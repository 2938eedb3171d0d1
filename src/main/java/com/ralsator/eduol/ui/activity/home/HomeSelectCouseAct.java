/*
 * Lets the user pick a top-level course from a grid and opens HomeSelectCouseChildAct for the
 * chosen one. The screen also has a banner, a notice popup and the selected course's name as its
 * title. initData calls AppUtils.loadCourseData, then initListeners registers the LoadSir layer
 * over ll_view and the grid click handler. The grid is filled by loadCourses, which reads the
 * course list from UserManager and runs on a reload from the status layer or on a
 * SELECT_PERSONAL_ONE event. courses is shared between loadCourses and the click handler, so a tap
 * navigates only once a list has been loaded.
 */
package com.ralsator.eduol.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;
import com.ralsator.eduol.ui.adapter.course.CourseGridAdapter;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.widget.NiceImageView;
import com.ralsator.eduol.widget.list.HZGridView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSelectCouseAct extends BaseActivity {
    @BindView(R.id.index_pop_gridview)
    HZGridView indexPopGridview;

    private CourseGridAdapter adapter;
    @BindView(R.id.index_pop_scroll_view)
    NestedScrollView indexPopScrollView;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.pop_course_id)
    LinearLayout popCourseId;
    // 课程
    private List<Course> courses;
    // 视图
    private LoadService loadService;


    // banner广告
    @BindView(R.id.view_banner)
    NiceImageView indexAdImage;
    // 标题
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: course data comes through AppUtils and UserManager.
        return null;
    }

    @Override
    protected int getResViewId() {
        return R.layout.selete_certificate_ppw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        AppUtils.loadCourseData(this);
        // Must run before any loadCourses call, because loadCourses uses the loadService
        // registered here.
        initListeners();
        // 获取选择的课程
        Course course = UserManager.getInstance().getSelectedCourse();
        // With no selected course, the title keeps its layout text.
        if (course != null) {
            tvTitle.setText(course.getName());
        }
        ImageLoader.loadImage(mContext, "http://m.learnsite.example/images/2.png", indexAdImage);
    }

    @OnClick({R.id.img_notice, R.id.view_banner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_notice:
                new XPopup.Builder(this).asCustom(new WechatDialog(mContext, 1)).show();
                break;
            case R.id.view_banner:
                // The banner opens AgreementWebViewAct and passes a fixed page address under the
                // Url key.
                startActivity(new Intent(mContext, AgreementWebViewAct.class).putExtra("Url", "https://tk.learnsite.example/m/free_ck.html?tdsourcetag=s_pcqq_aiomsg"));
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        // Reload from the error view shows the loading view and runs loadCourses again.
        loadService = LoadSir.getDefault().register(ll_view, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadCourses();
            }
        });
        //首页课程选择监听
        indexPopGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before courses is set. position indexes the same list the adapter
                // was built from, because loadCourses assigns both together.
                if (courses != null) {
                    startActivity(new Intent(mContext, HomeSelectCouseChildAct.class)
                            .putExtra("oneSelectCouseid", (Serializable) courses.get(position)));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent(MessageEvent event) {
        // Only this event type reloads the grid; other MessageEvents are ignored.
        if (event.getEventType().equals("SELECT_PERSONAL_ONE")) {
            loadCourses();
        }
    }

    public void loadCourses() {
        // 课程
        courses = UserManager.getInstance().getCourseList();
        loadService.showCallback(LoadingCallback.class);
        if (courses != null && courses.size() != 0) {
            // A new adapter is built on each successful load instead of updating the old one.
            adapter = new CourseGridAdapter(this, courses);
            // 列表数据
            indexPopGridview.setAdapter(adapter);
            loadService.showSuccess();
        } else {
            // Fallback: repeats the load initData makes, then reads UserManager again. The error
            // view with reload appears only if the list is still null or empty.
            AppUtils.loadCourseData(this);
            courses = UserManager.getInstance().getCourseList();
            if (courses != null && courses.size() != 0) {
                adapter = new CourseGridAdapter(this, courses);
                // 列表数据
                indexPopGridview.setAdapter(adapter);
                loadService.showSuccess();
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        }
    }
}
