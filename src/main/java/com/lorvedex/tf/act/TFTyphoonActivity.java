/*
 * Shows a map of typhoon tracks beside a list for picking one. On create it binds views, sets up
 * the list adapter and the map wrapper, then fetches the list; once the map finishes loading it
 * draws two fixed reference lines. A successful response is parsed with Gson, the current point of
 * each track line is flagged, and the first entry is selected and drawn before the list goes to
 * the adapter. Lines and markers of a typhoon are drawn and removed under string keys built from
 * its list position and line index, which ties selection and deselection together.
 */
package com.lorvedex.tf.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.ui.activity.BaseActivity;
import com.lorvedex.tf.adapter.TFTyphoonAdapter;
import com.lorvedex.tf.map.TFMapManage;
import com.lorvedex.tf.model.TFTyphoonResModel;
import com.lorvedex.tf.model.TFTyphoonTrackDataModel;
import com.lorvedex.tf.model.TFTyphoonTrackModel;
import com.lorvedex.tf.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:台风
 */

public class TFTyphoonActivity extends BaseActivity {

    private static final String TAG = "TFTyphoonActivity";

    private View flBack;
    private FrameLayout flMap;

    private RecyclerView recyclerview;
    private TextView tvNoTyphoon;
    private View llArrowUP;
    private View clArrowDown;
    private View llArrowDown;
    private View ivRefresh;

