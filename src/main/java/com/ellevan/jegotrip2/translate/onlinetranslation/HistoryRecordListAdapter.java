package com.ellevan.jegotrip2.translate.onlinetranslation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.translate.data.model.HistoryRecordListItemBean;

import java.util.ArrayList;

/**
 * Adapts a history list for a ListView using two row layouts: a compact row, and an expanded
 * detail row for any record whose isSelected flag is set. getItemViewType and getViewTypeCount
 * keep recycled rows within their own layout. The detail row's buttons open a full-screen detail
 * screen, confirm and delete a record through the presenter, or have the presenter play the
 * record's translated audio. setHistoryRecordDataList must be called before the ListView asks for
 * a count. setPresenter must be called before any delete or play button is tapped.
 */
public class HistoryRecordListAdapter extends BaseAdapter {

    /**
     * ListView requires every view type to lie in 0 to TYPE_COUNT - 1, so these two values must
     * stay 0 and 1 with TYPE_COUNT at 2.
     */
    private final int TYPE_COUNT = 2;
    private final int TYPE_HISTORY = 0;
    private final int TYPE_HISTORY_DETAIL = 1;

    private Context context = null;
    /**
     * Package-visible. It is used only by the delete confirmation and voice button handlers.
     */
    OnlineTranslationContract.Presenter presenter = null;
    /**
     * Holds the exact list reference passed in; the fragment changes isSelected on it through
     * getHistoryRecordDataList.
     */
    private ArrayList<HistoryRecordListItemBean> mHistoryRecordDataList = null;

    public HistoryRecordListAdapter(Context context) {
        this.context = context;
    }

