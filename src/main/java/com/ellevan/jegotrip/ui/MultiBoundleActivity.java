/*
 * Shows one or more roaming data bundles of the same type. The first bundle read from the
 * launching intent picks the type and country, and fixed per-type text fills the title, the
 * opening instructions and the notes. setMulInfoView fills the header image and the joined price
 * list, then starts BundleInfoTask. That task builds the product table and the covered-country
 * table on a worker thread and adds them to the bound layouts in onPostExecute. The apply button
 * opens a dialog listing each bundle's product name, price and SMS code, and onDestroy cancels the
 * task.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CountryAreaEntity;
import com.ellevan.jegotrip.entity.MultiBoundleEntity;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.AreaGridview;
import com.ellevan.jegotrip.view.PriceSmsSelectorDialog;
import com.ellevan.jegotrip.view.PriceTableView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MultiBoundleActivity extends BaseActionBarActivity {

	@Bind(R.id.tolbar_mul)
	public Toolbar mToolbar;
	@Bind(R.id.container_mull)
	public FrameLayout mBoundlInfoLayout;
	@Bind(R.id.container_area_mull)
	public FrameLayout mAreaLayout;
	@Bind(R.id.container_introduction_mull)
	public FrameLayout mIntroductLayout;
	@Bind(R.id.container_introduction_area_mull)
	public FrameLayout mAreaLayoutIntroduction;
	@Bind(R.id.openWay_msg)
	public TextView mOpenWayMsg;
	@Bind(R.id.title)
	public TextView mTitle;
	@Bind(R.id.apply)
	public TextView mApply;
	@Bind(R.id.price_product_introduction)
	public TextView mTvIntroduction;
	@Bind(R.id.price_product_open_note)
	public TextView mTvOpenNote;
	@Bind(R.id.price_product_note)
	public TextView mTvIntroductionNote;
	@Bind(R.id.scrollView)
	public ScrollView mScrollView;

	/**
	 * First bundle of the list; its type, country id and country abbreviation are used for the
	 * whole page.
	 */
	private MultiBoundleEntity multiBoundleEntity;
	/**
	 * Country looked up from the first bundle's id; while it is null the apply button does
	 * nothing.
	 */
	private RoamingCountryEntity countryEntity;
	private WoXingQueryViews woXingQueryViews;
	/**
	 * Bundle type code; the helpers below handle "0" to "5" and give fallback text or layouts for
	 * any other code.
	 */
	private String bandle_type;
	private AreaGridview gridview;
	private Context mContext;
	/**
	 * Every bundle passed in. After initView it holds at least one entry, and both the price line
	 * and the task's product table iterate over it.
	 */
	private ArrayList<MultiBoundleEntity> mBandleEntys;
	/**
	 * Kept so onDestroy can cancel the task that setMulInfoView started.
	 */
	private BundleInfoTask collectTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_boundle);
		// Fields must be bound before initView, which writes to them straight away.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancels, with interruption, only while the task is pending or running. The loops in
		// doInBackground poll isCancelled, and a cancelled AsyncTask skips onPostExecute, so no
		// views are added after the activity is gone.
		if (collectTask != null
				&& collectTask.getStatus() != AsyncTask.Status.FINISHED) {
			collectTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void initView() {
		mContext = this;
		// The "boundle" extra is first parsed as a JSON array string. If that yields a non-empty
		// list, its first element drives the page; otherwise the same key is read as a single
		// Parcelable and wrapped in a one-element list.
		String strBoundle = getIntent().getStringExtra("boundle");
		Gson mgson = new Gson();
		mBandleEntys = (ArrayList<MultiBoundleEntity>) mgson.fromJson(strBoundle, new TypeToken<ArrayList<MultiBoundleEntity>>() {
		}.getType());
		if (mBandleEntys != null && mBandleEntys.size() > 0) {
			multiBoundleEntity = mBandleEntys.get(0);
		} else {
			multiBoundleEntity = getIntent().getExtras().getParcelable("boundle");
			mBandleEntys = new ArrayList<>();
			mBandleEntys.add(multiBoundleEntity);
		}
		woXingQueryViews = new WoXingQueryViews(mContext);
		// The lookup uses only the first bundle's country id, even for multi-country types, and
		// its result gates the apply dialog.
		countryEntity = woXingQueryViews.queryCountry(multiBoundleEntity.getCountry_id());

		setSupportActionBar(mToolbar);
		// setDisplayOptions with a single flag clears all the other display bits, so the toolbar
		// shows no default title; the bound title text view carries it instead.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		
		bandle_type = multiBoundleEntity.getBandle_type();

		mTitle.setText(getItemName(bandle_type));
		mOpenWayMsg.setText(getProductOpenway(bandle_type));
		mTvOpenNote.setText(getOpenNote(bandle_type));
		uiSetIntroductionNote();

		setMulInfoView();

		mApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows are built only when the country lookup succeeded; otherwise the click has
				// no effect.
				if (countryEntity != null) {
					ArrayList<String[]> rows = new ArrayList<String[]>();
					String countryName = countryEntity.getCountry_cname();
					String title = countryName;
					// Dialog title for each row: the country name for type "0" and for unknown
					// codes, and a fixed label for types "1" to "5", with "2" and "5" sharing one
					// label.
					if ("0".equals(bandle_type)) {
						title = countryName;
					} else if ("1".equals(bandle_type)) {
						title = "多国包多天";

					} else if ("2".equals(bandle_type)) {
						title = "港澳台通用";
					} else if ("3".equals(bandle_type)) {
						title = "南美行";
					} else if ("4".equals(bandle_type)) {
						title = "一带一路";
					} else if ("5".equals(bandle_type)) {
						title = "港澳台通用";
					}
					for (int i = 0; i < mBandleEntys.size(); i++) {
						MultiBoundleEntity boundle = mBandleEntys.get(i);
						// Each row is {title, product name, price, SMS code}. Type "1" uses the
						// day count plus a flow-pack label here instead of getProductName's plan
						// label. For example, days "7" and price "98" give {title, "7天流量包", "¥
						// 98", "KTLLEU7"}.
						rows.add(new String[]{title,
								"1".equals(bandle_type) ? boundle.getDays()
										+ "天流量包" : getProductName(bandle_type,
										boundle.getDays()), "¥ " + boundle.getPrice(),
								getSmsOpenWay(bandle_type, boundle.getDays())});
					}
					new PriceSmsSelectorDialog(v.getContext(), rows).show();
				}
			}
		});
		// Focus moves to the toolbar as the last step, so no other focusable view in the layout
		// starts out focused.
		mToolbar.setFocusable(true);
		mToolbar.setFocusableInTouchMode(true);
		mToolbar.requestFocus();
	}

	/**
	 * 根据不同类型设置产品说明
	 */
	private void uiSetIntroductionNote() {
		// Only type "2" shows this extra note; every other code hides it, and GONE also frees its
		// space.
		switch (bandle_type) {
			case "2":
				mTvIntroductionNote.setVisibility(View.VISIBLE);
				break;
			default:
				mTvIntroductionNote.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Page heading for each type code; any code outside "0" to "5", including null, gets the
	 * fallback label.
	 */
	private String getItemName(String bundle_type) {
		if ("0".equals(bundle_type)) {
			return "大包多天上网套餐";
		} else if ("1".equals(bundle_type)) {
			return "多国包多天上网套餐";
		} else if ("2".equals(bundle_type)) {
			return "港澳台上网通话套餐";
		} else if ("3".equals(bundle_type)) {
			return "南美行上网套餐";
		} else if ("4".equals(bundle_type)) {
			return "一带一路上网套餐";
		} else if ("5".equals(bundle_type)) {
			return "港澳台上网套餐";
		}
		return "其它";
	}

	/**
	 * The label is the day count plus a per-type suffix; "3" and "4" share a suffix, and "5"
	 * shares the default. For example, type "2" with days "5" yields "5天畅游包". bundle_type must not
	 * be null, because a switch on a null String throws.
	 */
	private String getProductName(String bundle_type, String days) {
		String product = null;
		switch (bundle_type) {
			case "0":
				product = days + "天流量包";
				break;
			case "1":
				product = days + "天套餐";
				break;
			case "2":
				product = days + "天畅游包";
				break;
			case "3":
			case "4":
				product = days + "天多国流量包";
				break;
			case "5":
			default:
				product = days + "天流量包";
				break;
		}
		return product;
	}

	/**
	 * The command is "KT", then a per-type code, then the day count. Type "0" also inserts the
	 * first bundle's country abbreviation: abbreviation "JP" with days "5" gives "KTLLJP5", and
	 * type "3" with days "7" gives "KTAYX7". An unknown type returns just "KT".
	 */
	private String getSmsOpenWay(String bundle_type, String days) {
		String sms = "KT";
		if ("0".equals(bundle_type)) {
			sms = sms + "LL" + multiBoundleEntity.getCountry_ab() + days;
		} else if ("1".equals(bundle_type)) {
			sms = sms + "LLEU" + days;
		} else if ("2".equals(bundle_type)) {
			sms = sms + "DZHY" + days;
		} else if ("3".equals(bundle_type)) {
			sms = sms + "AYX" + days;
		} else if ("4".equals(bundle_type)) {
			sms = sms + "YDYLC" + days;
		} else if ("5".equals(bundle_type)) {
			sms = sms + "DZHL" + days;
		}
		return sms;
	}

	/**
	 * Instruction text shown under the title; it is empty for unknown codes.
	 */
	private String getProductOpenway(String bundle_type) {
		String text = "";
		if ("0".equals(bundle_type)) {
			text = "发送“KTLL+两位国家字母代码+天数”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("1".equals(bundle_type)) {
			text = "发送“KTLLEU7”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("2".equals(bundle_type)) {
			text = "发送“KTDZH”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("3".equals(bundle_type)) {
			text = "发送“KTAYX”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("4".equals(bundle_type)) {
			text = "发送“KTYDYL”到10086获取产品名称及办理指令，根据提示回复。";
		} else if ("5".equals(bundle_type)) {
			text = "发送“KTDZH”到10086获取产品名称及办理指令，根据提示回复。";
		}
		return text;
	}

	/**
	 * Unlike the other helpers, an unknown code gets a general fallback note here rather than an
	 * empty string.
	 */
	private String getOpenNote(String bundle_type) {
		String note = "";
		if ("0".equals(bundle_type)) {
			note = "阁下需先开通国际漫游功能及国际漫游数据功能，并自\n行申请开通大包多天套餐。阁下申请该套餐二次确认成功后，系统将自动扣费, 此时为套餐申请成功。\n\n大包多天套餐申请成功，则默认给客户开通“30/60元包天不限量”。若系统不能完成扣费，则该套餐申请失败。申请成功后180天内客户可以使用该套餐。";
		} else if ("1".equals(bundle_type)) {
			note = "阁下需先开通国际漫游功能及国际漫游数据功能，并自行申请开通多国包多天套餐。阁下申请该套餐二次确认成功后，系统将自动扣费，此时为套餐申请成功。\n\n若系统不能完成扣费，则该套餐申请失败。申请成功后180天内客户可以使用该套餐。";
		} else if ("2".equals(bundle_type)) {
			note = "阁下需要先开通国际与港澳台数据漫游功能，才可以办理港澳台通用流量包。\n\n如阁下未开通，则办理时将会收到短信提示开通。阁下申请开通后，系统即自动扣费，扣费成功则开通成功；若扣费失败，则开通失败，无论成功还是失败，均会短信通知阁下。";
		} else if ("3".equals(bundle_type)) {
			note = "阁下需要先开通国际与港澳台数据漫游功能，才可以办理南美行多国流量包。如阁下未开通，则办理时将会收到短信提示开通。\n\n阁下申请开通后，系统即自动扣费，扣费成功则开通成功；若扣费失败，则开通失败，无论成功还是失败，均会短信通知阁下。";
		} else if ("4".equals(bundle_type)) {
			note = "阁下需要先开通国际与港澳台数据漫游功能，才可以办理一带一路多国流量包。如阁下未开通，则办理时将会收到短信提示开通。\n\n阁下申请开通后，系统即自动扣费，扣费成功则开通成功；若扣费失败，则开通失败，无论成功还是失败，均会短信通知阁下。\n\n以下情况将无法办理此业务\n1、阁下当前已办理一带一路多国流量包产品之一，且该产品未失效，则阁下无法再办理；\n\n2、如果阁下当月已办理并使用2次一带一路多国流量包（以办理成功时间为准），则阁下无法再办理。";
		} else if ("5".equals(bundle_type)) {
			note = "阁下需要先开通国际与港澳台数据漫游功能，才可以办理港澳台通用流量包。\n\n如阁下未开通，则办理时将会收到短信提示开通。阁下申请开通后，系统即自动扣费，扣费成功则开通成功；若扣费失败，则开通失败，无论成功还是失败，均会短信通知阁下。";
		} else {
			note = "阁下需先开通国际漫游功能及国际漫游数据功能，详情请致电10086进行咨询。";
		}
		return note;
	}

	private void setMulInfoView() {
		// Clearing first keeps a repeated call from stacking a second header.
		mBoundlInfoLayout.removeAllViews();
		View infoView = View.inflate(mContext, R.layout.boundle_mul_info, null);
		mBoundlInfoLayout.addView(infoView);
		// 按套餐类型从 assets 加载的图片
		ImageView imageView = (ImageView) infoView.findViewById(R.id.mulbg_mul);
		InputStream stream = null;
		try {
			// The image is picked by type, so type "3" reads bandle/bandle_3.png. If the asset is
			// missing or unreadable, the exception is logged and the image view stays as inflated.
			stream = this.getAssets()
					.open("bandle/bandle_" + bandle_type + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		TextView priceTv = (TextView) infoView.findViewById(R.id.price);
		TextView flowTv = (TextView) infoView.findViewById(R.id.type_mull);
		String price = "";
		// Prices of all bundles are joined with "/", and the trailing slash is then cut, so 30 and
		// 60 give "30/60". An empty list leaves the text view unchanged.
		for (MultiBoundleEntity item : mBandleEntys) {
			price += item.getPrice() + "/";
		}
		if (price.length() > 0) {
			price = price.substring(0, price.length() - 1);
			priceTv.setText(price);
		}
		flowTv.setText("数据不限量");

		mAreaLayout.removeAllViews();
		View areaView = View.inflate(mContext, R.layout.boundle_mul_area, null);
		// Type "0" puts the country/code table in mAreaLayout and hides the introduction area
		// block. Other types hide mAreaLayout and use mAreaLayoutIntroduction, and the task adds
		// its table to whichever container is passed here.
		switch (bandle_type) {
			case "0":
				mAreaLayoutIntroduction.setVisibility(View.GONE);
				collectTask = new BundleInfoTask(bandle_type, mContext, mAreaLayout);
				break;
			default:
				mAreaLayout.setVisibility(View.GONE);
				collectTask = new BundleInfoTask(bandle_type, mContext, mAreaLayoutIntroduction);
				break;
		}
		// An AsyncTask can execute only once, so each call of this method creates a new task.
		collectTask.execute();
	}

	/**
	 * Computes three results on a worker thread: the intro text, product rows from the chosen
	 * bundles, and area rows from all stored bundles of the same type. The fields written in
	 * doInBackground are read only in onPostExecute, after AsyncTask hands them to the main
	 * thread.
	 */
	class BundleInfoTask extends AsyncTask<Void, Void, Void> {
		String bandleType;
		Context context;
		ArrayList<String[]> areaRows = new ArrayList<>();
		ViewGroup container;
		String intro = "";
		ArrayList<String[]> product = new ArrayList<>();

		public BundleInfoTask(String bandle_type, Context context, ViewGroup container) {
			bandleType = bandle_type;
			this.context = context;
			this.container = container;
		}

		/**
		 * Reads the whole country_area.txt asset in 1 KB chunks and parses it as a JSON list of
		 * CountryAreaEntity. Any failure is logged and null is returned, which the caller treats
		 * as having no area data.
		 */
		private ArrayList<CountryAreaEntity> loadCountryAreas() {
			InputStream stream = null;
			try {
				stream = context.getAssets().open("country_area.txt");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				while (true) {
					int size = stream.read(buffer);
					if (size == -1) {
						break;
					}
					bos.write(buffer, 0, size);
				}
				String result = new String(bos.toByteArray());
				Gson gson = new Gson();

				return gson.fromJson(result,
						new TypeToken<ArrayList<CountryAreaEntity>>() {
						}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		/**
		 * Flux "0" means unlimited, and any other value is shown as given. Only type "2" adds a
		 * call-minutes line, and only for 3, 5 or 7 days: flux "0" with days "5" gives the
		 * unlimited label plus a 50-minute line.
		 */
		private String buildFluxDescription(String days, String flux) {
			String flux_desc = ("0".equals(flux) ? "不限" : flux) + "流量";
			switch (bandleType) {
				case "2":
					switch (days) {
						case "3":
							flux_desc += "\n30分钟免费通话";
							break;
						case "5":
							flux_desc += "\n50分钟免费通话";
							break;
						case "7":
							flux_desc += "\n100分钟免费通话";
							break;
					}
					break;
			}
			return flux_desc;
		}

		private String buildIntroduction(String bandleType,
										 String countrName, String mulNum) {
			// A null or empty name or count becomes an empty string before formatting.
			countrName = TextUtils.isEmpty(countrName) ? "" : countrName;
			mulNum = TextUtils.isEmpty(mulNum) ? "" : mulNum;
			if ("0".equals(bandleType)) {
				return "“大包多天”是示例运营商推出国际数据流量漫游套餐，针对17个方向推出的含3/5/7天三种类型不限量流量套餐，新套餐最低资费平均每天约21元。";
			} else if ("1".equals(bandleType)) {
				return String.format(
						"适用于欧洲32个国家和地区的上网套餐，一次办理，多地通用。", countrName,
						mulNum);
			} else if ("2".equals(bandleType)) {
				return "适用于港澳台三地的上网&通话套餐，一次办理，三地通用。";
			} else if ("3".equals(bandleType)) {
				// The count comes from mulNum, which the caller fills with the number of
				// distinct-country bundles of this type.
				return String.format(
						"适用于南美行%s个国家的上网套餐，一次办理，多国通用。", mulNum);
			} else if ("4".equals(bandleType)) {
				return String.format(
						"适用于一带一路%s个国家的上网套餐，一次办理，多国通用。", mulNum);
			} else if ("5".equals(bandleType)) {
				return "适用于港澳台三地的上网套餐，一次办理，三地通用。";
			}
			return "";
		}

		@Override
		protected Void doInBackground(Void... params) {
			// One product row per chosen bundle: its name, flux text and price with a currency
			// sign.
			for (int i = 0; i < mBandleEntys.size(); i++) {
				if (isCancelled()) {
					return null;
				}
				MultiBoundleEntity chosen = mBandleEntys.get(i);
				product.add(new String[]{
						getProductName(bandleType, chosen.getDays()),
						buildFluxDescription(chosen.getDays(),
								chosen.getFlux()),
						"¥ " + chosen.getPrice()});
			}
			WoXingQueryViews woXingQueryViews = new WoXingQueryViews(MultiBoundleActivity.this.getApplicationContext());
			// All stored bundles of this type, one per country id; loadBundles returns an empty
			// list rather than null on failure.
			ArrayList<MultiBoundleEntity> entities = (ArrayList<MultiBoundleEntity>) loadBundles(bandleType);
			switch (bandleType) {
				case "0":
					intro = buildIntroduction(bandleType, "", "");
					for (int i = 0; i < entities.size(); i++) {
						if (isCancelled()) {
							return null;
						}
						try {
							MultiBoundleEntity entity = entities.get(i);
							// A stored bundle is skipped when some chosen bundle has the same day
							// count but a different price. With a chosen 3-day bundle at 30, a
							// stored 3-day bundle at 60 is dropped, while a stored 5-day bundle is
							// kept because no chosen bundle has 5 days.
							boolean containPrice = false;
							for (int j = 0; j < mBandleEntys.size(); j++) {
								MultiBoundleEntity chosen = mBandleEntys
										.get(j);
								if (chosen.getDays().equals(entity.getDays())) {
									if (!chosen.getPrice().equals(
											entity.getPrice())) {
										containPrice = true;
										break;
									}
								}
							}
							if (containPrice) {
								continue;
							}
							// The row is {country name, abbreviation}, and when the bundle has no
							// abbreviation the country's ISO code is used. An exception on one
							// entity, such as a failed lookup, is logged and only that entity is
							// skipped.
							String[] area = new String[]{"", ""};
							area[0] = woXingQueryViews.queryCountry(entity.getCountry_id()).getCountry_cname();
							if (TextUtils.isEmpty(entity.getCountry_ab())) {
								area[1] = woXingQueryViews.queryCountry(entity.getCountry_id()).getIso_country_code();
							} else {
								area[1] = entity.getCountry_ab();
							}
							areaRows.add(area);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					// Without area data no rows are built, and intro stays empty.
					ArrayList<CountryAreaEntity> areaEntities = loadCountryAreas();
					if (areaEntities != null && areaEntities.size() > 0) {
						HashMap<String, StringBuffer> areaMap = new HashMap<>();
						for (int i = 0; i < entities.size(); i++) {
							MultiBoundleEntity boundle = entities.get(i);
							RoamingCountryEntity entity = woXingQueryViews.queryCountry(boundle.getCountry_id());
							if (entity != null) {
								for (int j = 0; j < areaEntities.size(); j++) {
									try {
										if (isCancelled()) {
											return null;
										}
										CountryAreaEntity areaEntity = areaEntities.get(j);
										// A country goes into the first area whose area text
										// contains its Chinese name, and the inner loop stops
										// there, so it appears under at most one area.
										if (areaEntity.getArea().contains(
												entity.getCountry_cname())) {
											StringBuffer names = areaMap
													.get(areaEntity.getName());
											if (names == null) {
												names = new StringBuffer();
												areaMap.put(
														areaEntity.getName(),
														names);
											}
											names.append(
													entity.getCountry_cname())
													.append("、");
											break;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
						// The country count is the number of distinct-country bundles, not the
						// number that were placed in an area.
						intro = buildIntroduction(bandleType, "",
								entities.size() + "");
						for (Map.Entry<String, StringBuffer> entry : areaMap.entrySet()) {
							String area = entry.getKey();
							StringBuffer coutries = entry.getValue();
							// Cuts the trailing separator left by the append loop.
							if (coutries.length() > 0) {
								coutries.deleteCharAt(coutries.length() - 1);
							}
							areaRows.add(new String[]{area, coutries.toString()});
						}
						// HashMap order is arbitrary, so rows are sorted by region rank. Unknown
						// areas all get 99 and sort after the three named ones, keeping their
						// relative order because Collections.sort is stable.
						Collections.sort(areaRows, new Comparator<String[]>() {
							@Override
							public int compare(String[] lhs, String[] rhs) {
								int lorder = regionOrder(lhs[0]);
								int rorder = regionOrder(rhs[0]);
								return lorder - rorder;
							}
						});
					}
					break;
			}
			return null;
		}

		private int regionOrder(String areaName) {
			switch (areaName) {
				case "亚洲地区":
					return 0;
				case "中东地区":
					return 1;
				case "欧洲地区":
					return 2;
			}
			return 99;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (mTvIntroduction != null) {
				// Runs on the main thread, so this is where the results built in doInBackground
				// reach the views.
				mTvIntroduction.setText(intro);
			}
			if (mIntroductLayout != null) {
				// The product table always goes into mIntroductLayout. The area table goes into
				// the container chosen in setMulInfoView: a country/code table for type "0" and
				// area blocks for every other type.
				mIntroductLayout.addView(new PriceTableView(context).createProduct(product));
			}
			if (container != null) {
				switch (bandleType) {
					case "0":
						container.addView(new PriceTableView(context).createAreaCode(areaRows));
						break;
					default:
						container.addView(new PriceTableView(context).createAreaBlock(areaRows));
						break;
				}
			}
		}

		/**
		 * Reads the path supplied by SysApplication as UTF-8 JSON and, for the given type, keeps
		 * only the first bundle seen for each country id. An error partway through is logged and
		 * the bundles gathered so far are returned; an empty file yields an empty list.
		 */
		private List<MultiBoundleEntity> loadBundles(String bandleType) {
			String bundlePath = SysApplication.getInstance()
					.getCountryMultiBoundlePath();

			List<MultiBoundleEntity> boundles = new ArrayList<>();
			try {
				StringBuilder fileContent = FileUtils.readFile(bundlePath, "UTF-8");
				String json = fileContent.toString();
				if (!TextUtils.isEmpty(json)) {
					JSONArray array = new JSONArray(json);
					if (array.length() > 0) {
						ArrayList<String> seenCountryIds = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							MultiBoundleEntity child = MultiBoundleEntity
									.fromJson(array.get(i).toString());
							if (child.getBandle_type().equals(bandleType)
									&& !seenCountryIds.contains(child
											.getCountry_id())) {
								seenCountryIds.add(child.getCountry_id());
								boundles.add(child);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return boundles;
		}
	}

	/**
	 * 大包多天国家版组件信息
	 */
	private void setBigIinfoView() {
		// Header for a single type "0" bundle. The title is "country (abbreviation) N天套餐" when the
		// country is found, the price is shown raw, and flux "0" shows as unlimited while any
		// other flux shows blank.
		woXingQueryViews = new WoXingQueryViews(mContext);
		mBoundlInfoLayout.removeAllViews();
		View infoView = View.inflate(mContext, R.layout.boundle_big_info, null);
		mBoundlInfoLayout.addView(infoView);
		TextView titleTv = (TextView) infoView.findViewById(R.id.boundleName);
		TextView priceTv = (TextView) infoView.findViewById(R.id.price);
		TextView flowTv = (TextView) infoView.findViewById(R.id.type_mull);
		countryEntity = woXingQueryViews.queryCountry(multiBoundleEntity
				.getCountry_id());
		if (countryEntity != null) {
			titleTv.setText(countryEntity.getCountry_cname() + " ("
					+ multiBoundleEntity.getCountry_ab() + ") "
					+ multiBoundleEntity.getDays() + "天套餐");
		}
		priceTv.setText(multiBoundleEntity.getPrice());
		String flux;
		switch (multiBoundleEntity.getFlux()) {
			case "0":
				flux = "数据不限量";
				break;
			default:
				flux = "";
				break;
		}
		flowTv.setText(flux);

		mAreaLayout.removeAllViews();
		View areaView = View.inflate(mContext, R.layout.boundle_big_area, null);
		mAreaLayout.addView(areaView);
		gridview = (AreaGridview) areaView.findViewById(R.id.bigboundle_container);
		// The task reads woXingQueryViews and gridview, both assigned above, so they must be set
		// before execute.
		BigBundleLoadTask task = new BigBundleLoadTask();
		task.execute();
	}

	private class BigBundleLoadTask extends AsyncTask<Void, Void, List<MultiBoundleEntity>> {
		public BigBundleLoadTask() {
		}

		@Override
		protected List<MultiBoundleEntity> doInBackground(
				Void... params) {
			// Queries every type "0" bundle on a worker thread.
			return woXingQueryViews.queryBoundles("0");
		}

		@Override
		protected void onPostExecute(List<MultiBoundleEntity> result) {
			super.onPostExecute(result);
			if (result == null || result.size() <= 0) {
				return;
			}
			// A result with two or more entries gets one blank entity appended: 5 results give 6
			// cells, while 1 result stays at 1. The adapter shows empty text for an entity whose
			// country id is empty.
			int half = result.size() / 2;
			if (half != 0) {
				result.add(new MultiBoundleEntity());
			}
			BigAreaAdapter adapter = new BigAreaAdapter(mContext, result);
			gridview.setAdapter(adapter);
		}
	}

	/**
	 * Grid adapter over bundles; each cell shows the country name looked up by id and the bundle's
	 * own abbreviation.
	 */
	private class BigAreaAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<MultiBoundleEntity> items;

		public BigAreaAdapter(Context context, List<MultiBoundleEntity> items) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return getEntity(position);
		}

		public MultiBoundleEntity getEntity(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used; every item reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridCellHolder holder = null;
			// New cells are inflated and their text views cached in a holder; recycled cells take
			// the holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.boundle_big_area_item, parent, false);
				holder = new GridCellHolder();
				holder.countryNameView = (TextView) convertView
						.findViewById(R.id.country_name);
				holder.countryAbView = (TextView) convertView
						.findViewById(R.id.country_ab);
				convertView.setTag(holder);
			} else {
				holder = (GridCellHolder) convertView.getTag();
			}

			MultiBoundleEntity entity = items.get(position);
			// 表格赋值
			if (!TextUtils.isEmpty(entity.getCountry_id())) {
				// The country lookup runs on the main thread for every cell that is bound.
				RoamingCountryEntity country = woXingQueryViews
						.queryCountry(entity.getCountry_id());
				holder.countryNameView
						.setText(country.getCountry_cname() == null ? ""
								: country.getCountry_cname());
				holder.countryAbView.setText(entity.getCountry_ab());
			} else {
				holder.countryNameView.setText("");
				holder.countryAbView.setText("");
			}

			return convertView;
		}
	}

	/**
	 * Holds a cell's two text views so recycled cells skip findViewById.
	 */
	private class GridCellHolder {
		public TextView countryNameView;
		public TextView countryAbView;
	}
}
