/*
 * Serializable payment tier as parsed by BaseDataUtil.getTierList: id, name, product code, price,
 * proceeds, bonus points, and currency and region numbers.
 */
package com.cydara.v3.sdk.bps.base;

import java.io.Serializable;

public class TierBean implements Serializable {

	public TierBean() {
	}

	/**
	 * Sets every field except product_code, which stays null until assigned.
	 */
	public TierBean(int currency_num, int id, String name,
			int pay_bonus_point, int pay_price, int pay_proceeds, int region_num) {
		this.currency_num = currency_num;
		this.id = id;
		this.name = name;
		this.pay_bonus_point = pay_bonus_point;
		this.pay_price = pay_price;
		this.pay_proceeds = pay_proceeds;
		this.region_num = region_num;
	}

	public int currency_num;
	public int id;
	public String name;
	public String product_code;
	public int pay_bonus_point;
	public int pay_price;
	public int pay_proceeds;
	public int region_num;

}
