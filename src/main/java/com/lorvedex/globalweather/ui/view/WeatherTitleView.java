/*
 * Draws a row of day blocks, one per SunMoonTime entry, each placed 3200 px after the previous
 * one. Each block shows the month and day joined by localized separators, then a sun icon with the
 * sunrise time, then the same icon with the sunset time. Height is fixed at 30dp. Width stays at
 * 22400 px unless exactly one entry is set, which shrinks it to 60dp.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;

import java.util.List;

public class WeatherTitleView extends View {
	private Paint paint_date;
	private Paint paint_time;
	private int textsize = 0;
	private int height = 0;
	private List<SunMoonTime> datas;
	private int width = 28 * 800;
	private int marleft_img = 0;
	private int marleft_text = 0;

	public WeatherTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setData(List<SunMoonTime> datas) {
		this.datas = datas;
		// Only a single-entry list changes the size; any other count keeps the previous width.
		if (datas.size() == 1) {
			width = Tools.getInstance().dip2px(60);
			measure(width, height);
		}
		postInvalidate();
	}

	private int loc = 0;
	private int bitmapwh = 0;
	private int left = 0;

	private void init() {
		height = Tools.getInstance().dip2px(30);
		textsize = Tools.getInstance().dip2px(15);
		marleft_img = Tools.getInstance().dip2px(30);
		marleft_text = Tools.getInstance().dip2px(5);
		paint_date = new Paint();
		paint_date.setAntiAlias(true);
		paint_date.setTextSize(textsize);
		paint_date.setColor(Color.WHITE);

		paint_time = new Paint();
		paint_time.setTextSize(textsize);
		paint_time.setColor(Color.parseColor("#80ffffff"));
		paint_time.setAntiAlias(true);
		// Baseline that roughly centres text of textsize within the 30dp height.
		loc = (height - textsize) / 2 + textsize;

		bitmapwh = Tools.getInstance().dip2px(20);
		left = Tools.getInstance().dip2px(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				// Blocks sit 3200 px apart, and left adds nothing because it is 0dp.
				int begin = 800 * 4 * i + left;
				SunMoonTime st = datas.get(i);
				// Expects the date to split on "-" into at least three parts, taking the month
				// from index 1 and the day from index 2.
				String mydate[] = st.getDate().split("-");
				String _date = "";
				// Pads a one-digit day, so parts 5 and 7 become month 5 and day 07.
				if (mydate[2].length() == 1) {
					mydate[2] = "0" + mydate[2];
				}
				_date = mydate[1]
						+ getContext().getString(R.string.other_text_57)
						+ mydate[2] + getContext().getString(R.string.other_text_64);
				canvas.drawText(_date, begin, loc, paint_date);
				// The icon is loaded and scaled again for every day on every draw.
				Bitmap bitmap = Tools.getInstance().getBitmapFromDrawable(
						R.drawable.sunrise_and_sunset);
				bitmap = Tools.getInstance().scaleBitmap(bitmap, bitmapwh,
						bitmapwh);
				// Skips past the date by assuming it is about four text sizes wide, then adds a
				// 30dp gap.
				begin += marleft_img + textsize * 4;
				canvas.drawBitmap(bitmap, begin, height / 2
						- bitmapwh / 2, paint_time);
				String rise = UtilityDateTime.getInstance()
						.doubleToHourNoNegative(st.getSunRise()[0]);
				begin += bitmapwh;
				begin += marleft_text;
				canvas.drawText(rise, begin, loc, paint_time);
				// Reserves two text sizes for the sunrise time before the next 30dp gap and icon.
				begin += textsize * 2;
				begin += marleft_img;
				canvas.drawBitmap(bitmap, begin, height / 2 - bitmapwh / 2,
						paint_time);
				String sunset = UtilityDateTime.getInstance()
						.doubleToHourNoNegative(st.getSunSet()[0]);
				begin += bitmapwh;
				begin += marleft_text;
				canvas.drawText(sunset, begin, loc, paint_time);

			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming measure specs are ignored.
		setMeasuredDimension(width, height);
	}
}
