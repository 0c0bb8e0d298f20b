package com.cyvolio.common;

/**
 * Strategy interface for handling errors.
 * 
 */
public interface ErrorHandler {

	/**
	 * Handle the given error.
	 */
	void handleError(Throwable t);

}
