/*
 * Shows a logged-in user's roaming data usage for one month, with a per-country pie chart, a total
 * and a day-by-day list, and lets the user step between months. initData fixes today's month and a
 * three-month window ending at it, optionally starts on a month passed as a "year_month" extra,
 * and fetches that month. loadPriorMonth, loadNextMonth and reloadPage either move the selected
 * month or reuse it, then fetch again. getMonthlyData posts a Volley JSON request, and its
 * callbacks refresh the month selector and label and switch between the content, empty and reload
 * views.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.PieGraphDescListAdapter;
import com.ellevan.jegotrip.adapter.RoamingDataListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetRoamingDataRequest;
import com.ellevan.jegotrip.entity.GetRoamingDataResponse;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.widget.PieGraph;
import com.ellevan.jegotrip.widget.PieSlice;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class MyRoamingDataActivity extends BaseActionBarActivity {
	private final static String TAG = "MyRoamingDataActivity";

	@Bind(R.id.my_roaming_data_toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.my_roaming_data_toolbar)
	Toolbar toolbar;
	@Bind(R.id.empty_view)
	LinearLayout emptyView;
	@Bind(R.id.prior_month)
	ImageView priorMonthButton;
	@Bind(R.id.current_month)
	TextView currentMonth;
	@Bind(R.id.next_month)
	ImageView nextMonthButton;
	@Bind(R.id.pie_graph)
	PieGraph pieGraph;
	@Bind(R.id.total_roaming_data)
	TextView totalRoamingData;
	@Bind(R.id.month)
	TextView monthText;
	@Bind(R.id.pie_graph_layout)
	FrameLayout pieGraphLayout;
	@Bind(R.id.country_traffic_list)
	LinearLayout countryTrafficList;
	@Bind(R.id.roaming_data_monthly_view)
	LinearLayout monthlyView;
	@Bind(R.id.roaming_data_daily_detail)
	LinearLayout dailyDetailView;
	@Bind(R.id.content_list)
	LinearLayout contentList;
	@Bind(R.id.pie_graph_scroller)
	ScrollView pieGraphScroller;
	@Bind(R.id.detail_scroller)
	ScrollView detailScroller;
	@Bind(R.id.reload_view)
	LinearLayout reloadView;
	@Bind(R.id.pie_view)
	LinearLayout pieView;
	@Bind(R.id.empty_list)
	View emptyList;
	// Next and prior month buttons.
	@Bind(R.id.prior_month_text)
	TextView priorMonthText;
	@Bind(R.id.prior_month_layout)
	LinearLayout priorMonthLayout;
	@Bind(R.id.next_month_text)
	TextView nextMonthText;
	@Bind(R.id.next_month_layout)
	LinearLayout nextMonthLayout;

	/**
	 * A scratch slot: each chart refresh creates new slices, assigns them here and adds them to
	 * the graph.
	 */
	private PieSlice pieSlice;
	private Context mContext;
	private NetUtil mNetUtil;
	/**
	 * Holds color resource ids, not color values. They are turned into colors through
	 * getResources().getColor when slices are colored.
	 */
	private int[] countryColors;

	private GetRoamingDataRequest mRequestEntity;
	private Gson mGson;
	private String mYearMonth;
	/**
	 * Today's date, taken once in initData. displayMonthSelector measures the selected month
	 * against it.
	 */
	private Date currentDate;
	/**
	 * The selected month. The step methods advance it only when the new month falls inside the
	 * window.
	 */
	private Date date;
	/**
	 * Bounds of the selectable window as a year and a one-based month, compared as year*12+month.
	 */
	private int minYear, maxYear, minMonth, maxMonth;
	/**
	 * The selected year and zero-based month (the Calendar.MONTH value), used for requests and
	 * labels.
	 */
	private int yearValue, monthValue;
	/**
	 * Copies of yearValue and monthValue taken before a step, so that a rejected step can restore
	 * them.
	 */
	int previousYearValue, previousMonthValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_roaming_data);
		// Binding must come before setSupportActionBar, because toolbar is only filled in by
		// ButterKnife.bind.
		ButterKnife.bind(this);

		SysApplication.getInstance().addActivity(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		mContext = this;
		mNetUtil = new NetUtil(this);
		// Set 7 colors for different countries.
		countryColors = new int[] { R.color.pink_red,
				R.color.national_color_blue, R.color.national_color_red,
				R.color.national_color_green, R.color.national_color_purple,
				R.color.national_color_pink, R.color.national_color_cyan };
		// initData runs last because it starts a fetch whose callbacks use mContext and the bound
		// views.
		initData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow records an analytics event and then closes the activity. Any other item
			// goes to the base class.
			RecordEventForMob.recordEvent("btn_datamanager_back",
					mNetUtil, mContext);
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@OnClick(R.id.prior_month_layout)
	void loadPriorMonth() {
		// The year and month are checked together as one combined value. If the new month
		// fails the check, yearValue and monthValue are restored from the previous* fields and
		// nothing is fetched. Example in January: the window starts at year-1/11; stepping back
		// from December gives November (11 >= 11, fetched), and again gives October (10 < 11,
		// rejected).
		Calendar calendar = Calendar.getInstance();
		// Calendar.add also rolls the year, so stepping back from January of year Y gives December
		// of Y-1.
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, -1);
		previousYearValue = yearValue;
		previousMonthValue = monthValue;
		yearValue = calendar.get(Calendar.YEAR);
		monthValue = calendar.get(Calendar.MONTH);
		Log.debug(TAG, "click prior month triggered="
				+ (yearValue * 12 + monthValue + 1 >= minYear * 12 + minMonth)
				+ "; yearValue=" + yearValue + "; monthValue=" + (monthValue
				+ 1) + "; minYear=" + minYear + "; minMonth=" + minMonth
				+ "; maxYear=" + maxYear + "; maxMonth=" + maxMonth);
		// Avoid the wrong year and month layout.
		if (yearValue * 12 + monthValue + 1 >= minYear * 12 + minMonth) {
			date = calendar.getTime();
			getMonthlyData(yearValue, monthValue, calendar);
		} else {
			// Reset to previous value.
			yearValue = previousYearValue;
			monthValue = previousMonthValue;
		}
	}

	@OnClick(R.id.next_month_layout)
	void loadNextMonth() {
		// Mirrors loadPriorMonth against the upper bound. maxMonth is today's one-based month.
		// With June as today (monthValue 5, maxMonth 6), stepping from June to July gives Y*12+6+1
		// = Y*12+7 > Y*12+6, so the step is rolled back.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, 1);
		previousYearValue = yearValue;
		previousMonthValue = monthValue;
		yearValue = calendar.get(Calendar.YEAR);
		monthValue = calendar.get(Calendar.MONTH);
		Log.debug(TAG, "click next month triggered="
				+ (yearValue * 12 + monthValue + 1 <= maxYear * 12 + maxMonth)
				+ "; yearValue=" + yearValue + "; monthValue=" + (monthValue
				+ 1) + "; minYear=" + minYear + "; minMonth=" + minMonth
				+ "; maxYear=" + maxYear + "; maxMonth=" + maxMonth);
		// Avoid the wrong month layout.
		if (yearValue * 12 + monthValue + 1 <= maxYear * 12 + maxMonth) {
			// date advances only when the step is accepted, so the next step starts from the last
			// accepted month.
			date = calendar.getTime();
			getMonthlyData(yearValue, monthValue, calendar);
		} else {
			// Reset to previous value.
			yearValue = previousYearValue;
			monthValue = previousMonthValue;
		}
	}

	@OnClick(R.id.reload_view)
	void reloadPage() {
		// Requests the month already selected again without moving it. This is the handler for the
		// reload view shown after failures.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		getMonthlyData(yearValue, monthValue, calendar);
	}

	private void initData() {
		final Calendar calendar = Calendar.getInstance();
		// date and currentDate start as the same moment; after this only date moves.
		date = calendar.getTime();
		yearValue = calendar.get(Calendar.YEAR);
		monthValue = calendar.get(Calendar.MONTH);
		currentDate = date;
		// Set the max and min year and month for UI.
		if (monthValue + 1 == 1) {
			minYear = yearValue - 1;
			minMonth = 11;
			maxYear = yearValue;
			maxMonth = monthValue + 1;
		} else if (monthValue + 1 == 2) {
			minYear = yearValue - 1;
			minMonth = 12;
			maxYear = yearValue;
			maxMonth = monthValue + 1;
		} else {
			minYear = yearValue;
			minMonth = monthValue - 1;
			maxYear = yearValue;
			maxMonth = monthValue + 1;
		}
		// An optional yyyyMM extra selects the first month shown. The window still comes from
		// today and is not checked against this month.
		mYearMonth = getIntent().getStringExtra("year_month");
		if (!StringUtils.isEmpty(mYearMonth)) {
			date = formatMonth(mYearMonth);
			// When parsing fails, formatMonth returns null, and yearValue and monthValue keep
			// today's month.
			if (date != null) {
				calendar.setTime(date);
				yearValue = calendar.get(Calendar.YEAR);
				monthValue = calendar.get(Calendar.MONTH);
			}
		}
		// calendar now holds either today or the requested month. It is passed along so the
		// callbacks can set the selector for that month.
		getMonthlyData(yearValue, monthValue, calendar);
	}

	/**
	 * Nothing is fetched when the user is logged out, which shows the reload view, or offline,
	 * which shows only a toast and leaves the views as they are. Any exception thrown while
	 * building or queueing the request, such as the JSONException from new JSONObject, is caught
	 * below.
	 */
	private void getMonthlyData(final int year, final int month, final Calendar calendar) {
		try {
			// Judge whether user is logined.
			if (SysApplication.getInstance().isLogin()) {
				// Judge whether phone is online.
				boolean isNetOnAvailable = SysApplication.getNetUtil()
						.isNetworkAvailable();
				if (!isNetOnAvailable) {
					Toast.makeText(mContext,
							R.string.cannot_connect_network,
							Toast.LENGTH_SHORT).show();
				} else {
					mGson = new GsonBuilder().create();
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMdd", Locale.US);
					mRequestEntity = new GetRoamingDataRequest();
					mRequestEntity.setAccountid(SysApplication.getInstance()
							.getCurrentUser().getAccountid());
					mRequestEntity.setMsgid("10013003");
					mRequestEntity.setToken(SysApplication.getInstance()
							.getCurrentUser().getToken());
					// The request covers the whole month, from its first day to its last, both
					// formatted as yyyyMMdd.
					Date startDate = DateFormatUtil.getMonthDate(
							year, month);
					Date endDate = DateFormatUtil.getLastDayOfMonth(
							year, month);
					mRequestEntity.setStartdate(dateFormat.format(startDate));
					mRequestEntity.setEnddate(dateFormat.format(endDate));
					// Both Volley listeners dismiss this dialog as their first step.
					getLoadingDialog("正在获取数据").show();
					String strUrl = JegoTripApi.ROAMING_DATA_URL;
					Log.debug(TAG,
							"= volley =  - getMonthlyData -  mRequestEntity = "
									+ mGson.toJson(mRequestEntity) + "; url = "
									+ strUrl);
					// The body is the request entity serialized by Gson and parsed back into a
					// JSONObject. Volley runs the listeners below on the main thread, which lets
					// them update views directly.
					JsonObjectRequest jsonRequest = new JsonObjectRequest(
							Request.Method.POST, strUrl, new JSONObject(
									mGson.toJson(mRequestEntity)),
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									getLoadingDialog("正在获取数据")
											.dismiss();
									Log.debug(TAG,
											response == null ? "null" : response
													.toString());
									// The selector and month label are refreshed whatever the
									// response. Every caller passes the yearValue and monthValue
									// fields, so the label's year and month name the same month.
									displayMonthSelector(calendar);
									monthText.setText(yearValue + "年" + (month + 1)
											+ "月");
									if (response == null) {
										Log.e(TAG,
												"sorry, get monthly roaming data return null");
										showEmptyView();
									} else {
										GetRoamingDataResponse result = mGson
												.fromJson(response
														.toString(),
														GetRoamingDataResponse.class);
										// Only retcodes "0", "1" and "2" are handled. Any other
										// code leaves the views as they were, apart from the
										// selector and label update above.
										switch (result.getRetcode()) {
										// Correct results.
										case "0":
											totalRoamingData.setText(formatTraffic(result.getTotalunitused()));
								    		// The chart and legend are cleared before they are
								    		// refilled, so a month switch does not pile new slices
								    		// onto the previous month's.
								    		pieGraph.clearSlices();
								   			countryTrafficList.removeAllViews();
								   			PieGraphDescListAdapter adapter = new PieGraphDescListAdapter(
															mContext, result
																	.getRoamstatis());
								   			// Zero countries show the empty view, exactly one uses
								   			// the single-country chart, and two or more use the
								   			// multi-country chart.
								   			if (result.getRoamstatis().size() <= 0) {
												showEmptyView();
											} else if (result.getRoamstatis()
													.size() == 1) {
												showContentView();
												refreshPieGraphForSinglePlace(
														result.getRoamstatis(),
														adapter);
											} else {
												showContentView();
												refreshPieGraphForMultiPlaces(
														result.getRoamstatis(),
														adapter);
											}
											// Both scrollers go back to the top so that a new
											// month is shown from its start.
											pieGraphScroller.scrollTo(0, 0);
											// Refresh the bottom list layout.
											String preUsageDate = "";
											ArrayList<GetRoamingDataResponse.FormatedRoamdataEntity> formatedResponseList = new ArrayList<>();
											for (GetRoamingDataResponse.RoamdataEntity roamingData : result
													.getRoamdata()) {
												if (!roamingData.getUsagedate()
														.equals(preUsageDate)) {
													GetRoamingDataResponse.FormatedRoamdataEntity formatedRoamdataEntity = new GetRoamingDataResponse.FormatedRoamdataEntity();
													formatedRoamdataEntity
															.setDate(roamingData
																	.getUsagedate());
													ArrayList<String> usedList = new ArrayList<>();
													usedList.add(formatTraffic(roamingData
															.getUnitused()));
													formatedRoamdataEntity
															.setUsedList(usedList);
													ArrayList<String> locationList = new ArrayList<>();
													locationList
															.add(roamingData
																	.getCountryname());
													formatedRoamdataEntity
															.setLocationList(locationList);
													formatedResponseList
															.add(formatedRoamdataEntity);
												} else {
													// The last group is taken off the list, extended
													// with this row's country and usage, and put back at
													// the end, so the order of groups is unchanged.
													GetRoamingDataResponse.FormatedRoamdataEntity formatedRoamdataEntity = formatedResponseList
															.get(formatedResponseList
																	.size() - 1);
													formatedResponseList
															.remove(formatedResponseList
																	.size() - 1);
													formatedRoamdataEntity
															.getLocationList()
															.add(roamingData
																	.getCountryname());
													formatedRoamdataEntity
															.getUsedList()
															.add(formatTraffic(roamingData
																	.getUnitused()));
													formatedResponseList
															.add(formatedRoamdataEntity);
												}
												preUsageDate = roamingData
														.getUsagedate();
											}
											// Rows are built through the adapter's getView with no
											// recycled view and added directly. A divider goes
											// between consecutive rows but not after the last one.
											dailyDetailView.removeAllViews();
											RoamingDataListAdapter listAdapter = new RoamingDataListAdapter(
													mContext,
													formatedResponseList);
											for (int i = 0; i < formatedResponseList
													.size(); i++) {
												dailyDetailView.addView(listAdapter.getView(i,
																null,
																dailyDetailView));
												// Last item no need to show
												// divider.
												if (i != formatedResponseList
														.size() - 1) {
													dailyDetailView.addView(listAdapter.getDivider());
												}
											}
											detailScroller.scrollTo(0, 0);
											break;
										// Codes 1 and 2 both show a toast and the reload view, so
										// the user can retry the same month.
										case "1":
											Toast.makeText(
													mContext,
													"获取我的漫游流量失败",
															Toast.LENGTH_SHORT)
													.show();
											Log.e(TAG,
													"sorry, get monthly roaming data return Error Code 1.失败");
											showReloadView();
											break;
										// Verification failed.
										case "2":
											Toast.makeText(
													mContext,
													"验证未通过",
															Toast.LENGTH_SHORT)
													.show();
											Log.e(TAG,
													"sorry, get monthly roaming data return Error Code 2.验证未通过");
											showReloadView();
											break;
										}
									}
								}

							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									getLoadingDialog("正在获取数据")
											.dismiss();
									// A NoConnectionError gets the no-network message, and any
									// other error, including null, gets a generic retry message.
									// In either case the selector is refreshed and the reload view
									// shown.
									if (error != null
											&& error instanceof NoConnectionError) {
										Toast.makeText(mContext,
												mContext.getString(R.string.cannot_connect_network),
														Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast.makeText(mContext,
												"获取我的漫游流量出错，请重试",
														Toast.LENGTH_SHORT)
												.show();
									}
									Log.e(TAG,
											"sorry,Error"
													+ (error == null ? "null"
													: error
															.getMessage()));
								    displayMonthSelector(calendar);
									monthText.setText(yearValue + "年" + (month + 1)
											+ "月");
									showReloadView();
								}
							});
                    SysApplication.getInstance().getRequestQueue()
							.add(jsonRequest);
				}
			} else {
				// A logged-out user gets a toast and the reload view. The selector and label are
				// not updated on this path.
				Toast.makeText(mContext,
						"您已经不在登录状态，请重新登录后再行查看",
								Toast.LENGTH_SHORT).show();
				// Show reload view.
				showReloadView();
			}
		} catch (Exception e) {
			// This catch covers only building and queueing the request. The listeners run later,
			// outside this try block.
			Log.e(TAG, "Volley error: " + e.getMessage());
			MobclickAgent.reportError(this, e.getMessage());
			displayMonthSelector(calendar);
			monthText.setText(yearValue + "年" + (month + 1) + "月");
			showReloadView();
		}
	}
	
	/**
	 * Set the pie graph for multiply country.
	 * @param data  a list contains the usage.
	 * @param adapter PieGraphDescListAdapter 
	 */
	private void refreshPieGraphForMultiPlaces(
			List<GetRoamingDataResponse.RoamstatisEntity> data,
			PieGraphDescListAdapter adapter) {
		for (int i = 0; i < data.size(); i++) {
			pieSlice = new PieSlice();
			// The first seven countries take the fixed colors in list order. From the eighth on,
			// each slice gets a new random color, so those colors change on every refresh.
			if (i < countryColors.length) {
				pieSlice.setColor(getResources().getColor(countryColors[i]));
			} else {
				Random random = new Random();
				int r = random.nextInt(256);
				int g = random.nextInt(256);
				int b = random.nextInt(256);
				pieSlice.setColor(Color.rgb(r, g, b));
			}
			// unitused must parse as a float, or Float.valueOf throws NumberFormatException. Every
			// value is scaled by the same factor of 100, so the proportions between slices do not
			// change.
			float value = Float.valueOf(data.get(i).getUnitused());
			pieSlice.setValue(value * 100);
			pieGraph.addSlice(pieSlice);
			// Legend row i is added together with slice i, so the legend follows the slice order.
			countryTrafficList.addView(adapter
					.getView(i, null, countryTrafficList));
		}
	}
	
	/**
	 * Set the pie graph for single country.
	 * @param data  a list contains the usage.
	 * @param adapter PieGraphDescListAdapter 
	 */
	private void refreshPieGraphForSinglePlace(
			List<GetRoamingDataResponse.RoamstatisEntity> data,
			PieGraphDescListAdapter adapter) {
			float value;
			// The caller passes exactly one entry, but an empty list is still handled here as zero
			// usage.
			if (data.size() > 0) {
			      value = Float.valueOf(data.get(0).getUnitused());
			} else {
			      value = 0.0f;
			}
		  pieSlice = new PieSlice();
		  pieSlice.setColor(getResources().getColor(countryColors[0]));
		  // The single slice is always 100, drawing a full circle in the first color whatever the
		  // usage. The legend row is added only when usage is above zero.
		  pieSlice.setValue(100.0f);
		  pieGraph.addSlice(pieSlice);
		  if (value > 0.0f) {
		        countryTrafficList.addView(adapter.getView(0, null, countryTrafficList));
		  }
	}
	
	/**
	 * Set the prior and next month selector status.
	 * @param calendar support calendar manipulations.
	 */
	private void displayMonthSelector(Calendar calendar) {
		int result;
		Calendar current = Calendar.getInstance();
	    current.setTime(currentDate);
	    // result compares month indexes only and ignores the year. Within one year, 0 is today's
	    // month, 1 is the month before and 2 is the earliest. Across a year end the values are
	    // negative. With today in January (0), December (11) gives -11, a middle month, and
	    // November (10) gives -10, the earliest.
	    result = current.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
        Log.print("month result is " + result);
        //the selected month is the current month.
	    if (result == 0) {
	            priorMonthLayout.setEnabled(true);
	            nextMonthLayout.setEnabled(false);
	    //the selected month lies between the earliest and the current month.
	    } else if (result > 0 && result < 2 || result < -10) {
	            priorMonthLayout.setEnabled(true);
	            nextMonthLayout.setEnabled(true);
	    //the selected month is the earliest month.
	    } else if (result == 2 || result == -10) {
	            priorMonthLayout.setEnabled(false);
	            nextMonthLayout.setEnabled(true);
	    }
	 	//Change the next and prior month according to whether they are enable.
	    priorMonthButton.setImageResource(priorMonthLayout.isEnabled() ? 
	                 R.drawable.arrowl_enable: R.drawable.arrowl_disable);
	    nextMonthButton.setImageResource(nextMonthLayout.isEnabled() ? 
	                 R.drawable.arrowr_enable : R.drawable.arrowr_disable);
	    priorMonthText.setTextColor(priorMonthLayout.isEnabled() ? getResources().getColor(R.color.package_list_title) 
	                 : getResources().getColor(R.color.content_string));
	    nextMonthText.setTextColor(nextMonthLayout.isEnabled() ? getResources().getColor(R.color.package_list_title) 
	                 : getResources().getColor(R.color.content_string));
        //set the current month.
	    currentMonth.setText(yearValue + "年" + (monthValue + 1) + "月");
	}
	
	/**
	 * empty view is necessary.
	 */
	private void showEmptyView() {
		monthlyView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.GONE);
		pieView.setVisibility(View.GONE);
		// emptyList is visible in both the empty state and the reload state. Only the content view
		// hides it.
		emptyList.setVisibility(View.VISIBLE);
		contentList.setVisibility(View.GONE);
	}
	
	/**
	 * reload view is necessary if data is not return for a special month.
	 */
	private void showReloadView() {
		monthlyView.setVisibility(View.VISIBLE);
		// The same as the empty state, except that reloadView replaces emptyView and gives the
		// user a tap target that calls reloadPage.
		emptyView.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
		pieView.setVisibility(View.GONE);
		emptyList.setVisibility(View.VISIBLE);
		contentList.setVisibility(View.GONE);
	}
	
	/**
	 * Show data to user.
	 */
	private void showContentView() {
		// monthlyView stays visible in all three states; only the inner views switch.
		monthlyView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		reloadView.setVisibility(View.GONE);
		pieView.setVisibility(View.VISIBLE);
		emptyList.setVisibility(View.GONE);
		contentList.setVisibility(View.VISIBLE);
	}

	private Date formatMonth(String yearMonth) {
		// Parses yyyyMM into the start of that month. On a ParseException it prints the trace and
		// returns null, which initData checks for.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.US);
		Date date = null;
		try {
			date = dateFormat.parse(yearMonth);
		} catch (ParseException pe) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(pe);
		}
		return date;
	}
	
	/**
	 * Convert the usage to the unit M or G.
	 * @param usage  A string, representing traffic usage.
	 * @return A string which has been transferred to the unit M or G.
	 */
	public static String formatTraffic(String usage) {
		// usage is an amount in M. Values of 1024 or more are divided by 1024 and labeled G, and
		// smaller values keep the original string with M appended. For example, "512.5" becomes
		// "512.5M", and "2048" becomes Formatter's two-decimal form of 2.0 followed by G. A
		// non-numeric string makes Float.valueOf throw NumberFormatException.
		if (Float.valueOf(usage) >= 1024.0f) {
			return Formatter.formatUpToTwoDecimals(Float.valueOf(usage) / 1024.0f)
					+ "G";
		}
		return usage + "M";
	}
}
