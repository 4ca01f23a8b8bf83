/*
 * Serializable price record for one combination of region, buy type and device type, with its
 * amounts held as doubles in public fields. It is filled either field by field after the
 * no-argument constructor or all at once through the nine-argument constructor. toString renders
 * every field in name=value form.
 */
package com.cydara.v3.sdk.bps.product;

import java.io.Serializable;

public class PriceBean implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable across builds as long as field changes stay
	 * serialization-compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	public int region_num;
	public int buy_type;
	public int device_type;
	public double pay_currency;
	public double pay_price;
	public double pay_discount;
	public double pay_vip_price;
	public double pay_vip_discount;
	public double pay_bonus_point;
	
	public PriceBean(){
		
	}
	
	/**
	 * Parameters follow field order, so swapping two adjacent doubles such as pay_price and
	 * pay_discount still compiles and silently mixes the values up.
	 */
	public PriceBean(int region_num,int buy_type,int device_type,double pay_currency,
			double pay_price,double pay_discount,double pay_vip_price,double pay_vip_discount,double pay_bonus_point){
		this.region_num = region_num;
		this.buy_type = buy_type;
		this.device_type = device_type;
		this.pay_currency = pay_currency;
		this.pay_price = pay_price;
		this.pay_discount = pay_discount;
		this.pay_vip_price = pay_vip_price;
		this.pay_vip_discount = pay_vip_discount;
		this.pay_bonus_point = pay_bonus_point;
	}

	@Override
	public String toString() {
		return "PriceBean{" +
				"region_num=" + region_num +
				", buy_type=" + buy_type +
				", device_type=" + device_type +
				", pay_currency=" + pay_currency +
				", pay_price=" + pay_price +
				", pay_discount=" + pay_discount +
				", pay_vip_price=" + pay_vip_price +
				", pay_vip_discount=" + pay_vip_discount +
				", pay_bonus_point=" + pay_bonus_point +
				'}';
	}
}
