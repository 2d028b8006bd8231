package com.daltatec.metropolis.connection;

import com.daltatec.metropolis.domain.Option;

import java.util.List;

public interface CaptiveCallback {
    void onInternetFailed();

    void onCaptiveResults(List<Option> results);
}