    public void setPresenter(OnlineTranslationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setHistoryRecordDataList(ArrayList<HistoryRecordListItemBean> historyRecordDataList) {
        mHistoryRecordDataList = historyRecordDataList;
    }

    public ArrayList<HistoryRecordListItemBean> getHistoryRecordDataList() {
        return mHistoryRecordDataList;
    }

    /**
     * 创建删除确认对话框
     */
    private void showDeleteWarningDialog(final long id) {
        // The dialog is shown before its window content is replaced. AlertDialog installs its own
        // content when first shown, which would override an earlier setContentView and leave the
        // custom buttons unfound.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_warning);
        Button btnDelete = (Button) window.findViewById(R.id.translation_dialog_btnDelete);
        Button btnCancel = (Button) window.findViewById(R.id.translation_dialog_btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is by the record's own id, captured when the trash button was tapped,
                // not by list position. The adapter is then notified so the count and rows are
                // re-read.
                presenter.removeHistoryRecord(id);
                HistoryRecordListAdapter.this.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        // Caps the rows at 50. For example, 73 records give 50 rows, and positions 50 to 72 are
        // never drawn; 12 records give 12 rows.
        if (mHistoryRecordDataList.size() <= 50) {
            return mHistoryRecordDataList.size();
        } else {
            return 50;
        }
    }

    @Override
    public Object getItem(int position) {
        return mHistoryRecordDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions. Handlers that need the record itself read bean.id through
        // the position stored in the button's tag.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A selected record reports TYPE_HISTORY_DETAIL, so a recycled convertView always comes
        // from the matching layout and the holder casts below hold.
        HistoryRecordListItemBean tempBean = mHistoryRecordDataList.get(position);
        if (tempBean.isSelected) {
            return TYPE_HISTORY_DETAIL;
        }
        return TYPE_HISTORY;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        // A null entry produces no row view.
        HistoryRecordListItemBean tempBean = mHistoryRecordDataList.get(position);
        if (tempBean == null) {
            result = null;
        } else if (tempBean.isSelected) {
            HistoryRecordDetailViewHolder historyDetailViewHolder = null;
            if (convertView == null) {
                result = LayoutInflater.from(context).inflate(R.layout.list_item_history_detail, null);
                historyDetailViewHolder = new HistoryRecordDetailViewHolder();
                historyDetailViewHolder.tvOriginalText = (TextView) result.findViewById(R.id.history_detail_list_item_tvInput);
                historyDetailViewHolder.tvTranslatedText = (TextView) result.findViewById(R.id.history_detail_list_item_tvOutput);
                historyDetailViewHolder.tvOriginalTextLanguage = (TextView) result.findViewById(R.id.history_detail_list_item_tvFromLanguage);
                historyDetailViewHolder.tvTranslatedTextLanguage = (TextView) result.findViewById(R.id.history_detail_list_item_tvToLanguage);
                historyDetailViewHolder.llTranslationType = (LinearLayout) result.findViewById(R.id.history_detail_list_item_llTranslationType);
                historyDetailViewHolder.llVoice = (LinearLayout) result.findViewById(R.id.history_detail_list_item_llVoice);

                historyDetailViewHolder.ibtnDisplay = (ImageView) result.findViewById(R.id.history_detail_list_item_ibtnDisplay);
                // Listeners are attached only once, when the row is inflated. They read the row's
                // current position from the clicked view's tag at click time, because a recycled
                // row may later show another record.
                historyDetailViewHolder.ibtnDisplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMTimesUtil.countEvent(context, "点击全屏查看历史记录");
                        HWXUtil.reportHwxEvent(context, "Translation", "E_TRANSLATE", "PV-Translate-HistoryFullScreen");
                        Log.d("translation"," 点击全屏查看====> ");
                        // The tag holds a boxed position, so it is turned back into an int index
                        // through its string form.
                        HistoryRecordListItemBean itemBean = mHistoryRecordDataList.get(Integer.parseInt(v.getTag().toString()));
                        long id = itemBean.id;
                        String originalText = itemBean.originalText;
                        String translatedText = itemBean.translatedText;
                        // The detail screen opens only when both texts are present, using the same
                        // intent action and extra keys as TranslatedTextFragment.
                        if (originalText != null && translatedText != null) {
                            Intent intent = new Intent("action.intent.jegotrip.ACTIVITY_TRANSLATION_DETAIL");
                            intent.putExtra("OriginalText", originalText);
                            intent.putExtra("TranslatedText", translatedText);
                            context.startActivity(intent);
                        }
                    }
                });

                historyDetailViewHolder.ibtnTrash = (LinearLayout) result.findViewById(R.id.history_detail_list_item_ibtnTrash);
                historyDetailViewHolder.ibtnTrash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMTimesUtil.countEvent(context, "点击删除历史记录");
                        HWXUtil.reportHwxEvent(context, "Translation", "E_TRANSLATE", "PV-Translate-DeleteHistory");
                        // Only the id is passed on; nothing is removed until the user confirms in
                        // the dialog.
                        long id = mHistoryRecordDataList.get(Integer.parseInt(v.getTag().toString())).id;
                        showDeleteWarningDialog(id);
                    }
                });

                historyDetailViewHolder.ibtnVoice = (ImageView) result.findViewById(R.id.history_detail_list_item_ibtnVoice);
                historyDetailViewHolder.ibtnVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMTimesUtil.countEvent(context, "点击播读历史记录");
                        HWXUtil.reportHwxEvent(context, "Translation", "E_TRANSLATE", "PV-Translate-HistoryPlay");
                        HistoryRecordListItemBean itemBean = mHistoryRecordDataList.get(Integer.parseInt(v.getTag().toString()));
                        // Playback is requested only for a non-empty audio path. This matches the
                        // rule used below to show or hide the voice bar.
                        if (itemBean.transAudio != null && !itemBean.transAudio.isEmpty()) {
                            presenter.playVoiceLogic(itemBean.transAudio);
                        }
                    }
                });
                // The holder rides on the row's tag so a recycled row skips the findViewById
                // lookups and listener setup.
                result.setTag(historyDetailViewHolder);
            } else {
                result = convertView;
                // The view type keeps this convertView a detail row, so its tag is a
                // HistoryRecordDetailViewHolder.
                historyDetailViewHolder = (HistoryRecordDetailViewHolder) result.getTag();
            }

            // Tags are refreshed on every bind, not just on inflation, so a reused row's buttons
            // act on the record now shown rather than the one it was built for.
            historyDetailViewHolder.ibtnDisplay.setTag(position);
            historyDetailViewHolder.ibtnTrash.setTag(position);
            historyDetailViewHolder.ibtnVoice.setTag(position);

            // Each text is set only when non-null; a null value leaves the view's current text as
            // it was.
            if (tempBean.originalTextLanguage != null) {
                historyDetailViewHolder.tvOriginalTextLanguage.setText(tempBean.originalTextLanguage);
            }
            if (tempBean.translatedTextLanguage != null) {
                historyDetailViewHolder.tvTranslatedTextLanguage.setText(tempBean.translatedTextLanguage);
            }
            if (tempBean.originalText != null) {
                historyDetailViewHolder.tvOriginalText.setText(tempBean.originalText);
            }
            if (tempBean.translatedText != null) {
                historyDetailViewHolder.tvTranslatedText.setText(tempBean.translatedText);
            }

            // The voice bar is shown only when transAudio is non-null and non-empty, the same test
            // the play handler applies.
            if ((tempBean.transAudio != null) && !tempBean.transAudio.isEmpty()) {
                historyDetailViewHolder.llVoice.setVisibility(View.VISIBLE);
            } else {
                historyDetailViewHolder.llVoice.setVisibility(View.GONE);
            }

            // colorIndex 0 gives a blue background, and any other value gives white.
            if (tempBean.colorIndex == 0) {
                historyDetailViewHolder.llTranslationType.setBackgroundResource(R.color.blue);
            } else {
                historyDetailViewHolder.llTranslationType.setBackgroundResource(R.color.color_white);
            }
        } else {
            HistoryRecordViewHolder historyRecordViewHolder = null;
            if (convertView == null) {
                result = LayoutInflater.from(context).inflate(R.layout.list_item_history, null);
                historyRecordViewHolder = new HistoryRecordViewHolder();
                historyRecordViewHolder.tvTranslatedText = (TextView) result.findViewById(R.id.history_list_item_tvOutput);
                historyRecordViewHolder.tvOriginalText = (TextView) result.findViewById(R.id.history_list_item_tvInput);
                historyRecordViewHolder.tvOriginalTextLanguage = (TextView) result.findViewById(R.id.history_list_item_tvFromLanguage);
                historyRecordViewHolder.tvTranslatedTextLanguage = (TextView) result.findViewById(R.id.history_list_item_tvToLanguage);
                historyRecordViewHolder.llTranslationType = (LinearLayout) result.findViewById(R.id.history_list_item_llTranslationType);
                result.setTag(historyRecordViewHolder);
            } else {
                result = convertView;
                // The view type keeps this convertView a compact row, so its tag is a
                // HistoryRecordViewHolder.
                historyRecordViewHolder = (HistoryRecordViewHolder) result.getTag();
            }
            if (tempBean.originalTextLanguage != null) {
                historyRecordViewHolder.tvOriginalTextLanguage.setText(tempBean.originalTextLanguage);
            }
            if (tempBean.translatedTextLanguage != null) {
                historyRecordViewHolder.tvTranslatedTextLanguage.setText(tempBean.translatedTextLanguage);
            }
            if (tempBean.originalText != null) {
                historyRecordViewHolder.tvOriginalText.setText(tempBean.originalText);
            }
            if (tempBean.translatedText != null) {
                historyRecordViewHolder.tvTranslatedText.setText(tempBean.translatedText);
            }
            if (tempBean.colorIndex == 0) {
                historyRecordViewHolder.llTranslationType.setBackgroundResource(R.color.blue);
            } else {
                historyRecordViewHolder.llTranslationType.setBackgroundResource(R.color.color_white);
            }
        }
        return result;
    }

    /**
     * Caches the compact row's views so binding skips repeated lookups.
     */
    private class HistoryRecordViewHolder {
        TextView tvOriginalText;
        TextView tvTranslatedText;
        TextView tvOriginalTextLanguage;
        TextView tvTranslatedTextLanguage;
        LinearLayout llTranslationType;
    }

    /**
     * Caches the detail row's views, including the three action controls whose tags carry the
     * bound position.
     */
    private class HistoryRecordDetailViewHolder {
        TextView tvOriginalText;
        TextView tvTranslatedText;
        TextView tvOriginalTextLanguage;
        TextView tvTranslatedTextLanguage;
        LinearLayout llTranslationType;
        LinearLayout llVoice;
        ImageView ibtnDisplay;
        LinearLayout ibtnTrash;
        ImageView ibtnVoice;
    }
}
