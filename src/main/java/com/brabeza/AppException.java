package com.brabeza;

/**
 * Raised when the loaded data cannot be written.
 */
public class AppException extends Exception {
	public AppException(Throwable cause) {
		super(cause);
	}
}
