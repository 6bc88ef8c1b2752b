/*
 * Formats a price string of five or more characters as ten-thousands with two decimals, dropping
 * the last two digits.
 */
package com.tencent.news.car.api;

public class WanFormatter {

	public static String formatTenThousand(String price) {
		String dotPrice = price;

		int len = price.length();
		// Example: "123456" gives end 4 and prefix "1234", and a dot before its last two digits
		// makes "12.34万"; shorter strings return unchanged.
		if (len >= 5) {
			int start = 0;
			if (len >= 5)
				start = 2;
			int end = price.length() - start;
			StringBuilder subPriceString = new StringBuilder(price.substring(0, end));
			subPriceString.insert(subPriceString.length() - 2, ".");
			subPriceString.append("万");
			dotPrice = subPriceString.toString();
		}

		return dotPrice;
	}
}