    /**
     * Map wrapper created in initMap; each lifecycle override forwards to it once it exists.
     */
    private TFMapManage mMapManage;
    private TFTyphoonAdapter mTFTyphoonAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TFTyphoonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_act_typhoon);
        // Order matters: views must be bound before listeners and the adapter use them, and the
        // map wrapper must exist before the request's response draws on it.
        initView();
        initListener();
        initAdapter();
        initMap(savedInstanceState);
        requestTyphoon();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        flMap = findViewById(R.id.flMap);
        recyclerview = findViewById(R.id.recyclerview);
        tvNoTyphoon = findViewById(R.id.tvNoTyphoon);
        llArrowUP = findViewById(R.id.llArrowUP);
        clArrowDown = findViewById(R.id.clArrowDown);
        llArrowDown = findViewById(R.id.llArrowDown);
        ivRefresh = findViewById(R.id.ivRefresh);

        clArrowDown.setVisibility(View.VISIBLE);
        llArrowUP.setVisibility(View.GONE);

        tvNoTyphoon.setVisibility(View.GONE);  //默认不显示没有台风
    }

    private void initListener() {
        flBack.setOnClickListener(v -> {
            finish();
        });

        // Tapping the up handle hides it and shows the down section, and the down handle does the
        // reverse, so exactly one of the two is visible.
        llArrowUP.setOnClickListener(v -> {
            llArrowUP.setVisibility(View.GONE);
            clArrowDown.setVisibility(View.VISIBLE);
        });
        llArrowDown.setOnClickListener(v -> {
            llArrowUP.setVisibility(View.VISIBLE);
            clArrowDown.setVisibility(View.GONE);
        });

        ivRefresh.setOnClickListener(v -> {
            // Refresh wipes everything from the map, so the two fixed reference lines are redrawn
            // at once before the typhoon data is fetched again.
            mMapManage.clearMap();
            draw24Line();
            draw48Line();
            requestTyphoon();
        });
    }

    private void initAdapter() {
        mTFTyphoonAdapter = new TFTyphoonAdapter();
        mTFTyphoonAdapter.setCallBack(new TFTyphoonAdapter.CallBack() {
            @Override
            public void onNormalPosition(int position, TFTyphoonResModel resModel) {
                TFTyphoonTrackModel trackModel = resModel.getTrack();
                if (trackModel == null) return;

                List<List<TFTyphoonTrackDataModel>> list = trackModel.getData();
                if (list == null || list.size() == 0) return;
                int jSize = list.size();
                String firstKey = String.valueOf(position);
                for (int j = 0; j < jSize; j++) {
                    //移除线和标记点
                    String secondKey = String.valueOf(j);
                    mMapManage.removePolyline(firstKey, secondKey);
                    mMapManage.removeMarkers(firstKey, secondKey);
                }
            }

            @Override
            public void onSelectedPosition(int position, TFTyphoonResModel resModel) {
                loadSingleTfData(position, resModel);
            }

            @Override
            public void onToLimitNum(int position, TFTyphoonResModel resModel) {
            }
        });

        recyclerview.setAdapter(mTFTyphoonAdapter);
    }

    /**
     * Vertices of the solid reference line drawn by draw24Line, in drawing order.
     */
    private static final double[] ONE_24 = new double[]{34, 127};
    private static final double[] TWO_24 = new double[]{22, 127};
    private static final double[] THREE_24 = new double[]{18, 119};
    private static final double[] FOUR_24 = new double[]{11, 119};
    private static final double[] FIVE_24 = new double[]{4.5, 113};
    private static final double[] SIX_24 = new double[]{0, 105};

    /**
     * Vertices of the dotted reference line drawn by draw48Line, in drawing order.
     */
    private static final double[] ONE_48 = new double[]{34, 132};
    private static final double[] TWO_48 = new double[]{15, 132};
    private static final double[] THREE_48 = new double[]{0, 120};
    private static final double[] FOUR_48 = new double[]{0, 105};

    /**
     * Anchor points for the image markers placed with the two reference lines.
     */
    private static final double[] IMG_24 = new double[]{28, 127};
    private static final double[] IMG_48 = new double[]{25, 132};

    private static final ArrayList<double[]> DATA_LIST_24 = new ArrayList<>();
    private static final ArrayList<double[]> DATA_LIST_48 = new ArrayList<>();

    static {
        // The lists are filled once at class load, and the order of the add calls is the order of
        // each line's vertices.
        DATA_LIST_24.add(ONE_24);
        DATA_LIST_24.add(TWO_24);
        DATA_LIST_24.add(THREE_24);
        DATA_LIST_24.add(FOUR_24);
        DATA_LIST_24.add(FIVE_24);
        DATA_LIST_24.add(SIX_24);

        DATA_LIST_48.add(ONE_48);
        DATA_LIST_48.add(TWO_48);
        DATA_LIST_48.add(THREE_48);
        DATA_LIST_48.add(FOUR_48);
    }

    private void initMap(Bundle savedInstanceState) {
        // The wrapper gets the saved state so the map view can restore itself; gestures, listeners
        // and the info-window adapter are set before the first camera move.
        mMapManage = new TFMapManage(TFTyphoonActivity.this, flMap);
        mMapManage.onCreate(savedInstanceState);
        mMapManage.setScrollGesturesEnabled(true);
        mMapManage.setZoomGesturesEnabled(true);
        mMapManage.setOnCameraChangeListener();
        mMapManage.setOnMarkerClickListener();
        mMapManage.setInfoWindowAdapter();
        mMapManage.moveCamera(THREE_24[0], THREE_24[1], 4);

        // The reference lines are drawn only after the map reports it has loaded, not directly in
        // onCreate.
        mMapManage.setOnMapLoadedListener(() -> {
            draw24Line();
            draw48Line();
        });
    }

    private void draw24Line() {
        mMapManage.addPolyline(DATA_LIST_24, getColor(R.color.color_ec2933));
        mMapManage.add24Marker(IMG_24, R.drawable.tf_ic_hour_line_1);
    }

    private void draw48Line() {
        mMapManage.addPolyDottedLine(DATA_LIST_48, getColor(R.color.color_108719));
        mMapManage.add48Marker(IMG_48, R.drawable.tf_ic_hour_line_2);
    }

    private void requestTyphoon() {
        // Every outcome hides the loading dialog first. Each failure path (non-200 code, null
        // body, read error, parse error, network failure) shows the no-typhoon text and leaves the
        // adapter data as it was.
        showLoadingDialog();

        HttpUtil.getInstance()
                .apiPublic()
                .typhoon()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        hideLoadingDialog();
                        if (response.code() != 200) {
                            tvNoTyphoon.setVisibility(View.VISIBLE);
                            return;
                        }

                        ResponseBody body = response.body();
                        if (body == null) {
                            tvNoTyphoon.setVisibility(View.VISIBLE);
                            return;
                        }

                        String string;
                        try {
                            string = body.string();
                        } catch (IOException e) {
                            tvNoTyphoon.setVisibility(View.VISIBLE);
                            return;
                        }

                        List<TFTyphoonResModel> list;
                        try {
                            // The body is parsed as a JSON array of typhoon entries; any exception
                            // here is handled like a failed request.
                            list = new Gson().fromJson(string, new TypeToken<List<TFTyphoonResModel>>() {
                            }.getType());
                        } catch (Exception e) {
                            tvNoTyphoon.setVisibility(View.VISIBLE);
                            return;
                        }

                        // A null parse result, as Gson gives for an empty body string, becomes an
                        // empty list, so the text shows and setData receives an empty list.
                        if (list == null) list = new ArrayList<>();
                        tvNoTyphoon.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        // calculateCurPosition must run before toSelectedFirstTF, because drawing
                        // splits each line at the flagged current point. The first entry is also
                        // marked selected before setData hands the list to the adapter.
                        calculateCurPosition(list);
                        toSelectedFirstTF(list);
                        mTFTyphoonAdapter.setData(list);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoadingDialog();
                        tvNoTyphoon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * For each line of each typhoon, flags the last point whose getTimeFormat value is earlier
     * than the current time cut down to the hour. Example: points at 08:00, 09:00 and 10:00 with a
     * clock of 09:40 give a cutoff of 09:00; 08:00 is kept, 09:00 stops the scan, so 08:00 is
     * flagged. If a line's first point is already at or after the cutoff, no point on that line is
     * flagged.
     */
    private void calculateCurPosition(List<TFTyphoonResModel> resModelList) {
        if (resModelList == null || resModelList.size() == 0) return;
        // Formatting the current time as year-month-day-hour and parsing it back drops the minutes
        // and seconds.
        long curTimeStamp = DateUtils.toTimeStamp("yyyy-MM-dd HH", DateUtils.formatDateToYyyyMmDdHh(System.currentTimeMillis()));

        for (TFTyphoonResModel resModel : resModelList) {
            TFTyphoonTrackModel trackModel = resModel.getTrack();
            if (trackModel == null) continue;
            List<List<TFTyphoonTrackDataModel>> list = trackModel.getData();
            if (list == null || list.size() <= 0) continue;

            int iSize = list.size();
            for (int i = 0; i < iSize; i++) {
                List<TFTyphoonTrackDataModel> dataModelList = list.get(i);
                if (dataModelList == null || dataModelList.size() <= 0) continue;
                int jSize = dataModelList.size();
                TFTyphoonTrackDataModel curDataModel = null;
                for (int j = 0; j < jSize; j++) {
                    TFTyphoonTrackDataModel dataModel = dataModelList.get(j);
                    long time = dataModel.getTimeFormat();
                    // The scan relies on points being in time order, because it stops at the first
                    // one that is not earlier than the cutoff.
                    if (curTimeStamp <= time) {
                        Log.e(TAG, "中心点位置 j: " + j + " time: " + time + " dataModel.getTime(): " + dataModel.getTime());
                        break;
                    }
                    curDataModel = dataModel;
                }
                if (curDataModel != null) {
                    curDataModel.setIsCurPosition(true);
                }
            }
        }
    }

    /**
     * Marks the first entry selected and draws it; a null or empty list leaves the map untouched.
     */
    private void toSelectedFirstTF(List<TFTyphoonResModel> resModelList) {
        if (resModelList != null && resModelList.size() > 0) {
            TFTyphoonResModel resModel = resModelList.get(0);
            resModel.setSelected(true);
            loadSingleTfData(0, resModel);
        }
    }

    /**
     * Computes the smallest box around every point of all lines and moves the camera to fit it.
     * Each bound starts at 0, takes a point's value while it is still 0, then widens with each
     * later point. Example: points (20, 120) and (25, 118) give a minimum of (20, 118) and a
     * maximum of (25, 120).
     */
    private void moveMapOfLatLngBounds(List<List<TFTyphoonTrackDataModel>> list) {
        if (list.size() < 1) return;
        double maxLat = 0;
        double maxLgt = 0;
        double minLat = 0;
        double minLgt = 0;
        for (List<TFTyphoonTrackDataModel> lineModels : list) {
            if (lineModels == null || lineModels.size() == 0) continue;
            for (TFTyphoonTrackDataModel dataModel : lineModels) {
                if (minLat == 0) {
                    minLat = dataModel.getLat();
                }
                if (minLgt == 0) {
                    minLgt = dataModel.getLngFormat();
                }

                if (minLat > dataModel.getLat()) {
                    minLat = dataModel.getLat();
                }
                if (minLgt > dataModel.getLngFormat()) {
                    minLgt = dataModel.getLngFormat();
                }

                if (maxLat == 0) {
                    maxLat = dataModel.getLat();
                }
                if (maxLgt == 0) {
                    maxLgt = dataModel.getLngFormat();
                }

                if (maxLat < dataModel.getLat()) {
                    maxLat = dataModel.getLat();
                }
                if (maxLgt < dataModel.getLngFormat()) {
                    maxLgt = dataModel.getLngFormat();
                }
            }
        }
        mMapManage.moveCamera(minLat, minLgt, maxLat, maxLgt);
    }

    private void loadSingleTfData(int i, TFTyphoonResModel resModel) {
        TFTyphoonTrackModel trackModel = resModel.getTrack();
        if (trackModel == null) return;
        List<List<TFTyphoonTrackDataModel>> list = trackModel.getData();
        if (list == null || list.size() == 0) return;

        //中心台风数据
        List<TFTyphoonTrackDataModel> curDataList = list.get(0);
        String firstKey = String.valueOf(i);
        String secondKey = String.valueOf(0);
        String sid = resModel.getSid();
        String name = resModel.getName();
        loadTFMarkerLineView(firstKey, secondKey, sid, name, curDataList);

        //其它集合台风数据
        if (list.size() > 1) {
            for (int j = 1; j < list.size(); j++) {
                List<TFTyphoonTrackDataModel> dataList = list.get(j);
                if (dataList == null || dataList.size() == 0) continue;

                int color = getColor(R.color.color_628f9a);
                //判断颜色
                if (j == 1) {
                    color = getColor(R.color.color_628f9a);
                } else if (j == 2) {
                    color = getColor(R.color.color_61609b);
                } else if (j == 3) {
                    color = getColor(R.color.color_b05757);
                }

                secondKey = String.valueOf(j);
                loadTFOtherMarkerLineView(firstKey, secondKey, sid, name, dataList, color);
            }
        }

        //调整地图显示范围以包含全部路径
        moveMapOfLatLngBounds(list);
    }

    /**
     * Adds markers for every point of the main track, then splits it. Points up to and including
     * the flagged current point form the solid line, and points from it onward form the dotted
     * one, so both share that point. Example: A, B (current), C, D gives solid A, B and dotted B,
     * C, D. With no flagged point, all points go to the solid line and the dotted list stays
     * empty.
     */
    private void loadTFMarkerLineView(String firstKey, String secondKey, String sid, String name, List<TFTyphoonTrackDataModel> list) {
        //添加标记点
        mMapManage.addTyphoonMarkers(firstKey, secondKey, true, sid, name, list);

        //添加实线和虚线
        ArrayList<TFTyphoonTrackDataModel> trackSolidList = new ArrayList<>();
        ArrayList<TFTyphoonTrackDataModel> trackDottedList = new ArrayList<>();
        boolean isFindCurPosition = false;
        for (int i = 0; i < list.size(); i++) {
            TFTyphoonTrackDataModel dataModel = list.get(i);
            if (isFindCurPosition) {
                trackDottedList.add(dataModel);
                continue;
            }

            if (dataModel.isCurPosition()) {
                trackDottedList.add(dataModel);
                trackSolidList.add(dataModel);
                isFindCurPosition = true;
                continue;
            }
            trackSolidList.add(dataModel);
        }
        int color = getColor(R.color.color_456fc5);
        mMapManage.addTyPolyline(firstKey, secondKey, color, trackSolidList);
        mMapManage.addTyPolyDottedLine(firstKey, secondKey, getColor(R.color.white), trackDottedList);
    }

    /**
     * Keeps only the flagged current point and everything after it, then adds markers and a dotted
     * line for that subset. Example: A, B (current), C gives B, C; a line with no flagged point
     * yields an empty list.
     */
    private void loadTFOtherMarkerLineView(String firstKey, String secondKey, String sid, String name, List<TFTyphoonTrackDataModel> list, int color) {
        ArrayList<TFTyphoonTrackDataModel> newList = new ArrayList<>();

        boolean isFindCurPosition = false;
        for (int i = 0; i < list.size(); i++) {
            TFTyphoonTrackDataModel dataModel = list.get(i);
            if (isFindCurPosition) {
                newList.add(dataModel);
                continue;
            }

            if (dataModel.isCurPosition()) {
                newList.add(dataModel);
                isFindCurPosition = true;
            }
        }

        mMapManage.addTyphoonMarkers(firstKey, secondKey, false, sid, name, newList);
        mMapManage.addTyPolyDottedLine(firstKey, secondKey, color, newList);
    }

    /**
     * Map lifecycle calls are forwarded so the map resumes, pauses, saves state and is destroyed
     * along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManage != null) mMapManage.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapManage != null) mMapManage.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManage != null) mMapManage.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapManage != null) mMapManage.onSaveInstanceState(outState);
    }
}
