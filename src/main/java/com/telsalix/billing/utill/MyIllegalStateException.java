/*
 * Checked exception carrying an optional message, built with or without one through its two
 * constructors.
 */
package com.telsalix.billing.utill;

public class MyIllegalStateException extends Exception {
	private static final long serialVersionUID = 1L;

	public MyIllegalStateException() {
		super();
	}

	public MyIllegalStateException(String message) {
		super(message);
	}
}
