package com.telsalix.billing.utill;

/**
 * Represents the result of an in-app billing operation. A result is basically a
 * wrapper that contains a response code for a particular operation. It may also
 * contain a message string that explains the reason the operation failed.
 */

public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		if (message == null || message.trim().length() == 0) {
			mMessage = IabHelper.getResponseDesc(response);
		} else {

			mMessage = message;
		}
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
