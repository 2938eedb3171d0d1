/*
 * Shows the selected photos with delete buttons and treats the last row as an add tile, whatever
 * item sits there. Tapping the tile posts "selectPhoto" on the default EventBus unless the limit
 * is reached. Deleting removes the item from the adapter's data and rebinds the rows after it.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.taltevan.base.common.BaseActivity;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CommonSelectPhotoAdapter extends BaseRecycleAdapter {
    /**
     * This is the photo limit: 5 unless the three-argument constructor sets another value.
     */
    private int maxCount = 5;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPhoto(helper, (MediaEntity) item);
    }

    public CommonSelectPhotoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public CommonSelectPhotoAdapter(int layoutResId, @Nullable List<MediaEntity> data, int max) {
        super(layoutResId, data);
        maxCount = max;
    }

    protected void bindPhoto(BaseViewHolder helper, MediaEntity photo) {
        ImageView imgPhoto = helper.getView(R.id.img_photo);
        ImageView imgDel = helper.getView(R.id.img_delect);
        // The last position is always the add tile, so the MediaEntity bound there is ignored.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            ImageLoader.loadImage(mContext, "", imgPhoto,
                    R.drawable.app_bg, R.drawable.bg_white_add);
            imgDel.setVisibility(View.GONE);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the default limit of 5, six items mean five photos plus the tile, so a
                    // toast is shown instead. mContext must be a BaseActivity for this cast.
                    if (getItemCount() == maxCount + 1) {
                        ((BaseActivity) mContext).showToast("您已选择" + maxCount + "张图片");
                    } else {
                        EventBus.getDefault().post("selectPhoto");
                    }
                }
            });
        } else {
            ImageLoader.loadImage(mContext, photo.getLocalPath(), imgPhoto);
            imgDel.setVisibility(View.VISIBLE);
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.remove(helper.getLayoutPosition());
                    notifyItemRemoved(helper.getLayoutPosition());
                    // The count has already shrunk, so the range runs from the removed position to
                    // the end. For example, removing position 1 of 4 rebinds 2 rows starting at 1,
                    // keeping their captured positions current.
                    notifyItemRangeChanged(helper.getLayoutPosition(), getItemCount() - helper.getLayoutPosition());
                }
            });
            // An empty handler replaces any add-tile handler left on this recycled view.
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
