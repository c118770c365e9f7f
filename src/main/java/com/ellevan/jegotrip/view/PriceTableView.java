/*
 * Builds standalone TableLayout views for price data: a product table with three cells per row, an
 * area block table with two, and an area code table that packs two code entries side by side. Each
 * public create method inflates its table layout and then calls createRowView for every row.
 * createRowView inflates the row layout and leaves its cell TextViews in the shared mViewHolder.
 * The caller fills those cells at once and appends the row before the next call replaces the
 * holder. Alternate rows get a light background, and when the input list is null, empty, or has an
 * empty first array, a blank View is returned instead of a table.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.ArrayList;

/**
 * @Description:目录/区号地区表格控件
 */
public class PriceTableView {
	private Context mContext;
	private LayoutInflater mLayoutIf;
	/**
	 * Holds only the row most recently built by createRowView, and stays valid until the next
	 * call.
	 */
	private ViewHolder mViewHolder;
	private ArrayList<String[]> mDatas;
	/**
	 * Reassigned by every create method, so each returned table is a separate instance.
	 */
	private TableLayout mTableLayout;

	class ViewHolder {
		TableRow mTableRow;
		TextView[] mTextView;
	}

	public PriceTableView(Context context) {
		this.mContext = context;
		this.mLayoutIf = LayoutInflater.from(context);
	}

	/**
	 * 
	 * @Description 创建表格行视图
	 * 
	 * @param type
	 *            行布局资源ID
	 */
	private void createRowView(int type, boolean shaded) {

		mViewHolder = new ViewHolder();

		// The layout ID decides both which row to inflate and how many cells, in what order, the
		// caller may fill: three for products, two for area blocks and four for area codes.
		switch (type) {
		case R.layout.price_table_row_product:
			mViewHolder.mTableRow = (TableRow) mLayoutIf.inflate(type, null);
			mViewHolder.mTextView = new TextView[3];
			mViewHolder.mTextView[0] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_name);
			mViewHolder.mTextView[1] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_content);
			mViewHolder.mTextView[2] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_price);
			break;
		case R.layout.price_table_row_area_block:
			mViewHolder.mTableRow = (TableRow) mLayoutIf.inflate(type, null);
			mViewHolder.mTextView = new TextView[2];
			mViewHolder.mTextView[0] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_name);
			mViewHolder.mTextView[1] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_content);
			break;
		case R.layout.price_table_row_area_code:
			mViewHolder.mTableRow = (TableRow) mLayoutIf.inflate(type, null);
			mViewHolder.mTextView = new TextView[4];
			mViewHolder.mTextView[0] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_name);
			mViewHolder.mTextView[1] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_content);
			mViewHolder.mTextView[2] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_name_1);
			mViewHolder.mTextView[3] = (TextView) mViewHolder.mTableRow
					.findViewById(R.id.price_product_content_1);
			break;
		}

		// Shading sets the colour on each cell rather than on the row, so every cell of a shaded
		// row gets the light background.
		if (shaded) {
			for (int i = 0; i < mViewHolder.mTextView.length; i++) {
				mViewHolder.mTextView[i].setBackgroundColor(Color
						.parseColor("#fafafa"));
			}
		}
	}

	/**
	 * 
	 * @Description 创建产品目录视图
	 * @param productArray
	 *            ArrayList<String[]>
	 * @return View
	 */
	public View createProduct(ArrayList<String[]> productArray) {

		if (productArray != null && productArray.size() > 0
				&& productArray.get(0).length > 0) {
			mTableLayout = (TableLayout) mLayoutIf.inflate(
					R.layout.price_table_product, null);
			for (int i = 0; i < productArray.size(); i++) {
				// 创建TableRow视图
				createRowView(R.layout.price_table_row_product, i % 2 == 0 ? false
						: true);
				String product[] = productArray.get(i);
				// Cells are filled by position, so each product array may hold at most three
				// strings. A shorter array leaves the remaining cells with their layout text.
				for (int j = 0; j < product.length; j++) {
					mViewHolder.mTextView[j].setText(product[j]);
				}
				mTableLayout.addView(mViewHolder.mTableRow);
			}
			return mTableLayout;
		} else {
			// 返回空view
			return new View(mContext);
		}
	}

	/**
	 * 
	 * @Description 创建地区区块视图
	 * @param areaBlockArray
	 * @return View
	 */
	public View createAreaBlock(ArrayList<String[]> areaBlockArray) {
		if (areaBlockArray != null && areaBlockArray.size() > 0
				&& areaBlockArray.get(0).length > 0) {

			mTableLayout = (TableLayout) mLayoutIf.inflate(
					R.layout.price_table_area_block, null);
			for (int i = 0; i < areaBlockArray.size(); i++) {
				// 创建TableRow视图
				createRowView(R.layout.price_table_row_area_block, i % 2 == 0 ? false
						: true);
				String areaBlock[] = areaBlockArray.get(i);
				// Same positional fill as the product table, so each area block array may hold at
				// most two strings.
				for (int j = 0; j < areaBlock.length; j++) {
					mViewHolder.mTextView[j].setText(areaBlock[j]);
				}
				mTableLayout.addView(mViewHolder.mTableRow);
			}
			return mTableLayout;
		} else {
			// 返回空view
			return new View(mContext);
		}
	}

	/**
	 * 创建区号视图，每行放两个区号
	 * @param areaCodeArray
	 * @return View
	 */
	public View createAreaCode(ArrayList<String[]> areaCodeArray) {

		if (areaCodeArray != null && areaCodeArray.size() > 0
				&& areaCodeArray.get(0).length > 0) {
			mTableLayout = (TableLayout) mLayoutIf.inflate(
					R.layout.price_table_area_code, null);
			boolean tableFlag = false;
			// Entries are consumed two per row, because the loop index is advanced once more
			// inside the loop when a partner exists. For five entries the rows are (0,1), (2,3),
			// and 4 with two empty cells.
			for (int i = 0; i < areaCodeArray.size(); i++) {
				String areaCodeTemp[] = new String[4];

				if (i + 1 < areaCodeArray.size()) {
					// Only the first two strings of each entry are copied, so each entry needs at
					// least two.
					System.arraycopy(areaCodeArray.get(i), 0, areaCodeTemp, 0,
							2);
					System.arraycopy(areaCodeArray.get(i + 1), 0, areaCodeTemp,
							2, 2);
					i++;
				} else {
					System.arraycopy(areaCodeArray.get(i), 0, areaCodeTemp, 0,
							2);
					// An odd final entry gets blank right-hand cells, so all four cells are still
					// set.
					System.arraycopy(new String[] { "", "" }, 0, areaCodeTemp, 2, 2);
				}
				// 创建TableRow视图
				createRowView(R.layout.price_table_row_area_code,
						tableFlag);
				// Flips the shading once per emitted row rather than once per entry, starting with
				// an unshaded row.
				tableFlag = !tableFlag ? true : false;

				for (int j = 0; j < areaCodeTemp.length; j++) {
					mViewHolder.mTextView[j].setText(areaCodeTemp[j]);
				}
				mTableLayout.addView(mViewHolder.mTableRow);
			}
			return mTableLayout;
		} else {
			// 返回空view
			return new View(mContext);
		}
	}
}
