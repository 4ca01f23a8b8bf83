/*
 * Serializable exchange-rate record holding dst, src and src_unit ints and a double rate; the
 * constructor's e argument fills exchange.
 */
package com.cydara.v3.sdk.bps.base;

import java.io.Serializable;

public class ExchangeBean implements Serializable {
	public ExchangeBean() {

	}
	public ExchangeBean(int dst, double e, int src, int src_unit) {
		this.dst = dst;
		this.exchange = e;
		this.src = src;
		this.src_unit = src_unit;
	}

	public int dst;
	public double exchange;
	public int src;
	public int src_unit;
}
