/*
 * Shows the signed-in user's purchased courses in a list. It also shows a bar for resuming the
 * last recorded lesson and a one-time offer to buy a course again when it is near or past its end
 * date. loadCourses asks the presenter for the user's orders, and onOrdersLoaded or onOrderError
 * then switch the LoadSir-managed area between loading, error, empty and content. onOrdersLoaded
 * also stores the ordered item ids in shared preferences, which refreshCourseBar reads in onResume
 * to decide whether the resume bar shows. The rebuy flow goes through EventBus: the chosen order
 * is kept in selectedOrder, an event is posted, and the main-thread Event handler either shows
 * RebuyDialog or opens the purchase screen.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.greendao.dao.LearnRecordDao;
import com.greendao.entity.LearnRecord;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.activity.home.HomeMyItemCourseAct;
import com.ralsator.eduol.ui.activity.home.SureBuyCourseAct;
import com.ralsator.eduol.ui.adapter.mine.MineCourseAdapter;
import com.ralsator.eduol.ui.dialog.RebuyDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.DateUtil;
import com.ralsator.eduol.util.user.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCourseAct extends BaseActivity implements CourseListView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_mine_course_list)
    RecyclerView rvList;
    @BindView(R.id.learn_record_video_bottom)
    RelativeLayout learn_record_video_bottom;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    private MineCourseAdapter adapter;
    /**
     * Orders from the latest load. The resume-bar click searches this list for the recorded item,
     * so while a request is pending it finds nothing.
     */
    private List<OrderDetial> orderList;
    private LoadService loadService;
    private User currentUser;
    private RebuyDialog rebuyDialog;
    /**
     * Order that the rebuy dialog and startRebuy act on. It is set by the adapter item callback or
     * by the expiry scan in onOrdersLoaded, always before the matching event is posted.
     */
    private OrderDetial selectedOrder;
    /**
     * Blocks a second rebuy dialog once one has been shown. It is reset to false each time a
     * non-empty order list arrives.
     */
    private boolean rebuyPopupShown = false;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("我的课程");
        // Registers ll_view with LoadSir so its content can be swapped for loading, error or empty
        // views, and tapping a callback view retries loadCourses. loadService must exist before
        // loadCourses runs, because loadCourses uses it at once.
        loadService = LoadSir.getDefault()
                .register(ll_view, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        loadCourses();
                    }
                });
        loadCourses();
    }

    /**
     * Passed to each adapter built in onOrdersLoaded. It stores the tapped order with its
     * remaining days and posts MY_COURSE_TO_REBUY, which the Event handler turns into startRebuy.
     */
    private MineCourseAdapter.MineCourseListener rebuyListener = new MineCourseAdapter.MineCourseListener() {
        @Override
        public void onItemClick(OrderDetial orderDetial, int remainingDays) {
            selectedOrder = orderDetial;
            selectedOrder.setRemainDays(remainingDays);
            EventBus.getDefault().post(new MessageEvent("MY_COURSE_TO_REBUY"));
        }
    };

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    private void refreshCourseBar() {
        LearnRecord record = new LearnRecordDao().queryLastRecord(UserManager.getInstance().getUser() , -1 , -1);
        if (record != null) {
            // The items preference holds the comma-terminated item ids written by onOrdersLoaded,
            // e.g. "12,34," which splits into 12 and 34. When it is set, the bar is hidden and
            // shown again only if the record's item id matches an entry: a record for item 34
            // shows it, one for item 56 leaves it hidden. When nothing is stored, the bar is
            // shown.
            if (!ListUtils.isEmpty(SPUtils.getInstance().getString("items"))) {
                String[] str = SPUtils.getInstance().getString("items").split(",");
                learn_record_video_bottom.setVisibility(View.GONE);
                for (String s : str) {
                    if (record.getItemId() != null && String.valueOf(record.getItemId()).equals(s)) {
                        learn_record_video_bottom.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                learn_record_video_bottom.setVisibility(View.VISIBLE);
            }
            tv_course_title.setText(record.getCourseName());
        } else {
            // No learning record exists, so there is nothing to resume.
            learn_record_video_bottom.setVisibility(View.GONE);
        }
    }

    public void loadCourses() {
        currentUser = UserManager.getInstance().getUser();
        // While a request is pending, orderList is empty, so onViewClicked attaches no order to
        // the resume intent.
        orderList = new ArrayList<>(0);
        loadService.showCallback(LoadingCallback.class);
        // Without a network or a signed-in user, no request is made and the error view appears;
        // its reload listener lets the user retry. The request sends the user id as a string
        // parameter.
        if (AppUtils.isNetworkAvailable(this) && currentUser != null) {
            ((CourseListPresenter) mPresenter).getCourseList(ListUtils.buildParams("userId", currentUser.getId() + ""));
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onOrderError(String tip, int code) {
        // Only code 2000 leads to the empty view; every other code leads to the error view.
        if (code != 2000) {
            loadService.showCallback(ErrorCallback.class);
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void onOrdersLoaded(List<OrderDetial> list) {
        // A null or empty list shows the error view, not the empty view.
        if (list != null && list.size() > 0) {
            orderList = list;
            StringBuilder allIdsBuilder = new StringBuilder();
            if (orderList != null && orderList.size() != 0) {
                // Builds the comma-terminated id list, e.g. orders for items 12 and 34 give
                // "12,34,". Null orders and null ids are skipped.
                StringBuilder ids = new StringBuilder();
                for (OrderDetial order : orderList) {
                    if (order != null && order.getItemsId() != null) {
                        ids.append(order.getItemsId());
                        ids.append(",");
                    }
                }


                SPUtils.getInstance().put("items", ids.toString());

                // Re-arms the popup guard so this new list can show the rebuy dialog again.
                rebuyPopupShown = false;

                // Per-user string of item ids that were already offered, each wrapped in pipes,
                // e.g. "|12||34|".
                String rebuyKey = "MY_COURSE_REBUY_IDS" + UserManager.getInstance().getUserId();
                String rebuyIds = UserManager.getInstance().getString(rebuyKey);

                // Offer a rebuy once for the first course that expires within 15 days
                boolean offered = false;
                // Walks every order: it adds each item id to allIdsBuilder and compares each end
                // date with today.
                for (OrderDetial order : orderList) {
                    if (order != null && order.getItemsId() != null) {
                        allIdsBuilder.append("|").append(order.getItemsId()).append("|");
                    }

                    if (order != null && !TextUtils.isEmpty(order.getEtime())) {
                        // End times are reduced to yyyy-MM-dd before the day count, and an empty
                        // result skips the order.
                        String dateStr = AppUtils.formatDate(order.getEtime(), "yyyy-MM-dd");
                        if (!TextUtils.isEmpty(dateStr)) {
                            long lastDays = DateUtil.getRemainingDays("yyyy-MM-dd", dateStr);
                            // Expired courses count too, since lastDays may be negative. Once one
                            // is offered, later orders are still added to allIdsBuilder and
                            // checked for marker removal.
                            if (!offered && lastDays <= 15 && !rebuyIds.contains(String.valueOf(order.getItemsId()))) {
                                // Records this item as offered so later loads do not pop it up
                                // again, e.g. "|12|" becomes "|12||34|" for item 34.
                                rebuyIds = rebuyIds + "|" + order.getItemsId() + "|";
                                selectedOrder = order;
                                selectedOrder.setRemainDays((int) lastDays);
                                // The dialog itself is shown by the Event handler. The marker is
                                // saved here right away as well as after the loop.
                                EventBus.getDefault().post(new MessageEvent("MY_COURSE_REBUY_POP"));
                                UserManager.getInstance().putString(rebuyKey, rebuyIds);
                                offered = true;
                            } else if (lastDays > 15 && rebuyIds.contains(String.valueOf(order.getItemsId()))) {
                                rebuyIds = rebuyIds.replace("|" + order.getItemsId() + "|", "");
                            }
                        }
                    }
                }

                // Saves any removals made in the loop; additions were already saved when the offer
                // was made.
                UserManager.getInstance().putString(rebuyKey, rebuyIds);

                // A fresh adapter is built on every load and replaces the previous one.
                adapter = new MineCourseAdapter(R.layout.mine_course_item, orderList, rebuyListener);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the detail screen for the tapped order with request code 10,
                        // passing the order as a Serializable extra.
                        startActivityForResult(new Intent(mContext, HomeMyItemCourseAct.class).putExtra("OrderDetial", (Serializable) MineCourseAct.this.adapter.getData().get(position)), 10);
                    }
                });
                // An empty footer, 200 pixels high, leaves space below the last item.
                View view = new View(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, 200));
                adapter.setFooterView(view);
                // rvList is checked because unbind sets it to null.
                if (rvList != null) {
                    rvList.setLayoutManager(new LinearLayoutManager(mContext));
                    rvList.setAdapter(adapter);
                }

                loadService.showSuccess();
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
            // Runs for every non-empty list.
            UserManager.getInstance().putString("MY_COURSE_ITEM_IDS" + UserManager.getInstance().getUserId(), allIdsBuilder.toString());
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @OnClick({R.id.img_finish, R.id.learn_record_video_bottom})
    public void onViewClicked(View view) {
        LearnRecord learnRecord;
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.learn_record_video_bottom:
                // Reads the latest record again at click time rather than reusing the one read by
                // refreshCourseBar.
                learnRecord = new LearnRecordDao().queryLastRecord(UserManager.getInstance().getUser() , -1, -1);
                if (learnRecord != null) {
                    EventBus.getDefault().post(new MessageEvent("SHOWTBS"));
                    Intent intent = new Intent(mContext, HomeMyCourseVideosAct.class)
                            .putExtra("vCourse", new Course(learnRecord.getCourseId()))
                            .putExtra("ItemId", learnRecord.getItemId())
                            .putExtra("Type", learnRecord.getType())
                            .putExtra("from", 1)
                            .putExtra("Etime", learnRecord.getEtime());
                    // If an order matches the record's item, the intent also carries that order
                    // and a Course with its course name, replacing the id-only vCourse extra. With
                    // several matches, the last one wins.
                    if (learnRecord.getItemId() != null && orderList != null && !orderList.isEmpty()) {
                        for (OrderDetial order : orderList) {
                            if (order != null && order.getItemsId() != null && order.getItemsId().equals(learnRecord.getItemId())) {
                                intent.putExtra("orDetial", order);
                                intent.putExtra("vCourse", new Course(learnRecord.getCourseId(), order.getKcname()));
                            }
                        }
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int getResViewId() {
        return R.layout.mine_course_activity;
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshCourseBar();
    }

    /**
     * Runs on the main thread. Login and refresh events reload the list, and the two rebuy events
     * are the ones this class posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            if ("ISlOGIN".equals(event.getEventType())) {
                loadCourses();
            } else if ("REFRESH_MY_COURSE".equals(event.getEventType())) {
                loadCourses();
            } else if ("MY_COURSE_REBUY_POP".equals(event.getEventType())) {
                // Shows at most one popup per loaded list. The dialog is created once and later
                // reused with the newly selected order.
                if (rebuyPopupShown) return;
                if (rebuyDialog == null) {
                    rebuyDialog = new RebuyDialog(MineCourseAct.this, selectedOrder, new RebuyDialog.RebuyDialogCallback() {
                        @Override
                        public void onRebuy() {
                            startRebuy();
                        }
                    });
                } else {
                    rebuyDialog.setOrderDetial(selectedOrder);
                }
                rebuyDialog.show(rvList);
                rebuyPopupShown = true;
            } else if ("MY_COURSE_TO_REBUY".equals(event.getEventType())) {
                startRebuy();
            }
        }
    }

    private void startRebuy() {
        // Does nothing when the order, or any field the purchase screen needs, is missing.
        if (selectedOrder == null || selectedOrder.getItemsId() == null || TextUtils.isEmpty(selectedOrder.getKcname())
                || selectedOrder.getPrice() == null || TextUtils.isEmpty(selectedOrder.getItemConfig())) {
            return;
        }
        // Copies the order into a HomeVideoBean for the confirm-purchase screen, mapping price to
        // the discounted price and the item config to config.
        HomeVideoBean bean = new HomeVideoBean();
        bean.setBigPicUrl(selectedOrder.getBigPicUrl());
        bean.setId(selectedOrder.getItemsId());
        bean.setKcname(selectedOrder.getKcname());
        bean.setDisPrice(selectedOrder.getPrice());
        bean.setXkwMoneyPercent(selectedOrder.getXkwMoneyPercent());
        bean.setConfig(selectedOrder.getItemConfig());
        startActivity(new Intent(MineCourseAct.this, SureBuyCourseAct.class)
                .putExtra("selItem", bean));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
