/*
 * Shows the courses of one order, read from the launching intent, as a two-level list with every
 * group expanded. It also offers a bar to resume the most recent learning record for that order's
 * item. initData reads the order and the current user, then loadCourses builds a filtered course
 * tree and hands it to MyCourseAdapter. onResume queries the last record again each time the
 * screen returns, so the resume bar and its title follow new playback. Tapping the bar repeats
 * that query and opens HomeMyCourseVideosAct with the record's course, item, type and end time.
 */
package com.ralsator.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.greendao.dao.LearnRecordDao;
import com.greendao.entity.LearnRecord;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.adapter.home.MyCourseAdapter;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMyItemCourseAct extends BaseActivity {
  // 列表
  @BindView (R.id.mycourseitem_listview)
  ExpandableListView mycourseitem_listview;
  // 标题
  @BindView (R.id.tv_title)
  TextView tv_title;
  // 记录标题
  @BindView (R.id.tv_course_title)
  TextView learn_record_video_name;
  // 记录底部
  @BindView (R.id.learn_record_video_bottom)
  RelativeLayout learn_record_video_bottom;
  // 课程Adapter
  private MyCourseAdapter adapter;
  // 所有课程
  private List<Course> courses;
  /**
   * Overwritten for each child examined in loadCourses, so it holds the map for the child
   * currently being checked.
   */
  private Map<String, Integer> videoIndexMap;
  // 订单详情
  private OrderDetial orderDetail;
  // 当前用户
  private User user;


  @Override
  protected BasePresenter getPresenter() {
    // No presenter: the data comes from the intent, UserManager and LearnRecordDao.
    return null;
  }

  @Override
  protected int getResViewId() {
    return R.layout.public_eduol_my_course_item;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    // The key must match what the caller put. When it is missing, orderDetail is null, and the
    // list and the title are never filled.
    orderDetail = (OrderDetial) getIntent().getSerializableExtra("OrderDetial");
    // 获取用户信息
    user = UserManager.getInstance().getUser();
    mycourseitem_listview.setDividerHeight(0);
    if (orderDetail != null) {
      loadCourses();
      tv_title.setText(orderDetail.getKcname());
    }
  }

  private void loadCourses() {
    // Assigned before the early return, so courses is non-null even for an order without courses;
    // in that case no adapter is set.
    courses = new ArrayList<>();
    List<Course> courseList = orderDetail.getCourses();
    if(courseList == null || courseList.size() == 0) {
      return;
    }
    for (Course one : courseList) {
      if (one == null) {
        continue;
      }
      List<Course> sum=one.getChildrens();
      // Parents without children skip filtering and are added unchanged.
      if (sum != null && sum.size() != 0) {
        List<Course> children = new ArrayList<>();
        for (Course child : sum) {
          // The map is looked up per child under the order's config. A null map means the child is
          // dropped.
          videoIndexMap = UserManager.getInstance().getMateriaMap(child.getId(), orderDetail.getConfig());
          if (videoIndexMap != null) {
            // 子课程按与父课程资料属性相互包含的条目加入
            for (Map.Entry<String, Integer> entry : videoIndexMap.entrySet()) {
              // Substring match in either direction. For example, parent materia "1,2" and key "1"
              // give "1,2".indexOf("1") = 0, so the child is kept; key "3" matches neither way.
              // The break adds a child at most once even when several keys match.
              if (one.getMateriaProper().indexOf(entry.getKey()) > -1 ||
                      entry.getKey().indexOf(one.getMateriaProper()) > -1) {
                children.add(child);
                break;
              }
            }
          }
        }
        // The parent's children are replaced with the filtered list. That list may be empty, but
        // the parent itself is still shown.
        one.setChildrens(children);
      }
      courses.add(one);
    }
    adapter = new MyCourseAdapter(this, courses, orderDetail, false);
    mycourseitem_listview.setAdapter(adapter);
    mycourseitem_listview.setDividerHeight(0);
    // Right after setAdapter no group is expanded, so getCount equals the group count and the loop
    // expands every group.
    int groupCount = mycourseitem_listview.getCount();
    for (int i = 0; i < groupCount; i++) {
      mycourseitem_listview.expandGroup(i);
    }
  }

  @OnClick ({R.id.img_finish, R.id.learn_record_video_bottom})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_finish:
        finish();
        break;
      case R.id.learn_record_video_bottom://继续学习
        LearnRecordDao learnRecordDao = new LearnRecordDao();
        // The fixed second argument 0 and the order's items id select the latest record for this
        // user. If there is no record, the tap does nothing.
        LearnRecord learnRecord = learnRecordDao.queryLastRecord(UserManager.getInstance().getUser(), 0, orderDetail.getItemsId());
        if (learnRecord != null) {
          Intent L_intent = new Intent(HomeMyItemCourseAct.this, HomeMyCourseVideosAct.class).putExtra(
                  "vCourse", new Course(learnRecord.getCourseId())).putExtra(
                  "ItemId", learnRecord.getItemId()).putExtra(
                  "orDetial", orderDetail).putExtra(
                  "Type", learnRecord.getType()).putExtra("from", 1)
                  .putExtra("Etime", learnRecord.getEtime());
          if (orderDetail != null) {
            // Overwrites the earlier vCourse extra, since putExtra with the same key replaces it,
            // with a course that also carries the order's name.
            L_intent.putExtra("vCourse", new Course(learnRecord.getCourseId(), orderDetail.getKcname()));
          }
          startActivity(L_intent);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshed on every resume rather than only at creation, so returning from playback shows the
    // newest record.
    refreshLearnRecord();
  }

  private void refreshLearnRecord () {
    LearnRecordDao learnRecordDao = new LearnRecordDao();
    // With no order there is nothing to look up, so the record is null and the bar is hidden.
    LearnRecord learnRecord = orderDetail == null ? null : learnRecordDao.queryLastRecord(UserManager.getInstance().getUser(), 0, orderDetail.getItemsId());
    if (learnRecord != null) {
      learn_record_video_bottom.setVisibility(View.VISIBLE);
      learn_record_video_name.setText(learnRecord.getVideoName());
    } else {
      learn_record_video_bottom.setVisibility(View.GONE);
    }
  }

  @Subscribe (threadMode = ThreadMode.MAIN)
  public void Event(MessageEvent messageEvent) {

  }
}
