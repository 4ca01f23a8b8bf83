/*
 * Pairs an ad content with a slot type and a flag for whether it has been shown.
 */
package com.cydara.v3.sdk.ads;

public final class AdSlot {

	public int type;	
	
	public boolean shown;
	
	public AdContentBean content;
 
	public AdSlot(int type,AdContentBean content) {
		this.type = type;
		shown=false;
		this.content=content;
	}
	
}
