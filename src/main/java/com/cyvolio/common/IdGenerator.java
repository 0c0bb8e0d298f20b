package com.cyvolio.common;

import java.util.UUID;

/**
 * A strategy for generating unique, UUID-based identifiers.
 * 
 */
public interface IdGenerator {

	/**
	 * Returns the next identifier from this strategy.
	 */
	UUID generateId();

}
