/*
 * Builds a list of row entries from the setting title string array, then sums each row's height by
 * its style and draws a divider line at the bottom of every row across the full screen width.
 * setTide rebuilds the list, keeping only rows enabled in the personalization preferences and
 * adding the tide rows only when the flag is true. It then recomputes the view height and requests
 * a new layout when that height changes. Style 5 rows add neither height nor a line.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 画天气页面的框架自定义控件
 * 
 * 天气页面控件主要分为三个级别：大，中，小
 * 
 */
public class WeatherViewFrameBackGround extends View {
	private Paint paint;
	private int width = 0;
	private int height = 0;
	private int height_pre = 0;
	private List<WeatherTitleBean> titleBean = new ArrayList<WeatherTitleBean>();

	/**
	 * Resource ids until init swaps each one for its pixel size.
	 */
	private int smallFrameHeight = R.dimen.dp_30;
	private int middleFrameHeight = R.dimen.dp_42;
	private int middleFrameHeight3 = R.dimen.dp_42;
	private int bigFrameHeight = R.dimen.dp_82;
	private String color = "#111111";
	/**
	 * Still false when init runs, so the first list never contains rows 16, 18 or 23.
	 */
	private boolean istide = false;

	public void setTide(boolean tidetype) {
		this.istide = tidetype;
		titleBean.clear();
		String[] titles = Global.context.getResources().getStringArray(
				R.array.setting_title);
		for (int i = 0; i < titles.length; i++) {
			WeatherTitleBean wt = new WeatherTitleBean();
			wt.setType(i);
			wt.setName(titles[i]);

			// Preferences are checked first, so a disabled tide row stays hidden even when
			// tidetype is true.
			if (!MyPreferences.getPersonalization(i)) {
				continue;
			}
			// 潮汐数据条目仅在 tidetype 为真时显示
			if (i == 23 || i == 16) {
				if (tidetype) {
					titleBean.add(wt);
				}
				continue;
			}
			if (i == 18)
			{
				if (tidetype) {
					titleBean.add(wt);
				}
				continue;
			}
			if (i == 17) {
				if (tidetype) {
					titleBean.add(wt);
				}
				continue;
			}
			if (i == 20)
			{
				if (tidetype) {
					titleBean.add(wt);
				}
				continue;
			}
			if (i == 19) {
				if (tidetype) {
					titleBean.add(wt);
				}
				continue;
			}
			if (i == 21) {
				if (tidetype) {
					titleBean.add(wt);
				}
				continue;
			}

			titleBean.add(wt);
		}

		// Starts from zero and adds 20dp at the end, so one style 0 row and one style 1 row give
		// small + big + 20dp.
		height = 0;
		for (WeatherTitleBean weatherTitleBean : titleBean) {
			int type = weatherTitleBean.getStyle();
			switch (type) {
			case 0:
				height += smallFrameHeight;
				break;
			case 1:
				height += bigFrameHeight;
				break;
			case 2:
				height += middleFrameHeight;
				break;
			case 3:
				height += middleFrameHeight3;
				break;
			case 5:
				break;
			default:
				height += smallFrameHeight;
				break;
			}
		}
		height += Tools.getInstance().dip2px(20);
		// height_pre keeps layout requests to real size changes, while a redraw is always posted.
		if (height != height_pre) {
			requestLayout();
			height_pre = height;
		}
		postInvalidate();
	}

	public WeatherViewFrameBackGround(Context context, AttributeSet attrs) {
		super(context, attrs);
		width = context.getResources().getDisplayMetrics().widthPixels;
		init(context);
	}

	private void init(Context context) {
		smallFrameHeight = context.getResources().getDimensionPixelSize(
				smallFrameHeight);
		middleFrameHeight = context.getResources().getDimensionPixelSize(
				middleFrameHeight);
		middleFrameHeight3 = context.getResources().getDimensionPixelSize(
				middleFrameHeight3);
		bigFrameHeight = context.getResources().getDimensionPixelSize(
				bigFrameHeight);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor(color));
		String[] titles = Global.context.getResources().getStringArray(
				R.array.setting_title);
		for (int i = 0; i < titles.length; i++) {
			WeatherTitleBean wt = new WeatherTitleBean();
			wt.setType(i);
			// This list skips preferences and names, and height stays 0 until setTide runs.
			if (i == 16 || i == 18 || i == 23) {
				if (istide) {
					titleBean.add(wt);
				}
				continue;
			}
			titleBean.add(wt);
		}
	}

	private void drawFrame(Canvas canvas) {
		// Running bottom edge of the current row, separate from the field height.
		int height = 0;
		int space = Tools.getInstance().dip2px(24);
		for (int i = 0; i < titleBean.size(); i++) {
			int type = titleBean.get(i).getStyle();
			switch (type) {
			case 0:
				height += this.smallFrameHeight;
				break;
			case 1:
				height += this.bigFrameHeight;
				break;
			case 2:
				height += this.middleFrameHeight;
				break;
			case 3:
				height += this.middleFrameHeight3;
				break;
			case 5:
				// style 5 entries get no frame line
				continue;
			default:
				height += this.smallFrameHeight;
				break;
			}
			// Each line marks the cumulative bottom of the row just added.
			canvas.drawLine(0, height, this.width, height, paint);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawFrame(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
