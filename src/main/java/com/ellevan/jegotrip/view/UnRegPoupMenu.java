/*
 * Offers a single action for one order, chosen from its unsubscribe and order statuses. With
 * unsubscribe status "0", order status "0" shows a delete entry and "1" shows an
 * apply-to-unsubscribe entry. Tapping the entry dismisses the dialog and calls onDelete or onUnsub
 * on the listener. Other status combinations leave the layout's text and only dismiss.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetOrderResponse;

public class UnRegPoupMenu extends Dialog {

    private Context mContext;
    private TextView mUnreg;
    private PopupWindow mPopupWindow;
    private OnUnregListener onUnregListener;
    private GetOrderResponse.ProductinfoEntity mOrder;

    /**
     * order and both of its status strings must be non-null, because equals is called on them in
     * the click handler and in refreshUnregView.
     */
    public UnRegPoupMenu(Context cotext, final GetOrderResponse.ProductinfoEntity order) {
        super(cotext, R.style.PortableDialogTheme);
        this.mContext = cotext;
        this.mOrder = order;
        setContentView(R.layout.unreg_popmenu);
        mUnreg = (TextView) findViewById(R.id.unreg_pop);
        refreshUnregView();
        mUnreg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither dismisses nor forwards anything, so
                // setOnUnregListener must be called before showing.
                if (onUnregListener != null) {
                    dismiss();
                    if (order.getUnsubscribe_status().equals("0")) {
                        if (order.getOrder_status().equals("0")) {
                            if (onUnregListener != null) {
                                onUnregListener.onDelete();
                            }

                        } else if (order.getOrder_status().equals("1")) {
                            if (onUnregListener != null) {
                                onUnregListener.onUnsub();
                            }
                        }
                    }
                }
            }
        });
        refreshUnregView();
        setCanceledOnTouchOutside(true);

    }

    /**
     * Touches that reach the dialog itself rather than a child view close it on any action.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    public void setOnUnregListener(OnUnregListener listener) {
        this.onUnregListener = listener;
    }

    /**
     * Sets the entry's text and left icon from the order's statuses. Any combination other than
     * the two handled leaves the text and icon unchanged.
     */
    private void refreshUnregView() {
        if (mOrder.getUnsubscribe_status().equals("0")) {
            if (mOrder.getOrder_status().equals("0")) {
                mUnreg.setText(R.string.cancel_unsub);
                mUnreg.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                        R.drawable.icon_deletmore), null, null,
                        null);
            } else if (mOrder.getOrder_status().equals("1")) {
                mUnreg.setText(R.string.apply_unsub);
                mUnreg.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                        R.drawable.icon_unsubscribe),
                        null, null, null);
            }
        }
    }

    public interface OnUnregListener {
        public void onUnsub();

        public void onDelete();
    }
}
