/*
 * Shows a country picker that lists popular countries first and then the remaining ones grouped by
 * the first letter of their pinyin, and narrows that list as the user types a search term.
 * onCreate loads the countries and starts BuildSectionsTask. That task, like FilterTask, refills
 * the shared row list (mListItems) and its two position lists, then calls setListAdaptor to bind a
 * fresh adapter, index bar and pinned header to them. Each keystroke sends the text to the
 * adapter's filter, whose result starts FilterTask for a flat list or BuildSectionsTask for the
 * sectioned list. Tapping a country passes it to the price screen and closes this one.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CountryListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingCountrysEntityList;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip.view.CountryIndexBarView;
import com.ellevan.jegotrip.view.CountryListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Displays the list of countries, with a group of popular countries and
 * letter-indexed sections with header rows. When a country is tapped, it is
 * passed on to the price screen.
 */
public class CountrySearchListActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final String TAG = "CountrySearchListActivity";

	/**
	 * Bundle key for mListSectionPos, the row positions of the two group header rows.
	 */
	private static final String LIST_SECTION_POS = "ListSectionPos";

	/**
	 * Bundle key for mListNumeralPos, the row positions where each pinyin letter starts.
	 */
	private static final String LIST_NUMERAL_POS = "ListNumeralPos";

	private static final String LIST_ITEMS = "ListItems";
	private static final String COUNTRY_LIST = "CountryList";
	private static final String COUNTRY_CODE_OF_CHINA = "CN";
	private NetUtil mNetUtil;
	/**
	 * Runs on every edit of the search box: it refreshes the adapter and hands the full text to
	 * the adapter's filter.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			String constraint = s.toString();
			// adapter stays null until the first task has finished and called setListAdaptor, so
			// text typed before that starts no filtering.
			if (adapter != null && constraint != null) {
				adapter.notifyDataSetChanged();
				adapter.getFilter().filter(constraint);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};
	private TextView mEmptyView;
	private ClearEditText mSearchView;
	private Context mContext;
	private ProgressBar mLoadingView;
	private WoXingQueryViews mQuery;
	private TextView mBack;
	//仅用于作为热门国家是否存在标识
	private static final int NOEXIST_HOT_FLAG=0;
	CountryListView listView;
	CountryListAdapter adapter;
    /**
     * Holds the matches of the latest filtering pass.
     */
    private ArrayList<RoamingCountryEntity> mFilterItems;
	// List items. Note that the list index contains section and section number
	// rows, not only the real items.
	private ArrayList<RoamingCountrysEntityList> mListItems;
	private ArrayList<RoamingCountryEntity> mCountryList;
	
	// Positions of sections numerals (A,B,...)
	private ArrayList<Integer> mListNumeralPos;

	// Positions of sections (A,B,C...)
	private ArrayList<Integer> mListSectionPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application-wide SysApplication instance.
		SysApplication.getInstance().addActivity(this);
		mContext = this;
		mNetUtil = new NetUtil(this.mContext);
		// Must run before the tasks start and before the restored text is set, because it assigns
		// listView, mSearchView and the loading and empty views they use.
		setupViews();
		mListItems = new ArrayList<RoamingCountrysEntityList>();
		mCountryList = new ArrayList<RoamingCountryEntity>();
		mListSectionPos = new ArrayList<Integer>();
		mListNumeralPos = new ArrayList<Integer>();
		mFilterItems = new ArrayList<RoamingCountryEntity>();
		mQuery = new WoXingQueryViews(this);
		this.mCountryList = mQuery.retrieveHotCountryList();
		// The list from retrieveHotCountryList() comes first and the list from
		// retrieveCountryList(true) is appended to it. buildSections keeps this input order.
		this.mCountryList.addAll(mQuery.retrieveCountryList(true));
		// After recreation, the saved country list and position lists replace the ones just
		// loaded. mListItems is not saved, so the task rebuilds it from the restored country list.
		if (savedInstanceState != null) {
			mCountryList = savedInstanceState.getParcelableArrayList(COUNTRY_LIST);
			mListSectionPos = savedInstanceState.getIntegerArrayList(LIST_SECTION_POS);
			mListNumeralPos = savedInstanceState.getIntegerArrayList(LIST_NUMERAL_POS);
			
			// Rebuild list if all data was restored correctly
			if (mListItems != null && mListSectionPos != null && mListSectionPos.size() > 0
					&& mCountryList != null && mCountryList.size() > 0 && mListNumeralPos != null
					&& mListNumeralPos.size() > 0) {
				// The task runs only when the restored country, section and numeral lists are all
				// non-empty.
				new BuildSectionsTask().execute(mCountryList);
			}
			
			// Restore the search term and hide the index bar while one is present.
			String constraint = savedInstanceState.getString("constraint");
			if (constraint != null && constraint.length() > 0) {
				// This runs before onPostCreate attaches filterTextWatcher, so restoring the text
				// does not start a filter pass by itself.
				mSearchView.setText(constraint);
				setCountryIndexBarViewVisibility(constraint);
			}
		} else {
			new BuildSectionsTask().execute(mCountryList);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Opens up the view and sets listener.
	 */
	private void setupViews() {
		// The layout must provide every view looked up below, because later code uses them without
		// null checks.
		setContentView(R.layout.activity_country_search_list);
		mSearchView = (ClearEditText) this.findViewById(R.id.country_search);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		listView = (CountryListView) findViewById(R.id.country_list);
		listView.setOnItemClickListener(this);
		mEmptyView = (TextView) this.findViewById(R.id.empty_view);
		mBack = (TextView) findViewById(R.id.country_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The cancel event is recorded before the screen closes.
				RecordEventForMob.recordNetworkEvent("btn_countrysearchlist_cancel", mNetUtil, mContext);
				finish();
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The watcher is attached only after onCreate, so from here on every change to the search
		// text goes to the adapter's filter.
		mSearchView.addTextChangedListener(filterTextWatcher);
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Sets all UI metrics in the list view.
	 */
	private void setListAdaptor() {
		// Sets the main list
		adapter = new CountryListAdapter(this, mListItems, mListSectionPos, 1,listView);
		// Each task that finishes with rows builds a new adapter over the same shared lists,
		// replacing the previous adapter and its scroll listener.
		listView.setAdapter(adapter);

		// Pinned header view on the top
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The view is inflated against listView for its layout parameters but not attached,
		// because the list view draws it itself as the pinned header.
		View pinnedView = inflater.inflate(R.layout.section_row_view, listView, false);
		listView.setPinnedHeaderView(pinnedView);

		// Right side alphabet bar
		CountryIndexBarView indexView = (CountryIndexBarView) inflater.inflate(R.layout.country_index_bar, listView, false);

		// The index bar gets the row list and the letter positions, so it can map a tapped letter
		// to the row where that letter starts.
		indexView.setData(listView, mListItems, mListNumeralPos);
		listView.setIndexBarView(indexView);

		// Bubble on middle
		View previewView = inflater.inflate(R.layout.preview_view, listView, false);
		listView.setPreviewView(previewView);
		// The adapter follows scrolling to update the pinned view
		listView.setOnScrollListener(adapter);

	}

	/**
	 * Determines the visibility of the {@link CountryIndexBarView} from the
	 * current search term.
	 * 
	 * @param constraint
	 *            the search term; the index bar is hidden while it is not
	 *            empty
	 */
	private void setCountryIndexBarViewVisibility(String constraint) {
		// An empty or null term shows the index bar again, because letter positions exist only in
		// the sectioned list.
		if (constraint != null && constraint.length() > 0) {
			listView.setIndexBarVisibility(false);
		} else {
			listView.setIndexBarVisibility(true);
		}
	}

	/**
	 * Saves the country list, the section positions and the search term so
	 * they can be restored when the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Only non-empty lists are stored. An absent key is read back as missing on restore, and
		// the sectioned list is then not rebuilt.
		if (mCountryList != null && mCountryList.size() > 0) {
			savedInstanceState.putParcelableArrayList(COUNTRY_LIST, mCountryList);
		}
		if (mListNumeralPos != null && mListNumeralPos.size() > 0) {
			savedInstanceState.putIntegerArrayList(LIST_NUMERAL_POS, mListNumeralPos);
		}
		if (mListNumeralPos != null && mListNumeralPos.size() > 0) {
			savedInstanceState.putIntegerArrayList(LIST_NUMERAL_POS, mListNumeralPos);
		}
		if (mListSectionPos != null && mListSectionPos.size() > 0) {
			savedInstanceState.putIntegerArrayList(LIST_SECTION_POS, mListSectionPos);
		}
		// The term is saved only when it is non-empty, so an empty box restores nothing.
		String constraint = mSearchView.getText().toString();
		if (constraint != null && constraint.length() > 0) {
			savedInstanceState.putString("constraint", constraint);
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			// The adapter decides what sits at pos. The cast assumes a tapped row yields a
			// RoamingCountryEntity.
			RoamingCountryEntity selected = (RoamingCountryEntity) parent.getItemAtPosition(pos);
			// The price screen is reached through an implicit intent by action name, with the
			// country passed as a Parcelable under the key "country".
			Intent intent = new Intent("action.com.cmi.jegotrip.NEWPRICE");
			Bundle countryBundle = new Bundle();
			countryBundle.putParcelable("country", selected);
			intent.putExtras(countryBundle);
			startActivity(intent);
			// Finishing means the back button from the price screen skips this list.
			finish();
		} catch (IndexOutOfBoundsException e) {
			// A position outside the adapter is only logged, and the user stays on the list.
			Log.e(TAG, e.getMessage());
		}
	}
	/**
	 * Filter runs performFiltering on a worker thread and then publishResults on the UI thread,
	 * which starts the task that rebuilds the rows.
	 */
	public class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
        	
            FilterResults results = new FilterResults();
            // mFilterItems is replaced by a new list on every pass, so results.values
            // is never changed by the next pass.
            mFilterItems = new ArrayList<RoamingCountryEntity>();

            // An empty term yields the whole mCountryList itself, not a copy.
            if (constraint == null || constraint.toString().length() <= 0) {
            	synchronized (this) {
					results.count = mCountryList.size();
					results.values = mCountryList;
				}
            } else {
            	 // The search term is matched literally against the key words
            	 Pattern ptn = Pattern.compile(Pattern.quote(constraint.toString().toUpperCase()));
            	 // The match ignores case by uppercasing both sides. For example, "ja" becomes the
            	 // pattern "JA", and find() succeeds for any key word containing it, such as one
            	 // uppercased to "JAPAN". Quoting makes characters like "." match literally.
            	 for (int i = 0; i < mCountryList.size(); i++) {
                 	
                 	 Matcher m = ptn.matcher(mCountryList.get(i).getKey_word().toUpperCase());
                     if (m.find()) {
                    	 mFilterItems.add(mCountryList.get(i));
                     }
                 }
            	 
            	 results.count = mFilterItems.size();
                 results.values = mFilterItems;
            }
            
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<RoamingCountryEntity> filtered = (ArrayList<RoamingCountryEntity>) results.values;
            // The index bar is hidden while a term is present and shown when it is empty.
            setCountryIndexBarViewVisibility(constraint.toString());
            // A search term shows the flat filtered list, otherwise the
            // sectioned list is rebuilt.
            if (constraint != null && constraint.length() > 0) {
                // A search shows matches as a flat list with no headers or letter positions.
                new FilterTask().execute(filtered);
         
            } else {
            	
                // An empty term rebuilds the popular and letter sections from the full list.
                new BuildSectionsTask().execute(filtered);
            }

        }
    }

	/*
	 * Builds the sectioned country list with the group of popular countries.
	 */

	private class BuildSectionsTask extends AsyncTask<ArrayList<RoamingCountryEntity>, Void, Void> {

		/**
		 * The three helpers show exactly one of the list, the spinner or the empty view.
		 */
		private void showLoading(View contentView,View loadingView, View emptyView){
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		
		private void showList(View contentView,View loadingView, View emptyView){
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		private void showEmpty(View contentView,View loadingView, View emptyView){
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPreExecute() {
			showLoading(listView, mLoadingView, mEmptyView);
			super.onPreExecute();
		}

		/**
		 * Walks the countries in input order. Popular countries are gathered into one grouped row,
		 * and ordinary ones become single rows. Example: with input [hot X, hot Y, "aozhou",
		 * "baxi"], X adds the popular header at 0 (index 0, sections [0]). "aozhou" adds the
		 * optional header at 1 and its row at 2 (sections [0,1], letters [2]). "baxi" goes to row
		 * 3 (letters [2,3]). The group is then inserted at 1, which shifts these to sections [0,2]
		 * and letters [3,4].
		 */
		protected Void buildSections(ArrayList<RoamingCountryEntity>... items) {
			// The three shared lists are cleared first, so each run starts with no rows or
			// positions.
			mListItems.clear();
			mListSectionPos.clear();
			mListNumeralPos.clear();
			ArrayList<RoamingCountryEntity> allItems = items[0];
			// Sections are put to a string to check which section was the
			// previous one
			if (allItems.size() > 0) {
				String prevSection = "";

				String currentSection = "";

				// Holds the popular countries, inserted after their header row
				RoamingCountrysEntityList mRoamingCountryEntityList = new RoamingCountrysEntityList();
				List<RoamingCountryEntity> mRoamingCountryEntities = new ArrayList<RoamingCountryEntity>();
				int index = 0;
				boolean isNoneExist = true;
				boolean isNone = true;
				// Keeps the last parsed value when a country has no hot flag
				int be_hot_flag = NOEXIST_HOT_FLAG;
				
				for (RoamingCountryEntity country : allItems) {
					// getHot_flag must not be null, and a non-empty flag must be an integer,
					// otherwise parseInt throws NumberFormatException.
					if (!country.getHot_flag().isEmpty()) {
						be_hot_flag = Integer.parseInt(country.getHot_flag());
					}
					if (isNoneExist && be_hot_flag > NOEXIST_HOT_FLAG) {
						RoamingCountrysEntityList headerRow = new RoamingCountrysEntityList();
						RoamingCountryEntity mRoamingCountryEntity = new RoamingCountryEntity();
						mRoamingCountryEntity.setCountry_cname(getString(R.string.list_popular_region));
						headerRow.setmRoamingCountryEntity(mRoamingCountryEntity);
						mListItems.add(headerRow);
						// Remembers the row of the popular header, so the grouped row can be
						// inserted right after it once the loop ends.
						index = mListItems.indexOf(headerRow);
						mListSectionPos.add(mListItems.indexOf(headerRow));
						isNoneExist = false;
					} else if (isNone && be_hot_flag == NOEXIST_HOT_FLAG) {
						RoamingCountrysEntityList headerRow = new RoamingCountrysEntityList();
						RoamingCountryEntity mRoamingCountryEntity = new RoamingCountryEntity();
						mRoamingCountryEntity.setCountry_cname(getString(R.string.list_optional_region));
						headerRow.setmRoamingCountryEntity(mRoamingCountryEntity);
						mListItems.add(headerRow);
						mListSectionPos.add(mListItems.indexOf(headerRow));
						isNone = false;
					}
					if (be_hot_flag == NOEXIST_HOT_FLAG) {
						// The section letter is the first character of the pinyin, so each
						// ordinary country needs a non-empty pinyin.
						currentSection = country.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
						
						Log.d(TAG, "currentSection = " + currentSection + " *** prevSection = " + prevSection);
						// A new initial letter starts a new section; its
						// position is recorded
						if (!prevSection.equals(currentSection)) {
							RoamingCountrysEntityList countryRow = new RoamingCountrysEntityList();
							countryRow.setmRoamingCountryEntity(country);
							mListItems.add(countryRow);
							
							// A letter position points at the first country row of that letter,
							// because no separate letter header row is added.
							mListNumeralPos.add(mListItems.size() - 1);
							prevSection = currentSection;
						} else {
							RoamingCountrysEntityList countryRow = new RoamingCountrysEntityList();
							countryRow.setmRoamingCountryEntity(country);
							mListItems.add(countryRow);
						}
					} else if (be_hot_flag > NOEXIST_HOT_FLAG) {
						mRoamingCountryEntities.add(country);
					}
				}
				mRoamingCountryEntityList.setmRoamingCountryEntityList(mRoamingCountryEntities);
				Log.d(TAG, "index = "+index);
				// Inserting here moves every later row down by one, which the two loops below
				// correct.
				mListItems.add(index+1,mRoamingCountryEntityList);
				// Only positions after index move, so the popular header keeps its place while the
				// optional header and letter starts shift by one.
				for (int i = 0; i < mListSectionPos.size(); i++) {
					if (mListSectionPos.get(i) > index) {
						mListSectionPos.set(i, mListSectionPos.get(i) + 1);
					}
				}
				for (int i = 0; i < mListNumeralPos.size(); i++) {
					if (mListNumeralPos.get(i) > index) {
						mListNumeralPos.set(i, mListNumeralPos.get(i) + 1);
					}
				}
			}
			return null;
		}

		protected void showResult(Void result) {
			// A cancelled task leaves the views as they are and binds no adapter.
			if (!isCancelled()) {
				if (mListItems.size() <=0) {
					// No rows means the input list was empty, so the empty view replaces the list.
					showEmpty(listView, mLoadingView, mEmptyView);
				}else{
					setListAdaptor();
					showList(listView, mLoadingView, mEmptyView);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(ArrayList<RoamingCountryEntity>... params) {
			// Runs off the UI thread and returns nothing, because the results are left in the
			// shared lists.
			return buildSections(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showResult(result);
		}

	}

	/*
	 * 根据搜索内容更新国家列表
	 */
	private class FilterTask extends AsyncTask<ArrayList<RoamingCountryEntity>, Void, Void> {

		private void showLoading(View contentView,View loadingView, View emptyView){
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		
		private void showList(View contentView,View loadingView, View emptyView){
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		private void showEmpty(View contentView,View loadingView, View emptyView){
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPreExecute() {
			showLoading(listView, mLoadingView, mEmptyView);
			super.onPreExecute();
		}

		/**
		 * Wraps each match in its own row. Both position lists stay empty, so the result has no
		 * headers or letter index, and a null or empty input leaves no rows.
		 */
		protected Void collectItems(ArrayList<RoamingCountryEntity>... items) {
			mListItems.clear();
			mListSectionPos.clear();
			mListNumeralPos.clear();
			ArrayList<RoamingCountryEntity> allItems = items[0];
			if (allItems != null && allItems.size() > 0) {
				Log.d(TAG, " FilterTask items.size() = " + allItems.size());
				for (RoamingCountryEntity mRoamingCountryEntity : allItems) {
					RoamingCountrysEntityList mRoamingCountryEntityList = new RoamingCountrysEntityList();
					mRoamingCountryEntityList.setmRoamingCountryEntity(mRoamingCountryEntity);
					mListItems.add(mRoamingCountryEntityList);
				}
	
				Log.d(TAG, " FilterTask mListItems.size() = " + mListItems.size());
			}

			return null;

		}

		protected void showResult(Void result) {
			if (!isCancelled()) {
				if (mListItems.size() <=0) {
					showEmpty(listView, mLoadingView, mEmptyView);
				}else{
					// The same setListAdaptor is reused, so the adapter gets empty section
					// positions for the flat list.
					setListAdaptor();
					showList(listView, mLoadingView, mEmptyView);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(ArrayList<RoamingCountryEntity>... params) {
			// The filtered list arrives as the first vararg element.
			return collectItems(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showResult(result);
		}
	}

}
