/*
 * Stand-in for the maker's internal library com.edm.internal (not served by any registry):
 * the checked exception for a value that must not be null.
 */
package com.edm.internal.exception;

import java.sql.Connection;

public class NullValueFound extends Exception {
	private static final long serialVersionUID = 1L;

	public NullValueFound() {
		super();
	}

	public NullValueFound(String message) {
		super(message);
	}

	public void myTest(String value) throws NullValueFound {
		if (value == null) {
			throw new NullValueFound("Null value found");
		}
	}

	public void myConnTest(Connection conn) throws NullValueFound {
		if (conn == null) {
			throw new NullValueFound("Null connection found");
		}
	}
}
