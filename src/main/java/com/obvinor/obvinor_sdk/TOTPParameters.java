package com.obvinor.obvinor_sdk;

/**
 * Supplies the time origin and step length that turn a timestamp into a TOTP counter.
 */
interface TOTPParameters {

	/**
	 * T0 is the Unix time to start counting time steps (default value is 0, i.e., Unix epoch) 
	 */
	int getT0();

	
	/**
	 * X represents the time step in seconds 
	 */
	int getX();

}
