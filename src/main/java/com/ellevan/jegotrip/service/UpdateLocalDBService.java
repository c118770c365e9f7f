/*
 * Downloads a zipped data package, unpacks it into the app's files directory, records the data
 * versions passed in the start intent, and loads the country-code and price JSON files into a
 * content provider. onStartCommand does the work on a new thread: download, then unZipFiles, then
 * the version writes, then parsePriceAndCountryCode, so a failure in an earlier step skips the
 * later ones. parsePriceAndCountryCode joins countries to prices by country_id and queues every
 * row into one ContentProviderOperation batch. If anything in that step fails, it broadcasts an
 * import request to DataReceiver. unZipFiles writes only the entries whose resolved path stays
 * inside the target directory.
 */
package com.ellevan.jegotrip.service;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetDataVersionRequest;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.bean.CountryInfo;
import com.ellevan.jegotrip.transation.DataInfo;
import com.ellevan.jegotrip.transation.DataReceiver;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateLocalDBService extends Service {

	private User user;
	private GetDataVersionRequest dataVersionRequest;
	private static final String TAG = "UpdateLocalDBService";
	/**
	 * Name of the preferences file written by saveSharedPrefsVersion.
	 */
	public static final String DATA_PREFS_SAVE = "DataSave";
	private Gson mGson;
	/**
	 * Created in onCreate, so readXML must run after onCreate.
	 */
	private ArrayList<DataInfo> mDataInfo;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Maps each char of str to one byte through ISO-8859-1 (chars 0–255 map one-to-one), gunzips
	 * the bytes in 256-byte chunks, and parses the result as UTF-8 JSON. Input that is not gzip or
	 * not a JSON array returns null after the stack trace is printed.
	 */
	private JSONArray formatString(String str) {
		try {
			ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
			ByteArrayInputStream inputBuffer = new ByteArrayInputStream(
					str.getBytes("ISO-8859-1"));
			GZIPInputStream gzipStream = new GZIPInputStream(inputBuffer);
			byte[] data = new byte[256];
			int count;
			while ((count = gzipStream.read(data)) >= 0) {
				outputBuffer.write(data, 0, count);
			}
			return new JSONArray(
					outputBuffer.toString("UTF-8"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private void readXML() {
		try {

			XmlResourceParser parser = getResources().getXml(R.xml.data_change);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			// Before the first next() the depth is 0, so the loop runs until END_DOCUMENT, and
			// every start tag, the root included, produces a DataInfo.
			int depth = parser.getDepth();
			int type;
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser
					.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				int[] id = R.styleable.Data;
				// attrs follows the parser, so it reflects the current tag; each TypedArray is
				// recycled once read.
				TypedArray a = obtainStyledAttributes(attrs, id);
				DataInfo info = new DataInfo();
				info.setName(a.getString(R.styleable.Data_name));
				info.setType(a.getString(R.styleable.Data_type));
				info.setVersion(a.getString(R.styleable.Data_version));
				info.setObject(a.getString(R.styleable.Data_object));
				mDataInfo.add(info);
				a.recycle();
			}
		} catch (XmlPullParserException e) {
			// A parse error stops the walk, and the entries read so far stay in mDataInfo.
			Log.warn(TAG, "Got exception parsing favorites.", e);
		} catch (IOException e) {
			Log.warn(TAG, "Got exception parsing favorites.", e);
		}
	}

	private void saveSharedPrefsVersion(String key, String val) {
		// MODE_MULTI_PROCESS is used for reads from other processes; apply() writes to disk
		// asynchronously.
		SharedPreferences prefs = getSharedPreferences(DATA_PREFS_SAVE,
				Context.MODE_MULTI_PROCESS);
		Editor editor = prefs.edit();
		editor.putString(key, val);
		editor.apply();
	}

	@Override
	public void onCreate() {
		mGson = new GsonBuilder().create();
		user = SysApplication.getInstance().getCurrentUser();
		dataVersionRequest = new GetDataVersionRequest();
		mDataInfo = new ArrayList<DataInfo>();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns at once and does no work.
		if (intent == null) {
			return START_NOT_STICKY;
		} else {
			UIHelper.info("UpdateLocalDBService onStartCommand action= "
					+ intent.getAction());

			// The intent must carry extras, or getExtras() returns null and this throws. A missing
			// key yields a null version, which is passed to the version setters as null.
			String baseVersion = intent.getExtras().getString("baseVersion");
			String helpVersion = intent.getExtras().getString("helpVersion");
			UIHelper.info("UpdateLocalDBService baseVersion=" + baseVersion);
			UIHelper.info("UpdateLocalDBService helpVersion=" + helpVersion);

			// Network and file work runs on a new thread, so onStartCommand returns at once.
			// START_NOT_STICKY keeps the system from recreating the service to redo it.
			new Thread(new Runnable() {

				@Override
				public void run() {
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						UIHelper.info("UpdateLocalDBService***************xia.zai");
						is = HttpsClient.getInstance().openStream(
								HttpRequestUitls.main(JegoTripApi.baseSyncUrl));

						// The download lands in base.zip in internal storage; FileOutputStream
						// truncates the file, replacing any earlier download.
						File baseZip = new File(getFilesDir(), "base.zip");
						baseZip.createNewFile();
						fos = new FileOutputStream(baseZip);
						byte[] buf = new byte[1024];
						int count = 0;
						// Copies in 1 KB chunks until read returns -1 at end of stream.
						while ((count = is.read(buf)) > 0) {
							fos.write(buf, 0, count);
							UIHelper.info("UpdateLocalDBService le = " + count);
						}
						UIHelper.info("UpdateLocalDBService is url  " + JegoTripApi.baseSyncUrl);
						UIHelper.info("UpdateLocalDBService file " + baseZip.length() + baseZip.getName() + " ---- "
								+ baseZip.getAbsolutePath() + " --- " + baseZip.getTotalSpace());
						 // unZipFiles rethrows extraction failures, so the steps below are
						 // skipped when extraction fails.
						 unZipFiles(baseZip.getAbsolutePath(), getFilesDir().getAbsolutePath() + "/");
						 // Versions are reset and stored only after extraction returned, and
						 // before the import runs.
						 LocalSharedPrefsUtil.clearBaseDataVersion(UpdateLocalDBService.this);
						LocalSharedPrefsUtil.clearHelpDataVersion(UpdateLocalDBService.this);
						LocalSharedPrefsUtil.setBaseDataVersion(UpdateLocalDBService.this,baseVersion);
						 LocalSharedPrefsUtil.setHelpDataVersion(UpdateLocalDBService.this,helpVersion);
						 parsePriceAndCountryCode();

					} catch (Exception e) {
						// Failures in the download, extraction or version writes are logged, and
						// parsePriceAndCountryCode is not reached.
						UIHelper.info("UpdateLocalDBService e : " + e);
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * 解析国家编码和价格文件并写入数据库
	 */
	public void parsePriceAndCountryCode(){
		String codeListFileUrl = SysApplication.getInstance().getCountryCodeListPath();
		String priceListFileUrl = SysApplication.getInstance().getCountryPricePath();
		// Both files are read whole as UTF-8 text and parsed as JSON arrays below.
		String coderesponse = FileUtils.readFile(codeListFileUrl, "UTF-8").toString();
		String priceresponse = FileUtils.readFile(priceListFileUrl, "UTF-8").toString();
		
		JSONArray codeArray,priceArray;
		try {
			codeArray = new JSONArray(coderesponse);
			priceArray = new JSONArray(priceresponse);
			CountryInfo countryCodeInfo;
			JSONObject countryCodeJo;
			JSONObject priceJo;
			int codeLength = codeArray.length();
			int priceLenth = priceArray.length();
			ArrayList<CountryInfo> als = new ArrayList<>();
			String[] countryRow = null;
		    ArrayList<ContentProviderOperation> operations=new ArrayList<ContentProviderOperation>();
			// A null row is queued for each table ahead of any data row; applyBatch runs
			// operations in list order, so these come first.
			LocalDBUpdater.buildOperationRoamingCountry(null, operations);
			LocalDBUpdater.buildOperationOfPrice(null, operations);
			// Every country is compared with every price: n countries times m prices checks. Ids
			// are compared as strings, so 5 and "5" match.
			for (int i = 0; i < codeLength; i++) {
				countryCodeJo = (JSONObject) codeArray.get(i);
				countryRow = null;
				for (int j = 0; j < priceLenth; j++) {
					priceJo = (JSONObject) priceArray.get(j);
					// When one country matches several prices, countryRow ends up with the last
					// match. A country with no match leaves countryRow null and adds no country
					// row.
					if(countryCodeJo.get("country_id").toString().equals(priceJo.get("country_id").toString())){
						// als gains one CountryInfo per matching price when the ISO code is
						// non-empty, so a country with two matching prices adds two entries.
						if (!TextUtils.isEmpty(countryCodeJo.optString("iso_country_code"))) {
							countryCodeInfo = new CountryInfo();
							countryCodeInfo.setCountryCname(countryCodeJo.get("country_cname").toString());
							countryCodeInfo.setTelAreaCode(countryCodeJo.get("tel_area_code").toString());
							countryCodeInfo.setCountryJack(countryCodeJo.get("country_jack").toString());
							als.add(countryCodeInfo);
						}
						
						// The row has 19 columns, and the last one is empty. optString gives ""
						// for a missing key, while get throws, so a missing embassy_phone aborts
						// the whole import. Commas in phone lists become slashes, so "110,120"
						// turns into "110/120".
						countryRow = new String[] { countryCodeJo.optString("country_id"), 
								countryCodeJo.optString("country_name"),
								countryCodeJo.optString("cname_pinyin"), 
								countryCodeJo.optString("country_cname"),
								countryCodeJo.optString("iso_country_code"),
								countryCodeJo.get("embassy_phone").toString().replace(',', '/'), 
								countryCodeJo.get("sos_phone").toString().replace(',', '/'),
								countryCodeJo.optString("tel_area_code"), 
								priceJo.optString("dail_china"),
								priceJo.optString("dail_curr"),
								priceJo.optString("dail_other"), 
								countryCodeJo.optString("calpital"),
								countryCodeJo.optString("country_jack"), 
								countryCodeJo.optString("sign_photo"),
								countryCodeJo.optString("proir_flag"), 
								countryCodeJo.optString("country_mcc"),
								countryCodeJo.optString("hot_flag"), 
								priceJo.optString("roaming_unit_price"),
								"" };
					}
				}
				if (countryRow != null) {
					LocalDBUpdater.buildOperationRoamingCountry(countryRow, operations);
				}
			}
			
			// The country list is saved before the batch is applied, so it is updated even if
			// applyBatch later fails.
			LocalSharedPrefsUtil.setCountryInfoList(SysApplication.getContextObject(),als);
			// One price row is queued per price object, whether or not its country matched. Each
			// row has 14 fields, and any missing key throws.
			for (int i = 0; i < priceArray.length(); i++) {
				priceJo = (JSONObject) priceArray.get(i);
				String dataPrice[] = new String[] {
						priceJo.get("price_id").toString(),
						priceJo.get("country_id").toString(),
						priceJo.get("price_type").toString(),
						priceJo.get("dail_china").toString(),
						priceJo.get("answer").toString(),
						priceJo.get("dail_curr").toString(),
						priceJo.get("dail_other").toString(),
						priceJo.get("sms_china").toString(),
						priceJo.get("sms_other").toString(),
						priceJo.get("receive_sms").toString(),
						priceJo.get("roaming_top_flux").toString(),
						priceJo.get("roaming_top_price").toString(),
						priceJo.get("roaming_unit_data").toString(),
						priceJo.get("roaming_unit_price").toString()
						};
				LocalDBUpdater.buildOperationOfPrice(dataPrice, operations);
			}
			
			// All queued operations go to the "data" authority in a single batch.
			getContentResolver().applyBatch("data", operations);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether JSON parsing, a missing field or the batch itself, sends
			// IMPORT_DATA explicitly to DataReceiver.
			Intent intent = new Intent("com.importdata.transaction.IMPORT_DATA", null, this, DataReceiver.class);
			sendBroadcast(intent);
		}

	}

	/**
	 * 解压zip到指定的路径
	 * 
	 * @param zipFileString
	 *            ZIP的名称
	 * @param outPathString
	 *            要解压缩路径
	 * @throws IOException
	 */
	public static void unZipFiles(String zipFileString, String outPathString)
			throws IOException {
		// Delegates to the File overload, which rethrows extraction errors as RuntimeException.
		unZipFiles(new File(zipFileString), outPathString);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Adding the separator stops a sibling from
	 * matching: with base /x/files, the path /x/files2/a fails while /x/files/a passes.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * The entry name is appended directly to outPathString, so the path must end with a separator;
	 * the caller passes one ending in "/".
	 */
	public static void unZipFiles(File zipfile, String outPathString) {
		File outFile = new File(outPathString);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}
		ZipFile zipFile = null;
		InputStream inZip = null;
		FileOutputStream out = null;
		try {
			zipFile = new ZipFile(zipfile);
			Enumeration<?> e = zipFile.entries();
			while (e.hasMoreElements()) {

				ZipEntry zipEntry = (ZipEntry) e.nextElement();
				String szName = zipEntry.getName();
				inZip = zipFile.getInputStream(zipEntry);
				String str = outPathString + szName;
				// Asterisks in entry names become slashes, so "img*a.png" is written to img/a.png.
				str = str.replaceAll("\\*", "/");
				// An entry such as "../a" resolves outside outFile, so it is skipped and its
				// stream closed.
				if (!isInsideDir(outFile, new File(str))) {
					UIHelper.info("UpdateLocalDBService unZipFiles skip entry " + szName);
					inZip.close();
					continue;
				}
				// Creates the entry's parent directories from the text before the last '/'.
				String substr = str.substring(0, str.lastIndexOf('/'));
				File dir = new File(substr);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// 判断文件全路径是否为文件夹,如果是则不需要解压
				if (new File(str).isDirectory()) {
					inZip.close();
					continue;
				}
				UIHelper.info("UpdateLocalDBService unZipFiles  outPath " + str);
				out = new FileOutputStream(str);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = inZip.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				// Each output file is closed as soon as its entry is copied.
				out.close();
			}
			UIHelper.info("UpdateLocalDBService ZIP over ");
		} catch (Exception ex) {
			UIHelper.info("UpdateLocalDBService unZipFiles e= " + ex);
			ex.printStackTrace();
			// Wrapping the error lets it reach the caller's catch; later entries are not
			// processed, and files already written remain.
			throw new RuntimeException(ex);
		} finally {
			// Releases the archive and the last entry's streams on both success and failure.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inZip != null) {
				try {
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					UIHelper.info("UpdateLocalDBService unZipFiles out e= "
							+ e);
				}
			}
		}
	}
}
