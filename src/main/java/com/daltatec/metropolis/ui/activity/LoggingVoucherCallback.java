/*
 * Retrofit callback for a voucher request made from MainActivity. On success the response's
 * voucher field is stored through UserPreferences.setVoucher; on failure only an error is logged
 * under MainActivity.TAG, and any stored voucher stays as it was.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.domain.jsonEntities.Voucher;
import com.daltatec.metropolis.f.UserPreferences;
import com.renlenix.utils.LogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LoggingVoucherCallback implements Callback<Voucher> {
    final MainActivity activity;

    LoggingVoucherCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void success(Voucher voucher, Response response) {
        UserPreferences.setVoucher(activity,voucher.voucher);
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.logError(MainActivity.TAG, "Failed to retrieve voucher code");
    }
}
