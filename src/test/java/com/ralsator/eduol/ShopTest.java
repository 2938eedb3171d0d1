/*
 * Exercises the book shop and the order screens through the app, against StubServer. Each test
 * first sets the first-launch state with the local chosen(). Most tests sign up a fresh account,
 * so its order list starts empty. Orders are made with payWithAlipay and stay unpaid; other states
 * are set in the server with Orders.setState, and then 我的订单 is opened again. Helpers read book ids
 * from the BaseQuickAdapter's data, orders from the MyIndentAdapter, and each tab's page from the
 * pager's adapter. They read what a row shows through Screens.texts.
 */
package com.ralsator.eduol;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.shop.AllShopSearchActivity;
import com.ralsator.eduol.ui.activity.shop.PersonalShopOrderActivity;
import com.ralsator.eduol.ui.activity.shop.ShopBooksDetailActivity;
import com.ralsator.eduol.ui.activity.shop.ShopPayConfirmActivity;
import com.ralsator.eduol.ui.activity.shop.adapter.MyIndentAdapter;
import com.ralsator.eduol.ui.activity.shop.dialog.ShopExpressDialog;
import com.ralsator.eduol.ui.activity.shop.entity.ShopBookInfo;
import com.ralsator.eduol.ui.activity.shop.entity.ShopOrderListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Orders;
import stubserver.StubServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book shop from the Mine tab (list, sort tabs, filter, search, detail, pay) to the
 * orders and their buttons; and the rules it rests on. Orders are made through the app and stay
 * unpaid; the tests move their state in the stand-in server (stubserver.Orders).
 */
public class ShopTest extends AppTest {

    /** The state that the first launch leaves (course chosen), with the permission prompt refused just now. */
    private static void chosen() {
        Screens.chosen();
        SPUtils.getInstance().put("refusePermissionTime", System.currentTimeMillis());
    }

    @Test
    public void fromMineABookIsOrderedAndWaitsUnpaid() throws Exception {
        chosen();
        // A new account, so after the one purchase below the unpaid tab counts exactly 1.
        Screens.signUp("123456");
        HomeMainAct main = Screens.launch(HomeMainAct.class, new Intent());
        // Tab 3 of the bottom bar is 我的, where the shop and order entries sit.
        Screens.tab(main, 3);
        Screens.click(main, R.id.ll_shop);
        AllShopSearchActivity shop = (AllShopSearchActivity) Screens.follow(main);
        RecyclerView books = shop.findViewById(R.id.shop_result_rv);
        assertBooks(books, 601, 602, 603, 604, 605);
        tab(shop, 2);
        // Sort tab 2 (价格) reorders the same five books as 604, 603, 601, 602, 605.
        assertBooks(books, 604, 603, 601, 602, 605);

        // After the price sort, row 2 is book 601, whose name is asserted on the detail.
        Screens.row(books, 2).itemView.performClick();
        ShopBooksDetailActivity detail = (ShopBooksDetailActivity) Screens.follow(shop);
        Screens.waitFor(() -> Screens.texts(detail).contains("有2人评价"));
        assertEquals("思想道德修养与法律基础（自考教材）", Screens.text(detail, R.id.shop_detail_name));
        Screens.click(detail, R.id.shop_detail_buy);
        // Alipay answers unpaid here, so the screen closes with 支付失败 and the order stays 待付款.
        payWithAlipay((ShopPayConfirmActivity) Screens.follow(detail));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        Screens.click(main, R.id.ll_order);
        PersonalShopOrderActivity orders = (PersonalShopOrderActivity) Screens.follow(main);
        RecyclerView all = orderList(orders, 0);
        // shown gives the state first, then the buttons.
        assertEquals(asList("待付款", "取消订单", "去支付"), shown(all, 0));
        assertTrue(Screens.texts(Screens.row(all, 0).itemView).contains("思想道德修养与法律基础（自考教材）"));
        // The tab counts load separately from the list, so they are waited for.
        Screens.waitFor(() -> tabs(orders).equals(asList("全部", "待付款(1)", "待评价", "售后")));
        RecyclerView mayLike = fragment(orders, 0).findViewById(R.id.rv_may_like);
        // The "may like" list under the orders fills from its own request, so it is waited for
        // too.
        Screens.waitFor(() -> mayLike.getAdapter().getItemCount() == 4);
    }

