/*
 * Holds a calculator expression typed on the keypad and passes it to an adapter that lists the
 * selected currencies. Three pieces of state work together: expression is the full text shown,
 * currentNumber is the number being typed, and history is a stack of numbers finished by an
 * operator, which deleteLast pops back into currentNumber. onKeyPressed and onKeyLongPressed turn
 * each key index into a token through CalculatorGridView.KEYS and route it to one append or delete
 * helper, and the expression reaches the adapter after that step.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.velreria.xcurrency.sdk.adapter.CalculatorContract;
import com.velreria.xcurrency.sdk.core.CurrencyManager;
import com.velreria.xcurrency.sdk.model.CurrencyInfo;
import com.velreria.xcurrency.sdk.util.DensityUtil2;
import com.velreria.xcurrency.sdk.util.InputUtils;
import com.velreria.xcurrency.sdk.util.NumberFormatUtils;

import java.util.ArrayList;

public class CurrencyListView extends ListView {

    private CalculatorContract adapter;

    /**
     * True from the first key until the expression is emptied or cleared; restoreExpression has an
     * effect only while it is true.
     */
    private boolean editing;

    private String expression = "";

    private String currentNumber = "";

    private ArrayList<String> history = new ArrayList<>();

    public CurrencyListView(Context context) {
        this(context, null);
    }

    public CurrencyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    /**
     * An empty number becomes "0." so the expression never holds a bare point; a second point in
     * the same number flashes an error and returns false, and onKeyPressed then skips the adapter
     * update.
     */
    private boolean appendDecimalPoint() {
        if (currentNumber.length() == 0) {
            currentNumber = "0.";
            expression += "0.";
        } else if (currentNumber.contains(".")) { // multiple point
            adapter.flashError();
            return false;
        } else {
            currentNumber = currentNumber + ".";
            expression += ".";
        }
        return true;
    }

    /**
     * Removes one character from the expression; if what is left ends in ')' and is longer than
     * one character, its first and last characters are dropped as well, so "(12)+" becomes "12" in
     * one press. currentNumber loses its last digit, or, when it is already empty, is restored
     * from the top of history.
     */
    private void deleteLast() {
        if (expression.length() > 0) {
            expression = expression.substring(0, expression.length() - 1);
            if (expression.length() > 0
                    && expression.lastIndexOf(")") == expression.length() - 1
                    && expression.length() > 1) {
                expression = expression.substring(1, expression.length() - 1);
            }
        }

        if (currentNumber.length() > 0) {
            currentNumber = currentNumber.substring(0, currentNumber.length() - 1);
        } else if (history.size() > 0) {
            currentNumber = history.get(history.size() - 1);
            history.remove(history.size() - 1);
        }
    }

    /**
     * Returns early when both the number and the expression are empty, so the adapter is not sent
     * an unchanged empty expression.
     */
    private void clearAll() {
        editing = false;
        if (currentNumber.length() == 0 && expression.length() == 0) {
            return;
        }
        expression = "";
        currentNumber = "";
        adapter.setExpression(expression);
        history.clear();
    }

    /**
     * An empty expression starts from "0", so pressing + first gives "0+" and pushes "0" to
     * history; a trailing operator is replaced, so "3+" followed by - gives "3-". The finished
     * number goes to history and a new number begins.
     */
    private void appendToken(String token) {
        if (expression.length() == 0) {
            expression = "0";
            currentNumber = "0";
        } else if (InputUtils.endsWithOperator(expression)) {
            expression = expression.substring(0, expression.length() - 1);
        }

        expression = expression + token;

        if (currentNumber.length() > 0) {
            history.add(currentNumber);
        }

        currentNumber = "";
    }

    /**
     * Does nothing on empty input; otherwise it drops a trailing operator, wraps the expression in
     * parentheses unless it already ends with one, appends the token and updates the adapter
     * itself.
     */
    private void appendFunction(String token) {
        if (currentNumber.length() == 0 && expression.length() == 0) {
            return;
        }

        if (InputUtils.endsWithOperator(expression)) {
            expression = expression.substring(0, expression.length() - 1);
        }

        if (expression.charAt(expression.length() - 1) != '(' && expression.charAt(expression.length() - 1) != ')') {
            expression = "(" + expression + ")";
        }

        expression += token;
        adapter.setExpression(expression);

        if (currentNumber.length() > 0) {
            history.add(currentNumber);
        }

        currentNumber = "";
    }

    /**
     * A digit right after ')' is refused with an error flash. A lone "0" is replaced rather than
     * extended, so "3+0" followed by 5 gives "3+5". Typing 0 into an empty number with empty
     * history sets the whole expression to "0". Digits are accepted only while
     * NumberFormatUtils.fitsDigits with 4 allows currentNumber.
     */
    private boolean appendDigit(String digit) {
        if (!TextUtils.isEmpty(expression) && ')' == expression.charAt(expression.length() - 1)) {
            adapter.flashError();
            return false;
        }

        if (NumberFormatUtils.fitsDigits(currentNumber, 4)) {
            // the expression becomes the digit itself unless it is appended below
            String result = digit;
            if (currentNumber.equals("0")) {
                currentNumber = digit;

                if (expression.length() > 0) {
                    result = expression.substring(0, expression.length() - 1) + digit;
                }
            } else {
                currentNumber += digit;

                if (history.size() != 0 || !currentNumber.equals("0")) {
                    result = expression + digit;
                }
            }
            expression = result;
            return true;
        } else {
            adapter.flashError();
            return false;
        }
    }

    private void initAdapter() {
        adapter = new CalculatorContract(getContext());
        setAdapter(adapter);
        adapter.setCurrencies(CurrencyManager.getInstance().getSelectedCurrencies());
    }

    /**
     * Splits the height, less 12 dp, evenly over the adapter's item count: for a height of 1000
     * px, a 36 px divider and 4 items, each key row is 241 px and 759 px is passed as the
     * remainder.
     */
    public void resizeKeys() {
        int height = this.getHeight();
        int dividerHeight = DensityUtil2.dpToPx(getContext(), 12.0F);
        int keyHeight = (height - dividerHeight) / adapter.getCount();
        adapter.setKeySize(keyHeight, height - keyHeight);
    }

    /**
     * Keys at or past the end of KEYS are ignored. Operators always append, while the point and
     * digits may refuse and return without touching the adapter, and delete removes one step;
     * editing turns off again when the expression ends up empty.
     */
    public void onKeyPressed(int key) {
        if (key >= CalculatorGridView.KEYS.length) {
            return;
        }

        editing = true;
        String token = CalculatorGridView.KEYS[key];

        if (InputUtils.endsWithOperator(token)) {
            appendToken(token);
        } else if (InputUtils.isDecimalPoint(token)) {
            if (!appendDecimalPoint()) {
                return;
            }
        } else if (InputUtils.isDelete(token)) {
            deleteLast();
        } else {
            if (!appendDigit(token)) {
                return;
            }
        }

        if (expression.length() == 0) {
            editing = false;
        }

        adapter.setExpression(expression);
    }

    /**
     * Clears any typed input before the adapter switches currency, so no partial input carries
     * over to the new currency.
     */
    public void setCurrency(CurrencyInfo currency) {
        clearAll();
        adapter.setCurrency(currency);
    }

    /**
     * Sets both the expression and the current number to the given text, only while editing.
     */
    public void restoreExpression(String expr) {
        if (editing) {
            expression = expr;
            currentNumber = expr;
        }
    }

    public void resetAdapter() {
        adapter.reset();
        adapter.setExpanded(true);
    }

    /**
     * Like onKeyPressed, ignores key indexes at or past the end of KEYS.
     */
    public void onKeyLongPressed(int key) {
        if (key >= CalculatorGridView.KEYS.length) {
            return;
        }

        editing = true;
        String token = CalculatorGridView.KEYS[key];

        // On a long press, function and parenthesis keys go to appendFunction and delete clears
        // everything. Any other key is handled as in onKeyPressed.
        if (InputUtils.isFunctionKey(token) || InputUtils.isParenthesis(token)) {
            appendFunction(token);
        } else if (InputUtils.isDelete(token)) {
            clearAll();
        } else {
            onKeyPressed(key);
        }
    }

    public void collapseList() {
        adapter.setExpanded(false);
    }

    public void reloadCurrencies() {
        adapter.setCurrencies(CurrencyManager.getInstance().getSelectedCurrencies());
    }

    public void hideRates() {
        adapter.setExpanded(false);
    }

    public void syncCurrencies() {
        adapter.setCurrencies(CurrencyManager.getInstance().getSelectedCurrencies());
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    public void setListener(CalculatorContract.CurrencyAdapterListener listener) {
        adapter.setListener(listener);
    }
}
