package com.cydara.v3.sdk.wrapper;

/**
 * Wrap Obj
 */
public final class ReservedWrapper {
	
}