    @Test
    public void sortTabsFilterPopupAndKeywordQueryTheListAgain() throws Exception {
        chosen();
        AllShopSearchActivity shop = Screens.launch(AllShopSearchActivity.class, new Intent());
        RecyclerView books = shop.findViewById(R.id.shop_result_rv);
        assertBooks(books, 601, 602, 603, 604, 605);
        tab(shop, 1);
        // Sort tab 1 (销量) gives 603, 601, 604, 602, 605.
        assertBooks(books, 603, 601, 604, 602, 605);

        Screens.click(shop, R.id.shop_filter_button);
        // The filter popup's views are looked up under the activity's decor view.
        View popup = shop.getWindow().getDecorView();
        ((ViewGroup) popup.findViewById(R.id.shop_filter_sort)).getChildAt(2).performClick();
        ((ViewGroup) popup.findViewById(R.id.shop_filter_level)).getChildAt(2).performClick();
        popup.findViewById(R.id.shop_filter_confirm).performClick();
        // The third sort option and the third level option leave three books, 604, 603, 605. The
        // popup's sort choice is mirrored by selecting sort tab 2 in the bar.
        assertBooks(books, 604, 603, 605);
        assertTrue(((ViewGroup) shop.findViewById(R.id.shop_filter_content)).getChildAt(2).isSelected());
        // the popup's query gave the pager a new adapter: the next tab still queries
        tab(shop, 0);
        // The level filter is kept: tab 0 lists only the three filtered books, now as 603, 604,
        // 605.
        assertBooks(books, 603, 604, 605);

        ((EditText) shop.findViewById(R.id.et_search)).setText("没有这本书");
        Screens.click(shop, R.id.tv_search);
        // A keyword that matches nothing shows 暂无书籍 in the loading view and empties the grid.
        Screens.waitFor(() -> Screens.texts(shop.findViewById(R.id.shop_loading_view)).equals(asList("暂无书籍")));
        assertEquals(0, books.getAdapter().getItemCount());
    }

