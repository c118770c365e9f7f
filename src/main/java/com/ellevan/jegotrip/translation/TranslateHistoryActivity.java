/*
 * Lists saved translation records from OperateDatabase and lets the user pick or delete one.
 * Picking a record returns its getDst text under "content" and the record itself to the caller
 * with result code 25, then closes. Deleting, by long press and confirmation or through the
 * adapter's remove callback, removes the record, reloads all records into the same list and
 * refreshes the adapter. setTranslationHistoryitemBackground switches between the list and an
 * empty-state layout after each load. onResume and onPause report page start and end under the
 * same key.
 */
package com.ellevan.jegotrip.translation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.TranslateHistoryAdapter;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class TranslateHistoryActivity extends BaseActionBarActivity {
	@Bind(R.id.imgbtn_translatehistoryback)
	ImageButton imgbtnTranslatehistoryback;
	@Bind(R.id.tv_translatehistorytitle)
	TextView tvTranslatehistorytitle;
	@Bind(R.id.lv_translatehistory)
	ListView lvTranslatehistory;
	@Bind(R.id.title)
	RelativeLayout title;
	@Bind(R.id.ll_tranlationhistoryitem)
	LinearLayout llTranlationhistoryitem;
	@Bind(R.id.activity_translatehistory)
	LinearLayout activityTranslatehistory;
	@Bind(R.id.view_listviewtop)
	View viewListviewtop;
	@Bind(R.id.view_listviewbottom)
	View viewListviewbottom;

	/** 上下文. */
	private Context mContext;

	/**
	 * Created once in initData and reused for every selection, so a later selection overwrites the
	 * same keys.
	 */
	private Bundle bundle;
	/**数据源*/
	private List<BaiduTranslationInfo> list;
	/**
	 * 需要显示内容的适配器
	 */
	private TranslateHistoryAdapter adapter;
	/** 选中的历史记录 */
	private BaiduTranslationInfo baiduTranslationInfo;

	/**
	 * Result code sent back with a chosen record; onActivityResult also compares request codes
	 * against it.
	 */
	public static final int HISTORYDETAIL_CONTENT = 25;

	/**
	 * 加载数据 适配器等
	 */
	private void initData() {
		bundle = new Bundle();
		// The list must be loaded before the empty-state check and before the adapter is built
		// from it.
		list = OperateDatabase.findAll();

		setTranslationHistoryitemBackground();
		adapter = new TranslateHistoryAdapter(this, list);
		lvTranslatehistory.setAdapter(adapter);
		lvTranslatehistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Kept in a field so onActivityResult can update the same record later.
				baiduTranslationInfo = list.get(position);
				UMTimesUtil.sendKeyedEvent(mContext,
						getString(R.string.E_TRANSLATE_HISTORY),
						getString(R.string.PV_Translate_History_Details_Select_zh),
						getString(R.string.PV_Translate_History_Details_Select),
						getString(R.string.Translation));
				UMTimesUtil.sendUvEvent(mContext,getString(R.string.E_TRANSLATE_HISTORY),
						getString(R.string.UV_Translate_History_Details_Select_zh),
						getString(R.string.Translation));
				// The caller reads the translated text under "content" and the full record under
				// "baiduTranslationInfo"; the record type is Serializable, as putSerializable
				// requires.
				bundle.putString("content",list.get(position).getDst());
				bundle.putSerializable("baiduTranslationInfo",baiduTranslationInfo);
				Intent intent=new Intent();
				intent.putExtras(bundle);

				if(null != baiduTranslationInfo) {
					// Records the selection in the database before the result is sent; the null
					// check skips this when the list holds no record at that position.
					OperateDatabase.updateDataByOperation(baiduTranslationInfo);


				}

				setResult(HISTORYDETAIL_CONTENT, intent);
				finish();
			}
		});

		// 对话框
		lvTranslatehistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
				//实例化对话框对象
				AlertDialog mAlertDialog = new AlertDialog(mContext,getString(R.string.isdelete_historyitem));
				mAlertDialog.setBtnOkText(getString(R.string.delete_msg));
				mAlertDialog.setBtnNgText(getString(R.string.cancel_delete_msg));
				mAlertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int which) {
						UMTimesUtil.sendKeyedEvent(mContext,
								getString(R.string.E_TRANSLATE_HISTORY),
								getString(R.string.PV_Translate_History_Delete_zh),
								getString(R.string.PV_Translate_History_Delete),
								getString(R.string.Translation));
						UMTimesUtil.sendUvEvent(mContext,getString(R.string.E_TRANSLATE_HISTORY),
								getString(R.string.UV_Translate_History_Delete_zh),
								getString(R.string.Translation));
						// position is the one captured at the long press, so the record deleted is
						// whatever sits at that index when OK is tapped.
						OperateDatabase.deleteDataByBaiduTranslation(list.get(position));
						//查询出来更新相应的数据。
						List<BaiduTranslationInfo> listContent = OperateDatabase.findAll();
						// The list is refilled in place, and the empty-state check runs before
						// notifyDataSetChanged so an emptied history shows the placeholder.
						list.clear();
						list.addAll(listContent);

						setTranslationHistoryitemBackground();

						adapter.notifyDataSetChanged();

					}
				});
				mAlertDialog.setBtnNgLinstener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int which) {
						if (di != null) {
							di.dismiss();
						}
					}
				});
				mAlertDialog.show();
				return true;
			}
		});
		// Same delete-and-reload steps as the dialog's OK button, but without asking first, for
		// removals the adapter reports by position.
		adapter.setRemoveListener(new TranslateHistoryAdapter.OnRemoveListener() {

			@Override
			public void onRemoveItem(int position) {
				UMTimesUtil.sendKeyedEvent(mContext,
						getString(R.string.E_TRANSLATE_HISTORY),
						getString(R.string.PV_Translate_History_Delete_zh),
						getString(R.string.PV_Translate_History_Delete),
						getString(R.string.Translation));
				UMTimesUtil.sendUvEvent(mContext,getString(R.string.E_TRANSLATE_HISTORY),
						getString(R.string.UV_Translate_History_Delete_zh),
						getString(R.string.Translation));
				OperateDatabase.deleteDataByBaiduTranslation(list.get(position));
				//查询出来更新相应的数据。
				List<BaiduTranslationInfo> listContent = OperateDatabase.findAll();
				list.clear();
				list.addAll(listContent);

				setTranslationHistoryitemBackground();

				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 翻译历史没有记录显示内容
	 */
	private void setTranslationHistoryitemBackground() {
		// A null list changes nothing; an empty list shows the placeholder on the history
		// background color and hides the list and the views above and below it; otherwise those
		// show and the placeholder hides.
		if (list != null) {
			if (list.size() <= 0) {
				activityTranslatehistory.setBackgroundColor(getResources().getColor(R.color.translatehistorybackground));
				llTranlationhistoryitem.setVisibility(View.VISIBLE);
				lvTranslatehistory.setVisibility(View.GONE);
				viewListviewbottom.setVisibility(View.GONE);
				viewListviewtop.setVisibility(View.GONE);
			} else {
				llTranlationhistoryitem.setVisibility(View.GONE);
				lvTranslatehistory.setVisibility(View.VISIBLE);
				viewListviewbottom.setVisibility(View.VISIBLE);
				viewListviewtop.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a returning request with code 25 and a remembered selection updates that record,
		// clears the selection and reloads the list.
		if (requestCode == TranslateHistoryActivity.HISTORYDETAIL_CONTENT) {
			if(null != baiduTranslationInfo) {
				OperateDatabase.updateDataByOperation(baiduTranslationInfo);
				baiduTranslationInfo = null;
				//查询出来更新相应的数据。
				list.clear();
				List<BaiduTranslationInfo> listContent = OperateDatabase.findAll();
				list.addAll(listContent);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translatehistory);
		ButterKnife.bind(this);
		mContext = this;
		initData();
	}

	@OnClick(R.id.imgbtn_translatehistoryback)
	public void onViewClicked() {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the start call in onResume, using the same "E_TRAN_HISTORY" key.
		UMPagesUtil.onPageEndWithPause(mContext, "E_TRAN_HISTORY",
				getString(R.string.E_TRAN_HISTORY));

	}

	@Override
	protected void onResume() {
		super.onResume();
		UMPagesUtil.onPageStartWithResume(mContext, "E_TRAN_HISTORY",
				getString(R.string.E_TRAN_HISTORY));

	}

}
