/*
 * Shows a parcel's image and tracking number, then lists its tracking entries. The number and
 * image are set when the dialog is built, and the list starts empty. Each call to show opens the
 * dialog first and then queries the server by tracking number, filling the list on success or
 * showing a toast on failure.
 */
package com.ralsator.eduol.ui.activity.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.adapter.ShopExpressRvAdapter;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.entity.ShopExpressInfo;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.taltevan.base.util.ToastUtil;

/**
 * 查看物流：商品图、快递单号和按快递单号查到的物流记录（最新的在最上面）
 */
public class ShopExpressDialog extends Dialog {

    private String expressNum;
    private ShopExpressRvAdapter adapter;

    public ShopExpressDialog(Context context, String expressNum, String imageUrl) {
        super(context);
        this.expressNum = expressNum;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_express_dialog);
        ImageLoader.loadImage(context, imageUrl, (ImageView) findViewById(R.id.shop_express_img));
        ((TextView) findViewById(R.id.shop_express_num)).setText("快递单号：" + expressNum);
        RecyclerView recyclerView = findViewById(R.id.shop_express_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; the list is filled only by the query in show.
        adapter = new ShopExpressRvAdapter(R.layout.item_shop_express, null);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.shop_express_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // The query is sent on every show, so reopening the same dialog fetches the entries again.
        HttpManager.getIns().getEduolServer().queryExpressInfo(expressNum, new BaseResponseCallback<ShopExpressInfo>() {
            @Override
            public void onSuccess(ShopExpressInfo data) {
                adapter.setNewData(data.getList());
            }

            @Override
            public void onFailure(String errorMg, int errCode) {
                // The server's error text and code are not shown; every failure produces the same
                // toast.
                ToastUtil.show("暂无快递信息,请稍后重试...");
            }
        });
    }
}
