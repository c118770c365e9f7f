/*
 * Types key sequences on the currency converter's keypad and reads back the expression shown in
 * the first row and the converted amount in the second. open launches ExchangeRateActivity through
 * the SDK launcher's intent and stores the list and the keypad, which keys and amount then use, so
 * each test calls it first.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velreria.xcurrency.sdk.ExchangeRateActivity;
import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.core.RateCalculator;
import com.velreria.xcurrency.sdk.XCurrencyLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.AppTestBase;

/**
 * The converter's calculator rules: operators bind as in arithmetic, a second operator replaces
 * the first, and an operand takes one point and at most four decimals.
 */
public class CalculatorRulesTest extends AppTestBase {

    // key positions of the keypad (CalculatorGridView.KEYS)
    private static final int ONE = 8, TWO = 9, THREE = 10, PLUS = 3, MINUS = 7, TIMES = 11, POINT = 12, FIVE = 5;

    private ListView list;
    private GridView keypad;

    private void open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class, XCurrencyLauncher.getLaunchIntent(from)).setup().get();
        list = activity.findViewById(R.id.currency_list);
        keypad = activity.findViewById(R.id.calculator);
    }

    private void keys(int... indices) {
        for (int index : indices) {
            // The grid has child views only for visible cells, so a key's adapter position is
            // shifted by the first visible position to find its child.
            tap(keypad.getChildAt(index - keypad.getFirstVisiblePosition()));
        }
    }

    private String amount(int row) {
        // A null convertView makes the adapter inflate a fresh row from its current data.
        View view = list.getAdapter().getView(row, null, list);
        // The regex drops a leading run of non-spaces and one space, leaving only the number or
        // expression.
        return ((TextView) view.findViewById(R.id.currency_amount)).getText().toString().replaceAll("^\\S+ ", "");
    }

    @Test
    public void productBindsBeforeSumAndALaterOperatorReplacesAnEarlierOne() {
        open();
        // MINUS then TIMES: the later operator replaces the earlier one, giving 1+2x3, which
        // evaluates to 1+6 = 7 because the product binds first.
        keys(ONE, PLUS, TWO, MINUS, TIMES, THREE);
        assertEquals("1+2x3", amount(0));
        double rate = RateCalculator.getInstance().calculate("CNY", "USD", "xch-sell");
        // Row 1 must show 7 converted at the CNY to USD sell rate, within half a cent.
        assertEquals(7 * rate, Double.parseDouble(amount(1)), 0.005);
    }

    @Test
    public void operandTakesOnePointAndFourDecimals() {
        open();
        // The second POINT is ignored and the fifth FIVE is dropped, leaving four decimals.
        keys(POINT, FIVE, POINT, FIVE, FIVE, FIVE, FIVE);
        assertEquals("0.5555", amount(0));
    }
}
