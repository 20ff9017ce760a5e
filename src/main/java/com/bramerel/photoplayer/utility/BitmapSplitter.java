/*
 * Cuts a bitmap into a grid of tiles with Bitmap.createBitmap. splitIntoTiles gives xCount by
 * yCount equal cells, plus an extra narrower column and/or shorter row for the pixels left over by
 * integer division. computeTileGrid returns the rows and columns that split would produce, without
 * creating bitmaps. splitEvenTiles keeps the equal cells and adds at most one leftover strip per
 * axis.
 */
package com.bramerel.photoplayer.utility;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for splitting bitmap into tiles.
 * 
 */
public class BitmapSplitter {

	
	/**
	 * xCount and yCount must be non-zero or the division throws. Tiles are added row by row, left
	 * to right. A tile whose copy hits OutOfMemoryError is still added, but its bitmap is never
	 * assigned.
	 */
	public static List<TileInfo> splitIntoTiles(Bitmap bitmap, final int xCount,
			final int yCount) {
		List<TileInfo> tiles = new ArrayList<TileInfo>(xCount * yCount);
		// 图片宽、高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 每个块的宽、高
		int xc = w / xCount;
		int yc = h / yCount;
		// When a cell would be under one pixel wide or high, the whole bitmap is returned as a
		// single tile at index 0.
		if (xc < 1 || yc < 1) {
			TileInfo t = new TileInfo();
			t.column = 0;
			t.row = 0;
			t.index = 0;
			t.bitmap = bitmap;
			tiles.add(t);
			return tiles;
		}

		// 计算除数的余数
		int modXValue = w % xCount;
		int modYValue = h % yCount;

		// Only the list capacity changes here; in every branch the list starts empty and the loops
		// below fill it.
		if (modXValue > 0) {
			tiles = new ArrayList<TileInfo>((xCount + 1) * yCount);
		}
		if (modYValue > 0) {
			tiles = new ArrayList<TileInfo>((yCount + 1) * xCount);
		}
		if (modXValue > 0 && modYValue > 0) {
			tiles = new ArrayList<TileInfo>((xCount + 1) * (yCount + 1));
		}

		System.out.println("---modXValue:" + modXValue);
		System.out.println("---modYValue:" + modYValue);

		// 整除，图片分成均匀部分
		if (modXValue == 0 && modYValue == 0) {
			for (int y = 0; y < yCount; y++) {
				// 行：y*yc
				for (int i = 0; i < xCount; i++) {
					TileInfo t = new TileInfo();
					t.column = i;
					t.row = y;
					// Index is row times columns plus column, so with 3 columns, row 1 column 2 is
					// index 5.
					t.index = y * xCount + i;
					// 列:i*xc
					int x = i * xc;
					try {
						t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc, xc, yc);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					tiles.add(t);
				}
			}
		}

		// 右边留有x轴空白
		else if ((modXValue > 0) && (modYValue == 0)) {
			for (int y = 0; y < yCount; y++) {
				for (int i = 0; i < xCount + 1; i++) {
					TileInfo t = new TileInfo();
					t.column = i;
					t.row = y;
					t.index = y * (xCount + 1) + i;
					// 列:i*xc
					int x = i * xc;
					// The extra last column takes the leftover width. A 10-pixel-wide bitmap in 3
					// columns gives 3-wide cells at x 0, 3 and 6, plus a 1-wide tile at x 9.
					if (i < xCount) {
						try {
							t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc, xc, yc);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					} else {
						try {
							t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc,
									modXValue, yc);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					}
					tiles.add(t);
				}
			}
		}

		// 下边留有y轴空白
		else if ((modXValue == 0) && (modYValue > 0)) {
			for (int y = 0; y < yCount + 1; y++) {
				for (int i = 0; i < xCount; i++) {
					TileInfo t = new TileInfo();
					t.column = i;
					t.row = y;
					t.index = y * xCount + i;
					// 列:i*xc
					int x = i * xc;
					if (y < yCount) {
						try {
							t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc, xc, yc);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					} else {
						try {
							t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc, xc,
									modYValue);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					}

					tiles.add(t);
				}
			}
		}

		// 下边、右边都有留空
		else if ((modXValue > 0) && (modYValue > 0)) {
			for (int y = 0; y < yCount + 1; y++) {
				for (int i = 0; i < xCount + 1; i++) {
					TileInfo t = new TileInfo();
					t.column = i;
					t.row = y;
					t.index = y * (xCount + 1) + i;
					// 列:i*xc
					int x = i * xc;
					// Trace for a 10×7 bitmap split 3×2, with 3×3 cells and leftovers 1 and 1.
					// Column 3 in rows 0 and 1 is 1×3, row 2 in columns 0 to 2 is 3×1 at y 6, and
					// the corner (3,2) is 1×1 at (9,6).
					if (y < yCount && i < xCount) {
						try {
							t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc, xc, yc);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					} else {
						if (y < yCount) {
							try {
								t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc,
										modXValue, yc);
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						}
						if (i < xCount) {
							try {
								t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc, xc,
										modYValue);
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						}
						if (y == yCount && i == xCount) {
							try {
								t.bitmap = Bitmap.createBitmap(bitmap, x, y * yc,
										modXValue, modYValue);
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						}
					}

					tiles.add(t);
				}
			}
		}
		return tiles;
	}



	/**
	 * Follows splitIntoTiles' size rules, so rows times columns equals that method's tile count. A
	 * 10×7 bitmap split 3×2 gives 3 rows and 4 columns, and a sub-pixel cell gives 1×1.
	 */
	public static TileGrid computeTileGrid(Bitmap bitmap, final int xCount,
			final int yCount) {
		TileGrid g = new TileGrid();
		// 图片宽、高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 每个块的宽、高
		int xc = w / xCount;
		int yc = h / yCount;
		if (xc < 1 || yc < 1) {
			g.rows = 1;
			g.columns = 1;
			return g;
		}

		// 计算除数的余数
		int modXValue = w % xCount;
		int modYValue = h % yCount;

		// 整除，图片分成均匀部分
		if (modXValue == 0 && modYValue == 0) {
			g.rows = yCount;
			g.columns = xCount;
		}

		// 右边留有x轴空白
		else if ((modXValue > 0) && (modYValue == 0)) {
			g.rows = yCount;
			g.columns = xCount + 1;
		}

		// 下边留有y轴空白
		else if ((modXValue == 0) && (modYValue > 0)) {
			g.rows = yCount + 1;
			g.columns = xCount;
		}

		// 下边、右边都有留空
		else if ((modXValue > 0) && (modYValue > 0)) {
			g.rows = yCount + 1;
			g.columns = xCount + 1;
		}
		return g;
	}

	/**
	 * Uses the same cells and fallback as splitIntoTiles but never sets row or column. Leftover
	 * pixels add at most two tiles instead of a full column or row.
	 */
	public static List<TileInfo> splitEvenTiles(Bitmap bitmap, final int xCount,
			final int yCount) {
		List<TileInfo> tiles = new ArrayList<TileInfo>(xCount * yCount);
		// 图片宽、高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 每个块的宽、高
		int xc = w / xCount;
		int yc = h / yCount;
		if (xc < 1 || yc < 1) {
			TileInfo t = new TileInfo();
			t.index = 0;
			t.bitmap = bitmap;
			tiles.add(t);
			return tiles;
		}

		// 计算除数的余数
		int modXValue = w % xCount;
		if (modXValue > 0) {
			tiles = new ArrayList<TileInfo>(xCount * yCount + 1);
		}
		int modYValue = h % yCount;
		if (modYValue > 0) {
			tiles = new ArrayList<TileInfo>(xCount * yCount + 1);
		}

		int x = 0;
		int y;
		for (y = 0; y < yCount; y++) {
			for (x = 0; x < xCount; x++) {
				TileInfo t = new TileInfo();
				t.index = y * xCount + x;
				try {
					t.bitmap = Bitmap.createBitmap(bitmap, x * xc, y * yc, xc, yc);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				tiles.add(t);
			}
		}
		// 循环结束后 x == xCount, y == yCount
		if (modXValue > 0) {
			TileInfo t = new TileInfo();
			t.index = x;
			try {
				t.bitmap = Bitmap.createBitmap(bitmap, x * xc, 0, modXValue, yc);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			tiles.add(t);
		}
		if (modYValue > 0) {
			TileInfo t = new TileInfo();
			t.index = y;
			try {
				t.bitmap = Bitmap.createBitmap(bitmap, 0, y * yc, xc, modYValue);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			tiles.add(t);
		}
		return tiles;
	}
}
