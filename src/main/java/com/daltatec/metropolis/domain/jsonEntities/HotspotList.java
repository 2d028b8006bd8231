/*
 * One page of hotspots as returned in JSON, with the current page number and the total page count
 * beside the list, plus whatever Status adds. When a key is absent, hotspots stays null and both
 * page numbers stay 0.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.domain.Hotspot;

import java.util.List;

public class HotspotList extends Status {

    @SerializedName("CURRENT_PAGE")
    private int currentPage;

    @SerializedName("HOTSPOT_PAGES")
    private int hotspotPages;

    @SerializedName("HOTSPOTS")
    private List<Hotspot> hotspots;


    public HotspotList() {
        super();
    }


    public int getCurrentPage() {
        return currentPage;
    }

    public int getHotspotPages() {
        return hotspotPages;
    }

    public List<Hotspot> getHotspots() {
        return hotspots;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setHotspotPages(int hotspotPages) {
        this.hotspotPages = hotspotPages;
    }

    public void setHotspots(List<Hotspot> hotspots) {
        this.hotspots = hotspots;
    }
}
