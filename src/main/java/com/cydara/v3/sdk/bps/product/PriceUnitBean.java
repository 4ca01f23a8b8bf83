/*
 * Serializable price unit carrying a serial number and type, buy type, device type and region,
 * price amounts as doubles and two integer tier fields. It has only the implicit no-argument
 * constructor, so callers set the public fields directly; toString prints all twelve instance
 * fields.
 */
package com.cydara.v3.sdk.bps.product;

import java.io.Serializable;

public class PriceUnitBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int	serial;
	public int	serial_type;
	public int	buy_type;
	public int	device_type;
	public int	region_num;
	public double currency_num;
	public double pay_price;
	public double pay_vip_price;
	public double pay_vip_discount;
	public double pay_bonus_point;

	public int pay_unit_ios_tier;
	public int pay_unit_goo_tier;

	@Override
	public String toString() {
		return "PriceUnitBean{" +
				"serial=" + serial +
				", serial_type=" + serial_type +
				", buy_type=" + buy_type +
				", device_type=" + device_type +
				", region_num=" + region_num +
				", currency_num=" + currency_num +
				", pay_price=" + pay_price +
				", pay_vip_price=" + pay_vip_price +
				", pay_vip_discount=" + pay_vip_discount +
				", pay_bonus_point=" + pay_bonus_point +
				", pay_unit_ios_tier=" + pay_unit_ios_tier +
				", pay_unit_goo_tier=" + pay_unit_goo_tier +
				'}';
	}
}
