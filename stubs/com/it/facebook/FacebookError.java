// Stand-in for the old Facebook SDK's FacebookError: the error a failed sign-in reports.
package com.it.facebook;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
