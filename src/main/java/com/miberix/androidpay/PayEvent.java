package com.miberix.androidpay;

/**
 * Callbacks for a payment request: OnStart, OnFinish
 *
 */
interface PayEvent {
	
/**
 * When start
 */
void OnStart() ;
/**
 * Finish request pay
 * @param result
 * The result code returned for the request
 */
void OnFinish(String result);
}
