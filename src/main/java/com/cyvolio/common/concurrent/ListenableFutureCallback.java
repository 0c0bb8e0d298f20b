package com.cyvolio.common.concurrent;

/**
 * A callback for listenable futures.
 * 
 */
public interface ListenableFutureCallback<T> {

	/**
	 * Called when the {@link java.util.concurrent.Future} completes successfully. 
	 * @param result the result
	 */
	void onSuccess(T result);

	/**
	 * Called when the {@link java.util.concurrent.Future} fails to complete.
	 * @param ex the exception that caused the failure
	 */
	void onFailure(Throwable ex);

}
