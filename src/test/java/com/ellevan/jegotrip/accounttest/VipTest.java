/*
 * Checks the VIP upgrade and member privileges screens against the stub server's VIP data, after
 * logging user 10001 in. upgradePage goes from the Me tab's member icon to VIPUpgradeActivity,
 * while MyEquityActivity is built directly. Checks on loaded content poll the views with time
 * limits until the server's data appears.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.ui.equity.MyEquityActivity;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * VIP: the upgrade page (packages, the chosen package's header, purchase notes and privileges)
 * and buying a package (order created, on to payment); the member privileges page (card,
 * points, privileges, level coupons).
 */
public class VipTest extends AccountTestSupport {

    static VIPUpgradeActivity upgradePage() {
        tap(meTabFragment().getView().findViewById(R.id.iv_member_up));
        Intent intent = nextStartedOf(VIPUpgradeActivity.class, 2000);
        assertNotNull(intent);
        return launch(intent);
    }

    @Test
    public void upgradePageShowsPackagesNotesAndPrivileges() {
        login();
        VIPUpgradeActivity page = upgradePage();
        TextView title = (TextView) page.findViewById(R.id.view_vip_title);
        // The title is waited for until it reads the month package. The package, note and
        // privilege sections are read only after this wait.
        assertTrue(waitRunning(8000, () -> "金卡月卡".equals(title.getText().toString())));
        android.view.View packages = page.findViewById(R.id.member_package_layout);
        assertTrue(shows(packages, "金卡季卡") && shows(packages, "金卡年卡"));
        assertTrue(shows(page.findViewById(R.id.view_purchase_tips_layout), "生效时间"));
        assertTrue(waitRunning(5000, () -> shows(page.findViewById(R.id.group_viewpager), "机场贵宾厅")));

        // Tapping the package view tagged "2" must switch the title to the year package.
        tap(packages.findViewWithTag("2"));
        assertTrue(waitRunning(3000, () -> "金卡年卡".equals(title.getText().toString())));
    }

    @Test
    public void upgradeCreatesTheOrderAndGoesToPayment() throws Exception {
        login();
        VIPUpgradeActivity page = upgradePage();
        TextView title = (TextView) page.findViewById(R.id.view_vip_title);
        assertTrue(waitRunning(8000, () -> "金卡月卡".equals(title.getText().toString())));
        // Upgrading with the month package selected must start PayActivity within 8000 ms. Its
        // intent carries the created order as a serializable CreatOrderInfo extra, and that
        // order's product id must be VIP-MONTH.
        tap(page.findViewById(R.id.view_vip_upgrade_layout));
        Intent pay = nextStartedOf(PayActivity.class, 8000);
        assertNotNull(pay);
        CreatOrderInfo order = (CreatOrderInfo) pay.getSerializableExtra("CreatOrderInfo");
        assertEquals("VIP-MONTH", order.getProduct_id());
    }

    @Test
    public void privilegesPageShowsCardPrivilegesAndCoupons() {
        login();
        MyEquityActivity page = Robolectric.buildActivity(MyEquityActivity.class,
                new Intent(app(), MyEquityActivity.class)).setup().get();
        TextView points = (TextView) page.findViewById(R.id.view_hx_score);
        // 1280 is the points value expected from the stub data. The two body layouts must then
        // each become VISIBLE within 5000 ms.
        assertTrue(waitRunning(8000, () -> "1280".equals(points.getText().toString())));
        assertTrue(waitRunning(5000, () -> page.findViewById(R.id.equity_item_body_layout).getVisibility() == android.view.View.VISIBLE));
        assertTrue(waitRunning(5000, () -> page.findViewById(R.id.coupon_item_body_layout).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void levelCouponGetButtonClaimsTheCoupon() {
        login();
        MyEquityActivity page = Robolectric.buildActivity(MyEquityActivity.class,
                new Intent(app(), MyEquityActivity.class)).setup().get();
        android.widget.GridView coupons = (android.widget.GridView) page.findViewById(R.id.vip_trip_coupon_view);
        // The coupon grid fills after a server response, so its child count is polled before the
        // first item's get button is tapped. The claim counts as done when the latest toast shows
        // the expected text.
        assertTrue(waitRunning(8000, () -> coupons.getChildCount() > 0));
        tap(coupons.getChildAt(0).findViewById(R.id.view_item_get_coupons));
        assertTrue(waitRunning(5000, () -> "领取成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
