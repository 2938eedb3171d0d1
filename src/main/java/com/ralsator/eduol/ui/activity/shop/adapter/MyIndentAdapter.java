/*
 * Binds each order record to a row of the order list. Type 0 is a course and any other type is a
 * product, and the type chooses the row content. The closed flag, the state code and the comment
 * state choose the status label and the visible action buttons. Every bind reattaches click
 * listeners so they capture the current record. Dialing service, opening the evaluation screen and
 * showing the express dialog are handled here. Paying, buying again, confirming, cancelling and
 * deleting are passed to the host's ItemOnClickInterface, and cancel and delete first ask for
 * confirmation in a two-button dialog.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.ui.activity.home.CourseEvaluateAct;
import com.ralsator.eduol.ui.activity.shop.dialog.CustomNornalDialog;
import com.ralsator.eduol.ui.activity.shop.dialog.ShopExpressDialog;
import com.ralsator.eduol.ui.activity.shop.entity.ShopOrderListBean;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

/**
 * 我的订单适配器
 */

public class MyIndentAdapter extends BaseRecycleAdapter<ShopOrderListBean.RecordsBean> {

    /**
     * Host callback for actions the adapter does not perform itself; while null, those buttons do
     * nothing.
     */
    private ItemOnClickInterface itemOnClickInterface;

    /**
     * Rows always use the item_my_indent_layout layout.
     */
    public MyIndentAdapter(@Nullable List<ShopOrderListBean.RecordsBean> data) {
        super(R.layout.item_my_indent_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderListBean.RecordsBean item) {
        // Numeric record id, captured here for the cancel and delete callbacks, which receive it
        // instead of the order number string.
        int id = item.getId();
        helper.setText(R.id.tv_order_number, "订单编号：" + item.getOrderId());
        // The order time is divided by 1000 before formatting, e.g. 1500000000000 becomes
        // 1500000000, whereas the comment adapter formats its time unscaled.
        helper.setText(R.id.tv_order_time, "下单时间：" + AppUtils.formatTime(item.getDtime() / 1000));
        // Course orders read from getItems and product orders read from getShopProduct. Both image
        // views exist in the layout, so each branch hides the other one.
        if (item.getType() == 0){
            helper.getView(R.id.img_order_course).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_order_commodity).setVisibility(View.GONE);
            helper.setText(R.id.tv_order_title, item.getItems().getKcname());
            helper.setText(R.id.tv_order_money, "" + item.getItems().getDisPrice());
            // Course images are a fixed host plus the relative picture path, unlike product
            // images, which use ListUtils.getImageBaseUrl.
            ImageLoader.loadImage(mContext, "http://www.course-host.example/" + item.getItems().getBigPicUrl(), (ImageView) helper.getView(R.id.img_order_course));
        } else {
            helper.getView(R.id.img_order_course).setVisibility(View.GONE);
            helper.getView(R.id.img_order_commodity).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_order_title, item.getShopProduct().getName());
            helper.setText(R.id.tv_order_money, "" + item.getShopProduct().getDiscountPrice());
            String bannerUrl = "";
            // Picks the photo flagged as main. If several are flagged the last one wins, and if
            // none is, bannerUrl keeps its initial value.
            for (int i = 0; i < item.getShopProduct().getShopProductPhotoList().size(); i++) {
                if (item.getShopProduct().getShopProductPhotoList().get(i).getIsMainPic() == 1) {
                    bannerUrl = item.getShopProduct().getShopProductPhotoList().get(i).getUrl();
                }
            }
            ImageLoader.loadImage(mContext, ListUtils.getImageBaseUrl() + bannerUrl, (ImageView) helper.getView(R.id.img_order_commodity));
        }

