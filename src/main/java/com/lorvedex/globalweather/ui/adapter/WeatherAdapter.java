/*
 * Drives a sectioned list with one section per entry in data.getWeatherinfos(). Each section
 * header shows the date, weekday, temperature range and update time. Each section holds exactly
 * one item, a NewWeatherView drawn from the shared WeatherViewData for that section. The
 * constructor computes the screen size, a scale ratio, one wind bitmap shared by every drawing
 * view, and the tides flag once for all rows. The section equal to getOnCliclParentPos is drawn
 * one row taller.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherViewData;
import com.lorvedex.globalweather.ui.view.NewWeatherView;

public class WeatherAdapter extends SectionedBaseAdapter {
	private String tag = "WeatherAdapter";
	private Context context;
	private WeatherViewData data;
	private LayoutInflater mInflater;
	private float ratio;
	private int Height;
	private int Width;
	boolean isTides;
	Bitmap bitmapWind ;
	/**
	 * This default stays when the first entry has no geohash or no place info is found for it.
	 */
	private float tz=8;
	public WeatherAdapter(Context context, WeatherViewData data) {
		super();

		// data must be assigned before isTides() runs, and Height and Width before ratio(), since
		// those methods read these fields.
		this.context = context;
		this.data = data;
		Height=Tools.getInstance().getScreenWH()[1];
		Width=Tools.getInstance().getScreenWH()[0];
		ratio=ratio();
		bitmapWind = Tools.getInstance().getRatioBitmap(R.drawable.wind_draw, 0.8f, context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isTides=isTides();

		if(data.getWeatherinfos()!=null&&data.getWeatherinfos().size()>0&&data.getWeatherinfos().get(0)!=null){
			if(data.getWeatherinfos().get(0).getGeohash()!=null){
				String geohash=data.getWeatherinfos().get(0).getGeohash();
				if(Global.getPlaceInfo(geohash)!=null){
					tz=Global.getPlaceInfo(geohash).getTz();
				}
			}
		}

	}
	/**
	 * When fishing spots are flagged true, this reads entry 0's wave data, so getWeatherinfos must
	 * then hold at least one entry. The result is computed once, so later changes to data do not
	 * switch the header layout.
	 */
	private boolean isTides(){
		if(data.getFishingSpots()!=null&&data.getFishingSpots().isTrue()
				&&data.getWeatherinfos().get(0).getWavedatas().size()!=0){
			return true;
		}
		return false;
	}
	/**
	 * Frees the wind bitmap handed to every NewWeatherView; call this only once none of them will
	 * draw again.
	 */
	public void recycle() {
		if (bitmapWind != null) {
			bitmapWind.recycle();
		}
	}

	@Override
	public int getSectionCount() {
		return data.getWeatherinfos().size();
	}

	@Override
	public int getCountForSection(int section) {
		return 1;
	}

	@Override
	public Object getItem(int section, int position) {

		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weather_details_item,
					null);

		}

		LinearLayout drawlin=(LinearLayout)convertView.findViewById(R.id.drawlin);
		// drawlin itself gets the tag below, and findViewWithTag also matches the view it is
		// called on. A recycled row is therefore cleared of its old NewWeatherView here instead of
		// stacking a second one.
		if(drawlin.findViewWithTag("WeatherView")!=null){
			drawlin.removeAllViews();
		}

		int count=data.getWeatherinfos().get(section).getDatas().size();
		if(data.getOnCliclParentPos()==section){
			count+=1;
		}
		Log.i(tag,"section:"+section+" "+data.getOnCliclParentPos());
		// The height grows with the number of data rows. For example, ratio 2 with 8 rows gives
		// 700*2/8*8 = 1400 px, or 1575 px when this is the clicked section and count becomes 9.
		int height=(int)(700* ratio/8*count);
		NewWeatherView weatherView=new NewWeatherView(context,data,section,height,bitmapWind);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,height);
		drawlin.setTag("WeatherView");
		drawlin.setLayoutParams(params);
		drawlin.addView(weatherView);
		// Resizes the container whenever the drawing view reports a new height.
		weatherView.setClickChage(new NewWeatherView.ClickChage() {
			@Override
			public void change(int height) {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,height);
				drawlin.setTag("WeatherView");
				drawlin.setLayoutParams(params);

			}
		});

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weather_details_head,
					null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView
					.findViewById(R.id.weather_date);
			holder.temperature = (TextView) convertView
					.findViewById(R.id.weather_temperature);
			holder.weather_uptime = (TextView) convertView
					.findViewById(R.id.weather_uptime);

			holder.week = (TextView) convertView
					.findViewById(R.id.weather_week);
			holder.drawTitle=(LinearLayout) convertView
					.findViewById(R.id.draw_title);
			holder.title=(LinearLayout) convertView
					.findViewById(R.id.title);
			holder.draw_notinde_title=(LinearLayout) convertView.findViewById(R.id.draw_notinde_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tide pages show the draw_title row and other pages show draw_notinde_title. Both
		// visibilities are set every time because header views are recycled.
		if(isTides){
			holder.draw_notinde_title.setVisibility(View.GONE);
			holder.drawTitle.setVisibility(View.VISIBLE);
		}else{
			holder.draw_notinde_title.setVisibility(View.VISIBLE);
			holder.drawTitle.setVisibility(View.GONE);
		}


		String date = data.getWeatherinfos().get(section).getDate();
		holder.date.setText(Utility.formDate(date));
		holder.week.setText(Utility.getWeekOfDate(date));

		// Both values go to °C, which getTemperature turns into the user's unit, shown as
		// min~max.
		float maxRaw = (float) data.getWeatherinfos().get(section).getMaxTmp();
		float minRaw = (float) data.getWeatherinfos().get(section).getMinTmp();
		float max_tmp = Tools.getInstance().getCByK(maxRaw);
		float min_tmp = Tools.getInstance().getCByK(minRaw);

		String unite = UnitsUtil.getInstance().getTemperatureUnits();

		String t_range = UnitsUtil.getInstance().getTemperature(min_tmp + "")
				+ unite + "~" + UnitsUtil.getInstance().getTemperature(max_tmp + "")
				+ unite;

		holder.temperature.setText(t_range);


		long currentTimes=System.currentTimeMillis();
		// Reads the first data point's update time, so each section needs at least one entry in
		// getDatas.
		long weatherTimes= data.getWeatherinfos().get(section).getDatas().get(0).getUpdatetime();
		String weatherTimesStr=Tools.getInstance().getErrTimeStr(convertView.getContext(),weatherTimes);
		holder.weather_uptime.setText(weatherTimesStr);

		return convertView;
	}


	/**
	 * Scales against a 540 px wide baseline. 1080x1920 gives 2, 720x1280 about 1.33, 480x800 falls
	 * to the middle case and gives 1, and 320x480 gives about 0.59.
	 */
	private float ratio(){
		if(Height>960&&Width>540){
			return Width/540f;
		}else if (Height>480){
			return 1;
		}else{
			return Width/540f;
		}
	}

	public class ViewHolder {
		public TextView date;
		public TextView weather_uptime;
		public TextView week;
		public TextView temperature;
		public TextView wearher;
		public TextView air;
		public TextView wind;
		public TextView wave;
		public TextView time;
		public LinearLayout drawTitle;
		public LinearLayout draw_notinde_title;
		public LinearLayout title;
	}
	private String getString(int id){
		return context.getResources().getString(id);

	}

}
