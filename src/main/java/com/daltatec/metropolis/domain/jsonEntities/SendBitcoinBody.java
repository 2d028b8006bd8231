/*
 * Request body that nests a CoinbaseTransaction, built from an address and amount, under the
 * COINBASE_TRANSACTION key; the setter can swap in a different transaction before serialization.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class SendBitcoinBody {

    @SerializedName("COINBASE_TRANSACTION")
    private CoinbaseTransaction coinbaseTransaction;

    public SendBitcoinBody(String bitcoinAddress, Double amount) {
        coinbaseTransaction = new CoinbaseTransaction(bitcoinAddress, amount);
    }

    public CoinbaseTransaction getCoinbaseTransaction() {
        return coinbaseTransaction;
    }

    public void setCoinbaseTransaction(CoinbaseTransaction coinbaseTransaction) {
        this.coinbaseTransaction = coinbaseTransaction;
    }
}
