/*
 * Shows a paged list of the user's shop orders, filtered by orderType and a keyword, plus a
 * four-item grid of suggested books, and handles the actions on each order row.
 * queryGetMajorProblemList is the single loader. First load, resume, pull to refresh, retry,
 * keyword change and the REFRESH_MY_COURSE event all call it with false to restart at page one,
 * while load-more calls it with true to append the next page. Network callbacks check
 * mRefreshLayout for null before touching views, since unbinding the views clears it. The order
 * total from each successful load goes to the RefreshUnpaidNum listener.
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
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopOrderUnpaidFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {

	
	@BindView(R.id.shop_order_refresh)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.shop_order_loading)
	CustomLoadingView loadingView;
	@BindView(R.id.shop_order_scrollView)
	NestedScrollView nestedScrollView;
	@BindView(R.id.shop_order_rv)
	RecyclerView mRecyclerView;
	@BindView(R.id.rv_may_like)
	RecyclerView rv_may_like;
	@BindView(R.id.view_no_data_layout)
	LinearLayout view_no_data_layout;

	private MyIndentAdapter myIndentAdapter;
	private ShopBooksRvAdapter booksRvAdapter;
	/**
	 * Last page requested: reset to 1 on every fresh load and raised by one before each load-more
	 * request.
	 */
	private int mPage;
	/**
	 * Keyword filter sent with every order query; it stays empty until setKeyWord is called.
	 */
	private String mKeyWord = "";
	/**
	 * Optional listener told the order total after a load; it is set through
	 * setItemOnClickInterface and may stay null.
	 */
	private RefreshUnpaidNum refreshUnpaidNum;
	/**
	 * 订单类型：1 待付款（默认），2 待评价（“待评价”标签用的也是这个页面）
	 */
	private int orderType = 1;

	/**
	 * Returns this so it can be chained at creation; it must be set before the first load, because
	 * every query reads orderType.
	 */
	public ShopOrderUnpaidFragment setOrderType(int orderType) {
		this.orderType = orderType;
		return this;
	}
	
	@Override
	public void finishCreateView(Bundle state) {

		// Retry from the error view shows the spinner again and reloads page one.
		loadingView.setErrorListener(view -> {
			loadingView.setShowLoading();
			queryGetMajorProblemList(false);
		});

		mRefreshLayout.setOnRefreshLoadMoreListener(this);

		LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL,
				false);
		mRecyclerView.setLayoutManager(manager);
		myIndentAdapter = new MyIndentAdapter(new ArrayList());
		mRecyclerView.setAdapter(myIndentAdapter);
		myIndentAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Type 0 rows are courses and open course details; any other type is a shop product,
			// opened by its id.
			if(myIndentAdapter.getData().get(position).getType() == 0){
				HomeVideoBean items = myIndentAdapter.getData().get(position).getItems();
				// commentState 0 maps to ckItemState 1 and commentState 1 maps to 2; any other
				// value leaves ckItemState as it was.
				if (myIndentAdapter.getData().get(position).getCommentState() == 0) {
					items.setCkItemState(1);//传递给下个界面说明还没有评论
				} else if (myIndentAdapter.getData().get(position).getCommentState() == 1) {
					items.setCkItemState(2);//传递给下个界面说明已经评论过了
				}
				startActivity(new Intent(getActivity(), HomeCourseDetailsAct.class).putExtra("cItem", myIndentAdapter.getData().get(position).getItems()));
			}else{
				Intent intent = new Intent(mContext, ShopBooksDetailActivity.class);
				intent.putExtra("BookID", myIndentAdapter.getData().get(position).getShopProduct().getId());
				startActivity(intent);
			}
		});

		rv_may_like.setLayoutManager(new GridLayoutManager(mContext, 2));
		// The grid starts with no data; getMayLikeData fills it later.
		booksRvAdapter = new ShopBooksRvAdapter(R.layout.item_shop_books_info, null);
		rv_may_like.setAdapter(booksRvAdapter);
		booksRvAdapter.setOnItemClickListener((adapter, view, position) -> {
			Intent intent = new Intent(mContext, ShopBooksDetailActivity.class);
			intent.putExtra("BookID", booksRvAdapter.getData().get(position).getId());
			startActivity(intent);
		});

		myIndentAdapter.setItemOnClickInterface(new MyIndentAdapter.ItemOnClickInterface() {
			@Override
			public void onCancel(int orderId) {
				// Success does not edit the list itself; the posted REFRESH_MY_COURSE event is
				// handled by Event below, which reloads page one.
				HttpManager.getIns().getEduolServer().cancelThePayment(orderId,new BaseResponseCallback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse baseResponse) {
						if (ShopOrderUnpaidFragment.this.mRefreshLayout != null) {
							EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE"));//发消息重新从网络获取
						}
					}

					@Override
					public void onFailure(String msg, int errorCode) {
						ToastUtil.show("操作失败:"+msg);
					}
				});
			}

			@Override
			public void onPay(int payType,ShopOrderListBean.RecordsBean bean) {
				if(bean.getType() == 0) {
					startActivity(new Intent(getActivity()
							, SureBuyCourseAct.class).putExtra("selItem",bean.getItems()));
				}else{
					ShopOrderListBean.RecordsBean.shopProductBean shopProduct = bean.getShopProduct();
					ShopPaymentInfo info = new ShopPaymentInfo();
					info.setId(shopProduct.getId());
					// The existing order id is passed only when payType is 0; any other payType
					// sends an empty order id.
					info.setOrderId(payType == 0 ? bean.getOrderId() : "");
					info.setName(shopProduct.getName());
					info.setHint(shopProduct.getBriefIntroduction());
					info.setPrice(shopProduct.getDiscountPrice());
					info.setXbRebate(shopProduct.getDeduction());
					info.setCourseId(shopProduct.getCourseId());
					// The head icon comes from the first product photo, and only when the list has
					// one; otherwise it stays unset.
					if(shopProduct.getShopProductPhotoList() != null && shopProduct.getShopProductPhotoList().size() >0)
					info.setHeadIcon(ListUtils.getImageBaseUrl() + shopProduct.getShopProductPhotoList().get(0).getUrl());
					Intent intent = new Intent(mContext, ShopPayConfirmActivity.class);
					intent.putExtra("PaymentInfo", info);
					startActivity(intent);
				}
			}

			@Override
			public void onDelete(int orderId ,int position) {
				HttpManager.getIns().getEduolServer().deleteOrder(orderId ,new BaseResponseCallback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse baseResponse) {
						if (ShopOrderUnpaidFragment.this.mRefreshLayout != null &&
								myIndentAdapter != null) {

							// Removes the row at the position captured when the button was tapped;
							// no new total is reported to refreshUnpaidNum here.
							myIndentAdapter.remove(position);
						}
					}

					@Override
					public void onFailure(String msg, int errorCode) {
						ToastUtil.show("操作失败:"+msg);
					}
				});
			}

			@Override
			public void onConfirm(String orderNo) {
				HttpManager.getIns().getEduolServer().confirmOrderState(orderNo,new BaseResponseCallback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse baseResponse) {
						if (ShopOrderUnpaidFragment.this.mRefreshLayout != null) {
							ToastUtil.show("操作成功");
							EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE"));
						}
					}

					@Override
					public void onFailure(String msg, int errorCode) {
						ToastUtil.show("操作失败:"+msg);
					}
				});
			}
		});

	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		//开始加载数据
		loadingView.setShowLoading();
		// Both requests start back to back and finish independently, each through its own
		// callback.
		queryGetMajorProblemList(false);
		getMayLikeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page one, so the list is fetched again after returning from a pay
		// or detail screen.
		queryGetMajorProblemList(false);
	}

	private void queryGetMajorProblemList(boolean isLoadMore) {
		if (mRefreshLayout == null) {
			return;
		}
		// A fresh load resets to page 1 and turns load-more back on, since an earlier empty or
		// failed result may have switched it off. Example: after pages 1 and 2, load-more sends
		// mPage 3, and a refresh sends 1 again.
		if (isLoadMore == false) {
			mRefreshLayout.setEnableLoadMore(true);
			mPage = 1;
		} else {
			mPage++;
		}
		String userId = "" + UserManager.getInstance().getUserId();
		// Asks for 10 orders per page for the current user, orderType and keyword.
		HttpManager.getIns().getEduolServer().getOrderListByType(490,orderType,mKeyWord,mPage,10,userId,new BaseResponseCallback<ShopOrderListBean>() {
			@Override
			public void onSuccess(ShopOrderListBean data) {
				if (ShopOrderUnpaidFragment.this.mRefreshLayout != null) {
					loadingView.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
					view_no_data_layout.setVisibility(View.GONE);
					finishRefreshOrLoadMore(mRefreshLayout);
					// Page one replaces the adapter's rows; later pages are appended to them.
					if (isLoadMore == false) {
						myIndentAdapter.setNewData(data.getRecords());

					} else {
						myIndentAdapter.addData(data.getRecords());
					}
					if (refreshUnpaidNum != null) {
						// The total is reported after every successful page, not only page one.
						refreshUnpaidNum.refreshUnpaidNum(data.getTotal());
					}
				}
			}

			@Override
			public void onFailure(String msg, int errorCode) {
				if (ShopOrderUnpaidFragment.this.mRefreshLayout != null) {
					// On page 1, code 102 swaps the list for the empty layout and scrolls to the
					// top and reports a count of 0; a later page keeps the count that was shown.
					if (errorCode == 102) {//没有数据时 关闭上拉加载
						if (isLoadMore == false) {
							mRecyclerView.setVisibility(View.GONE);
							view_no_data_layout.setVisibility(View.VISIBLE);
							nestedScrollView.scrollTo(0, 0);
						}
						mRefreshLayout.setEnableLoadMore(false);
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
						loadingView.setVisibility(View.GONE);
						if (refreshUnpaidNum != null && isLoadMore == false) {
							refreshUnpaidNum.refreshUnpaidNum(0);
						}
					} else {
						// Any other error shows the loading view's error state, whose retry
						// listener reloads page one; load-more stays off until that fresh load.
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
						mRefreshLayout.setEnableLoadMore(false);
						loadingView.setShowErrorView();
					}
				}
			}
		});

	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		queryGetMajorProblemList(true);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		queryGetMajorProblemList(false);
	}


	@Override
	protected BasePresenter getPresenter() {
		return null;
	}


	public void getMayLikeData() {
		// Asks for page 1 with 4 books and the other filters empty or zero; a failure leaves the
		// grid as it was.
		HttpManager.getIns().getEduolServer().queryShopBooksList("", "", 0, 0
				, 0, 1, 4, new BaseResponseCallback<ShopBooksInfoBean>() {
			@Override
			public void onSuccess(ShopBooksInfoBean shopBooksInfoBean) {
				booksRvAdapter.setNewData(shopBooksInfoBean.getRecords());
			}

			@Override
			public void onFailure(String msg, int errorCode) {
			}
		});
	}


	/**
	 * Changing the keyword restarts the list at page one.
	 */
	public void setKeyWord(String mKeyWord) {
		this.mKeyWord = mKeyWord;
		queryGetMajorProblemList(false);
	}


	@Override
	public int getLayoutResId() {
		return R.layout.fragment_shop_order_list;
	}

	/**
	 * Receives the order total from each successful load, or 0 when page one comes back with code
	 * 102.
	 */
	public interface RefreshUnpaidNum {
		void refreshUnpaidNum(int unPaidCount);
	}

	public void setItemOnClickInterface(RefreshUnpaidNum refreshUnpaidNum) {
		this.refreshUnpaidNum = refreshUnpaidNum;
	}

	/**
	 * Runs on the main thread, so it can call the loader and touch views directly; only
	 * REFRESH_MY_COURSE triggers a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		if (event.getEventType() != null) {
			if (event.getEventType().equals("REFRESH_MY_COURSE")) {
				queryGetMajorProblemList(false);
			}
		}
	}
}
