// Stand-in for the in-app billing helper's Purchase: the bought product's sku (the stand-in itself never makes one).
package com.it.inapp.utils;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
