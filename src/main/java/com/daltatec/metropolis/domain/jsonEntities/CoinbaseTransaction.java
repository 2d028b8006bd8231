package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class CoinbaseTransaction {

    @SerializedName("BITCOIN_ADDRESS")
    private String bitcoinAddress;

    @SerializedName("AMOUNT")
    private Double amount;

    public CoinbaseTransaction(String bitcoinAddress, Double amount) {
        this.bitcoinAddress = bitcoinAddress;
        this.amount = amount;
    }
}
