/*
 * Resolves a phone number to a place name from a bundled SQLite database and broadcasts the
 * result. onCreate opens the database and loads the municipality names. getNumberLocation then
 * rewrites a leading plus into the international dialling prefix and picks a resolver by the
 * default country. Each resolver does one of three lookups: a country by dialling-code prefix in
 * number_00, a city by area code in number_0, or a city by mobile prefix in a number_<three
 * digits> table. All lookups share the one database handle, which onDestroy closes.
 */
package com.mivaro.mm.callshow.core.location;

import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mm.callshow.R;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class NumberLocationService extends IntentService {
	private String databaseDir;
    private SQLiteDatabase database;
    private final String logTag = "NumberLocationService";
	/**
	 * Accepts strings starting with 1, 7, or two digits whose first is 2-6 or 8-9; anything
	 * starting with 0 fails, so a leftover international prefix is rejected.
	 */
	private final String localNumberPattern = "(1|7|(([2-6][0-9]|[8-9][0-9])[0-9]*)).*";
	/**
	 * Matches numbers starting with a plus and zeros, a digit 2-9, 00 followed by more zeros, a
	 * letter, * or #; these are treated as unresolvable.
	 */
	private final String foreignNumberPattern = "(\\+0+|[2-9]|(00)0+|[a-z]|[A-Z]|\\*|#).*";
	/**
	 * Matches a domestic area code without its leading zero: 10, 2 plus one digit, or a
	 * three-digit code starting 3-9.
	 */
	private final String areaCodePattern = "(10|2[0-9]|[3-9][0-9][0-9]).*";
	/**
	 * Matches 1, a second digit 3-9 and five more digits, which are the seven digits that pick the
	 * prefix table and row.
	 */
	private final String mobileNumberPattern = "(1[3-9][0-9]{5}).*";
	private final String tablePrefix = "number_";
	private final String databaseFileName = "number_location.db";
	/**
	 * While true, getNumberLocation returns null for every number.
	 */
	private static boolean disabled = false;
	/**
	 * Filled from resources in onCreate; isMunicipality reads it without a null check.
	 */
	private String[] municipalityNames = null;

	public NumberLocationService() {
		super("NumberLocationService");
	}

	public NumberLocationService(String name) {
		super(name);
	}

	/**
	 * The text columns are read as raw bytes and decoded as UTF-8 here.
	 */
	public String getColumnString(Cursor cursor, String columnName) {
		String string = null;
		try {
			byte[] blob = cursor.getBlob(cursor.getColumnIndex(columnName));
			string = new String(blob, 0, blob.length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			new AlertDialog.Builder(this).setTitle("result").setMessage("wrong encode!")
					.setPositiveButton("close", null).show();
			e.printStackTrace();
		}

		return string;
	}

	/**
	 * Compares the trimmed input for an exact match against the untrimmed array entries.
	 */
	private boolean isMunicipality(String name) {
		boolean result = false;
		for (int i = 0; i < municipalityNames.length; i++) {
			String municipalityName = municipalityNames[i];
			if (municipalityName.equals(name.trim())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Maps a domestic number to a table and a rowid, then joins that row's city_id through city
	 * and province. Any exception, including a non-digit among the parsed digits, is swallowed and
	 * yields an empty string, and finally closes the cursor on every path, the early returns
	 * included.
	 */
	private String queryCityLocation(String phoneNumber) {
		String locationString = "";
		Cursor cursor = null;
		String retString = "";
		if (TextUtils.isEmpty(phoneNumber)) {
			retString = "";
		} else {
			try {
				int inputNumberLength = 0;
				int startNum = -1;
				String tableToQuery = "";
				// Landline: 01x and 02x have two-digit area codes, the rest three; e.g. 0755...
				// reads rowid 755 and 010... reads rowid 10 in number_0.
				if (phoneNumber.startsWith("0")) {
					if (phoneNumber.startsWith("01")
							|| phoneNumber.startsWith("02")) {
						if (phoneNumber.length() < 3) {
							retString = "";
							return retString;
						}
						inputNumberLength = 2;
					} else {
						if (phoneNumber.length() < 4) {
							retString = "";
							return retString;
						}
						inputNumberLength = 3;
					}
					tableToQuery = "number_0";
					startNum = Integer.valueOf(phoneNumber.substring(1,
							inputNumberLength + 1));
				} else {
					// Mobile: the first three digits name the table and the next four plus one
					// give the rowid, e.g. 13812345678 queries number_138 at rowid 1235.
					if (phoneNumber.length() < 7) {
						retString = "";
						return retString;
					}
					inputNumberLength = 3;
					tableToQuery = tablePrefix
							+ phoneNumber.substring(0, inputNumberLength);
					startNum = Integer
							.valueOf(phoneNumber.substring(inputNumberLength,
									inputNumberLength + 4)) + 1;
				}

				// A prefix with no table yields no location rather than an SQL error.
				if (!NumberLocationUtils.hasTable(database, tableToQuery)) {
					retString = "";
					return retString;
				}
				String sql = "";
				sql += "select province.province,city.city ";
				sql += "from (city join province on province_id=province.id) ";
				sql += "where city._id=";
				sql += "(select city_id from " + tableToQuery;
				sql += " where rowid=" + Integer.toString(startNum);
				sql += ");";
				cursor = database.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					String provinceString = getColumnString(cursor, "province");
					String cityString = getColumnString(cursor, "city");
					// When the province and city names are equal, a listed municipality is shown
					// once; any other such pair is shown as both names.
					boolean isProvince = provinceString.equals(cityString);
					if (isProvince) {
						locationString = isMunicipality(cityString) ? cityString
								: (provinceString + " " + cityString);
					} else {
						locationString = provinceString + " " + cityString;
					}

				} else {
					retString = "";
					return retString;
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			retString = locationString.trim();
		}
		return retString;
	}

	/**
	 * Returns the first country name found for up to four leading digits used as a rowid in
	 * number_00, e.g. 8613812... tries 8613, 861, 86 and then 8. A non-digit among those digits
	 * throws, and the empty result is kept.
	 */
	private String queryCountryLocation(String phoneNumber) {
		String locationString = "";
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}
		if (!phoneNumber.matches(localNumberPattern)) {
			return "";
		}
		Cursor cursor = null;
		try {
			int maxQueryCities = 4;
			int queryTimes = Math.min(maxQueryCities, phoneNumber.length());
			int[] countryIds = new int[queryTimes];
			if (queryTimes == 0) {
				return "";
			}
			// Try the longest prefix first, then shorter ones
			for (int j = 0; j < countryIds.length; j++) {
				countryIds[j] = Integer.valueOf(phoneNumber.substring(0,
						queryTimes - j));
			}

			if (!NumberLocationUtils.hasTable(database, "number_00")) {
				return "";
			}

			for (int j = 0; j < countryIds.length; j++) {
				String sql;
				// The Chinese-name column is chosen when the default locale's country is CN,
				// otherwise the English one.
				if (NumberLocationUtils.isChinaLocale()) {
					sql = "select country from country where _id=";
				} else {
					sql = "select country_en from country where _id=";
				}
				sql += "(select country_id from number_00 where rowid="
						+ Integer.toString(countryIds[j]);

				sql += ");";
				cursor = database.rawQuery(sql, null);
				// A missing row closes this cursor and moves on to the next shorter prefix.
				if (cursor == null || !cursor.moveToFirst()
						|| cursor.getCount() == 0) {
					if (cursor != null) {
						cursor.close();
					}
					continue;
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					if (NumberLocationUtils.isChinaLocale()) {
						locationString = getColumnString(cursor, "country");
					} else {
						locationString = getColumnString(cursor, "country_en");
					}
					break;
				}
			}

		} catch (Exception e) {
			// Fall through and return whatever was found so far
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return locationString.trim();
	}

	/**
	 * Used for a default country other than cn: the number must start with the prefix from
	 * getIddCode, and the rest gets a country lookup. For country code 86, a city lookup replaces
	 * that result when the rest is an area code (given its 0 back) or a mobile number. E.g. with
	 * prefix 00, 00861012345678 is looked up as 01012345678.
	 */
	private String resolveLocalNumber(String phoneNumber, String iddCode) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}
		if (TextUtils.isEmpty(iddCode)) {
			return "";
		}
		if (phoneNumber.matches(foreignNumberPattern)) {
			return "";
		}
		int iddCodeLength = iddCode.length();
		if (!phoneNumber.startsWith(iddCode)) {
			return "";
		}
		if (phoneNumber.length() <= iddCodeLength) {
			return "";
		}
		String str2query = phoneNumber.substring(iddCodeLength);
		if (!str2query.matches(localNumberPattern)) {
			return "";
		}
		String retString = queryCountryLocation(str2query);

		if (str2query.startsWith("86")) {
			if (str2query.length() <= 2) {
				return retString.trim();
			}
			String chinaNumber = str2query.substring(2);
			if (chinaNumber.matches(areaCodePattern)) {
				return queryCityLocation("0" + chinaNumber).trim();
			}
			if (chinaNumber.matches(mobileNumberPattern)) {
				return queryCityLocation(chinaNumber).trim();
			}
			return retString.trim();
		}
		return retString.trim();
	}

	/**
	 * For numbers that pass isValidNumber, a 00 prefix gets a country lookup; for 86, the city
	 * lookup result replaces it even when empty. Any other number goes straight to
	 * queryCityLocation.
	 */
	private String resolveChinaNumber(String phoneNumber) {
		if (!NumberLocationUtils.isValidNumber(phoneNumber)) {
			return "";
		}
		String retString = "";
		if (phoneNumber.startsWith("00")) {
			if (phoneNumber.length() <= 2) {
				return "";
			}
			String str2query = phoneNumber.substring(2);
			retString = queryCountryLocation(str2query);
			if (str2query.startsWith("86")) {
				if (str2query.length() <= 2) {
					return retString.trim();
				}
				String chinaNumber = str2query.substring(2);
				boolean isAreaCode = chinaNumber.matches(areaCodePattern);
				retString = queryCityLocation(isAreaCode ? ("0" + chinaNumber)
						: chinaNumber);
			}
		} else {
			retString = queryCityLocation(phoneNumber);
		}
		return retString.trim();
	}

	/**
	 * Returns null when disabled or empty, and "" for a lone plus. Example: +8613812345678 with
	 * prefix 00 becomes 008613812345678, passes isValidNumber, finds 86 in number_00, and then the
	 * city in number_138 at rowid 1235.
	 */
	public String getNumberLocation(String number) {
		Log.i(logTag, "3");
		if (disabled) {
			return null;
		}
		if (TextUtils.isEmpty(number)) {
			return null;
		}

		String phoneNumber = number;

		String iddCode = NumberLocationUtils.getIddCode(this);

		if (phoneNumber.startsWith("+")) {
			if (phoneNumber.length() <= 1) {
				return "";
			}
			phoneNumber = iddCode + phoneNumber.substring(1);
		}

		String country = NumberLocationUtils.getDefaultCountry();

		if (country.equalsIgnoreCase("cn")) {
			return resolveChinaNumber(phoneNumber).trim();
		} else {
			return resolveLocalNumber(phoneNumber, iddCode).trim();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(logTag, "NumberLocationService onCreate");
		databaseDir = getApplicationContext().getDatabasePath(
				databaseFileName).getParent();
		if (TextUtils.isEmpty(databaseDir)) {
			databaseDir = "/data/data/com.mivaro.callshow.fullscreen/databases";
		}
		if (databaseDir != null) {
			File databaseDirFile = new File(databaseDir);
		}
		// Opened once per service instance and shared by every lookup until onDestroy.
		database = NumberLocationUtils.openLocationDatabase(this
				.getApplicationContext());

		municipalityNames = getResources().getStringArray(
				R.array.municipalityNameArray);
	}

	@Override
	public void onDestroy() {
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}

	/**
	 * Runs on the IntentService worker thread, one intent at a time. A broadcast with the number
	 * and location is sent only for a non-empty location, so callers get no reply when nothing is
	 * found.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		String phoneNumber = intent.getStringExtra("phone_number_key");
		String locationString = getNumberLocation(phoneNumber);
		if (!TextUtils.isEmpty(locationString)) {
			Intent retBroadIntent = new Intent(
					"number_location_success_full_action");
			retBroadIntent.putExtra("phone_number_key",
					phoneNumber);
			retBroadIntent.putExtra("phone_location_key",
					locationString);
			sendBroadcast(retBroadIntent);
		}
	}

}