    @Test
    public void payingNeedsAShippingMessageAndDeductsAtMostTheUsersCoins() throws Exception {
        chosen();
        // The phone is kept to look this account's orders up in the server.
        String phone = Screens.signUp("123456");
        // 98 元, of which 30% may be paid with coins (29); a new user holds 20
        ShopPayConfirmActivity pay = payFor(605);
        // With the shipping message empty the app only toasts, and the pay screen stays open.
        Screens.click(pay, R.id.pay_confirm_paying);
        assertEquals("请填写收货信息，否则不予寄出", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        Screens.click(pay, R.id.pay_confirm_detail_check);
        // Ticking the box deducts the smaller of the 29 allowed and the 20 held, so 20, and the
        // total shown is 98 - 20 = 78. Unticking it restores 98.
        assertEquals("学币抵扣金额20元", Screens.text(pay, R.id.pay_confirm_rebate_xb));
        assertEquals("78", Screens.text(pay, R.id.pay_confirm_last_price));
        Screens.click(pay, R.id.pay_confirm_detail_check);
        assertEquals("98", Screens.text(pay, R.id.pay_confirm_last_price));

        // the box left unticked, the WeChat order uses no coins (WeChat itself is not installed here)
        StubServer server = Screens.server();
        ((EditText) pay.findViewById(R.id.pay_confirm_message_input)).setText("张三 13900000000 杭州市西湖区");
        Screens.click(pay, R.id.pay_confirm_pay_wechat);
        Screens.click(pay, R.id.pay_confirm_paying);
        // Orders.of lists the account's orders held by the server. The wait ends when the one
        // WeChat order arrives, and its xkwMoney is then read.
        Screens.waitFor(() -> Orders.of(server, phone).size() == 1);
        assertEquals(0, Orders.of(server, phone).get(0).get("xkwMoney").getAsInt());
    }

    @Test
    public void aDetailThatFailedToLoadIsAskedForAgainFromItsErrorView() throws Exception {
        chosen();
        // opened while the server is down, the detail shows the error view; a tap on it once the server is back asks again
        ShopBooksDetailActivity[] opened = new ShopBooksDetailActivity[1];
        // serverDown starts the server again on the same port in a finally block. The activity
        // made inside the lambda is passed out through a one-element array, because the lambda
        // cannot assign a local variable.
        Screens.serverDown(() -> {
            opened[0] = Screens.launch(ShopBooksDetailActivity.class, new Intent().putExtra("BookID", 605));
            ViewGroup loading = opened[0].findViewById(R.id.shop_comment_loading);
            Screens.waitFor(() -> Screens.texts(loading).equals(asList("加载失败，点击重试")));
        });
        ShopBooksDetailActivity detail = opened[0];
        ((ViewGroup) detail.findViewById(R.id.shop_comment_loading)).getChildAt(1).performClick();
        Screens.waitFor(() -> Screens.text(detail, R.id.shop_detail_name).length() > 0);
        // Book 605's name, loaded by the retried request.
        assertEquals("马克思主义基本原理概论 通关套装", Screens.text(detail, R.id.shop_detail_name));
    }

    @Test
    public void eachOrderStateShowsItsButtons() throws Exception {
        chosen();
        Screens.signUp("123456");
        for (int book = 601; book <= 605; book++) {
            // Buys 601 to 605 in order. The list shows the newest first, so row i holds book 605 -
            // i.
            buy(book);
        }
        PersonalShopOrderActivity before = Screens.launch(PersonalShopOrderActivity.class, new Intent());
        RecyclerView listed = orderList(before, 0);
        // newest first: 605 unpaid, 604 paid, 603 shipped without a tracking number, 602 shipped, 601 received
        int[] states = {0, 1, 2, 2, 4};
        String[] tracking = {"", "", "", "SF602", "SF601"};
        // Row 0 is left unpaid. Rows 1 to 4 get the state codes and tracking numbers from the
        // arrays, looked up by the order number each row shows.
        for (int i = 1; i < 5; i++) {
            Orders.setState(Screens.server(), number(listed, i), states[i], tracking[i]);
        }
        // Row 4 is book 601, set to received; its number is checked later on the 待评价 tab.
        String received = number(listed, 4);
        // Finished before relaunching, so only the new screen's lists and counts are read.
        before.finish();
        // 我的订单 opened again: the lists and the tabs' counts are asked for anew
        PersonalShopOrderActivity orders = Screens.launch(PersonalShopOrderActivity.class, new Intent());
        RecyclerView all = orderList(orders, 0);
        // Waits until all five orders are loaded and the last one shows state 4, so the states set
        // in the server are the ones read.
        Screens.waitFor(() -> orders(all).size() == 5 && orders(all).get(4).getState() == 4);
        assertEquals(asList("待付款", "取消订单", "去支付"), shown(all, 0));
        assertEquals(asList("待发货", "联系客服"), shown(all, 1));
        assertEquals(asList("待收货", "联系客服", "查看物流", "确认收货"), shown(all, 2));
        assertEquals(asList("待评价", "评价", "再次购买"), shown(all, 4));
        Screens.waitFor(() -> tabs(orders).equals(asList("全部", "待付款(1)", "待评价(1)", "售后")));
        RecyclerView toReview = orderList(orders, 2);
        assertEquals(received, number(toReview, 0));
        assertEquals(1, toReview.getAdapter().getItemCount());

        // Row 2 (603) is shipped without a tracking number. Its logistics button only toasts and
        // opens no ShopExpressDialog.
        Screens.row(all, 2).itemView.findViewById(R.id.tv_order_check_address).performClick();
        assertEquals("暂无快递信息,请稍后重试...", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ShopExpressDialog));
        // Row 3 (602) carries SF602, so the express dialog opens and fills from the server.
        Screens.row(all, 3).itemView.findViewById(R.id.tv_order_check_address).performClick();
        View express = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.waitFor(() -> Screens.texts(express).contains("运输中"));
        assertTrue(Screens.texts(express).contains("快递单号：SF602"));

        // Confirming receipt moves row 3 to state 4 and raises the 待评价 count from 1 to 2.
        Screens.row(all, 3).itemView.findViewById(R.id.tv_order_confirm).performClick();
        Screens.waitFor(() -> orders(all).get(3).getState() == 4);
        Screens.waitFor(() -> tabs(orders).get(2).equals("待评价(2)"));
        assertEquals(asList("待评价", "评价", "再次购买"), shown(all, 3));
        // 再次购买 on row 4 (book 601) opens the pay screen for that same book.
        Screens.row(all, 4).itemView.findViewById(R.id.tv_order_buy_more).performClick();
        ShopPayConfirmActivity again = (ShopPayConfirmActivity) Screens.follow(orders);
        assertEquals("思想道德修养与法律基础（自考教材）", Screens.text(again, R.id.pay_confirm_detail_title));
    }

