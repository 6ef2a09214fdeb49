/*
 * Builds sized image URLs and estimates image width and height from file names. getImageWH adds a
 * size suffix and an extension to a source. A source without "http" is first rewritten as a path
 * on a fixed image host. The extension comes from isWebp, which getInstance computes once with
 * iswbmp, and iswbmpPng can turn it into .png. The static ext field is shared and is overwritten
 * on each getImageWH call before it is read. getOldImageWH and getChatImageWH read a short base-62
 * token after a "-" in a name, re-encode it in base 11 and split it at "a" into width and height;
 * the chat version then scales the result to a display limit.
 */
package com.lorvedex.globalweather.Tools.imagesfresco;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lorvedex.globalweather.Tools.NumberConvert;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisPlayImageOption {

	/**
	 * Set together with isWebp on the first getInstance call, so isWebp reads false until some
	 * caller has called getInstance.
	 */
	static DisPlayImageOption instance;

	static String tag = "DisPlayImageOption";
	static String ext = ".webp";
	static boolean isWebp;

	public static DisPlayImageOption getInstance() {

		if (instance == null) {
			instance = new DisPlayImageOption();
			isWebp = iswbmp();
		}

		return instance;

	}

	public String getImageWH(String src, int w, int h) {
		return getImageWH(src, w, h, false, false);
	}

	public String getImageWH(String src, int w, int h, boolean isCrop) {
		return getImageWH(src, w, h, isCrop, false);
	}

	/**
	 * 转换 图片尺寸
	 * 
	 * @param src
	 *            基础路径
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param isCrop
	 *            裁剪和不裁剪
	 * @param useSrcExt
	 *            是否使用原始格式（是否使用png)
	 * @return 图片地址
	 */

	public String getImageWH(String src, int w, int h, boolean isCrop,
			boolean useSrcExt) {

		if (StringUtils.isStringNull(src)) {
			return "";
		}

		String dst = "";

		int imgWidth = w;
		int imgHeight = h;

		// Sources without "http" count as paths and are moved onto the fixed host below; full URLs
		// only get the suffix.
		if (!src.contains("http")) {

			if (isWebp) {
				ext = ".webp";
			} else {
				ext = ".jpg";
			}

			// This check runs on src before the rewrite below. For example, "a.png" with useSrcExt
			// true, on a device where iswbmpPng is false, keeps ".png"; a src that starts with
			// ".png" (index 0) does not.
			if (useSrcExt) {

				// 如果系统不支持 webp，还返回老格式就需要 进行转换
				if (!iswbmpPng()) {

					// 为png 转换
					if (src.indexOf(".png") > 0) {
						ext = ".png";
					}

				}

			}

			// For example, "img/abc-def.jpg" becomes "img/abc" and then "abc" after the replace
			// below. "group1/M00/abc-def.png" becomes "group1/M00/abc.png" and then
			// "group1/abc.png". The second branch takes the extension from the text after the
			// first ".".
			if (src.contains("-") && (src.contains("img/") && !src.contains("o/"))) {
				src = src.split("-")[0];
			} else if (src.contains("-") && src.contains("group1/")) {
				src = src.split("-")[0] + "." + src.split("\\.")[1];
			}

			// Each prefix is removed wherever it occurs, not only at the start.
			src = src.replace("mngimg/", "").replace("img/", "")
					.replace("M00/", "");

			// A non-positive size counts as unknown: w=200, h=0 gives "@200w" plus ext, and both
			// unknown gives "@" plus ext.
			if (imgWidth <= 0 || imgHeight <= 0) {
				// 只知道 宽或者高（或者都不知道）

				if (imgHeight > 0 && imgWidth <= 0) {
					dst = "http://p.images.example/" + src + "@" + imgHeight + "h"
							+ ext;

				} else if (imgWidth > 0 && imgHeight <= 0) {
					dst = "http://p.images.example/" + src + "@" + imgWidth + "w"
							+ ext;

				} else {
					dst = "http://p.images.example/" + src + "@" + ext;
				}

			} else {
				// 两个值都有

				if (isCrop) {
					dst = "http://p.images.example/" + src + "@" + imgWidth + "w_"
							+ imgHeight + "h_1c_0e" + ext;

				} else {
					dst = "http://p.images.example/" + src + "@" + imgWidth + "w_"
							+ imgHeight + "h_1c_1e" + ext;
				}

			}

		} else {
			// Full URLs follow the same suffix rules, but useSrcExt is ignored here, so they never
			// get .png, and no path is rewritten.
			if (isWebp) {
				ext = ".webp";
			} else {
				ext = ".jpg";
			}
			if (imgWidth <= 0 || imgHeight <= 0) {
				if (imgHeight > 0 && imgWidth <= 0) {
					dst = src + "@" + imgHeight + "h" + ext;

				} else if (imgWidth > 0 && imgHeight <= 0) {
					dst = src + "@" + imgWidth + "w" + ext;

				} else {
					dst = src + "@" + ext;
				}
			} else {
				if (isCrop) {
					dst = src + "@" + imgWidth + "w_" + imgHeight
							+ "h_1c_0e" + ext;
				} else {
				dst = src + "@" + imgWidth + "w_" + imgHeight + "h_1c_1e" + ext;
				}

			}

		}

		Log.i(tag, "返回URL:" + dst);

		return dst;

	}

	/**
	 * True only when major is at least 4 and the version is not 4.0–4.3. For
	 * example "4.4" gives true and "4.3" gives false. A missing minor part counts as 0, so "4"
	 * gives false while "10" gives true.
	 */
	public static boolean iswbmp() {

		boolean ret = false;

		String vString = Build.VERSION.RELEASE;

		String[] vArray = vString.split("\\.");

		Log.i(tag, "vString:" + vString);

		Log.i(tag, "vArray[0]:" + vArray[0]);

		if (StringUtils.toInt(vArray[0]) >= 4) {

			// 版本号可能没有小版本部分
			int minor = vArray.length > 1 ? StringUtils.toInt(vArray[1]) : 0;

			// 4.3 及以下不使用 webp
			ret = !(StringUtils.toInt(vArray[0]) == 4 && minor <= 3);
		} else {
			ret = false;
		}

		// A device whose manufacturer string contains either spelling checked here never gets
		// webp, whatever its version.
		String s_manufacturer = Build.MANUFACTURER;

		if (s_manufacturer.contains("Nokia")
				|| s_manufacturer.contains("NOKIA")) {
			ret = false;
		}

		Log.i(tag, "ret:" + ret);

		return ret;
	}

	/**
	 * Needs major > 4, or major 4 with minor ≥ 3, so "4.3", "8.0" and "10" give true while "4.2"
	 * and "4" give false.
	 */
	public static boolean iswbmpPng() {

		String vString = Build.VERSION.RELEASE;
		String[] vArray = vString.split("\\.");

		return StringUtils.toInt(vArray[0]) >= 4
				&& (StringUtils.toInt(vArray[0]) > 4 || vArray.length > 1
				&& StringUtils.toInt(vArray[1]) >= 3);

	}

	public static int[] getOldImageWH(String url) {

		String w_h = url;

		// The greedy ".+" makes the group the last 2–5 letters or digits that follow a "-" and
		// come before a "." with at least one more character after it. For example, "pic-Ab3.jpg"
		// captures "Ab3".
		Pattern pattern = Pattern.compile(".+-([0-9A-Za-z]{2,5})\\..+");
		Matcher matcher = pattern.matcher(w_h);

		int defaultWidth = 360;
		int defaultHeight = 480;

		if (matcher.find()) {

			String _62 = matcher.group(1);

			long numb = NumberConvert._any_to_10(_62, 62);

			String _11 = NumberConvert._10_to_any(numb, 11);

			if (!StringUtils.isStringNull(_11) && _11.contains("a")) {

				// "360a480" gives 360×480, and "a480" keeps width 360 and takes height 480. A
				// trailing "a", or two or more of them, gives a length other than 2 and keeps both
				// defaults.
				String[] _11_array = _11.split("a");

				if (_11_array != null && _11_array.length == 2) {

					// A part that is not a decimal int stops parsing here: a width parsed before
					// the failure is kept, and height keeps its default.
					try {

						defaultWidth = StringUtils.isStringNull(_11_array[0]) ? defaultWidth
								: Integer.parseInt(_11_array[0]);

						defaultHeight = StringUtils.isStringNull(_11_array[1]) ? defaultHeight
								: Integer.parseInt(_11_array[1]);
					} catch (Exception e) {

					}

				}
			}

		}

		return new int[] { defaultWidth, defaultHeight };

	}

	public static int[] getChatImageWH(Context context, String w_h) {

		Pattern pattern = Pattern.compile(".+-([0-9A-Za-z]{2,5})\\..+");
		int[] wh = new int[2];
		Matcher matcher = pattern.matcher(w_h);

		if (matcher.find()) {

			String _62 = matcher.group(1);
			int defaultWidth = 360;
			int defaultHeight = 480;

			long numb = NumberConvert._any_to_10(_62, 62);

			String _11 = NumberConvert._10_to_any(numb, 11);

			if (!StringUtils.isStringNull(_11) && _11.contains("a")) {

				String[] _11_array = _11.split("a");

				try {

					if (_11_array != null && _11_array.length == 2) {

						defaultWidth = StringUtils.isStringNull(_11_array[0]) ? defaultWidth
								: Integer.parseInt(_11_array[0]);

						defaultHeight = StringUtils.isStringNull(_11_array[1]) ? defaultHeight
								: Integer.parseInt(_11_array[1]);

					}

				} catch (Exception e) {

				}

				// The longer side is scaled down to this limit in pixels; an image already within
				// it keeps its size.
				int maxShortSide = Tools.getInstance().dip2px(214.0F);

				int sWidth = 0;
				int sHeight = 0;

				// Equal sides take the else branch and scale by height. With a limit of 400, a
				// 1000×500 token gives rate 2.5, so the result is 400×200; 300×200 stays as it is.
				if (defaultWidth > defaultHeight) {

					float rate = (float) defaultWidth / maxShortSide;

					if (rate >= 1) {

						sHeight = Math.round(defaultHeight / rate);
						sWidth = maxShortSide;

					} else {
						sWidth = defaultWidth;
						sHeight = defaultHeight;
					}

				} else {

					float rate = (float) defaultHeight / maxShortSide;

					if (rate >= 1) {

						sWidth = Math.round(defaultWidth / rate);
						sHeight = maxShortSide;

					} else {
						sWidth = defaultWidth;
						sHeight = defaultHeight;
					}

				}

				wh[0] = sWidth;

				wh[1] = sHeight;

			} else {
				// A token that has no "a" in base 11 gets a fixed 480×320.
				wh[0] = 480;
				wh[1] = 320;
			}

			return wh;

		} else {

			// A name with no token falls back to a fixed landscape size when it contains "-w", and
			// to portrait otherwise.
			if (w_h.indexOf("-w") != -1) {
				wh[0] = 428;
				wh[1] = 241;
			} else {
				wh[0] = 241;
				wh[1] = 428;
			}

			return wh;
		}

	}

}
