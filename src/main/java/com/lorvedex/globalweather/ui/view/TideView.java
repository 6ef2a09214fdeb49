/*
 * Draws a 24-hour tide chart with a labelled height axis, a three-hour time axis and a draggable
 * marker that shows the height at one sample. setData stores the data and the view size, onMeasure
 * reports that size, and onDraw builds the tide result on its first draw, draws the axes through
 * drawBg, fills the curve and then calls drawTideInfo. drawBg sets leftw, the width of the
 * axis-label column, and onDraw uses it for every x position, so drawBg must run first. Touch
 * drags shift curx, the marker's sample index, and request a redraw. Each marker draw also reports
 * the time and height to an optional TideInfoBack listener.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.TidesViewData;

public class TideView extends View {
    private Paint bgPaint,linePaint,texttPaint,rectPaint;
    /**
     * width and height are set only by setData, so before it runs onMeasure reports a zero size.
     * leftw is recomputed on every drawBg.
     */
    private int height=0,width=0,leftw=0;
    private int textsize=0;
    private Tides.TideResult result;
    /**
     * Sample index of the marker. -1 means not yet set, so drawTideInfo starts it at the current
     * time of day.
     */
    private int curx=-1;
    /**
     * everyTidePx is pixels per centimetre of tide, since heights are scaled by 100. everyMinutePx
     * is pixels per five-minute sample, with 288 samples across the plot width.
     */
    private float everyTidePx,everyMinutePx;
    /**
     * Touch position at which the current drag was last applied to curx.
     */
    private float startx,starty,everyh_m=0;
    private int linw=0;
    private TideInfoBack tideInfo;

    private String geohash;
    private TidesViewData data;

    /**
     * Receives the marker's time text and height text each time drawTideInfo runs.
     */
    public interface TideInfoBack{
        void tideInfo(String time,String height);
    }

    public void setTideInfoBack(TideInfoBack tide){
        tideInfo=tide;
    }

    /**
     * Clearing result makes the next onDraw rebuild it through Tides.initMarkData. requestLayout
     * lets onMeasure apply the new height h and the screen width.
     */
    public void setData(TidesViewData d, int h){
        data =d;
        result=null;
        geohash=geohash;
        height=h;
        width= Global.screenWidth;
        requestLayout();
        postInvalidate();
    }

    public TideView(Context context) {
        super(context);
        initPaint();
    }

    public TideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes and paints are set in every constructor.
        initPaint();
    }

    public TideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        textsize=getResources().getDimensionPixelSize(R.dimen.dp_10);
        linw=getResources().getDimensionPixelSize(R.dimen.dp_1);
        bgPaint=new Paint();
        bgPaint.setColor(Color.parseColor("#66ffffff"));
        bgPaint.setTextSize(textsize);

        linePaint=new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(linw);
        linePaint.setStyle(Paint.Style.FILL);

        rectPaint=new Paint();
        rectPaint.setColor(Color.parseColor("#88ffffff"));
        rectPaint.setStrokeWidth(linw);
        rectPaint.setStyle(Paint.Style.FILL);

        texttPaint=new Paint();
        texttPaint.setColor(Color.BLACK);
        texttPaint.setStyle(Paint.Style.FILL);
        texttPaint.setTextSize(textsize*3/2);
    }

    /**
     * departa is the top of the height scale, which onDraw passes in as waveMark[4].
     */
    private void drawBg(Canvas canvas,float departa) {
        Log.i("drawBg","height="+departa);
        // The labels mark quarters from waveMark[0] to waveMark[4], at h/5 through 4h/5.
        float every_h=(departa-data.getWaveMark()[0])/4f;
        float every_w;
        int h=0;
        // Plot baseline. It leaves textsize+10 px below it for the hour labels, which are drawn at
        // y=height.
        h=height-textsize-10;
        leftw=Tools.getInstance().getTextWidth(bgPaint,"(m)");
        // Example: waveMark[0]=0 and departa=2 give every_h=0.5, so the labels read 2.00, 1.50,
        // 1.00 and 0.50 down the left, with 0 at the baseline.
        String text=String.format("%.2f",departa);
        if(Tools.getInstance().getTextWidth(bgPaint,text)>leftw){
            leftw=Tools.getInstance().getTextWidth(bgPaint,text);
        }
        canvas.drawText(text,10,h/5,bgPaint);

        text=String.format("%.2f",data.getWaveMark()[0]+3f*every_h);
        if(Tools.getInstance().getTextWidth(bgPaint,text)>leftw){
            leftw=Tools.getInstance().getTextWidth(bgPaint,text);
        }
        canvas.drawText(text,10,h*2/5,bgPaint);

        text=String.format("%.2f",data.getWaveMark()[0]+2f*every_h);
        if(Tools.getInstance().getTextWidth(bgPaint,text)>leftw){
            leftw=Tools.getInstance().getTextWidth(bgPaint,text);
        }
        canvas.drawText(text,10,h*3/5,bgPaint);

        text=String.format("%.2f",data.getWaveMark()[0]+1f*every_h);
        if(Tools.getInstance().getTextWidth(bgPaint,text)>leftw){
            leftw=Tools.getInstance().getTextWidth(bgPaint,text);
        }
        canvas.drawText(text,10,h*4/5,bgPaint);

        // leftw is now the widest label plus 20px of padding. The baseline label and "(m)" are
        // centred in this column.
        leftw=leftw+20;
        text=data.getWaveMark()[0]==0?"0":String.format("%.2f",data.getWaveMark()[0]);
        canvas.drawText(text,leftw/2-Tools.getInstance().getTextWidth(bgPaint,text)/2,h,bgPaint);
        //绘制单位
        canvas.drawText("(m)",leftw/2-Tools.getInstance().getTextWidth(bgPaint,"(m)")/2,textsize,bgPaint);
        canvas.drawLine(leftw,0,leftw,h,bgPaint);

        for(int i=1;i<5;i++){
            canvas.drawLine(leftw, h*i/5,width, h*i/5,bgPaint);
        }

        // The width is split into eight three-hour divisions, and labels 3 to 21 sit on the inner
        // ticks. everyMinutePx splits the same width into 288 samples, so each division spans 36
        // samples.
        every_w=(width-leftw)/8f;//三小时一个点
        for(int i=1;i<8;i++){
            text=""+(i*3);
            int tw=Tools.getInstance().getTextWidth(bgPaint,""+(i*3));
            canvas.drawText(""+(i*3),leftw+every_w*i-tw/2,height,bgPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(null==data) return;
        int h=0;
        h=height-textsize-10;
        if(result==null){
            Tides.initMarkData(data);
            result=data.getResult();
        }
        // drawBg must run before the next two lines because it sets leftw.
        drawBg(canvas,data.getWaveMark()[4]);

        // waveMark[0] maps to the baseline h and waveMark[4] maps to h/5, the top label line.
        // Example: h=500 with marks 0 and 2 gives everyTidePx=400/200=2, so a 1 m tide plots at
        // y=500-200=300, which is 3h/5, beside the 1.00 label.
        everyTidePx=h*4/5/ ((data.getWaveMark()[4]-data.getWaveMark()[0])*100);
        everyMinutePx=(width-leftw)/288f;

        Path path=new Path();
        Paint p=new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#80ffffff"));
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);

        // The area under the curve is filled as separate polygons, one for each rising or falling
        // run. up holds the current direction and draw asks for the open run to be closed. pxl and
        // pyl hold the start of the run and stay NaN until the next point sets them.
        boolean up=false;
        boolean draw=false;
        float pxl=Float.NaN,pyl=Float.NaN;
        if(result!=null){
            for(int i=0;i<result.tidePoints.size();i++){
                double px=0,py=0;
                Tides.TidePoint tp=result.tidePoints.get(i);
                if(i<result.tidePoints.size()-1){
                    if(result.tidePoints.get(i+1).getHeight()>=tp.getHeight()){  //曲线上升
                        if(i==0) {
                            up = true;
                            pxl = Float.NaN;
                        }
                        else {
                            if(!up) {
                                up = true;
                                draw = true;
                                pxl = Float.NaN;
                            }
                        }
                    }else{  //曲线下降
                        if(i==0){
                            up=false;
                        }else {
                            if(up) {
                                draw = true;
                                up = false;
                                pyl = Float.NaN;
                            }
                        }
                    }
                }
                // Points past index 288 are placed at the previous x, so they stay within the
                // 288-step width.
                px=i*everyMinutePx+leftw;
                if(i>=289){
                    px=(i-1)*everyMinutePx+leftw;
                }
                py=(h-(tp.getHeight()-data.getWaveMark()[0])*100*everyTidePx);
                if(i==0){
                    // The first run starts on the baseline so that the closed path encloses the
                    // area under the curve.
                    path.moveTo((float)px,h);
                    path.lineTo((float)px,(float)py);
                }else {
                    path.lineTo((float)px,(float)py);
                }
                if(Float.isNaN(pxl)){
                    pxl=(float)px;
                }
                if(Float.isNaN(pyl)){
                    pyl=(float)py;
                }
                // When a run is closed, up already holds the next run's direction. Flipping it at
                // the last point gives the final run the same shading as any other run of its
                // direction.
                if(i==result.tidePoints.size()-1){
                    up=!up;
                    draw=true;
                }
                // Runs that ended falling, where up has just turned true, get solid blue. Runs
                // that ended rising get a vertical gradient from purple at the point's height to
                // blue at the baseline.
                if(draw){
                    if(up){
                        p.setShader(new LinearGradient(pxl, pyl, (float)px, h, Color.parseColor("#1fb8ed"), Color.parseColor("#1fb8ed")
                                , Shader.TileMode.CLAMP));
                    }else {
                        pyl=(float)py;
                        p.setShader(new LinearGradient( (float)((px+pxl)/2), (float)py, (float)((px+pxl)/2), h, Color.parseColor("#af74bd"), Color.parseColor("#1fb8ed")
                                , Shader.TileMode.CLAMP));
                    }
                    // The path drops to the baseline and is filled. A new path then starts at this
                    // point, so the next run shares its left edge.
                    path.lineTo((float)px,(float)h);
                    path.close();
                    canvas.drawPath(path, p);
                    path=new Path();
                    path.moveTo((float)px,(float)h);
                    path.lineTo((float)px,(float)py);
                    pxl=(float)px;
                    draw=false;
                }
            }
        }
        drawTideInfo(canvas,result);
    }

    private void drawTideInfo(Canvas canvas,Tides.TideResult result){
        int h=height-textsize-10;
        // The first draw places the marker at the current time of day. Example: 14:37 is 877
        // minutes, which gives sample 175, shown below as 175*5/60=14 and 175*5%60=35, or "14:35".
        if(curx<0){
            int[] t = Tools.getInstance().getCurDate();
            curx=t[3]*60+t[4];
            curx=curx/5;
        }
        Tides.TidePoint tp=result.tidePoints.get(curx);
        // x is relative to leftw, and y uses the same mapping as the curve. The two lines drawn
        // next cross at the marker point.
        float px=(float)(curx*everyMinutePx);
        float py=(float) (h-(tp.getHeight()-data.getWaveMark()[0])*100*everyTidePx);
        canvas.drawLine(leftw+px,h,leftw+px,0,linePaint);
        canvas.drawLine(leftw,py,width,py,linePaint);

        // Two rounded boxes, each 8*textsize wide, are centred on the marker, with the time above
        // the point and the height below it. Each box is 3*textsize high and sits 10px away from
        // the point.
        canvas.drawRoundRect(leftw+px-textsize*4,py-textsize*3-10,leftw+px+textsize*4,py-10,25,25,rectPaint);
        String text=""+(curx*5/60);
        if(text.length()==1){
            text="0"+text;
        }
        String m=""+(curx*5%60);
        if(m.length()==1){
            m="0"+m;
        }
        text=text+":"+m;
        String time=text;
        // The text paint is 1.5*textsize, so adding 3/4 textsize to the box centre places the
        // baseline about half a glyph lower, which roughly centres the text.
        canvas.drawText(text,leftw+px-Tools.getInstance().getTextWidth(texttPaint,text)/2,py-10-textsize*3/2+textsize*3/4,texttPaint);
        canvas.drawRoundRect(leftw+px-textsize*4,py+10,leftw+px+textsize*4,py+10+textsize*3,25,25,rectPaint);
        text=String.format("%.2fm",tp.getHeight());
        canvas.drawText(text,leftw+px-Tools.getInstance().getTextWidth(texttPaint,text)/2,py+10+textsize*3/2+textsize*3/4,texttPaint);
        // Called on every redraw, with the time as "HH:MM" and the height such as "1.23m".
        if(null!=tideInfo){
            tideInfo.tideInfo(time,text);
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // The measure specs are overridden by the width and height stored by setData.
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stops the parent from intercepting the gesture so that drags move the marker. Returning
        // true keeps the rest of the gesture coming to this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x=ev.getX();
        float y=ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startx=ev.getX();
                starty=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The marker moves only after the drag covers at least one sample step. startx
                // resets after each move, so smaller remainders carry over.
                // Out-of-range values are clamped to 0..size-1 and redrawn.
                if((x-startx)/everyMinutePx>=1f
                        ||(x-startx)/everyMinutePx<=-1f){
                    // The cast truncates toward zero. With everyMinutePx=3, a 10px drag moves 3
                    // samples, and the 1px left over is dropped because startx resets to x.
                    curx=curx+(int)((x-startx)/everyMinutePx);//向右为+
                    if(curx<0||curx>=result.tidePoints.size()-1){
                        if(curx<0){
                            curx=0;
                        }
                        if(curx>=result.tidePoints.size()-1){
                            curx=(result.tidePoints.size()-1);
                        }
                        startx=x;
                        starty=y;
                        postInvalidate();
                    }else {
                        startx=x;
                        starty=y;
                        postInvalidate();
                    }
                }
                break;
        }
        return true;
    }
}