    @Test
    public void loadingPastTheLastUnpaidPageKeepsTheUnpaidCount() throws Exception {
        chosen();
        Screens.signUp("123456");
        for (int i = 0; i < 10; i++) {
            // i % 5 cycles 601 to 605 twice, giving ten unpaid orders.
            buy(601 + i % 5);
        }
        PersonalShopOrderActivity orders = Screens.launch(PersonalShopOrderActivity.class, new Intent());
        // Tab 1 is 待付款.
        RecyclerView unpaid = orderList(orders, 1);
        Screens.waitFor(() -> unpaid.getAdapter().getItemCount() == 10 && tabs(orders).get(1).equals("待付款(10)"));
        ViewGroup refresh = fragment(orders, 1).findViewById(R.id.shop_order_refresh);
        NestedScrollView list = fragment(orders, 1).findViewById(R.id.shop_order_scrollView);
        // Scrolls to the end of the list so that the pull below loads more instead of refreshing.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        QuestionBank.pull(refresh, -400);
        // The layout stays pulled while the request is out and returns to 0 when the empty page
        // answers. Neither the count of 10 nor the tab title changes.
        assertTrue(refresh.getScrollY() > 0);
        Screens.waitFor(() -> refresh.getScrollY() == 0);
        assertEquals(10, unpaid.getAdapter().getItemCount());
        assertEquals("待付款(10)", tabs(orders).get(1));
    }

    @Test
    public void aCancelledOrderIsClosedAndCanBeDeleted() throws Exception {
        chosen();
        Screens.signUp("123456");
        buy(604);
        PersonalShopOrderActivity orders = Screens.launch(PersonalShopOrderActivity.class, new Intent());
        RecyclerView all = orderList(orders, 0);
        Screens.waitFor(() -> tabs(orders).get(1).equals("待付款(1)"));

        // The cancel button asks in a dialog first. Its ok marks the order deleted (isdel 1),
        // drops the number from the 待付款 tab, and leaves the row as 已关闭 with only 删除订单.
        Screens.row(all, 0).itemView.findViewById(R.id.tv_order_qxdd).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(ask).contains("您是否要取消订单？"));
        ask.findViewById(R.id.pop_tv_ok).performClick();
        Screens.waitFor(() -> orders(all).get(0).getIsdel() == 1);
        Screens.waitFor(() -> tabs(orders).get(1).equals("待付款"));
        assertEquals(asList("已关闭", "删除订单"), shown(all, 0));

