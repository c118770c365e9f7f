/*
 * Runs the currency converter screen under Robolectric and checks keypad conversion, base
 * switching, rounding, rate refresh, the history chart with its axis, currency choice through
 * search and the local currency driven by location. open launches ExchangeRateActivity with the
 * SDK launcher's intent and waits briefly. The helpers read a row by building a fresh view from
 * the adapter and press keypad cells by their offset among the visible children. Expected
 * conversions are taken from the shared RateCalculator, so they follow whatever rates it holds at
 * that moment.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velreria.geocoder.location.service.LocationHelper2;
import com.velreria.xcurrency.sdk.ExchangeRateActivity;
import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.core.RateCalculator;
import com.velreria.xcurrency.sdk.XCurrencyLauncher;
import com.velreria.xcurrency.sdk.ui.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.AppTestBase;

/**
 * The currency converter: amounts typed on the keypad converted into the other currencies (and
 * back), rates refreshed from the server, the rate history chart, a currency changed through
 * the selector's search, and the home currency the settings' local currency switch puts first.
 */
public class ExchangeRateTest extends AppTestBase {

    private static ExchangeRateActivity open() {
        // The plain activity only supplies a context for the launcher's intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = XCurrencyLauncher.getLaunchIntent(from);
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class, intent).setup().get();
        // The condition never holds, so this waits 300 ms for start-up loading before rows are
        // read.
        waitFor(300, () -> false);
        return activity;
    }

    private static String amount(ListView list, int row) {
        // A null convertView inflates a new row each time, so rows off screen can be read too.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.currency_amount)).getText().toString();
    }

    private static String code(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.currency_code)).getText().toString();
    }

    private static void key(GridView keypad, int index) {
        tap(keypad.getChildAt(index - keypad.getFirstVisiblePosition()));
    }

    private static double number(String shown) {
        // Keeps only digits and points, so symbols and grouping commas go: "$1,234.50" gives
        // 1234.5.
        return Double.parseDouble(shown.replaceAll("[^0-9.]", ""));
    }

    @Test
    public void typedAmountIsConvertedAndBack() {
        ExchangeRateActivity activity = open();
        ListView list = activity.findViewById(R.id.currency_list);
        GridView keypad = activity.findViewById(R.id.calculator);
        assertEquals("CNY", code(list, 0));
        assertEquals("USD", code(list, 1));

        // The tapped key indices type 120 into the first row.
        key(keypad, 8);   // 1
        key(keypad, 9);   // 2
        key(keypad, 13);  // 0
        assertEquals(120, number(amount(list, 0)), 0);
        double usd = number(amount(list, 1));
        // The second row must equal 120 at the CNY to USD sell rate, within half a cent.
        assertEquals(120 * RateCalculator.getInstance().calculate("CNY", "USD", "xch-sell"), usd, 0.005);

        // the US dollar row taken as the base keeps its amount; yuan are worked out back from it
        tap(list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.currency_amount));
        // The exact delta of 0 requires the new base row to keep the amount it already showed.
        assertEquals(usd, number(amount(list, 1)), 0);
        assertEquals(usd * RateCalculator.getInstance().calculate("USD", "CNY", "xch-sell"), number(amount(list, 0)), 0.005);
        // Within 0.05 of 120, because the rounded dollar amount is what gets converted back.
        assertEquals(120, number(amount(list, 0)), 0.05);
    }

    @Test
    public void refreshBringsTheServersRatesAndTheirDate() {
        ExchangeRateActivity activity = open();
        // The rate before the refresh, kept so the test can show that the refresh changed it.
        double before = RateCalculator.getInstance().calculate("USD", "CNY", "price");
        tap(activity.findViewById(R.id.more));
        // The overflow menu is a PopupWindow, and the latest popup is the one the tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.menu_refresh));

        TextView sponsor = activity.findViewById(R.id.sponsor);
        // Polling the sponsor line for the server's rate date waits until the refreshed rates have
        // arrived.
        assertTrue(waitFor(5000, () -> sponsor.getText().toString().contains("2024-07-01")));
        // After the refresh, USD to CNY at "price" must be exactly the server's 7.2672.
        assertEquals(7.2672, RateCalculator.getInstance().calculate("USD", "CNY", "price"), 1e-9);
        assertTrue(before != 7.2672);
    }

    @Test
    public void historyChartShowsTheWeekAndBringsNewerRates() {
        ExchangeRateActivity activity = open();
        // Switching mode must make the price chart visible.
        tap(activity.findViewById(R.id.switch_mode));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.price_chart).getVisibility());
        TextView current = activity.findViewById(R.id.current_price);
        // Waits until the current price no longer reads 0.0000.
        assertTrue(waitFor(5000, () -> !current.getText().toString().contains("0.0000")));
        LineChartView chart = activity.findViewById(R.id.line_chart);
        // Eight entries cover the week of rates.
        assertEquals(8, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        // the week ends at the server's newest rate, newer than the shipped ones: the converter
        // fetches the rates again and then agrees with the chart
        TextView sponsor = activity.findViewById(R.id.sponsor);
        assertTrue(waitFor(5000, () -> sponsor.getText().toString().contains("2024-07-01")));
        // Within 0.0001, the chart's current price must match the converter's refetched CNY to USD
        // sell rate.
        assertEquals(RateCalculator.getInstance().calculate("CNY", "USD", "xch-sell"),
                Double.parseDouble(current.getText().toString().replaceAll("[^0-9.]", "")), 0.0001);
    }

    @Test
    public void fallingRateStaysInsideTheChartsAxis() {
        ExchangeRateActivity activity = open();
        tap(activity.findViewById(R.id.switch_mode));
        TextView current = activity.findViewById(R.id.current_price);
        assertTrue(waitFor(5000, () -> !current.getText().toString().contains("0.0000")));
        // over the week a yuan buys fewer dollars
        LineChartView chart = activity.findViewById(R.id.line_chart);
        ILineDataSet week = chart.getLineData().getDataSetByIndex(0);
        // Last entry lower than the first, so the week's rate falls.
        assertTrue(week.getEntryForIndex(week.getEntryCount() - 1).getY() < week.getEntryForIndex(0).getY());
        // The custom axis limits must lie strictly outside the data's minimum and maximum, so the
        // line never touches the chart's edges.
        assertTrue(chart.getAxisLeft().getCustomMinimum() < week.getYMin());
        assertTrue(chart.getAxisLeft().getCustomMaximum() > week.getYMax());
    }

    @Test
    public void convertedAmountIsRoundedHalfUp() {
        ExchangeRateActivity activity = open();
        ListView list = activity.findViewById(R.id.currency_list);
        GridView keypad = activity.findViewById(R.id.calculator);
        // Tapping the second row's amount makes USD the base before the key is typed.
        tap(list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.currency_amount));
        key(keypad, 9);   // 2
        // 2 dollars at the shipped 7.2875 are 14.575 yuan
        assertEquals(14.58, number(amount(list, 0)), 0);
    }

    @Test
    public void currencyIsChangedThroughTheSelectorsSearch() {
        ExchangeRateActivity activity = open();
        ListView list = activity.findViewById(R.id.currency_list);
        // EUR is fourth by default; tapping its code must open the section selector.
        assertEquals("EUR", code(list, 3));
        tap(list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.currency_code));
        View section = activity.findViewById(R.id.currency_section_view);
        assertTrue(waitFor(2000, () -> section.getVisibility() == View.VISIBLE));

        tap(section.findViewById(R.id.search));
        View search = activity.findViewById(R.id.currency_search_view);
        assertTrue(waitFor(2000, () -> search.getVisibility() == View.VISIBLE));
        ((EditText) search.findViewById(R.id.edit)).setText("yen");
        ListView results = search.findViewById(R.id.list);
        // The search for "yen" must narrow the results to exactly one currency.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);

        // Choosing the result must close both views and put JPY in row 3, the row that was tapped.
        assertTrue(waitFor(2000, () -> search.getVisibility() == View.GONE && section.getVisibility() == View.GONE));
        assertEquals("JPY", code(list, 3));
    }
    @Test
    public void localCurrencyTurnedOnInTheSettingsComesFirst() {
        // the phone is in Tokyo
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        here.setTime(System.currentTimeMillis());
        // Set as the last known GPS fix, stamped with the current time.
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ExchangeRateActivity activity = open();
        ListView list = activity.findViewById(R.id.currency_list);
        // Before the setting is turned on, CNY still leads despite the location.
        assertEquals("CNY", code(list, 0));
        tap(activity.findViewById(R.id.more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_setting));
        View settings = activity.findViewById(R.id.setting_view);
        assertTrue(waitFor(2000, () -> settings.getVisibility() == View.VISIBLE));

        // turning the local currency on asks for the location, which the user allows
        tap(settings.findViewById(R.id.location_rl));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Robolectric shows no permission dialog, so the requested permissions are granted on the
        // shadow and the result is fed to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(LocationHelper2.REQUEST_LOCATION, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // With the setting on, the currency for the fix now leads the list.
        assertEquals("JPY", code(list, 0));
    }
}
