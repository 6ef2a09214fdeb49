/*
 * Draws a horizontal strip of two-digit hour labels, one per column, with each column as wide as
 * the screen width less 60dp divided by eight. Until setHour is called, labels count up from the
 * hour in the current date and wrap from 23 to 00, for 120 minus that hour columns. After setHour,
 * there is one label per entry, read from its timestamp, and the view width is resized to fit
 * them.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.WeatherDataSave;

import java.util.List;

public class WeatherTitleTimes extends View {

	private Paint paint;
	private int width = 0;
	private int framewidth = 0;
	/**
	 * Holds a dimension resource id until the constructor replaces it with its pixel size;
	 * textsize works the same way.
	 */
	private int height = R.dimen.dp_25;
	private int num = 0;
	private int textsize = R.dimen.dp_13;
	private int hour = 0;
	private List<WeatherDataSave> data;

	public WeatherTitleTimes(Context context, AttributeSet attrs) {
		super(context, attrs);
		hour = Tools.getInstance().getCurDate()[3];
		num = 120 - hour;
		framewidth = (context.getResources().getDisplayMetrics().widthPixels - Tools
				.getInstance().dip2px(60)) / 8;
		width = num * framewidth;
		textsize = (int) context.getResources().getDimension(textsize);
		height = (int) context.getResources().getDimension(height);
		paint = new Paint();
		paint.setTextSize(textsize);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#80ffffff"));
	}

	public void setHour(List<WeatherDataSave> data) {
		this.data = data;
		// Width follows the entry count, and requestLayout makes onMeasure report the new width.
		width = framewidth * data.size();
		requestLayout();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null) {
			int curhour = hour;
			for (int i = 0; i < num; i++) {
				// Wraps after 23 so the fallback labels run 22, 23, 00, 01.
				if (curhour == 24) {
					curhour = 0;
				}
				String value = "";
				if (curhour < 10) {
					value = "0" + curhour;
				} else {
					value = curhour + "";
				}
				int fontWidth = Tools.getInstance().getTextWidth(paint, value);
				// Centres the label in its column; with framewidth 80 and fontWidth 20, column 2
				// starts at 160 + 30 = 190.
				float startx = i * framewidth + (framewidth / 2 - fontWidth / 2);
				// Puts the baseline so the text sits roughly centred in the view height.
				canvas.drawText(value, startx, (height - textsize) / 2
						+ textsize, paint);
				curhour++;
			}
		} else {
			for (int i = 0; i < data.size(); i++) {
				String value = UtilityDateTime.getHourFromtimestamp(data.get(i)
						.getWeathertime());
				int fontWidth = Tools.getInstance().getTextWidth(paint, value);
				float startx = i * framewidth + (framewidth / 2 - fontWidth / 2);
				canvas.drawText(value, startx, (height - textsize) / 2
						+ textsize, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides whatever the parent allowed with the fixed width and height.
		setMeasuredDimension(width, height);
	}

}
