/*
 * Binds live-lesson rows and decides what a tap on each row does, based on the lesson's state and
 * on whether it is reserved, bought or free. fillItem fills the texts and the price label, then
 * applyStateStyle sets the state badge and installs a click listener. The listeners check the
 * logged-in user and may spend the user's coin balance (getXkwMoney) through a reservation or
 * purchase request. They then open either the live room, through a token request parsed in
 * openLiveNative, or the playback screen after a video auth check. setSubscribedMap must be called
 * before rows bind, because applyStateStyle reads that map for states 1 and 2.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.video.VideoTeach;
import com.ralsator.eduol.ui.activity.home.SelectCourseCenterAct;
import com.ralsator.eduol.ui.activity.live.VideoPlayBlackAct;
import com.ralsator.eduol.ui.activity.talkfun.activity.LiveNativeActivity;
import com.ralsator.eduol.ui.activity.talkfun.http.TalkfunTokenRequester;
import com.ralsator.eduol.ui.activity.talkfun.util.TalkfunUrlBuilder;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.PackageUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播适配器
 */
public class HomeLiveAdapter extends BaseRecycleAdapter {

    private Activity activity;
    /**
     * One dialog per adapter, shared by every row. LiveEnterClickListener shows it before the
     * token request, and openLiveNative or the token failure callback dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Row-scoped state kept in an adapter field. fillItem writes it for the row being bound, and
     * applyStateStyle reads it during the same bind, so it always holds the last bound row's
     * value.
     */
    private boolean isBought = false;
    /**
     * Replaced with a fresh map on each reserveVideo call, so only the current video id is sent.
     */
    private Map<String, String> requestParams = null;
    /**
     * Keyed by the video id as a string. applyStateStyle checks only whether the key is present,
     * so a key mapped to false still counts as reserved.
     */
    private Map<String, Boolean> subscribedMap;
    /**
     * Written by SubscribeClickListener on each tap. The reservation success callback reads the
     * same object to lower and save its balance.
     */
    private User user;

    public HomeLiveAdapter(int layoutResId, @Nullable List<VideoTeach> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        // Built once here, so every later show and dismiss acts on this single dialog bound to the
        // activity.
        loadingDialog = new LoadingDialog(this.activity, "加载直播中");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every list entry to be a VideoTeach.
        fillItem(helper, (VideoTeach) item);
    }

    protected void fillItem(BaseViewHolder helper, VideoTeach item) {
        TextView itemTvTime = helper.getView(R.id.item_tv_time);
        TextView itemTvTitle = helper.getView(R.id.item_tv_title);
        TextView itemTvTeacher = helper.getView(R.id.item_tv_teacher);
        TextView itemTvLiveState = helper.getView(R.id.item_tv_live_state);
        TextView itemTvXkb = helper.getView(R.id.item_tv_xkb);
        ImageView itemImgHead = helper.getView(R.id.item_img_head);
        RelativeLayout itemRlView = helper.getView(R.id.rl_view);
        // Only an isBuy value of 1 counts as bought; any other value is treated as not bought.
        isBought = item.getIsBuy() == 1;

        // The image URL is a fixed prefix joined to the stored picture path.
        ImageLoader.loadImage(activity, "http://static.example/" + item.getTeacherPic(), itemImgHead);
        // Price label: unbought with a price of 10 shows "10 学考币" in the highlight colour; bought
        // hides the label; unbought with price 0 shows "免费" in grey.
        if (!isBought && item.getXkwMoney() != 0) {
            itemTvXkb.setVisibility(View.VISIBLE);
            itemTvXkb.setTextColor(activity.getResources().getColor(R.color.text_color_FFC251));
            itemTvXkb.setText(item.getXkwMoney() + " 学考币");
        } else if (isBought) {
            itemTvXkb.setVisibility(View.GONE);
        } else {
            itemTvXkb.setVisibility(View.VISIBLE);
            itemTvXkb.setTextColor(activity.getResources().getColor(R.color.text_color_999999));
            itemTvXkb.setText("免费");
        }
        itemTvTitle.setText(item.getTitle());
        itemTvTeacher.setText(item.getTeacherName());
        itemTvTime.setText(LoginChecker.formatTime(item.getbTime()));
        // Lessons starting today get the darker text colour and other dates the lighter one, using
        // the date parsed from bTime.
        itemTvTime.setTextColor(LoginChecker.isToday(LoginChecker.parseDate(item.getbTime())) ? mContext.getResources().getColor(R.color.text_color_353537) : mContext.getResources().getColor(R.color.text_color_868688));
        // Must run after isBought is set above, because the state branches read it.
        applyStateStyle(itemRlView, item.getState(), item, itemTvLiveState, itemTvTime, itemTvXkb);
    }

