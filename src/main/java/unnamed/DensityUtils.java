/*
 * Converts between px, dp and sp using the display metrics of the given context.
 */
package unnamed;

import android.content.Context;

public class DensityUtils {

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static float pxToDp(Context context,double pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;

		// Adds 0.5 but keeps the fraction, because the sum is parsed back as a float: 300px at
		// density 2.0 gives 150.5.
		return Float.parseFloat(pxValue / scale + 0.5 + "");
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static float dpToPx(Context context,double dpValue) {
		double scale = context.getResources().getDisplayMetrics().density;

		LogUtils.logError("DensityUtils", "density:::"+context.getResources().getDisplayMetrics().densityDpi + "---"
		+ context.getResources().getDisplayMetrics().scaledDensity+ "---"
		+ context.getResources().getDisplayMetrics().density+ "---"
		+ context.getResources().getDisplayMetrics().widthPixels+ "---"
		+ context.getResources().getDisplayMetrics().heightPixels+ "---"
		+ context.getResources().getDisplayMetrics().xdpi
		+ context.getResources().getDisplayMetrics().ydpi);

		return Float.parseFloat(dpValue * scale + 0.5+"");
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int spToPx(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number: 15sp
		// at scaledDensity 1.5 is 22.5 + 0.5, giving 23.
		return (int) (spValue * fontScale + 0.5f);
	}
}
