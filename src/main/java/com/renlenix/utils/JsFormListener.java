package com.renlenix.utils;

/**
 * Interface to receive callback from the CaptiveJsInterface
 */
public interface JsFormListener {
	void saveCredentials(String userid, String password);
}