    /**
     * Handles states 1 to 4. Any other state leaves the badge and the click listener as the
     * recycled view last had them.
     */
    private void applyStateStyle(RelativeLayout itemRlView, Integer state, VideoTeach item, TextView itemTvLiveState, TextView itemTvTime, TextView itemTvXkb) {
        switch (state) {
            case 1:
                // A row counts as reserved if its id is in subscribedMap, if it is bought, or if
                // its price is 0. For example, a free lesson never shows the subscribe badge.
                if (subscribedMap.get("" + item.getId()) != null || isBought || item.getXkwMoney() == 0) {
                    itemTvXkb.setVisibility(View.GONE);
                    itemTvLiveState.setBackgroundResource(R.drawable.ic_already_subscribe);
                    itemTvLiveState.setCompoundDrawables(null, null, null, null);
                    // For a reserved lesson that has not started: a logged-in user whose order
                    // detail has a non-empty end time gets a "not started" toast. Everyone else,
                    // including logged-out users, gets the group dialog.
                    itemRlView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            User user = UserManager.getInstance().getUser();
                            if (user != null) {
                                if (user.getOrderDetial() != null) {
                                    if (user.getOrderDetial().getEtime() == null || user.getOrderDetial().getEtime().equals("")) {
                                        showWechatDialog("已预约-加学习群~");
                                    } else {
                                        ToastUtil.show("直播还未开始呢~");
                                    }
                                } else {
                                    showWechatDialog("已预约-加学习群~");
                                }
                            } else {
                                showWechatDialog("已预约-加学习群~");
                            }

                        }
                    });
                } else {
                    // Not reserved and priced: the tap goes to SubscribeClickListener, which
                    // charges for the reservation.
                    itemTvLiveState.setBackgroundResource(R.drawable.ic_subscribe);
                    itemTvLiveState.setCompoundDrawables(null, null, null, null);
                    itemRlView.setOnClickListener(new SubscribeClickListener(item));
                }
                break;
            case 2:
                // State 2 keeps whatever compound drawables the view already had; only the
                // background changes.
                itemTvLiveState.setBackgroundResource(R.drawable.ic_main_living);
                // The same reservation test as state 1 decides between entering the live room
                // directly and reserving first.
                if (subscribedMap.get("" + item.getId()) != null || isBought || item.getXkwMoney() == 0) {
                    itemRlView.setOnClickListener(new LiveEnterClickListener(item));//点击直播进入
                } else {
                    itemRlView.setOnClickListener(new SubscribeClickListener(item));//预约并进入直播
                }
                break;
            case 3:
                // Ended lessons only offer a dialog; the row never opens a player.
                itemTvLiveState.setTextColor(activity.getResources().getColor(R.color.white));
                itemTvLiveState.setBackgroundResource(R.drawable.ic_end);
                itemTvLiveState.setCompoundDrawables(null, null, null, null);
                itemRlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showWechatDialog("直播结束-联系老师可以回看~");
                    }
                });
                break;
            case 4:
                itemTvLiveState.setBackgroundResource(R.drawable.ic_playback);
                // Playback rows check login, purchase and balance at tap time inside
                // PlaybackClickListener.
                itemRlView.setOnClickListener(new PlaybackClickListener(item));
                break;
        }
    }

    /**
     * roomId and nickname are the video's room id and the user's nickname, as passed from
     * LiveEnterClickListener.
     */
    private void requestLiveToken(String roomId, String nickname, VideoTeach video) {
        int isNative = 1;
        // The token URL is built from the room id, fixed arguments and the nickname, then passed
        // through RetrofitClient.serverUrl before the request.
        String url = RetrofitClient.serverUrl(TalkfunUrlBuilder.buildUrl(roomId, "123456", nickname, isNative));
        TalkfunTokenRequester requester = new TalkfunTokenRequester();
        // The success callback hands the raw response body to openLiveNative. Failure only
        // dismisses the loading dialog and shows the error text.
        requester.setCallback(new TalkfunTokenRequester.TokenCallback() {
            @Override
            public void onSuccess(String response) {
                //获取到了token
                openLiveNative(response, video);
            }

            @Override
            public void onFail(String error) {
                loadingDialog.dismiss();
                ToastUtil.show(error);
            }
        });
        requester.request(url);
    }

    private void openLiveNative(String response, VideoTeach video) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The response must be JSON with an integer "code". A missing code throws and lands in
            // the catch below, which also dismisses the dialog.
            if (jsonObject.getInt("code") == 0) {//code为0即请求成功
                // optString returns an empty string rather than null when the key is absent, so
                // the activity still starts with an empty token in that case.
                JSONObject data = jsonObject.optJSONObject("data");
                String access_token = data.optString("access_token");
                if (access_token != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LiveNativeActivity.class);
                    intent.putExtra("token", access_token);
                    intent.putExtra("videoTeach", video);
                    // Started for result with request code 1 so the hosting activity can react
                    // when the live screen closes.
                    activity.startActivityForResult(intent, 1);
                    // On this path the loading dialog shown before the token request is dismissed
                    // after the live screen has started.
                    loadingDialog.dismiss();
                }
            } else {
                // A non-zero code only dismisses the dialog; nothing is shown to the user.
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            // Parse failures are logged, not shown.
            Log.i("startForLiveNative", e.toString());
        }
    }

    /**
     * Submits a purchase of one video. On success it lowers the buyer's balance by the price,
     * saves the user, records the video id as bought under the buyer's account, and then runs
     * onBought. On failure it only shows a toast, so the balance and bought list stay as they
     * were.
     */
    @SuppressLint("CheckResult")
    private void reserveVideo(String videoId, User buyer, int xkwMoney, Runnable onBought) {
        requestParams = new HashMap<>();
        requestParams.put("videoTeachId", videoId);
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        api.submitVideoTeach(requestParams).compose(RxSchedulerHepler.handleResult()).subscribeWith(new CommonSubscriber<Object>() {

            @Override
            protected void onFail(String error, int code, boolean isNetWorkError) {
                ToastUtil.show(error);
            }

            @Override
            protected void onSuccess(Object o) {
                // 购买成功：余额减少并保存，记下已购的回放，再进入回放
                buyer.setXkwMoney(buyer.getXkwMoney() - xkwMoney);
                UserManager.getInstance().saveUser(buyer);
                // This stored list is what PlaybackClickListener scans, so a later tap on the same
                // row skips the purchase dialog even if the server's isBuy flag is still 0.
                UserManager.getInstance().addBoughtVideoId(buyer.getAccount(), videoId);
                onBought.run();
            }
        });
    }

    /**
     * Opens a playback video. It asks a logged-out user to log in, lets a bought or free video
     * through, confirms and charges for a priced one, or shows the top-up dialog when the balance
     * is too low.
     */
    private class PlaybackClickListener implements View.OnClickListener {
        VideoTeach video;

        public PlaybackClickListener(VideoTeach video) {
            this.video = video;
        }

        @Override
        public void onClick(View view) {
            User user = UserManager.getInstance().getUser();
            if (user == null) {
                AppUtils.goLogin(activity, activity.getString(R.string.person_course));
                return;
            }

            // Matches the row's id, as a string, against the ids stored locally for this account;
            // empty entries are skipped.
            boolean hasBought = false;
            if (user != null) {
                List<String> boughtId = UserManager.getInstance().getBoughtVideoIds(user.getAccount());
                if (boughtId != null && boughtId.size() != 0) {
                    for (String id : boughtId) {
                        if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(video.getId()))) {
                            hasBought = true;
                            break;
                        }
                    }
                }
            }

            if (video.getIsBuy() == 1 || hasBought) {//已购买
                openPlayback(user);
            } else {//未购买
                // Equal counts as too little here: with a price of 10 and a balance of 10 the
                // top-up dialog opens and nothing is charged.
                if (video == null || video.getXkwMoney() >= user.getXkwMoney()) {//学考币不足
                    showXkbInsufficientDialog(video);
                } else if (video.getXkwMoney() != 0) {//学考币足够
                    // With a price of 10 and a balance of 25, the user confirms and reserveVideo
                    // brings the saved balance to 15 before playback opens.
                    PopViewBean bean = new PopViewBean()
                            .setBtnYesName("确定")
                            .setBtnNoName("取消")
                            .setImgHeader(activity.getResources().getDrawable(R.drawable.bg_pop_default_header))
                            .setTitle(activity.getString(R.string.video_live_video_xkb_deduction) + video.getXkwMoney() + activity.getString(R.string.question_title_xkb))
                            .setMessage("");
                    new XPopup.Builder(activity)
                            .asCustom(new DefaultDialog(activity, bean, new DefaultDialog.DialogListener() {
                                @Override
                                public void onOk() {
                                    // The playback opens once the purchase has been answered.
                                    reserveVideo(String.valueOf(video.getId()), user, video.getXkwMoney(), () -> openPlayback(user));//购买
                                }

                                @Override
                                public void onCancel() {
                                }
                            })).show();
                } else {
                    // Price 0 and not bought: playback opens with no charge.
                    openPlayback(user);//进入回放
                }
            }
        }

        private void openPlayback(User user) {
            // Auth type 2 is used for playback. The player starts only when the auth call returns
            // non-empty data; a failure is only logged.
            AppUtils.requestVideoAuth(activity, video.getId() + "", user.getAccount(), "user", 2, new CommonSubscriber<String>() {
                @Override
                protected void onFail(String error, int code, boolean isNetWorkError) {
                    Log.d("", error);
                }

                @Override
                protected void onSuccess(String data) {
                    if (data == null || "".equals(data)) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, VideoPlayBlackAct.class)
                            .putExtra("sectionid", String.valueOf(video.getId()))
                            .putExtra("Videotitle", video.getTitle())
                            .putExtra("VideoUrl", video.getVideoUrl())
                    );
                }
            });
        }
    }

    /**
     * Enters a live lesson that is already reserved, bought or free. It checks video auth with
     * type 1, then fetches a room token and opens the live screen.
     */
    private class LiveEnterClickListener implements View.OnClickListener {
        VideoTeach video;

        public LiveEnterClickListener(VideoTeach item) {
            this.video = item;
        }

        @Override
        public void onClick(View view) {
            User user = UserManager.getInstance().getUser();
            if (user == null) {
                // Unlike the playback and subscribe paths, this path only shows a toast and does
                // not open the login screen.
                ToastUtil.show(activity.getString(R.string.person_course));
                return;
            }
            AppUtils.requestVideoAuth(activity, video.getId() + "", user.getAccount(), "user", 1, new CommonSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    // The user is fetched again because it may have logged out while the auth call
                    // was running.
                    if (data == null || data.equals("") || UserManager.getInstance().getUser() == null) {
                        return;
                    }
                    // Shown here and closed in openLiveNative or in the token failure callback.
                    loadingDialog.show();
                    String name = UserManager.getInstance().getUser().getNickName();
                    requestLiveToken(video.getRoomId(), name, video);
                }

                @Override
                protected void onFail(String error, int code, boolean isNetWorkError) {
                }
            });

        }
    }

    /**
     * Offers two ways out when the balance is too low. The confirm button copies a fixed id string
     * to the clipboard and opens the external messaging app's launcher activity in a new task, or
     * shows a toast if that app is missing. Cancel opens the course centre.
     */
    private void showXkbInsufficientDialog(VideoTeach video) {
        PopViewBean bean = new PopViewBean()
                .setBtnYesName(activity.getString(R.string.main_get_xkb_wechat_btn))
                .setBtnNoName(activity.getString(R.string.video_live_video_get_membership))
                .setImgHeader(activity.getResources().getDrawable(R.drawable.bg_pop_default_header))
                .setTitle(activity.getString(R.string.video_live_video_xkb_insufficient) + video.getXkwMoney())
                .setMessage(activity.getString(R.string.video_live_video_get_xkb));
        new XPopup.Builder(activity)
                .asCustom(new DefaultDialog(activity, bean, new DefaultDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        if (PackageUtils.isWechatInstalled()) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText("examplewechatid");
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // FLAG_ACTIVITY_NEW_TASK is required because the target activity
                            // belongs to another app.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(componentName);
                            activity.startActivity(intent);
                            ToastUtil.show(activity.getString(R.string.video_live_video_get_xkb_copy));
                        } else {
                            ToastUtil.show(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Request code 9 matches the one used by SubscribeClickListener, so the
                        // host handles both returns the same way.
                        activity.startActivityForResult(new Intent(activity, SelectCourseCenterAct.class), 9);
                    }
                })).show();
    }

    /**
     * Reserves a priced live lesson. It checks login and balance, asks for confirmation, charges
     * through AppUtils.reserveLive, and marks the row reserved locally.
     */
    private class SubscribeClickListener implements View.OnClickListener {
        VideoTeach video;
        TextView itemTvLiveState;

        public SubscribeClickListener(VideoTeach item) {
            this.video = item;
        }

        @Override
        public void onClick(View view) {
            // Stores the user in the adapter field, which the reserve callback below updates.
            user = UserManager.getInstance().getUser();
            if (user == null) {//如果未登录，提示登录
                AppUtils.goLogin(activity, "");
                return;
            }
            // Equal is enough here: with a balance of 10 and a price of 10 the reservation dialog
            // opens. The playback path treats the same case as insufficient.
            if (user.getXkwMoney() >= video.getXkwMoney()) {//预约并加入直播
                String message = "预约直播消耗<font color=\"#ec5468\"> " + video.getXkwMoney() + " 学考币</font>";
                String txtLeftButton = activity.getString(R.string.live_vip_no_appointment);
                String txtRightButton = activity.getString(R.string.live_appointment);
                // The decline label sits in the yes slot, so onOk opens the course centre. The
                // reserve label sits in the no slot, so onCancel performs the reservation.
                new XPopup.Builder(mContext)
                        .asCustom(new DefaultDialog(mContext, new PopViewBean().setTitle(message)
                                .setBtnYesName(txtLeftButton)
                                .setBtnNoName(txtRightButton), new DefaultDialog.DialogListener() {
                            @Override
                            public void onOk() {
                                activity.startActivityForResult(new Intent(activity, SelectCourseCenterAct.class), 9);
                            }

                            @Override
                            public void onCancel() {
                                // On failure a fixed "reservation failed" text is shown, and no
                                // balance or map change happens.
                                AppUtils.reserveLive(activity, video.getId(), video.getXkwMoney(),
                                        user.getId(), new CommonSubscriber<Object>() {
                                            @Override
                                            protected void onFail(String error, int code, boolean isNetWorkError) {
                                                ToastUtil.show(activity.getString(R.string.main_reservation_failed));
                                            }

                                            @Override
                                            protected void onSuccess(Object data) {
                                                //成功预约直播，余额减少
                                                int afterBuy = user.getXkwMoney() - video.getXkwMoney();
                                                // Example: a balance of 30 and a price of 10 leave
                                                // 20, which is saved through UserManager.
                                                user.setXkwMoney(afterBuy);
                                                UserManager.getInstance().saveUser(user);
                                                //可加入直播
                                                subscribedMap.put(String.valueOf(video.getId()), true);
                                                // Rebinding makes this row find its id in
                                                // subscribedMap, so it now shows the reserved badge
                                                // and its tap enters the live room instead of
                                                // charging again.
                                                notifyDataSetChanged();
                                                showWechatDialog(activity.getString(R.string.main_reservation_successful));
                                            }
                                        });
                            }
                        })).show();
            } else {//学考币不足
                showXkbInsufficientDialog(video);
            }
        }
    }

    private void showWechatDialog(String message) {
        // Every informational dialog in this adapter goes through here with the same type
        // argument, 1.
        new XPopup.Builder(activity).asCustom(new WechatDialog(activity, 1, message)).show();
    }

    public void setSubscribedMap(Map<String, Boolean> subscribedMap) {
        // Keeps the caller's map itself, so entries added after a reservation are also visible to
        // the caller.
        this.subscribedMap = subscribedMap;
    }
}