        // A closed order overrides the state code: it is labelled closed and only the delete
        // button is shown.
        if (item.getIsdel() == 1) {
            helper.setText(R.id.tv_order_type, "已关闭");
            helper.getView(R.id.tv_order_connect_comment).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_connect_server).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_check_address).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_qxdd).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_qzf).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_scdd).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_buy_more).setVisibility(View.GONE);
        } else {
            // Each case sets all eight buttons because recycled rows keep whatever visibility a
            // previous bind left.
            switch (item.getState()) {
                // Awaiting payment: cancel and pay buttons.
                case 0:
                    helper.setText(R.id.tv_order_type, "待付款");
                    helper.getView(R.id.tv_order_connect_comment).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_connect_server).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_check_address).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_qxdd).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_order_qzf).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_order_scdd).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_buy_more).setVisibility(View.GONE);
                    break;
                // Awaiting shipment: only the contact-service button.
                case 1:
                    helper.setText(R.id.tv_order_type, "待发货");
                    helper.getView(R.id.tv_order_connect_comment).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_connect_server).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_order_check_address).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_qxdd).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_qzf).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_scdd).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_buy_more).setVisibility(View.GONE);
                    break;
                // Awaiting receipt: contact service, check logistics and confirm receipt.
                case 2:
                    helper.setText(R.id.tv_order_type, "待收货");
                    helper.getView(R.id.tv_order_connect_comment).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_connect_server).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_order_check_address).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_order_confirm).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_order_qxdd).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_qzf).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_scdd).setVisibility(View.GONE);
                    helper.getView(R.id.tv_order_buy_more).setVisibility(View.GONE);
                    break;
                case 4:
                    // State 4 splits on the comment state: 0 shows the evaluate and buy-again
                    // buttons, and 1 shows completed with contact service.
                    if(item.getCommentState()==0){
                        helper.setText(R.id.tv_order_type, "待评价");
                        helper.getView(R.id.tv_order_connect_comment).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_order_connect_server).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_check_address).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_confirm).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_qxdd).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_qzf).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_scdd).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_buy_more).setVisibility(View.VISIBLE);
                    }else if(item.getCommentState()==1){
                        helper.setText(R.id.tv_order_type, "已完成");
                        helper.getView(R.id.tv_order_connect_comment).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_connect_server).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_order_check_address).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_confirm).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_qxdd).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_qzf).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_scdd).setVisibility(View.GONE);
                        helper.getView(R.id.tv_order_buy_more).setVisibility(View.GONE);
                    }

                    break;
            }
        }
        // Opens the dialer prefilled with the service phone rather than placing the call, so no
        // call permission is needed.
        helper.getView(R.id.tv_order_connect_server).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getServicePhone()));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });

        // 待评价
        helper.getView(R.id.tv_order_connect_comment).setOnClickListener(v -> {
            // Course orders pass item, course and order IDs, and product orders pass product and
            // order IDs; both open the same evaluation screen.
            if (item.getType() == 0) {
                mContext.startActivity(new Intent(mContext, CourseEvaluateAct.class)
                        .putExtra("itemId", item.getItems().getId())
                        .putExtra("courseId", item.getItems().getCourseId())
                        .putExtra("orderId", item.getOrderId()));
            } else {
                mContext.startActivity(new Intent(mContext, CourseEvaluateAct.class)
                        .putExtra("productId", item.getShopProduct().getId())
                        .putExtra("orderId", item.getOrderId()));
            }
        });

        // 查看物流
        helper.getView(R.id.tv_order_check_address).setOnClickListener(v -> {
            // Without an express number there is nothing to show, so a toast appears and no dialog
            // opens.
            if (item.getExpressNum() == null || item.getExpressNum().equals("")) {
                ToastUtil.show("暂无快递信息,请稍后重试...");
                return;
            }
            // The dialog image is built the same way as the row image above: the fixed host for
            // courses, and the main photo under the image base URL for products.
            String expressUrl = "";
            // 展示快递信息
            if (item.getType() == 0) {
                expressUrl = "http://www.course-host.example/" + item.getItems().getBigPicUrl();
            } else {
                for (int i = 0; i < item.getShopProduct().getShopProductPhotoList().size(); i++) {
                    if (item.getShopProduct().getShopProductPhotoList().get(i).getIsMainPic() == 1) {
                        expressUrl = ListUtils.getImageBaseUrl() + item.getShopProduct().getShopProductPhotoList().get(i).getUrl();
                    }
                }
            }

            // The express number and that image URL are the only data handed to the dialog.
            ShopExpressDialog expressDialog = new ShopExpressDialog(mContext, item.getExpressNum(), expressUrl);
            expressDialog.show();
        });

        // 再次购买
        helper.getView(R.id.tv_order_buy_more).setOnClickListener(v -> {
            if (itemOnClickInterface != null) {
                // Flag 1 marks buying again; the pay button below sends flag 0 with the same
                // record.
                itemOnClickInterface.onPay(1, item);
            }
        });

        // 确认收货
        helper.getView(R.id.tv_order_confirm).setOnClickListener(v -> {
            // Confirmation receives the order number string, not the numeric id.
            if (itemOnClickInterface != null)
                itemOnClickInterface.onConfirm(item.getOrderId());
        });

        // 取消订单
        helper.getView(R.id.tv_order_qxdd).setOnClickListener(v -> {
            // Cancelling takes two steps. The left button only closes the dialog, and the right
            // one calls onCancel with the record id and then closes it.
            final CustomNornalDialog dialog = new CustomNornalDialog(mContext);
            dialog.setContentText("您是否要取消订单？");
            dialog.setLeftButtonText("取消");
            dialog.setRightButtonText("确认");
            dialog.setLeftButtonClickListener(v1 -> dialog.dismiss());
            dialog.setRightButtonClickListener(v12 -> {
                if (itemOnClickInterface != null)
                    itemOnClickInterface.onCancel(id);
                dialog.dismiss();
            });
            dialog.show();
        });

        // 去支付
        helper.getView(R.id.tv_order_qzf).setOnClickListener(v -> {
            // Flag 0 marks paying a pending order.
            if (itemOnClickInterface != null)
                itemOnClickInterface.onPay(0, item);
        });

        // 删除订单
        helper.getView(R.id.tv_order_scdd).setOnClickListener(v -> {
            // Same two-step confirmation as cancelling.
            final CustomNornalDialog dialog = new CustomNornalDialog(mContext);
            dialog.setContentText("您是否要删除订单？");
            dialog.setLeftButtonText("取消");
            dialog.setRightButtonText("确认");
            dialog.setLeftButtonClickListener(v1 -> dialog.dismiss());
            dialog.setRightButtonClickListener(v12 -> {
                // The layout position is read at confirmation time, so it reflects where the row
                // sits then rather than where it was bound.
                if (itemOnClickInterface != null)
                    itemOnClickInterface.onDelete(id, helper.getLayoutPosition());
                dialog.dismiss();
            });
            dialog.show();
        });
    }
    // 回调接口
    public interface ItemOnClickInterface {
        /**
         * Receives the numeric record id from getId.
         */
        void onCancel(int id);

        /**
         * Flag 0 comes from the pay button and 1 from buy again; the whole record is passed in
         * both cases.
         */
        void onPay(int flag, ShopOrderListBean.RecordsBean payInfo);

        /**
         * Receives the order number string from getOrderId.
         */
        void onConfirm(String orderId);

        /**
         * Receives the record id and the row's layout position at confirmation time.
         */
        void onDelete(int id, int position);
    }

    /**
     * Can be set or replaced at any time, because listeners read the field only when clicked.
     */
    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }
}
