/*
 * Binds purchased-course orders: cover, title, validity date, a study-progress bar with text, and
 * a renewal view shown only near expiry. Progress bar values are percentages scaled by ten and
 * animated from zero. Any animator still attached to a recycled bar is cancelled first. Taps on
 * the renewal view report the order and its remaining days to the listener.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.util.DateUtil;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

public class MineCourseAdapter extends BaseRecycleAdapter {
    private boolean animate = true;

    private MineCourseListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrder(helper, (OrderDetial) item);
    }

    public MineCourseAdapter(int layoutResId, @Nullable List<OrderDetial> data, MineCourseListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }


    protected void bindOrder(BaseViewHolder helper, final OrderDetial order) {
        ImageView imgCover = helper.getView(R.id.item_img_course);
        ProgressBar progressItem = helper.getView(R.id.item_progressBar);
        View tvBuyAgain = helper.getView(R.id.my_course_etime);
        TextView progressTv = helper.getView(R.id.item_tv_study_process);

        ImageLoader.loadImage(mContext, "http://img.cdn.example/" + order.getPicUrl(), imgCover);
        helper.setText(R.id.item_tv_course_title, order.getKcname());

        helper.setText(R.id.item_tv_course_time, "有效期：" + AppUtils.formatDate(order.getEtime(), "yyyy-MM-dd"));


        Integer totalvideoTime = order.getTotalVideoTime();
        Integer watchedTime = order.getWatchedTime();

        // A null total hides the bar and clears the text; a null watched time counts as 0.
        if (totalvideoTime != null) {
            progressItem.setVisibility(View.VISIBLE);

            int totaltime = totalvideoTime;
            int watchtime = watchedTime != null ? watchedTime : 0;
            // Checking for zero watched time first keeps a total of 0 out of the division: 0
            // watched shows the start text, and any positive watched time against a total of 0
            // lands in the completed case.
            if (watchtime == 0) {
                setProgressAnimated(progressItem, 0);
                progressTv.setText("开始学习");
            } else if (totaltime <= watchtime) {
                setProgressAnimated(progressItem, 100);
                progressTv.setText("已完成学习");
            } else if (totaltime > watchtime) {
                // Integer division truncates. For example, 20 of 600 gives 3, shown as "3%" while
                // the bar is drawn at 6 so it stays visible; 5 of 1000 gives 0, which is raised to
                // 1.
                int percent = watchtime * 100 / totaltime;
                if (percent == 0) {
                    percent = 1;
                }
                if (percent < 7) {
                    setProgressAnimated(progressItem, 6);
                } else {
                    setProgressAnimated(progressItem, percent);
                }
                progressTv.setText("已学习" + percent + "%");
            }
        } else {
            progressItem.setVisibility(View.INVISIBLE);
            progressTv.setText("");
        }
        String endTime = null;
        if (order.getEtime() != null) {
            endTime = order.getEtime();
        }
        // With no end date, neither branch below changes the renewal view, so it keeps whatever
        // visibility the recycled row had.
        if (!TextUtils.isEmpty(endTime)) {
            endTime = AppUtils.formatDate(endTime, "yyyy.MM.dd");
        }
        long remainingDays = 0;
        if (TextUtils.isEmpty(endTime)) {
            endTime = AppUtils.formatDate(order.getEtime(), "yyyy-MM-dd");
        } else {
            remainingDays = DateUtil.getRemainingDays("yyyy.MM.dd", endTime);
            // More than 15 days left hides the renewal view; 15 or fewer shows it and sets up the
            // click.
            if (remainingDays > 15) {

                tvBuyAgain.setVisibility(View.GONE);
            } else {
                tvBuyAgain.setVisibility(View.VISIBLE);
                // The count is copied to a final local so the handler reports the value computed
                // at bind time, narrowed to int.
                final long finalRemainingDays = remainingDays;
                tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order != null && listener != null) {
                            listener.onItemClick(order, (int) finalRemainingDays);
                        }
                    }
                });
            }
        }
    }

    private void setProgressAnimated(final ProgressBar progressBar, int progress) {
        // The running animator is stored on the bar under a tag key, so rebinding a recycled row
        // cancels the old animation before a new one starts.
        Object running = progressBar.getTag(R.id.item_progressBar);
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
        }
        // just snap instantly if animate is false
        if (animate) {
            // Scaled by ten, 45% animates from 0 to 450 over one second.
            ValueAnimator animator = ValueAnimator.ofInt(0, (progress * 10)).setDuration(1000);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressBar.setProgress(((int) animation.getAnimatedValue()));
                }
            });
            progressBar.setTag(R.id.item_progressBar, animator);
            animator.start();
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            progressBar.setProgress(progress * 10);
        }
    }

    public interface MineCourseListener {
        void onItemClick(OrderDetial order, int remainingDays);
    }
}
