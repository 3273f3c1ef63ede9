/*
 * A checked exception with only a message, so callers must catch or declare it.
 */
package com.solreren.android.jmgoapi.common.exception;

/**
 * Thrown when the client cannot reach the OS service.
 */
public class JmgoCommonException extends Exception {
	public JmgoCommonException(String message) {
		super(message);
	}
}
