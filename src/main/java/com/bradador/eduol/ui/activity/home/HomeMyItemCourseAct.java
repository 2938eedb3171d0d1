/*
 * Shows the courses of one purchased order as an expandable list with every group opened, and
 * offers a bar that resumes the last recorded video. initData reads the order from a serialized
 * intent extra and, if one is present, builds the filtered course list and sets the title. Each
 * onResume looks up a stored viewing record for the order's item and shows or hides the bar.
 * Tapping the bar opens the video activity with the record's subcourse, item, type and end time.
 */
package com.bradador.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.greendao.entity.ReadVideoRecord;
import com.greendao.util.ReadVideoRecordUtils;
import com.bradador.eduol.R;
import com.bradador.eduol.entity.User;
import com.bradador.eduol.entity.course.Course;
import com.bradador.eduol.entity.course.OrderDetial;
import com.bradador.eduol.entity.event.MessageEvent;
import com.bradador.eduol.ui.adapter.home.MyCourseItemExpandableListAdt;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个 人 中 心 ——>> 课 程
 *
 */
public class HomeMyItemCourseAct extends BaseActivity {

  @BindView(R.id.mycourseitem_listview)
  ExpandableListView mycourseitem_listview;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_course_title)
  TextView learn_record_video_name;
  @BindView(R.id.learn_record_video_bottom)
  RelativeLayout learn_record_video_bottom;
  private OrderDetial orDetial;// 订单详情类
  private List<Course> courseList;// 课程列表
  private MyCourseItemExpandableListAdt grid;
  private User user_Info;
  /**
   * Scratch field that is reassigned for each child course during filtering; it carries nothing
   * between calls.
   */
  private Map<String, Integer> maplistMap;

  @Override
  protected int getResViewId() {
    return R.layout.public_eduol_my_course_item;
  }

  /**
   * @Desc 页面初始化操作方法
   */
  @Override
  protected void initData(Bundle savedInstanceState) {
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    // May be null: then no list is built, the title keeps its layout text, and onResume hides the
    // resume bar.
    orDetial = (OrderDetial) getIntent().getSerializableExtra("OrderDetial");
    user_Info = LocalDataUtils.getInstance().getAccount();
    mycourseitem_listview.setDividerHeight(0);
    if (orDetial != null) {
      MyItemCourselist();

      tv_title.setText(orDetial.getKcname());
    }
  }

  /**
   * @Desc 不同的考试配置整理课程列表
   */
  private void MyItemCourselist() {
    courseList = new ArrayList<>();
    List<Course> courses = orDetial.getCourses();
    // If the order has no courses, the method returns before any adapter is set, and the list
    // stays empty.
    if (courses == null || courses.size() == 0) {
      return;
    }
    for (Course course : courses) {// 课程列表
      if (course != null) {
        List<Course> childrens = course.getChildrens();
        if (childrens == null || childrens.size() == 0) {
          courseList.add(course);
        } else {
          List<Course> uselist = new ArrayList<Course>();
          for (Course cou : childrens) {// 子课程列表
            // Purchase configuration for this child, whose keys are compared with the parent's
            // material property below.
            maplistMap = LocalDataUtils.getInstance().getConfigBuy(cou.getId(), orDetial.getConfig());
            if (maplistMap != null) {
              // A child is added once, at the first matching key.
              for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
                // The match is a substring test in either direction: for a property "12", the keys
                // "1" and "123" both match, but "3" does not.
                if (course.getMateriaProper().indexOf(entry.getKey()) > -1
                        || entry.getKey().indexOf(course.getMateriaProper()) > -1) {
                  uselist.add(cou);
                  break;
                }
              }
            }
          }
          // A parent is kept even when none of its children matched, so it appears as an empty
          // group; its children are replaced on the order's own course object.
          course.setChildrens(uselist);
          courseList.add(course);
        }
      }
    }
    grid = new MyCourseItemExpandableListAdt(this, courseList, orDetial, false);
    mycourseitem_listview.setAdapter(grid);
    mycourseitem_listview.setDividerHeight(0);
    // Read once, before any group is expanded, so the loop runs over the groups and not over the
    // rows that expanding adds.
    int count = mycourseitem_listview.getCount();
    for (int i = 0; i < count; i++) {
      mycourseitem_listview.expandGroup(i);
    }

  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }

  @OnClick({R.id.img_finish, R.id.learn_record_video_bottom})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_finish:
        finish();
        break;
      case R.id.learn_record_video_bottom:

        // The bar is visible only after onResume found this record, so the same lookup is repeated
        // here; the null check still guards against a miss.
        ReadVideoRecord videoRecord = new ReadVideoRecordUtils().SelectbyVideoId(LocalDataUtils.getInstance().getAccount(), 0, orDetial.getItemsId());
        if (videoRecord != null) {
          Intent intent = new Intent(this,HomeMyCourseVideosAct.class)
                  .putExtra("vCourse", new Course(videoRecord.getSubcourseId()))
                  .putExtra("ItemId", videoRecord.getItemId())
                  .putExtra("orDetial", orDetial)
                  .putExtra("Type", videoRecord.getMateriaProperId())
                  .putExtra("from", 1)
                  .putExtra("Etime", videoRecord.getETime());
          if (orDetial != null) {
            // Reusing the "vCourse" key replaces the first Course with one that also carries the
            // order's course name.
            intent.putExtra("vCourse", new Course(videoRecord.getSubcourseId(), orDetial.getKcname()));
          }
          startActivity(intent);
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(MessageEvent event) {
  }
  @Override
  protected void onResume() {
    super.onResume();
    // Runs each time the screen is shown, so the bar always reflects the latest stored record.
    getVideoCored();
  }

  private void getVideoCored() {
    //查看是否已经存在该视频的记录
    if (orDetial == null) {
      learn_record_video_bottom.setVisibility(View.GONE);
      return;
    }
    // Looks up the record by the signed-in account, 0 and the order's item id; the bar appears,
    // showing the video name, only when a record exists.
    ReadVideoRecord videoRecord = new ReadVideoRecordUtils().SelectbyVideoId(LocalDataUtils.getInstance().getAccount(), 0, orDetial.getItemsId());
    if (videoRecord != null) {
      learn_record_video_bottom.setVisibility(View.VISIBLE);
      learn_record_video_name.setText(videoRecord.getVideoName());
    } else {
      learn_record_video_bottom.setVisibility(View.GONE);
    }
  }
}
