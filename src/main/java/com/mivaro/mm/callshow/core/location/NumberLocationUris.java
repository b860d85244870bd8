/*
 * Content URIs for the location data, each a table path under one provider authority. getIddCode
 * in NumberLocationUtils queries IDD_ISO_URI, while NumberLocationService reads the same table
 * names straight from the SQLite file.
 */
package com.mivaro.mm.callshow.core.location;

import android.net.Uri;

public class NumberLocationUris {
	/**
	 * Parses the bare authority string, without the content scheme and path that the table URIs
	 * below carry.
	 */
	public static final Uri PROVIDER_URI = Uri.parse("com.mivaro.mm.callshow.core.location.numberlocation.provider");
	/**
	 * Area-code table: queryCityLocation reads the rowid equal to the area code without its
	 * leading zero, e.g. 755, and takes its city_id.
	 */
	public static final Uri NUMBER_0_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_0");
	/**
	 * Country-code table: the rowid is a dialling-code prefix of up to four digits, and the row
	 * holds a country_id.
	 */
	public static final Uri NUMBER_00_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_00");
	/**
	 * One table per three-digit mobile prefix: the rowid is the next four digits plus one, and the
	 * row holds a city_id. The constants cover 130-139, 145, 147, 150-153, 155-159, 180 and
	 * 186-189, while NumberLocationService checks whether a table exists in the database itself,
	 * not in this list.
	 */
	public static final Uri NUMBER_130_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_130");
	public static final Uri NUMBER_131_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_131");
	public static final Uri NUMBER_132_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_132");
	public static final Uri NUMBER_133_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_133");
	public static final Uri NUMBER_134_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_134");
	public static final Uri NUMBER_135_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_135");
	public static final Uri NUMBER_136_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_136");
	public static final Uri NUMBER_137_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_137");
	public static final Uri NUMBER_138_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_138");
	public static final Uri NUMBER_139_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_139");
	public static final Uri NUMBER_145_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_145");
	public static final Uri NUMBER_147_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_147");
	public static final Uri NUMBER_150_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_150");
	public static final Uri NUMBER_151_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_151");
	public static final Uri NUMBER_152_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_152");
	public static final Uri NUMBER_153_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_153");
	public static final Uri NUMBER_155_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_155");
	public static final Uri NUMBER_156_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_156");
	public static final Uri NUMBER_157_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_157");
	public static final Uri NUMBER_158_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_158");
	public static final Uri NUMBER_159_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_159");
	public static final Uri NUMBER_180_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_180");
	public static final Uri NUMBER_186_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_186");
	public static final Uri NUMBER_187_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_187");
	public static final Uri NUMBER_188_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_188");
	public static final Uri NUMBER_189_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/number_189");
	/**
	 * Joined on city._id; each row carries the city name and a province_id.
	 */
	public static final Uri CITY_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/city");
	/**
	 * Referenced by city.province_id; its province column is shown before the city name.
	 */
	public static final Uri PROVINCE_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/province");
	/**
	 * Holds a Chinese country column and an English country_en column, chosen by isChinaLocale.
	 */
	public static final Uri COUNTRY_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/country");
	public static final Uri UPDATE_INFO_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/update_info");
	/**
	 * Maps iso_country2 codes to the idd dialling prefix read by getIddCode.
	 */
	public static final Uri IDD_ISO_URI = Uri.parse("content://com.mivaro.mm.callshow.core.location.numberlocation.provider/idd_iso");
}
