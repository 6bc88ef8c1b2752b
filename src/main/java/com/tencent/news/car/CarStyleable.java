/*
 * Holds the attribute id array of the AverageGridLayout styleable and the index of each of its
 * three attributes in that array.
 */
package com.tencent.news.car;

/**
 * 新车 AverageGridLayout 的属性定义
 */
public final class CarStyleable {

	public static final class AverageGridLayoutStyleable {
		public static final int[] AverageGridLayout = { 2130771968, 2130771969, 2130771970 };
		public static final int AverageGridLayout_grid_column = 0;
		public static final int AverageGridLayout_col_margin = 1;
		public static final int AverageGridLayout_row_margin = 2;
	}
}
