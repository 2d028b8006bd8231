/*
 * Reply to a send request, read by Gson. It holds the transaction id, amount and creation date as
 * strings and the user's points as an int, plus whatever Status adds. No parsing happens here, so
 * amount and creationDate are returned exactly as sent.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class SendBitcoinStatusResponse extends Status {

    @SerializedName("TRANSACTION_ID")
    private String transactionId;

    @SerializedName("AMOUNT")
    private String amount;

    @SerializedName("CREATION_DATE")
    private String creationDate;

    @SerializedName("USER_POINTS")
    private int userPoints;

    private int numPointsChanged;

    public String getAmount() {
        return amount;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getNumPointsChanged() {
        return numPointsChanged;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setNumPointsChanged(int numPointsChanged) {
        this.numPointsChanged = numPointsChanged;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }
}