        // Deleting also asks first. Afterwards the list is empty, and a new search shows the
        // no-data view.
        Screens.row(all, 0).itemView.findViewById(R.id.tv_order_scdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_tv_ok).performClick();
        Screens.waitFor(() -> all.getAdapter().getItemCount() == 0);
        Screens.click(orders, R.id.shop_order_search_button);
        Screens.waitFor(() -> fragment(orders, 0).findViewById(R.id.view_no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterSalesDialsTheServiceOnOneTap() throws Exception {
        // Needs no account: the after-sale tab's service entry is tapped straight away.
        PersonalShopOrderActivity orders = Screens.launch(PersonalShopOrderActivity.class, new Intent());
        View service = fragment(orders, 3).findViewById(R.id.shop_after_sale_service);
        // The first tap must come more than a second after any earlier tap, or LoginChecker drops
        // it. The second tap, made at once, is dropped, so no dial intent follows.
        Thread.sleep(1000);
        service.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(orders).getNextStartedActivity().getAction());
        service.performClick();
        assertNull(shadowOf(orders).getNextStartedActivity());
        // the tap clock is the app's one (LoginChecker): the next test's first tap must not be a repeat
        Thread.sleep(1000);
    }

    /** Taps sort tab i (综合, 销量, 价格) of the book list, once the tabs have come. */
    private static void tab(AllShopSearchActivity shop, int i) throws Exception {
        ViewGroup tabs = shop.findViewById(R.id.shop_filter_content);
        Screens.waitFor(() -> tabs.getChildCount() == 3);
        // The click starts the new query; the caller's assertBooks waits for its answer.
        tabs.getChildAt(i).performClick();
        Screens.idle();
    }

    /** Waits until the book grid holds these books, in this order. */
    private static void assertBooks(RecyclerView books, Integer... ids) throws Exception {
        List<Integer> want = Arrays.asList(ids);
        try {
            Screens.waitFor(() -> want.equals(ids(books)));
        } catch (AssertionError timedOut) {
            assertEquals(want, ids(books));
        }
    }

    private static List<Integer> ids(RecyclerView books) {
        List<Integer> out = new ArrayList<>();
        // getData holds untyped items; each is cast to ShopBookInfo for its id.
        for (Object book : ((BaseQuickAdapter<?, ?>) books.getAdapter()).getData()) {
            out.add(((ShopBookInfo) book).getId());
        }
        return out;
    }

    /** Opens a book's detail and taps 立即购买. */
    private static ShopPayConfirmActivity payFor(int book) throws Exception {
        ShopBooksDetailActivity detail = Screens.launch(ShopBooksDetailActivity.class, new Intent().putExtra("BookID", book));
        // The name fills when the book's data arrives, and the buy button is tapped only after
        // that.
        Screens.waitFor(() -> Screens.text(detail, R.id.shop_detail_name).length() > 0);
        Screens.click(detail, R.id.shop_detail_buy);
        return (ShopPayConfirmActivity) Screens.follow(detail);
    }

    /** Fills in the shipping message and pays with Alipay, which answers unpaid here. */
    private static void payWithAlipay(ShopPayConfirmActivity pay) throws Exception {
        ((EditText) pay.findViewById(R.id.pay_confirm_message_input)).setText("张三 13900000000 杭州市西湖区");
        Screens.click(pay, R.id.pay_confirm_pay_ali);
        Screens.click(pay, R.id.pay_confirm_paying);
        // The pay screen closes once Alipay's unpaid answer is handled, which is when the order
        // exists.
        Screens.waitFor(pay::isFinishing);
    }

    private static void buy(int book) throws Exception {
        payWithAlipay(payFor(book));
    }

    private static View fragment(PersonalShopOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.shop_order_viewPager);
        // The tab's page, as the pager's adapter gives it; orderList selects the tab before
        // reading from it.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The order list of a tab (全部, 待付款, 待评价), once the tab is chosen. */
    private static RecyclerView orderList(PersonalShopOrderActivity orders, int tab) {
        ((ViewPager) orders.findViewById(R.id.shop_order_viewPager)).setCurrentItem(tab);
        // Lets the pager attach the chosen page before its list is looked up.
        Screens.idle();
        return fragment(orders, tab).findViewById(R.id.shop_order_rv);
    }

    private static List<String> tabs(PersonalShopOrderActivity orders) {
        return Screens.texts(orders.findViewById(R.id.shop_order_tabLayout));
    }

    /** What row i of an order list shows: its state, then its buttons. */
    private static List<String> shown(RecyclerView list, int i) throws Exception {
        List<String> texts = Screens.texts(Screens.row(list, i).itemView);
        // A row's texts start with the order number (index 0, used by number) and the state (index
        // 1). Index 5 onward are the buttons, and 2 to 4 are dropped. For example, [number, 待付款,
        // a, b, c, 取消订单, 去支付] gives [待付款, 取消订单, 去支付].
        List<String> out = new ArrayList<>(texts.subList(5, texts.size()));
        out.add(0, texts.get(1));
        return out;
    }

    private static List<ShopOrderListBean.RecordsBean> orders(RecyclerView list) {
        return ((MyIndentAdapter) list.getAdapter()).getData();
    }

    private static String number(RecyclerView list, int i) throws Exception {
        // The row's first text minus its label prefix is the order number that Orders.setState
        // takes.
        return Screens.texts(Screens.row(list, i).itemView).get(0).replace("订单编号：", "");
    }
}
