/*
 * Fills the home header card for a place: it picks a day or night background by comparing the
 * current time with the sunset computed from the place's decoded coordinates. That image is scaled
 * to the screen width and cropped so the status bar and a 50dp band are left off the card. The
 * card then shows the temperature with warnings above 35 degrees or wind level above 6, today's
 * weather, range and icon, and tomorrow's.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.PlaceInfBean;

import java.util.List;
import java.util.Locale;

public class HomeFirstShowAdapter extends BaseQuickAdapter<PlaceInfBean,BaseViewHolder> {
    /**
     * The humidity percent sign is appended after formatting, so it needs no escaping here.
     */
    private final String formatString="%s风 %d 级　　湿度 %s";
    private final String formatString2="%d° ~ %d°";
    public HomeFirstShowAdapter(List< PlaceInfBean > data) {
        super(R.layout.layout_home_first_show,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceInfBean item) {
        int width= Tools.getInstance().getScreenWH()[0];
        int height_new;
        // Height taken off the card: status bar plus 50dp.
        int height=(Tools.getInstance().getStatusBarHeight()+Tools.getInstance().dip2px(50));
        double lat_lng[]= Geohash.decode(item.getHas());
        int[] datesArray= Tools.getInstance().getCurDate();
        // Converts minutes to hundredths of an hour and pads to two digits: 45 minutes gives "75",
        // 5 minutes gives "8" and then "08".
        String minuts_str=""+(datesArray[4]*100/60);
        if(minuts_str.length()<2){
            minuts_str="0"+minuts_str;
        }
        // Locale.US guarantees a dot as the decimal separator so parseDouble accepts it; 18:45
        // becomes 18.75.
        double dateValue= Double.parseDouble(String.format(Locale.US,"%d.%s",datesArray[3],minuts_str));
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(lat_lng[1], lat_lng[0], datesArray[0], datesArray[1], datesArray[2],8);
        Bitmap draw=null;
        // Night when the time value is not before sunSet()[0] and the first decoded coordinate is
        // non-zero. With sunset at 18.5, 18.75 gives the night image, while a zero coordinate
        // always gives the day image.
        if(!(sunMoonTime.getSunSet()[0]>dateValue)&&lat_lng[0]!=0){
            draw= Tools.getInstance().getBitmapFromDrawable(R.drawable.home_night);
        }else {
            draw= Tools.getInstance().getBitmapFromDrawable( R.drawable.home_day);
        }
        // Scales the image to the screen width: a 720px-wide image on a 1080px screen gets a
        // factor of 1.5.
        float sacle_new=(float)width/(float)draw.getWidth();
        Matrix matrix=new Matrix();
        matrix.preScale(sacle_new,sacle_new);
        Bitmap bitmapbif=Bitmap.createBitmap(draw,0,0,draw.getWidth(),draw.getHeight(),matrix,false);
        // With a scaled height of 900 and 72 + 150 taken off, the card is 678px. A result of zero
        // or less makes createBitmap throw.
        height_new=bitmapbif.getHeight()-height;
        // The crop starts at scaledHeight - height_new - 5, here 217, so it ends 5px above the
        // image bottom.
        Bitmap bitmap=Bitmap.createBitmap(bitmapbif,0,bitmapbif.getHeight()-height_new-5,bitmapbif.getWidth(),height_new,null,false);
        FrameLayout frameLayout=helper.getView(R.id.backgroundimg);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height=height_new;
        Log.i("zheng","height_new="+height_new+" "+Tools.getInstance().px2dip(height_new));
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(new BitmapDrawable(bitmap));
        helper.setText(R.id.wend,""+item.getTemperature()+"°");
        TextView warning=helper.getView(R.id.warning);
        if(item.getTemperature()>35){
            warning.setVisibility(View.VISIBLE);
        }else warning.setVisibility(View.GONE);

        TextView warning_wind=helper.getView(R.id.warning_wind);
        if(item.getWindlevel()>6){
            warning_wind.setVisibility(View.VISIBLE);
        }else warning_wind.setVisibility(View.GONE);
        helper.setText(R.id.duo,item.getWeather());
        // The %d slot requires getWindlevel to return an integer type, otherwise String.format
        // throws.
        helper.setText(R.id.fen, String.format(formatString,item.getWindname(),item.getWindlevel(),item.getHumidity())+"%");
        helper.setText(R.id.tdnum,String.format(formatString2,item.getTemperature_low(),item.getTemperature_high()));
        SimpleDraweeView wei=helper.getView(R.id.wei);
        DisplayImage.getInstance().showWeatherNewsRightTide(wei,item.getWeatherImg());
        helper.setText(R.id.tdwe,item.getWeather());

        // Tomorrow's range, icon and weather use the _tm getters; the lines above use today's
        // values.
        helper.setText(R.id.tmnum,String.format(formatString2,item.getTemperature_low_tm(),item.getTemperature_high_tm()));
        SimpleDraweeView twei=helper.getView(R.id.twei);
        DisplayImage.getInstance().showWeatherNewsRightTide(twei,item.getWeatherImg_tm());
        helper.setText(R.id.tmwe,item.getWeather_tm());
    }
}
