/*
 * Checks the rules behind the mall's order list and order detail. The first test adds eleven
 * orders, moves order 3 to status 2 and checks what each tab lists and how the full list loads in
 * pages of ten as it scrolls. The second opens the unpaid order 2, rewrites its status on the
 * backend from 2 to 7 and relaunches the detail each time, checking the header and that exactly
 * one action panel shows. Tab taps and text searches go through MallJobsTest's helpers.
 */
package com.pridatia.user.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridatia.user.AppTestCase;
import com.pridatia.user.R;
import com.pridatia.user.activity.main.HomeActivity;
import com.pridatia.user.shopping_mall.activity.MyOrderActivity;
import com.pridatia.user.shopping_mall.activity.ShoppingOrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules under the mall's order screens: pages of ten, one status a tab, one panel a status. */
public class MallRulesTest extends AppTestCase {

    /**
     * goods_id cycles 1, 2, 3, 4, 1, ... through i % 4. The 11 added orders and those already
     * present make the 13 of the 全部 tab: scrolling to row 9, the last of page one, brings the
     * second page, and scrolling to row 12 afterwards must leave 13.
     */
    @Test
    public void orderListPagesByTenAndEachTabListsItsStatus() {
        for (int i = 0; i < 11; i++) {
            backend.control("mall/order", "phone", "13800000001", "goods_id", "" + (1 + i % 4));
        }
        backend.control("mall/status", "id", "3", "status", "2");
        HomeActivity home = signIn("13800000001", "123456");
        // the 待收货 entry opens the list on its tab: only the shipped seed order
        MyOrderActivity.startToMyOrder(home, 3);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        waitUntil("the shipped orders", () -> list(orders).getAdapter().getItemCount() == 1);
        assertTrue(MallJobsTest.shows(orders, "订单编号：SC2024060100001"));
        // all: 13 orders, ten a page; the second page comes when the list reaches its end, and there is no third
        MallJobsTest.tap(orders, "全部");
        waitUntil("the first page", () -> list(orders).getAdapter().getItemCount() == 10);
        list(orders).scrollToPosition(9);
        waitUntil("the second page", () -> list(orders).getAdapter().getItemCount() == 13);
        list(orders).scrollToPosition(12);
        // idle() runs pending work after the last scroll, so any further page request would have
        // landed before the count is checked.
        idle();
        assertEquals(13, list(orders).getAdapter().getItemCount());
        // a paid order is not shipped yet; nothing is done, so 待评价 is empty
        MallJobsTest.tap(orders, "待发货");
        waitUntil("the paid order", () -> list(orders).getAdapter().getItemCount() == 1);
        MallJobsTest.tap(orders, "待评价");
        waitUntil("the empty tab", () -> MallJobsTest.shows(orders, "暂无数据"));
    }

    /**
     * heads and panels are indexed by status, so entries 0 and 1 are never read; statuses 4, 5 and
     * 6 share cl_deal_success and 7 shows only tv_delete_order. Each status relaunches the detail
     * with the first detail's intent so it reloads, and each of five panels must be visible
     * exactly when it is that status's panel; e.g. st=5: head 售后中, only cl_deal_success. The
     * shipping-time row shows from status 3 on.
     */
    @Test
    public void orderDetailShowsOnePanelAStatusAndTheFreight() {
        HomeActivity home = signIn("13800000001", "123456");
        MyOrderActivity.startToMyOrder(home, 1);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        waitUntil("the unpaid order", () -> list(orders).getAdapter().getItemCount() == 1 && list(orders).getChildCount() == 1);
        list(orders).getChildAt(0).performClick();
        ShoppingOrderDetailActivity detail = follow(ShoppingOrderDetailActivity.class);
        waitUntil("the detail", () -> MallJobsTest.shows(detail, "等待买家付款"));
        // Total and freight are read from the unpaid order before any status change.
        assertEquals("￥250.00", text(detail, R.id.tv_goods_price_total));
        assertEquals("(快递费10.00)", text(detail, R.id.tv_goods_postage));
        String[] heads = {"", "", "等待卖家发货", "卖家已发货", "交易完成", "售后中", "申请平台介入", "交易关闭"};
        int[] panels = {0, 0, R.id.cl_not_send_goods, R.id.cl_send_goods, R.id.cl_deal_success, R.id.cl_deal_success,
                R.id.cl_deal_success, R.id.tv_delete_order};
        for (int st = 2; st <= 7; st++) {
            backend.control("mall/status", "id", "2", "status", "" + st);
            ShoppingOrderDetailActivity d = launch(ShoppingOrderDetailActivity.class, detail.getIntent());
            String head = heads[st];
            waitUntil(head, () -> head.equals(text(d, R.id.tv_order_status)));
            for (int p : new int[]{R.id.cl_not_payment, R.id.cl_not_send_goods, R.id.cl_send_goods, R.id.cl_deal_success,
                    R.id.tv_delete_order}) {
                assertEquals(head + " " + p, p == panels[st], d.findViewById(p).getVisibility() == View.VISIBLE);
            }
            assertEquals(head, st >= 3, d.findViewById(R.id.cl_send_goods_time).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Reuses MallJobsTest.page to find the orders' RecyclerView.
     */
    private static RecyclerView list(MyOrderActivity a) {
        return MallJobsTest.page(a);
    }
}
