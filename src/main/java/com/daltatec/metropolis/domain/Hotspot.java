/*
 * Holds one Wi-Fi hotspot record and converts it between Gson JSON (the SerializedName keys),
 * SQLite rows read from a Cursor or written as ContentValues, an Android Parcel, and live
 * ScanResult data. loadFromCursor fills the fields from a row, measures the distance to a given
 * position, and parses the HS_CONFIG column through HotspotConfig. toContentValues writes the
 * fields back, storing the status as a HotspotStatus ordinal and the last update as epoch seconds.
 * writeToParcel and the Parcel constructor must stay in the same field order. isKnownHotspot
 * checks this hotspot against the static MainDatabaseHelper.hotspots list and
 * AppConfig.defaultSsids.
 */
package com.daltatec.metropolis.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.Status;
import com.renlenix.utils.DateFormats;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Hotspot extends Status implements Parcelable {

	@SerializedName("HS_ID")
	private long id;
	@SerializedName("HS_LOCATION_NAME")
	private String locationName;
	@SerializedName("HS_CONNECTION_TYPE")
	private int connectionType;
	@SerializedName("HS_SSID")
	private String ssid;
	@SerializedName("HS_BSSID")
	private String bssid;
	@SerializedName("HS_PASSWORD")
	private String password;
	@SerializedName("HS_LOCATION_COUNTRY")
	private String country;
	@SerializedName("HS_LOCATION_CITY")
	private String city;
	@SerializedName("HS_LOCATION_ADDRESS")
	private String address;
	@SerializedName("HS_ZIPCODE")
	private String zipCode;
	@SerializedName("HS_LAST_UPDATE")
	private String lastUpdate;
	@SerializedName("HS_STILL_ACTIVE")
	private Boolean stillActive;
	@SerializedName("HS_LATITUDE")
	private double latitude;
	@SerializedName("HS_LONGITUDE")
	private double longitude;
	@SerializedName("HS_LOCATION_COUNTRY_ID")
	private int countryId;
	@SerializedName("HS_LOCATION_CITY_ID")
	private String cityId;
	@SerializedName("HS_VALUE")
	private int value;
	@SerializedName("MODIFIED_BY_USER")
	private Boolean modifiedByUser;
	@SerializedName("HS_STATUS")
	private String status;
	@SerializedName("SEARCHABLE_STRING")
	private List<String> searchableStrings;
	@SerializedName("HS_COMMENTS")
	private String comments;
	@SerializedName("HS_RATING")
	private double rating;
	@SerializedName("HS_PERSONNAL_RATING")
	private int personalRating;
	
	private String equipmentUrl;
	
	private String keepConnectionUrl;
	
	/**
	 * Gson skips transient fields by default, so these are filled only from a scan, a cursor row
	 * or a parcel, and never from JSON.
	 */
	private transient int favorite;
	private transient boolean connected;
	private transient boolean dirty = false;
	/**
	 * Stays at -1000 until a ScanResult supplies a real level in dBm, so an unscanned hotspot
	 * sorts below any real signal.
	 */
	private transient int signalLevel = -1000;
	private transient float distance;
	private transient boolean secured = true;
	@SerializedName("IS_PRIVATE")
	private Boolean isPrivate;
	@SerializedName("HS_CAPABILITIES")
	private String capabilities;
	private transient ScanResult scanResult;
	private Map<String, String> config;
	@SerializedName("HS_ACCOUNT_USERNAME")
	private String accountUsername;
	
	
	@SerializedName("HS_ACCOUNT_PASSWORD")
	private String accountPassword;
	public Hotspot()
	{
	}
	/**
	 * The ssid argument is compared exactly with the scanned SSID to set connected. With a null
	 * scanResult every field keeps its default.
	 */
	public Hotspot(ScanResult scanResult, String ssid) {
		if (scanResult != null) {
			this.scanResult = scanResult;
			setSsid(scanResult.SSID);
			setBssid(scanResult.BSSID);
			setSecured(NetworkUtils.isSecured(scanResult));
			setSignalLevel(scanResult.level);
			this.connected = getSsid().equals(ssid);
			this.capabilities = scanResult.capabilities;
		}
	}
	/**
	 * Strips every double quote first, so "\"Cafe\"" and "Cafe" match the same entry. The database
	 * list is checked before the defaults, and a null or empty ssid returns false.
	 */
	private static boolean isKnownSsid(String ssid) {
		boolean res = false;
		if (!TextUtils.isEmpty(ssid)) {
			ssid = ssid.replace("\"", "");
		
			if (MainDatabaseHelper.hotspots != null) {
				for(Hotspot h : MainDatabaseHelper.hotspots){
					if (h.getSsid().equals(ssid)) {
						res = true;
						break;
					}
				}
			}
			
			if (!res) {
				for (String defaultSsid : AppConfig.defaultSsids) {
					if (ssid.equals(defaultSsid)) {
						res = true;
						break;
					}
				}
			}
		}
		return res;
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them. A field added to one method and
	 * not the other shifts every later read.
	 */
	protected Hotspot(Parcel in) {
		dirty = in.readByte() != 0;
		id = in.readLong();
		locationName = in.readString();
		connectionType = in.readInt();
		ssid = in.readString();
		bssid = in.readString();
		password = in.readString();
		country = in.readString();
		city = in.readString();
		address = in.readString();
		zipCode = in.readString();
		lastUpdate = in.readString();
		byte stillActiveVal = in.readByte();
		// Tri-state byte: 2 means null, 0 means false, and any other value means true.
		stillActive = stillActiveVal == 2 ? null : stillActiveVal != 0;
		latitude = in.readDouble();
		longitude = in.readDouble();
		countryId = in.readInt();
		cityId = in.readString();
		value = in.readInt();
		byte modifiedByUserVal = in.readByte();
		modifiedByUser = modifiedByUserVal == 2 ? null : modifiedByUserVal != 0;
		status = in.readString();
		// A presence byte comes before the list: 0x01 means a list follows, and anything else
		// leaves the field null.
		if (in.readByte() == 0x01) {
			searchableStrings = new ArrayList<String>();
			in.readList(searchableStrings, String.class.getClassLoader());
		} else {
			searchableStrings = null;
		}
		comments = in.readString();
		equipmentUrl = in.readString();
		keepConnectionUrl = in.readString();
		favorite = in.readInt();
		signalLevel = in.readInt();
		distance = in.readFloat();
		secured = in.readByte() != 0;
		byte isPrivateVal = in.readByte();
		isPrivate = isPrivateVal == 2 ? null : isPrivateVal != 0;
		accountUsername = in.readString();
		accountPassword = in.readString();
		rating = in.readDouble();
		personalRating = in.readInt();
		capabilities = in.readString();
		if (in.readByte() == 0x01) {
			config = new HashMap<String, String>();
			in.readMap(config, String.class.getClassLoader());
		}
	}
	private void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}
	private void setSecured(boolean secured) {
		this.secured = secured;
	}
	private void setSignalLevel(int level) {
		this.signalLevel = level;
	}
	public String getSsid() {
		return ssid;
	}
	public String getAccountUsername() {
		return accountUsername;
	}
	public String getAccountPassword() {
		return accountPassword;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	/**
	 * Refreshes only the scan-derived fields; ssid, bssid and connected are left as they were. A
	 * null scan clears scanResult but keeps the last security and signal values.
	 */
	public void updateScanResult(ScanResult sc) {
		this.scanResult = sc;
		if (sc != null) {
			setSecured(NetworkUtils.isSecured(scanResult));
			setSignalLevel(scanResult.level);
			setCapabilities(sc.capabilities);
		}
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
	/**
	 * A null value is replaced by "" and stored, so a later toContentValues writes "" rather than
	 * null.
	 */
	public String getComments() {
		if (comments == null)
			comments = "";
		return comments;
	}
	/**
	 * The latitude and longitude parameters are the reference position for the distance, not this
	 * hotspot's own coordinates, which come from the row. Returns this so a new instance can be
	 * filled and used in one expression.
	 */
	public synchronized Hotspot loadFromCursor(Cursor cursor, double latitude, double longitude) {
		
		id = cursor.getLong(cursor.getColumnIndex("HS_ID"));
		this.locationName = cursor.getString(cursor.getColumnIndex("HS_LOCATION_NAME"));
		connectionType = cursor.getInt(cursor.getColumnIndex("HS_CONNECTION_TYPE"));
		ssid = cursor.getString(cursor.getColumnIndex("HS_SSID"));
		bssid = cursor.getString(cursor.getColumnIndex("HS_BSSID"));
		password = cursor.getString(cursor.getColumnIndex("HS_PASSWORD"));
		country = cursor.getString(cursor.getColumnIndex("HS_LOCATION_COUNTRY"));
		city = cursor.getString(cursor.getColumnIndex("HS_LOCATION_CITY"));
		address = cursor.getString(cursor.getColumnIndex("HS_LOCATION_ADDRESS"));
		stillActive = true;
		this.latitude = cursor.getDouble(cursor.getColumnIndex("HS_LATITUDE"));
		this.longitude = cursor.getDouble(cursor.getColumnIndex("HS_LONGITUDE"));
		this.equipmentUrl = cursor.getString(cursor.getColumnIndex("HS_EQUIPMENT_URL"));
		countryId = cursor.getInt(cursor.getColumnIndex("HS_LOCATION_COUNTRY_ID"));
		cityId = cursor.getString(cursor.getColumnIndex("HS_LOCATION_CITY_ID"));
		value = cursor.getInt(cursor.getColumnIndex("HS_VALUE"));
		// Any positive stored value becomes true; 0 or negative becomes false.
		modifiedByUser = cursor.getInt(cursor.getColumnIndex("MODIFIED_BY_USER")) > 0;
		this.comments = cursor.getString(cursor.getColumnIndex("HS_COMMENTS"));
		isPrivate = cursor.getInt(cursor.getColumnIndex("IS_PRIVATE")) <= 0 ? false : true;
		// HS_STATUS holds the enum ordinal, turned back into its name; for example, 2 becomes
		// TO_BE_VERIFIED. An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
		status = HotspotStatus.values()[cursor.getInt(cursor.getColumnIndex("HS_STATUS"))].name();
		
		this.favorite = cursor.getInt(cursor.getColumnIndex("HS_FAVORITE"));
		personalRating = cursor.getInt(cursor.getColumnIndex("HS_PERSONNAL_RATING"));
		rating = cursor.getDouble(cursor.getColumnIndex("HS_RATING"));
		accountUsername = cursor.getString(cursor.getColumnIndex("HS_ACCOUNT_USERNAME"));
		accountPassword = cursor.getString(cursor.getColumnIndex("HS_ACCOUNT_PASSWORD"));
		// Only the presence of the HS_DISTANCE column matters; its value is never read. The
		// distance is recomputed in metres with Location.distanceBetween and cut to whole metres,
		// so 1234.7 becomes 1234.0. Without the column it is -1.
		int index = cursor.getColumnIndex("HS_DISTANCE");
		if (index != -1) {
			float[] result = new float[3]; // resulting distance/angle
			Location.distanceBetween(this.latitude, this.longitude, latitude, longitude, result);
			distance = (int) result[0];
		} else
			distance = -1f;
		
		// The column stores seconds since the epoch, so it is multiplied by 1000 for Date; 1,700
		// seconds becomes 1,700,000 ms. toContentValues reverses this by parsing the text and
		// dividing by 1000.
		Date date = new Date(cursor.getLong(cursor.getColumnIndex("HS_LAST_UPDATE")) * 1000);
		this.lastUpdate = DateFormats.dateTime.format(date);
		String json = null;
		
		// Malformed JSON falls back to an empty map, so config is non-null for the lookup below.
		// Valid JSON without an HS_CONFIG key also gives an empty map.
		try {
			json = cursor.getString(cursor.getColumnIndex("HS_CONFIG"));
			config = new HotspotConfig(this, json);
		} catch (JSONException e){
			config = new HashMap<String, String>();
		}
		
		// Without a Keep-Connection-Url entry the URL is "", not null.
		if (config.containsKey("Keep-Connection-Url"))
			keepConnectionUrl = config.get("Keep-Connection-Url");
		else
			keepConnectionUrl = "";
		
		return this;
	}
	/**
	 * Builds a row whose column names match the ones loadFromCursor reads, so the two round-trip
	 * the fields they share.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("HS_ID", id);
		values.put("HS_LOCATION_NAME", locationName);
		values.put("HS_CONNECTION_TYPE", connectionType);
		values.put("HS_SSID", this.ssid);
		values.put("HS_BSSID", bssid);
		values.put("HS_PASSWORD", this.password);
		values.put("HS_LOCATION_COUNTRY", this.country);
		values.put("HS_LOCATION_CITY", this.city);
		values.put("HS_LOCATION_ADDRESS", this.address);
		values.put("HS_LATITUDE", latitude);
		values.put("HS_LONGITUDE", longitude);
		values.put("HS_EQUIPMENT_URL", this.equipmentUrl);
		values.put("HS_LOCATION_COUNTRY_ID", this.countryId);
		values.put("HS_LOCATION_CITY_ID", this.cityId);
		values.put("HS_VALUE", this.value);
		values.put("MODIFIED_BY_USER", this.modifiedByUser);
		values.put("HS_COMMENTS", this.comments);
		values.put("IS_PRIVATE", this.isPrivate);
		values.put("HS_RATING", rating);
		values.put("HS_PERSONNAL_RATING", personalRating);
		// Stores the ordinal that loadFromCursor maps back to a name. An empty status is saved as
		// NEW, which is 0.
		values.put("HS_STATUS", this.getStatus().ordinal());
		values.put("HS_ACCOUNT_USERNAME", this.accountUsername);
		values.put("HS_ACCOUNT_PASSWORD", this.accountPassword);
		// With a null lastUpdate the column is left out entirely, so an update keeps the stored
		// value. Text that cannot be parsed is stored as 0 and logged.
		if (lastUpdate != null) {
			try {
				values.put("HS_LAST_UPDATE", DateFormats.dateTime.parse(lastUpdate).getTime() / 1000);
			} catch (ParseException e) {
				values.put("HS_LAST_UPDATE", 0);
				LogUtils.logException("Hotspot", e.getMessage(), e);
			}
		}
		try {
			// The map is written under an HS_CONFIG object, the form HotspotConfig reads back, and
			// no config is stored as an empty string.
			if (config != null) {
				JSONObject jsonConfig = new JSONObject();
				for(String key : config.keySet()){
					jsonConfig.put(key, config.get(key));
				}
				
				values.put("HS_CONFIG", new JSONObject().put("HS_CONFIG", jsonConfig).toString());
			} else
				values.put("HS_CONFIG", "");
		} catch (JSONException e) {
			values.put("HS_CONFIG", "");
			LogUtils.logException("Hotspot", e.getMessage(), e);
		}
		return values;
	}
	/**
	 * A null or empty status counts as NEW. Any other text must exactly match a constant name, or
	 * valueOf throws IllegalArgumentException.
	 */
	public HotspotStatus getStatus() {
		if (TextUtils.isEmpty(status)) {
			return HotspotStatus.NEW;
		}
		return HotspotStatus.valueOf(status);
	}
	
	public String getLocationName() {
		return locationName;
	}
	public String getAddress() {
		return address;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public long getId() {
		return id;
	}
	
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	/**
	 * Falls back to the SSID when no location name is set.
	 */
	public String getDisplayName() {
		return TextUtils.isEmpty(locationName) ? ssid : locationName;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getConnectionType() {
		return connectionType;
	}
	public int getFavorite() {
		return favorite;
	}
	public int getSignalLevel() {
		return signalLevel;
	}
	public boolean isSecured() {
		return secured;
	}
	public String getEquipmentUrl() {
		return equipmentUrl;
	}
	public String getBssid() {
		return bssid;
	}
	public ScanResult getScanResult() {
		return scanResult;
	}
	public String getCountry() {
		return country;
	}
	public String getCity() {
		return city;
	}
	public String getZipCode() {
		return zipCode;
	}
	public String getCapabilities() {
		return capabilities;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * A null value is replaced by false and stored, so later reads and writes see false.
	 */
	public boolean isPrivate() {
		if (isPrivate == null)
			isPrivate = false;
		return isPrivate;
	}
	/**
	 * Looks for a BSSID match in the cached database list, then falls back to isKnownSsid. Entries
	 * with an empty BSSID on either side are skipped.
	 */
	public boolean isKnownHotspot() {
		boolean res = false;
		
		if (MainDatabaseHelper.hotspots != null && MainDatabaseHelper.hotspots.size() > 0) {
			for(Hotspot hotspot : MainDatabaseHelper.hotspots) {
				if (TextUtils.isEmpty(bssid) || TextUtils.isEmpty(hotspot.getBssid()))
					// BSSID NULL
					continue;
				// This is a substring test, so a stored BSSID value that includes this bssid
				// anywhere counts as a match.
				if (hotspot.getBssid().contains(bssid)) {
					// BSSID match.
					res = true;
					break;
				}
			}
		}
		if (!res)
			res = isKnownSsid(ssid);
		
		return res;
	}
	/**
	 * Android finds this static CREATOR field by name when it rebuilds a Hotspot from a parcel.
	 */
	public static final Parcelable.Creator<Hotspot> CREATOR = new HotspotCreator();
	/**
	 * The write order defines the parcel layout that the Parcel constructor reads back field by
	 * field. scanResult and connected are not written, so they are lost on unparcelling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (dirty ? 1 : 0));
		dest.writeLong(id);
		dest.writeString(locationName);
		dest.writeInt(connectionType);
		dest.writeString(ssid);
		dest.writeString(bssid);
		dest.writeString(password);
		dest.writeString(country);
		dest.writeString(city);
		dest.writeString(address);
		dest.writeString(zipCode);
		dest.writeString(lastUpdate);
		// Writes 2 for null so that the reader can bring back null instead of false.
		if (stillActive == null)
			dest.writeByte((byte) 2);
		else
			dest.writeByte((byte) (stillActive ? 1 : 0));
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(countryId);
		dest.writeString(cityId);
		dest.writeInt(value);
		if (modifiedByUser == null)
			dest.writeByte((byte) 2);
		else
			dest.writeByte((byte) (modifiedByUser ? 1 : 0));
		dest.writeString(status);
		if (searchableStrings == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(searchableStrings);
		}
		dest.writeString(comments);
		dest.writeString(equipmentUrl);
		dest.writeString(keepConnectionUrl);
		dest.writeInt(favorite);
		dest.writeInt(signalLevel);
		dest.writeFloat(distance);
		dest.writeByte((byte) (secured ? 1 : 0));
		if (isPrivate == null)
			dest.writeByte((byte) 2);
		else
			dest.writeByte((byte) (isPrivate ? 1 : 0));
		dest.writeString(accountUsername);
		dest.writeString(accountPassword);
		dest.writeDouble(rating);
		dest.writeInt(personalRating);
		dest.writeString(capabilities);
		// Writes a 0x01 presence byte before the map, or 0x00 when config is null.
		if (config == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeMap(config);
		}
	}
	public boolean isConnected() {
		return connected;
	}
	public void setAccountUsername(String accountUsername) {
		this.accountUsername = accountUsername;
	}
	public void setAccountPassword(String accountPassword) {
		this.accountPassword = accountPassword;
	}
}
