package com.cyvolio.common.concurrent;

import java.util.concurrent.Future;

/**
 * Adds callback methods to Java SE 5's Future interface.
 * 
 */
public interface ListenableFuture<T> extends Future<T> {

	/**
	 * Registers a callback that gets the result or the failure when the future completes.
	 */
	void addCallback(ListenableFutureCallback<? super T> callback);

}
