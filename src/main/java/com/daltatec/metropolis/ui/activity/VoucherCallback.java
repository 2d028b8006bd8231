/*
 * Retrofit callback that saves the returned voucher string in UserPreferences on success. On
 * failure nothing is stored, so any previously saved voucher stays.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.domain.jsonEntities.Voucher;
import com.daltatec.metropolis.f.UserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class VoucherCallback implements Callback<Voucher> {

    final MainActivity activity;

    VoucherCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Voucher voucher, Response response) {
        UserPreferences.setVoucher(activity, voucher.voucher);
    }

    @Override
    public void failure(RetrofitError error) {
    }

}
