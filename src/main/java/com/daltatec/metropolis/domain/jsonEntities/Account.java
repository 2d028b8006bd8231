/*
 * Holds a user's account profile, scores and rankings, mapped to and from JSON by Gson under
 * upper-case USR_ and TEAM_ keys. Every field is boxed, so a key missing from the JSON leaves its
 * getter returning null. The date of birth is kept as the raw string and parsed only when read.
 * isLogged derives signed-in state from the id alone.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;
import com.renlenix.utils.DateFormats;

import java.util.Date;

/**
 * Extends Status, so an Account also carries the fields Status declares, alongside the keys below.
 */
public class Account extends Status {

    /**
     * isLogged treats null and 0 as no signed-in account, so this field alone decides that state.
     */
    @SerializedName("USR_ID")
    private Integer id;

    @SerializedName("USR_LOGIN")
    private String login;

    /**
     * Stored as given and returned unchanged by getPassword.
     */
    @SerializedName("USR_PASSWORD")
    private String password;

    @SerializedName("USR_FIRST_NAME")
    private String firstName;

    @SerializedName("USR_LAST_NAME")
    private String lastName;

    @SerializedName("USR_COUNTRY")
    private String country;

    /**
     * Kept as the raw JSON string, so Gson never checks its format; parsing happens only when
     * getDateBirth is called.
     */
    @SerializedName("USR_DOB")
    private String dateBirth;

    @SerializedName("USR_IS_ACTIVE")
    private Boolean isActive;

    @SerializedName("USR_IS_ADULT")
    private Boolean isAdult;

    @SerializedName("USR_IS_FROM")
    private Integer isFrom;

    @SerializedName("CONNECTION_CREDIT")
    private Integer connectionCredit;

    @SerializedName("USR_MAC_COUNT")
    private Integer macCount;

    @SerializedName("USR_WIFI_EXPLORER")
    private Boolean wifiExplorer;

    @SerializedName("USR_ONLINE_MAP")
    private Boolean onlineMap;

    @SerializedName("USR_POINT_NOW")
    private Integer pointNow;

    @SerializedName("USR_POINT_TOTAL")
    private Integer pointTotal;

    @SerializedName("USR_RANK_MONTH")
    private Integer rankMonth;

    @SerializedName("USR_RANK_NOW")
    private Integer rankNow;

    @SerializedName("TEAM_POINT_NOW")
    private Integer teamPointNow;

    @SerializedName("TEAM_POINT_TOTAL")
    private Integer teamPointTotal;

    @SerializedName("TEAM_RANK_MONTH")
    private Integer teamRankMonth;

    @SerializedName("TEAM_RANK_NOW")
    private Integer teamRankNow;

    @SerializedName("USR_TWITTER_LOGIN")
    private String twitterUser;

    /**
     * Assigns all 23 values by position. Long runs of neighbouring parameters share a type, such
     * as the Integers from pointNow through teamRankNow, so swapped arguments still compile.
     */
    public Account(Integer id, String login,  String password, String firstName, String lastName, String country, String dateBirth,
                   Boolean isActive, Boolean isAdult, Integer isFrom, Integer connectionCredit, Integer macCount, Boolean wifiExplorer,
                   Boolean onlineMap, Integer pointNow, Integer pointTotal, Integer rankMonth, Integer rankNow,
                   Integer teamPointNow, Integer teamPointTotal, Integer teamRankMonth, Integer teamRankNow, String twitterUser) {

        this.id = id;
        this.login = login;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.dateBirth = dateBirth;
        this.isActive = isActive;
        this.isAdult = isAdult;
        this.isFrom = isFrom;
        this.connectionCredit = connectionCredit;
        this.macCount = macCount;
        this.wifiExplorer = wifiExplorer;
        this.onlineMap = onlineMap;
        this.pointNow = pointNow;
        this.pointTotal = pointTotal;
        this.rankMonth = rankMonth;
        this.rankNow = rankNow;
        this.teamPointNow = teamPointNow;
        this.teamPointTotal = teamPointTotal;
        this.teamRankMonth = teamRankMonth;
        this.teamRankNow = teamRankNow;
        this.twitterUser = twitterUser;
    }

    public Integer getConnectionCredit() {
        return connectionCredit;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Parses the stored string through DateFormats.parse on every call; nothing is cached, so
     * repeated reads parse again. setDateBirth must be given a string in the form that parse
     * expects.
     */
    public Date getDateBirth() {
        return DateFormats.parse(dateBirth);
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Boxed getters like this return null when the key was absent, and unboxing that result into a
     * primitive boolean throws a NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsAdult() {
        return isAdult;
    }

    public Integer getIsFrom() {
        return isFrom;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLogin() {
        return login;
    }

    public Integer getMacCount() {
        return macCount;
    }

    public Boolean getOnlineMap() {
        return onlineMap;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPointNow() {
        return pointNow;
    }

    public Integer getPointTotal() {
        return pointTotal;
    }

    public Integer getRankMonth() {
        return rankMonth;
    }

    public Integer getRankNow() {
        return rankNow;
    }

    public Integer getTeamPointNow() {
        return teamPointNow;
    }

    public Integer getTeamPointTotal() {
        return teamPointTotal;
    }

    public Integer getTeamRankMonth() {
        return teamRankMonth;
    }

    public Integer getTeamRankNow() {
        return teamRankNow;
    }

    public String getTwitterUser() {
        return twitterUser;
    }

    public Boolean getWifiExplorer() {
        return wifiExplorer;
    }

    /**
     * The null check comes first, so the comparison with 0, which unboxes id, never sees null.
     * Example: id null gives false, id 0 gives false, id 57 gives true, and a negative id also
     * counts as logged.
     */
    public boolean isLogged() {
        return !(id == null || id == 0);
    }

    public void setConnectionCredit(Integer connectionCredit) {
        this.connectionCredit = connectionCredit;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Accepts the raw string form that getDateBirth later parses, not a Date.
     */
    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Setting null or 0 here makes isLogged return false; any other value makes it true.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsAdult(Boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsFrom(Integer isFrom) {
        this.isFrom = isFrom;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMacCount(Integer macCount) {
        this.macCount = macCount;
    }

    public void setOnlineMap(Boolean onlineMap) {
        this.onlineMap = onlineMap;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPointNow(Integer pointNow) {
        this.pointNow = pointNow;
    }

    public void setPointTotal(Integer pointTotal) {
        this.pointTotal = pointTotal;
    }

    public void setRankMonth(Integer rankMonth) {
        this.rankMonth = rankMonth;
    }

    public void setRankNow(Integer rankNow) {
        this.rankNow = rankNow;
    }

    public void setTeamPointNow(Integer teamPointNow) {
        this.teamPointNow = teamPointNow;
    }

    public void setTeamPointTotal(Integer teamPointTotal) {
        this.teamPointTotal = teamPointTotal;
    }

    public void setTeamRankMonth(Integer teamRankMonth) {
        this.teamRankMonth = teamRankMonth;
    }

    public void setTeamRankNow(Integer teamRankNow) {
        this.teamRankNow = teamRankNow;
    }

    public void setTwitterUser(String twitterUser) {
        this.twitterUser = twitterUser;
    }

    public void setWifiExplorer(Boolean wifiExplorer) {
        this.wifiExplorer = wifiExplorer;
    }
}
