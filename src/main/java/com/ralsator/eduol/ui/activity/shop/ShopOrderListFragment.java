/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list, with a two-column grid of
 * suggested books below it, and sends taps on rows to course or product screens. All order loading
 * goes through queryGetMajorProblemList. It either resets mPage to 1 and replaces the adapter
 * data, or advances mPage and appends. lazyLoad, onResume, the refresh gestures, the error view,
 * setKeyWord and REFRESH_MY_COURSE events all trigger it. Cancel and confirm post
 * REFRESH_MY_COURSE after success, and Event answers that with a full reload; delete removes the
 * row locally. Server callbacks test mRefreshLayout for null before touching views, because
 * unbinding clears the bound view fields.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.activity.home.HomeCourseDetailsAct;
import com.ralsator.eduol.ui.activity.home.SureBuyCourseAct;
import com.ralsator.eduol.ui.activity.shop.adapter.MyIndentAdapter;
import com.ralsator.eduol.ui.activity.shop.adapter.ShopBooksRvAdapter;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponse;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBooksInfoBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopOrderListBean;
import com.ralsator.eduol.ui.activity.shop.entity.ShopPaymentInfo;
import com.ralsator.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh and load-more listener, so a pull maps to a full reload and a
 * swipe-up maps to the next page.
 */
