// Stand-in for xUtils (not served by any registry here): thrown by DbUtils on SQLite errors.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
