/*
 * Builds the JSON body for submitting a new hotspot. The Hotspot's location and security details
 * go under HOTSPOT_INFO, each Option becomes an HTML_ARRAY entry, and an internet flag is sent
 * with them. All conversion happens in the constructor, which copies values out of the Hotspot and
 * the Options at that moment, so later changes to those objects are not reflected in this body.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.Option;

import java.util.List;

public class AddHotspot {

    @SerializedName("HOTSPOT_INFO")
    private CreateHotspot createHotspot;

    /**
     * Left null when options is null or empty, so with Gson's default settings the HTML_ARRAY key
     * is omitted rather than sent as an empty array.
     */
    @SerializedName("HTML_ARRAY")
    private HtmlEntry[] htmlEntries;

    /**
     * Set from a primitive boolean, so it is never null once the constructor has run.
     */
    @SerializedName("HAS_INTERNET")
    Boolean hasInternet;
    public AddHotspot(Hotspot hotspot, boolean hasInternet, List<Option> options){

        this.createHotspot = new CreateHotspot(hotspot);
        this.hasInternet = hasInternet;
        if (options != null && !options.isEmpty()) {
            this.htmlEntries = new HtmlEntry[options.size()];
            // Each entry's index is its position in the options list; for two options it produces
            // indexes 0 and 1 in list order.
            for (int i = 0; i < options.size(); i++) {
                htmlEntries[i] = new HtmlEntry(i, options.get(i));
            }
        }
    }

    private class CreateHotspot {

        @SerializedName("HS_BSSID")
        private String bssid;

        @SerializedName("HS_LOCATION_NAME")
        private String name;

        @SerializedName("HS_SSID")
        private String ssid;

        @SerializedName("HS_LOCATION_COUNTRY")
        private String country;

        @SerializedName("HS_LOCATION_CITY")
        private String city;

        @SerializedName("HS_LOCATION_ADDRESS")
        private String address;

        @SerializedName("HS_ZIPCODE")
        private String zipcode;

        @SerializedName("HS_LATITUDE")
        private double latitude;

        @SerializedName("HS_LONGITUDE")
        private double longitude;

        @SerializedName("HS_CAPABILITIES")
        private String capabilities;

        @SerializedName("HS_PASSWORD")
        private String password;

        /**
         * Stays null for hotspots that are not private, so only private ones carry a group list.
         */
        @SerializedName("HOTSPOT_GROUP_LIST")
        private String groupList;

        @SerializedName("DATE")
        private String date;


        CreateHotspot(Hotspot createHotspot){

            this.bssid = createHotspot.getBssid();
            this.name = createHotspot.getLocationName();
            this.ssid = createHotspot.getSsid();
            this.country = createHotspot.getCountry();
            this.city = createHotspot.getCity();
            this.address = createHotspot.getAddress();
            this.zipcode = createHotspot.getZipCode();
            this.latitude = createHotspot.getLatitude();
            this.longitude = createHotspot.getLongitude();
            this.capabilities = createHotspot.getCapabilities();
            this.password = createHotspot.getPassword();
            // private hotspots are sent with the "-1" group list
            if(createHotspot.isPrivate())
                this.groupList = "-1";
        }

        public String getCapabilities() {
            return capabilities;
        }

        public void setCapabilities(String capabilities) {
            this.capabilities = capabilities;
        }
    }


    class HtmlEntry {

        @SerializedName("INDEX")
        int index;

        @SerializedName("URL")
        String url;

        @SerializedName("CODE")
        int code;

        @SerializedName("PAGE")
        String html;

        /**
         * Maps Option label to URL, priority to CODE and value to PAGE; option must be non-null,
         * since its getters are called directly.
         */
        HtmlEntry(int index, Option option){

            this.index = index;
            this.url = option.getLabel();
            this.code = option.getPriority();
            this.html = option.getValue();
        }
    }
}