public class ShopOrderListFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.shop_order_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.shop_order_loading)
    CustomLoadingView loadingView;

    @BindView(R.id.shop_order_scrollView)
    NestedScrollView nestedScrollView;

    private MyIndentAdapter myIndentAdapter;

    /**
     * Current page, starting at 1. A full reload sets it to 1 and each load-more increments it
     * before the request, so the first load-more asks for page 2.
     */
    private int mPage;
    /**
     * Keyword sent with every order query; setKeyWord replaces it and reloads at once.
     */
    private String mKeyWord = "";

    @BindView(R.id.shop_order_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.rv_may_like)
    RecyclerView rv_may_like;//猜你喜欢

    @BindView(R.id.view_no_data_layout)
    LinearLayout view_no_data_layout;


    private ShopBooksRvAdapter booksRvAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_order_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void finishCreateView(Bundle state) {

        // Tapping the error view shows the spinner again and retries from page 1.
        loadingView.setErrorListener(view -> {
            loadingView.setShowLoading();
            queryGetMajorProblemList(false);
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        //订单列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        myIndentAdapter = new MyIndentAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(myIndentAdapter);
        myIndentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转课程详情
                if (myIndentAdapter.getData().get(position).getType() == 0) {
                    HomeVideoBean homeVideoBean = myIndentAdapter.getData().get(position).getItems();
                    // commentState is copied into the item's ck state before launch: 0 becomes 1,
                    // 1 becomes 2, and any other value leaves the item unchanged.
                    int commentState = myIndentAdapter.getData().get(position).getCommentState();
                    if (commentState == 0) {
                        homeVideoBean.setCkItemState(1);
                    } else {
                        if (commentState == 1) {
                            homeVideoBean.setCkItemState(2);
                        }
                    }
                    startActivity(new Intent(getActivity(), HomeCourseDetailsAct.class)
                            .putExtra("cItem", homeVideoBean));
                } else {//跳转商品详情
                    Intent intent = new Intent(mContext, ShopBooksDetailActivity.class);
                    // Only the product id goes in the intent, under the key BookID, the same key
                    // the suggestion grid uses.
                    intent.putExtra("BookID", myIndentAdapter.getData().get(position).getShopProduct().getId());
                    startActivity(intent);
                }
            }
        });

        //猜你喜欢列表
        rv_may_like.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter starts with null data, so the grid stays empty until getMayLikeData
        // succeeds.
        booksRvAdapter = new ShopBooksRvAdapter(R.layout.item_shop_books_info, null);
        rv_may_like.setAdapter(booksRvAdapter);
        booksRvAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(mContext, ShopBooksDetailActivity.class);
            intent.putExtra("BookID", booksRvAdapter.getData().get(i).getId());
            startActivity(intent);
        });

        // Row button callbacks. Cancel and confirm wait for a server-driven reload, delete edits
        // the adapter in place, and pay only opens another screen without a request.
        myIndentAdapter.setItemOnClickInterface(new MyIndentAdapter.ItemOnClickInterface() {
            @Override
            public void onCancel(int orderNo) {
                // The row is not edited here; after success, REFRESH_MY_COURSE makes Event reload
                // page 1, so the row's new state comes from the server.
                HttpManager.getIns().getEduolServer().cancelThePayment(orderNo, new BaseResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE"));
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // A failure only shows a toast with the server message and leaves the list
                        // as it was.
                        ToastUtil.show("操作失败:" + msg);
                    }
                });
            }

            @Override
            public void onPay(int payState, ShopOrderListBean.RecordsBean bean) {

                // Type 0 opens the course purchase screen with the course item; other types build
                // a ShopPaymentInfo for the product payment confirm screen.
                if (bean.getType() == 0) {//跳支付
                    startActivity(new Intent(getActivity(), SureBuyCourseAct.class)
                            .putExtra("selItem", bean.getItems()));
                } else {//跳转直接支付

                    ShopOrderListBean.RecordsBean.shopProductBean shopProduct = bean.getShopProduct();
                    ShopPaymentInfo paymentInfo = new ShopPaymentInfo();
                    paymentInfo.setId(shopProduct.getId());
                    // Only payState 0 passes the existing order id; any other payState sends an
                    // empty order id.
                    paymentInfo.setOrderId(payState == 0 ? bean.getOrderId() : "");
                    paymentInfo.setName(shopProduct.getName());
                    paymentInfo.setHint(shopProduct.getBriefIntroduction());
                    paymentInfo.setPrice(shopProduct.getDiscountPrice());
                    paymentInfo.setXbRebate(shopProduct.getDeduction());
                    // The icon is set only when the product has at least one photo: the first
                    // photo's url, prefixed with the image base url. Otherwise it stays unset.
                    if (shopProduct.getShopProductPhotoList() != null && shopProduct.getShopProductPhotoList().size() > 0) {
                        paymentInfo.setHeadIcon(ListUtils.getImageBaseUrl() + shopProduct.getShopProductPhotoList().get(0).getUrl());
                    }
                    Intent intent = new Intent(mContext, ShopPayConfirmActivity.class);
                    intent.putExtra("PaymentInfo", paymentInfo);

                    startActivity(intent);
                }
            }

            @Override
            public void onDelete(int orderNo, final int position) {
                HttpManager.getIns().getEduolServer().deleteOrder(orderNo, new BaseResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Removes the row at the position captured when the button was pressed,
                        // with no reload, so the rows below shift up one place.
                        if (mRefreshLayout != null && myIndentAdapter != null) {
                            myIndentAdapter.remove(position);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtil.show("操作失败:" + msg);
                    }
                });
            }

            @Override
            public void onConfirm(String orderNo) {

                HttpManager.getIns().getEduolServer().confirmOrderState(orderNo, new BaseResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The toast and the refresh event are skipped if the views were unbound
                        // before the response arrived.
                        if (mRefreshLayout != null) {
                            ToastUtil.show("操作成功");
                            EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE"));
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtil.show("操作失败:" + msg);
                    }
                });

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so changes made on screens opened from here appear when
        // the user returns.
        queryGetMajorProblemList(false);
    }

    /**
     * 加载订单列表
     *
     * @param isLoadMore true 加载下一页，false 从第一页重新加载
     */
    private void queryGetMajorProblemList(boolean isLoadMore) {
        // Returns before touching mPage when the views are unbound, so no request is sent.
        if (mRefreshLayout == null) {
            return;
        }
        if (!isLoadMore) {
            // A full reload turns load-more back on, since an earlier failure may have switched it
            // off.
            mRefreshLayout.setEnableLoadMore(true);
            mPage = 1;
        } else {
            mPage++;
        }

        // Concatenating with an empty string sends the user id as its decimal text.
        String userIdN = UserManager.getInstance().getUserId() + "";

        // Asks for 10 records per page for the current keyword and page.
        HttpManager.getIns().getEduolServer().getOrderListByType(491, 0, mKeyWord, mPage, 10, userIdN, new BaseResponseCallback<ShopOrderListBean>() {
            @Override
            public void onSuccess(ShopOrderListBean response) {

                if (mRefreshLayout != null) {
                    loadingView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    view_no_data_layout.setVisibility(View.GONE);
                    finishRefreshOrLoadMore(mRefreshLayout);
                    // A full reload replaces the adapter data and load-more appends to it; for
                    // example, the second load-more adds records 21–30 after the first 20.
                    if (!isLoadMore) {
                        myIndentAdapter.setNewData(response.getRecords());
                    } else {
                        myIndentAdapter.addData(response.getRecords());
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (mRefreshLayout == null) {
                    return;
                }
                // Code 102 ends paging. On a full reload it hides the list, shows the empty layout
                // and scrolls to the top. On load-more the rows already loaded stay and only
                // load-more is disabled.
                if (code == 102) {
                    if (!isLoadMore) {
                        mRecyclerView.setVisibility(View.GONE);
                        view_no_data_layout.setVisibility(View.VISIBLE);
                        nestedScrollView.scrollTo(0, 0);
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                // Any other failure stops both gesture animations, disables load-more and shows
                // the error view, whose tap retries from page 1.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setEnableLoadMore(false);
                loadingView.setShowErrorView();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Swipe-up requests the page after mPage and appends it.
        queryGetMajorProblemList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        queryGetMajorProblemList(false);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // The full-screen spinner is shown only on this first load; later reloads rely on the
        // refresh header.
        loadingView.setShowLoading();
        queryGetMajorProblemList(false);

        // Suggestions load once per lazy load, independently of the order request.
        getMayLikeData();
    }

    //获取猜你喜欢
    public void getMayLikeData() {
        // A failure is ignored, and the grid keeps whatever it already shows.
        HttpManager.getIns().getEduolServer().queryShopBooksList("", "", 0, 0, 0, 1, 4, new BaseResponseCallback<ShopBooksInfoBean>() {
            @Override
            public void onSuccess(ShopBooksInfoBean response) {
                booksRvAdapter.setNewData(response.getRecords());
            }

            @Override
            public void onFailure(String msg, int code) {
            }
        });
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
        // Restarts at page 1 so results for the old keyword are replaced rather than added to.
        queryGetMajorProblemList(false);
    }

    private refreshStateNum refreshStateNum;

    public interface refreshStateNum {
        void refreshStateNum(int num);
    }

    public void setItemOnClickInterface(refreshStateNum refreshStateNum) {
        this.refreshStateNum = refreshStateNum;
    }


    /**
     * 收到刷新通知后重新加载订单列表
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Events without a type are ignored. Only REFRESH_MY_COURSE causes a full reload,
        // delivered on the main thread so it can update views.
        if (event.getEventType() == null) return;

        if (event.getEventType().equals("REFRESH_MY_COURSE")) {
            queryGetMajorProblemList(false);//刷新订单列表
        }
    }
}
