/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the screen, with a cancel
 * view that dismisses it. The constructor copies the strings and stores the listener; onCreate
 * inflates the layout, binds the views and attaches the inner adapter, whose rows report a tap by
 * passing this dialog and the tapped string to ListItemListen. The dialog does not close itself on
 * an item tap, so the listener decides whether to dismiss it.
 */
package com.ellevan.jegotrip.callmodular.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ListItemDialog extends Dialog {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.list_item)
    RecyclerView mListItem;
    @Bind(R.id.cancle_view)
    TextView mCancleView;
    /**
     * Filled once in the constructor with a copy of the caller's strings; the adapter reads it
     * directly because it is an inner class.
     */
    private List<String> mStringList = new ArrayList<>();
    private ListDialogAdapter mListDialogAdapter;
    private ListItemDialog mListItemDialog;
    private Context mContext;
    /**
     * Called on every item tap without a null check, so a listener must be supplied.
     */
    private ListItemListen mListItemListen;

    public ListItemDialog(@NonNull Context context, List<String> stringList, ListItemListen listen) {
        super(context, R.style.dialog3);
        mContext = context;
        mStringList.addAll(stringList);
        mListItemListen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Binding must follow setContentView, otherwise the annotated views cannot be found in the
        // dialog.
        ButterKnife.bind(this);
        // Kept so the inner adapter's click handler can hand this dialog to the listener.
        mListItemDialog = this;
        mListItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mListDialogAdapter = new ListDialogAdapter();
        mListItem.setAdapter(mListDialogAdapter);
    }


    @OnClick(R.id.cancle_view)
    public void onViewClicked() {
        dismiss();
    }

    public interface ListItemListen {
        void clickItemListen(Dialog dialog, String item);
    }

    public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogItem> {

        @Override
        public ListDialogItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog_item, parent, false);
            return new ListDialogItem(view);
        }

        @Override
        public int getItemCount() {
            return mStringList == null ? 0 : mStringList.size();
        }

        @Override
        public void onBindViewHolder(ListDialogItem holder, int position) {
            final String item = mStringList.get(position);
            holder.itemText.setText(item);
            // Only the text view takes taps, not the whole row; item is final so each click
            // handler passes the string of its own position.
            holder.itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListItemListen.clickItemListen(mListItemDialog, item);
                }
            });
        }
    }


    public class ListDialogItem extends RecyclerView.ViewHolder {
        TextView itemText;

        public ListDialogItem(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
        }
    }
}
