/*
 * Binds a list of videos, highlights the row at selectedPosition and decides for each row whether
 * a click selects the video or is locked. Locking compares the video's material string with the
 * keys of a map fetched from UserManager by subcourse id, and state 4 skips that check. Clicks on
 * playable rows go through handleItemClick, which needs a login, ignores the row that is already
 * selected and reports new selections to the listener. Clicks on locked rows call onPlayAllowed
 * when logged in and otherwise show the shared login popup.
 */
package com.ralsator.eduol.ui.adapter.live;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.ui.dialog.GoLoginDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;

import java.util.List;
import java.util.Map;

public class VipLiveBeforeAdapter extends BaseRecycleAdapter {

    /**
     * -1 means no row is selected, so nothing is highlighted until setSelectedPosition or a click
     * sets an index.
     */
    private int selectedPosition = -1;
    private Activity activity;

    private VipLiveBeforeListener listener;
    /**
     * The map is kept between binds: when a video's subcourse id is null or zero, the map loaded
     * for the previously bound video stays in use.
     */
    private Map<String, Integer> materiaMap;

    private BasePopupView loginPopup;

    public VipLiveBeforeAdapter(Activity activity, int layoutResId, @Nullable List<Video> data, VipLiveBeforeListener listener) {
        super(layoutResId, data);
        this.activity = activity;
        this.listener = listener;

        // One popup is built up front and reused by every click that needs a login.
        loginPopup = new XPopup.Builder(activity).asCustom(new GoLoginDialog(activity, activity));
    }

    /**
     * Only the index is stored; rows restyle on their next bind, so callers refresh the adapter
     * after calling this.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindVideo(helper, (Video) item);
    }

    protected void bindVideo(BaseViewHolder helper, Video video) {
        RelativeLayout rlView = helper.getView(R.id.rv_view);
        ImageView livingImg = helper.getView(R.id.item_img_living);
        ImageView liveImgRight = helper.getView(R.id.item_img_living_right);

        TextView title = helper.getView(R.id.item_tv_title);
        title.setText(AppUtils.formatText(video.getVideoTitle()));
        TextView time = helper.getView(R.id.item_tv_time);
        time.setText("时长：" + video.getDuration() + "分");

        if (video.getSubcourseId() != null && video.getSubcourseId() != 0) {
            materiaMap = UserManager.getInstance().getMateriaMap(video.getSubcourseId());
        }

        if (selectedPosition == helper.getLayoutPosition()) {
            title.setTextColor(activity.getResources().getColor(R.color.text_color_AB91D7));
            livingImg.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(activity.getResources().getColor(R.color.text_color_353537));
            livingImg.setVisibility(View.INVISIBLE);
        }
        // This is the default handler; the branches below replace it, except when the material map
        // is non-null but empty, where it remains.
        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(video, helper.getLayoutPosition());
            }
        });

        if (video.getState().equals(4)) {
            liveImgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_live_back_free_new));
            rlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(video, helper.getLayoutPosition());
                }
            });
            if (selectedPosition == helper.getLayoutPosition()) {
                liveImgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_course_play_video));
            }
        } else {

            if (materiaMap != null) {
                // Each entry rewrites the icon and the click handler, so the last entry in
                // iteration order decides the row's final state. An entry matches when either
                // string contains the other: material "ab" matches key "abc", but "ab" against
                // "cd" locks the row.
                for (Map.Entry<String, Integer> entry : materiaMap.entrySet()) {
                    if (video.getMateriaProper().indexOf(entry.getKey()) <= -1 && entry.getKey().indexOf(video.getMateriaProper()) <= -1) {
                        // 资料不匹配，锁定
                        liveImgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_itemvideos_lock));
                        rlView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (LoginChecker.isLoggedIn()) {
                                    listener.onPlayAllowed();
                                } else {
                                    loginPopup.show();
                                    AppUtils.trackEvent(activity, activity.getString(R.string.person_course));
                                }
                            }
                        });
                        continue;
                    }
                    liveImgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.video_live_back_free_new));
                    rlView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClick(video, helper.getLayoutPosition());
                        }
                    });
                    if (selectedPosition == helper.getLayoutPosition()) {
                        liveImgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_course_play_video));
                        // This runs the selection path during binding. When logged in, it returns
                        // at once because the position already equals selectedPosition; when
                        // logged out, it shows the login popup.
                        handleItemClick(video, helper.getLayoutPosition());
                    }
                }
            } else {
                // 锁
                liveImgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_itemvideos_lock));
                rlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginChecker.isLoggedIn()) {
                            listener.onPlayAllowed();
                        } else {
                            loginPopup.show();
                        }
                    }
                });
            }
        }
    }

    private void handleItemClick(Video video, int position) {
        if (LoginChecker.isLoggedIn()) {
            // Repeated clicks on the selected row do nothing, so the listener fires once for each
            // new selection. The adapter itself is not refreshed here.
            if (position == selectedPosition) {
                return;
            }
            selectedPosition = position;
            listener.onVideoSelected(video, position);
        } else {
            loginPopup.show();
        }

    }

    public interface VipLiveBeforeListener {
        void onVideoSelected(Video video, int position);

        void onPlayAllowed();
    }
}
