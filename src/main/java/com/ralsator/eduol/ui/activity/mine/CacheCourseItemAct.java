/*
 * Shows the courses of one order, passed in the launching intent, as an expandable list grouped by
 * material property, with a bottom bar that reopens the last watched video. initData reads the
 * order, opens the CacheManager, and builds the groups and adapter once; onResume refreshes the
 * bar from the latest learn record every time the screen returns. A tap on the bar runs the same
 * record query again and starts HomeMyCourseVideosAct with that record's course, item, type and
 * end time. The loader stays open for the activity's life and is closed in onDestroy.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.greendao.entity.LearnRecord;
import com.greendao.dao.LearnRecordDao;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.adapter.course.CourseExpandableAdapter;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheCourseItemAct extends BaseActivity {

	/** 数据加载器 */
	private CacheManager courseSetLoader;

	@BindView(R.id.img_finish)
	ImageView imgFinish;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.img_notice)
	ImageView imgNotice;

	@BindView(R.id.cache_course_name)
	TextView cache_course_name;

	@BindView(R.id.download_courseitem_list)
	ListView download_courseitem_list;

	@BindView(R.id.mycourseitem_listview)
	ExpandableListView mycourseitem_listview;

	private List<CourseSetList> groupedCourseSets;

	/** 已加载的课程信息 */
	private List<CourseSetList> courseSets;

	@BindView(R.id.course_item_learn_record_video_button)
	TextView course_item_learn_record_video_button;
	@BindView(R.id.course_item_learn_record_video_name)
	TextView course_item_learn_record_video_name;

	@BindView(R.id.course_item_learn_record_video_bottom)
	RelativeLayout course_item_learn_record_video_bottom;

	private User user;

	private Map<String, Integer> courseTypeIds;

	private CourseExpandableAdapter courseAdapter;

	private Map<String, String> labelMap = null;

	private OrderDetial orderDetail;

    @BindView(R.id.load_view)
	LinearLayout loadView;

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

    @Override
	protected int getResViewId() {
		return R.layout.public_eduol_mycourseitem;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		// May be null when the intent carries no such extra; everything that depends on the order
		// is skipped in that case, leaving the title unset and the list empty.
		orderDetail = (OrderDetial) getIntent().getSerializableExtra("OrderDetial");
		courseSetLoader = new CacheManager(this);
		// Opened before loadCourseSets reads course sets through it, and paired with the close in
		// onDestroy.
		courseSetLoader.open();// 马上开启
		user = UserManager.getInstance().getUser();
        mycourseitem_listview.setDividerHeight(0);
        if (orderDetail != null) {
            loadCourseSets();
            tvTitle.setText(orderDetail.getKcname());
        }
	}

    // 按资料属性把课程分组：精讲、冲刺、押题、直播
    private void loadCourseSets() {
        // When this returns null or an empty list, no adapter is ever set and the expandable list
        // stays blank.
        courseSets = courseSetLoader.getCourseSets(orderDetail.getItemsId());
        if (courseSets != null && !courseSets.isEmpty()) {
            groupedCourseSets = new ArrayList<>();
            List<CourseSetList> detailSets = new ArrayList<>();
            List<CourseSetList> sprintSets = new ArrayList<>();
            List<CourseSetList> predictionSets = new ArrayList<>();
            List<CourseSetList> liveSets = new ArrayList<>();
            // Null entries are skipped and any property value other than "1" to "4" is dropped.
            // For properties "2", "1", "5", "2" in that order, the first group gets the second
            // item, the second group gets the first and fourth, and the "5" item is not shown.
            for (CourseSetList courseSetList : courseSets) {
                if (courseSetList == null) {
                    continue;
                }
                if ("1".equals(courseSetList.getMateriaProper())) {
                    detailSets.add(courseSetList);
                } else if ("2".equals(courseSetList.getMateriaProper())) {
                    sprintSets.add(courseSetList);
                } else if ("3".equals(courseSetList.getMateriaProper())) {
                    predictionSets.add(courseSetList);
                } else if ("4".equals(courseSetList.getMateriaProper())) {
                    liveSets.add(courseSetList);
                }
            }

            // Groups are appended in a fixed order whatever the input order is, and a group with
            // no children is left out, so the adapter never receives an empty header.
            if (detailSets.size() > 0) {
                CourseSetList courseSetList = new CourseSetList();
                courseSetList.setChildCourseSetList(detailSets);
                courseSetList.setMateriaProperName("精讲");
                groupedCourseSets.add(courseSetList);
            }

            if (sprintSets.size() > 0) {
                CourseSetList courseSetList = new CourseSetList();
                courseSetList.setChildCourseSetList(sprintSets);
                courseSetList.setMateriaProperName("冲刺");
                groupedCourseSets.add(courseSetList);
            }

            if (predictionSets.size() > 0) {
                CourseSetList courseSetList = new CourseSetList();
                courseSetList.setChildCourseSetList(predictionSets);
                courseSetList.setMateriaProperName("押题");
                groupedCourseSets.add(courseSetList);
            }

            if (liveSets.size() > 0) {
                CourseSetList courseSetList = new CourseSetList();
                courseSetList.setChildCourseSetList(liveSets);
                courseSetList.setMateriaProperName("直播");
                groupedCourseSets.add(courseSetList);
            }
            // Each group is a CourseSetList used only as a header holding its children through
            // setChildCourseSetList and a display name.
            courseAdapter = new CourseExpandableAdapter(this, groupedCourseSets, orderDetail, true);
            mycourseitem_listview.setAdapter(courseAdapter);
            mycourseitem_listview.setDividerHeight(0);
            // No group is expanded yet, so the count read here is taken before any child rows are
            // added, and each group is opened once so all children show at start.
            int groupCount = mycourseitem_listview.getCount();
            for (int i = 0; i < groupCount; i++) {
                mycourseitem_listview.expandGroup(i);
            }
        }
    }

    /**
     * Both views route to this one handler, and the view id chooses the action.
     */
    @OnClick({R.id.img_finish, R.id.course_item_learn_record_video_bottom})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.course_item_learn_record_video_bottom:
                User user = UserManager.getInstance().getUser();
                LearnRecordDao dao = new LearnRecordDao();
                // Repeats the lookup done in refreshLearnRecord rather than caching it, so the tap
                // uses the newest record. When none is found the tap does nothing.
                LearnRecord record = dao.queryLastRecord(user, 0, orderDetail.getItemsId());
                if (record != null) {
                    startActivity(new Intent(CacheCourseItemAct.this, HomeMyCourseVideosAct.class)
                            .putExtra("vCourse", new Course(record.getCourseId(), record.getCourseName())).putExtra("ItemId", record.getItemId())
                            .putExtra("Type", record.getType()).putExtra("from", 1).putExtra("Etime", record.getEtime()));
                }
                break;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on the first start, so a record saved while this screen
		// was in the background shows when the user comes back.
		refreshLearnRecord();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loader opened in initData; no course sets are read through it after this.
		courseSetLoader.close();
	}

	// 刷新学习记录
    private void refreshLearnRecord() {
        // Without an order there is no item id to query, so the bar is hidden and no lookup is
        // made.
        if (orderDetail == null) {
            course_item_learn_record_video_bottom.setVisibility(View.GONE);
            return;
        }
        User user = UserManager.getInstance().getUser();
        LearnRecordDao dao = new LearnRecordDao();
        LearnRecord record = dao.queryLastRecord(user, 0, orderDetail.getItemsId());
        if (record != null) {
            course_item_learn_record_video_name.setText("上次观看：" + record.getVideoName());
            course_item_learn_record_video_bottom.setVisibility(View.VISIBLE);
        } else {
            // The bar is hidden until a later resume finds a record and shows it again.
            course_item_learn_record_video_bottom.setVisibility(View.GONE);
        }
    }
}
