package com.renlenix.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class CaptiveJsInterface {

	private Context context;
	private boolean submitted;
	private final JsFormListener credentialsCallback;

	/** Instantiate the interface and set the context */
	public CaptiveJsInterface(Context c, JsFormListener credentialsCallback) {
		context = c;
		this.credentialsCallback= credentialsCallback;
	}

	/**
	 * Ask if the HTML form was submitted
	 * @return boolean
	 */
	public boolean getSubmitted() {
		return submitted;
	}

	/**
	 * Logs a message sent from JavaScript.
	 */
	@JavascriptInterface
	public void log(String result) {
		LogUtils.logDebug(CaptiveJsInterface.class.getSimpleName(), result);
	}

	/**
	 * Used to receive the HTML Form result,
	 * to determine if we need to do anything or to wait for further processing
	 *
	 * @param result The Stringified Result of the HTML form
	 */
	@JavascriptInterface
	public void processHTML(String result) {
		submitted = "true".equals(result);
	}

	/**
	 * Used to save the UserId and Password after the form is manually completed by the user
	 */
	@JavascriptInterface
	public void saveUserCredentials(String userId, String password) {
		if (credentialsCallback != null) {
			credentialsCallback.saveCredentials(userId, password);
		}
	}
}
