package com.lorvedex.tf.map;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.lorvedex.globalweather.R;
import com.lorvedex.tf.model.TFTyphoonTrackDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The AMap map of the typhoon page: a TextureMapView put into the given FrameLayout, the fixed 24 h
 * and 48 h warning lines, and typhoon tracks. Track overlays are kept under the pair (firstKey,
 * secondKey) the page uses (typhoon list position, track index), so one track can be removed again.
 */
public class TFMapManage {

    private final Activity mActivity;
    private final TextureMapView mMapView;
    private AMap mAMap;

    /**
     * Track lines and track markers by key, see getKey.
     */
    private final HashMap<String, List<Polyline>> mPolylineMap = new HashMap<>();
    private final HashMap<String, List<Marker>> mMarkerMap = new HashMap<>();

    private Marker m24Marker;
    private Marker m48Marker;
    /**
     * Marker whose info window is open, if any.
     */
    private Marker mInfoMarker;

    public TFMapManage(Activity activity, FrameLayout flMap) {
        mActivity = activity;
        mMapView = new TextureMapView(activity);
        flMap.addView(mMapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be called first (from the activity's onCreate): the map exists only after it.
     */
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        //设置不可旋转、不可倾斜
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mAMap.getUiSettings().setScrollGesturesEnabled(enabled);
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mAMap.getUiSettings().setZoomGesturesEnabled(enabled);
    }

    /**
     * Moving or zooming the map closes the open track point window.
     */
    public void setOnCameraChangeListener() {
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                hideInfoWindow();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
    }

    /**
     * A tap on a track point opens its window, a second tap closes it. Other markers (the line
     * labels) do nothing; the map does not move on a marker tap.
     */
    public void setOnMarkerClickListener() {
        mAMap.setOnMarkerClickListener(marker -> {
            if (!(marker.getObject() instanceof TFTyphoonTrackDataModel)) return true;
            if (marker.isInfoWindowShown()) {
                hideInfoWindow();
            } else {
                hideInfoWindow();
                marker.showInfoWindow();
                mInfoMarker = marker;
            }
            return true;
        });
    }

    private void hideInfoWindow() {
        if (mInfoMarker != null) {
            mInfoMarker.hideInfoWindow();
            mInfoMarker = null;
        }
    }

    /**
     * Track point window (layout tf_view_marker_typhoon_info): typhoon, time, position, pressure,
     * wind, movement and station of the point. A tap on the window closes it.
     */
    public void setInfoWindowAdapter() {
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (!(marker.getObject() instanceof TFTyphoonTrackDataModel)) return null;
                return createInfoView(marker.getTitle(), (TFTyphoonTrackDataModel) marker.getObject());
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        mAMap.setOnInfoWindowClickListener(marker -> hideInfoWindow());
    }

    private View createInfoView(String title, TFTyphoonTrackDataModel dataModel) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tf_view_marker_typhoon_info, null, false);
        ((TextView) view.findViewById(R.id.tvName)).setText(title);
        ((TextView) view.findViewById(R.id.tvTime)).setText(dataModel.getTime());
        ((TextView) view.findViewById(R.id.tvLatLng)).setText(formatLatLng(dataModel.getLat(), dataModel.getLngFormat()));
        ((TextView) view.findViewById(R.id.tvPressure)).setText(String.format(Locale.US, "%.0f hPa", dataModel.getPressure()));
        ((TextView) view.findViewById(R.id.tvWindSpeed)).setText(String.format(Locale.US, "%.1f m/s", dataModel.getWindSpeed()));
        ((TextView) view.findViewById(R.id.tvMoveDir)).setText(dataModel.getMoveDir());
        ((TextView) view.findViewById(R.id.tvMoveSpeed)).setText(String.format(Locale.US, "%.0f km/h", dataModel.getMoveSpeed()));
        ((TextView) view.findViewById(R.id.tvStation)).setText(dataModel.getStation());
        view.findViewById(R.id.viewStatus).setBackground(createDot(getLevelColor(dataModel.getWindSpeed())));
        return view;
    }

    /**
     * e.g. "18.50°N 119.20°E".
     */
    private static String formatLatLng(double lat, double lng) {
        return String.format(Locale.US, "%.2f°%s %.2f°%s",
                Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lng), lng >= 0 ? "E" : "W");
    }

    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        mAMap.setOnMapLoadedListener(listener);
    }

    public void moveCamera(double lat, double lng, int zoom) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    /**
     * Fits the map to the box between the two corners, with a margin for the markers.
     */
    public void moveCamera(double minLat, double minLng, double maxLat, double maxLng) {
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(minLat, minLng))
                .include(new LatLng(maxLat, maxLng))
                .build();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, dp2px(50)));
    }

    /**
     * Solid line through points given as {lat, lng}.
     */
    public void addPolyline(ArrayList<double[]> list, int color) {
        mAMap.addPolyline(createLine(toLatLngs(list), color, false));
    }

    /**
     * Dotted line through points given as {lat, lng}.
     */
    public void addPolyDottedLine(ArrayList<double[]> list, int color) {
        mAMap.addPolyline(createLine(toLatLngs(list), color, true));
    }

    /**
     * Label of the 24 h line at latLng ({lat, lng}); a new call replaces the previous label.
     */
    public void add24Marker(double[] latLng, int resId) {
        if (m24Marker != null) m24Marker.remove();
        m24Marker = addImageMarker(latLng, resId);
    }

    /**
     * Label of the 48 h line at latLng ({lat, lng}); a new call replaces the previous label.
     */
    public void add48Marker(double[] latLng, int resId) {
        if (m48Marker != null) m48Marker.remove();
        m48Marker = addImageMarker(latLng, resId);
    }

    private Marker addImageMarker(double[] latLng, int resId) {
        return mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng[0], latLng[1]))
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .anchor(0.5f, 0.5f)
                .infoWindowEnable(false));
    }

    /**
     * One dot per track point, coloured by the wind grade of the point. On the main track
     * (isMain) the current point also gets the typhoon centre marker with the name.
     */
    public void addTyphoonMarkers(String firstKey, String secondKey, boolean isMain, String sid, String name, List<TFTyphoonTrackDataModel> list) {
        List<Marker> markers = getList(mMarkerMap, getKey(firstKey, secondKey));
        String title = sid + " " + name;
        for (TFTyphoonTrackDataModel dataModel : list) {
            LatLng latLng = new LatLng(dataModel.getLat(), dataModel.getLngFormat());
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(createDotIcon(getLevelColor(dataModel.getWindSpeed())))
                    .anchor(0.5f, 0.5f)
                    .title(title));
            marker.setObject(dataModel);
            markers.add(marker);

            if (isMain && dataModel.isCurPosition()) {
                Marker center = mAMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(createCenterIcon(name))
                        .anchor(0.5f, 0.5f)
                        .zIndex(1)
                        .title(title));
                center.setObject(dataModel);
                markers.add(center);
            }
        }
    }

    /**
     * Solid part of a track.
     */
    public void addTyPolyline(String firstKey, String secondKey, int color, ArrayList<TFTyphoonTrackDataModel> list) {
        getList(mPolylineMap, getKey(firstKey, secondKey)).add(mAMap.addPolyline(createLine(toTrackLatLngs(list), color, false)));
    }

    /**
     * Dotted (forecast) part of a track.
     */
    public void addTyPolyDottedLine(String firstKey, String secondKey, int color, ArrayList<TFTyphoonTrackDataModel> list) {
        getList(mPolylineMap, getKey(firstKey, secondKey)).add(mAMap.addPolyline(createLine(toTrackLatLngs(list), color, true)));
    }

    /**
     * Removes the solid and dotted lines of the track.
     */
    public void removePolyline(String firstKey, String secondKey) {
        List<Polyline> polylines = mPolylineMap.remove(getKey(firstKey, secondKey));
        if (polylines == null) return;
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
    }

    /**
     * Removes the point and centre markers of the track.
     */
    public void removeMarkers(String firstKey, String secondKey) {
        List<Marker> markers = mMarkerMap.remove(getKey(firstKey, secondKey));
        if (markers == null) return;
        for (Marker marker : markers) {
            if (marker == mInfoMarker) hideInfoWindow();
            marker.remove();
        }
    }

    /**
     * Removes everything drawn on the map, the 24 h and 48 h lines included.
     */
    public void clearMap() {
        mAMap.clear();
        mPolylineMap.clear();
        mMarkerMap.clear();
        m24Marker = null;
        m48Marker = null;
        mInfoMarker = null;
    }

    private static String getKey(String firstKey, String secondKey) {
        return firstKey + "_" + secondKey;
    }

    private static <T> List<T> getList(HashMap<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private PolylineOptions createLine(List<LatLng> latLngs, int color, boolean dotted) {
        PolylineOptions options = new PolylineOptions()
                .addAll(latLngs)
                .color(color)
                .width(dp2px(2));
        if (dotted) {
            options.setDottedLine(true);
            options.setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE);
        }
        return options;
    }

    private static List<LatLng> toLatLngs(List<double[]> list) {
        List<LatLng> latLngs = new ArrayList<>();
        for (double[] point : list) {
            latLngs.add(new LatLng(point[0], point[1]));
        }
        return latLngs;
    }

    private static List<LatLng> toTrackLatLngs(List<TFTyphoonTrackDataModel> list) {
        List<LatLng> latLngs = new ArrayList<>();
        for (TFTyphoonTrackDataModel dataModel : list) {
            latLngs.add(new LatLng(dataModel.getLat(), dataModel.getLngFormat()));
        }
        return latLngs;
    }

    /**
     * Colour of the typhoon grade for a maximum wind speed in m/s (Chinese grades: tropical
     * depression below 17.2, tropical storm below 24.5, severe tropical storm below 32.7, typhoon
     * below 41.5, severe typhoon below 51.0, super typhoon from 51.0).
     */
    private int getLevelColor(double windSpeed) {
        int colorRes;
        if (windSpeed < 17.2) {
            colorRes = R.color.color_51e744;
        } else if (windSpeed < 24.5) {
            colorRes = R.color.color_349cf5;
        } else if (windSpeed < 32.7) {
            colorRes = R.color.color_ffe500;
        } else if (windSpeed < 41.5) {
            colorRes = R.color.color_ff7a00;
        } else if (windSpeed < 51.0) {
            colorRes = R.color.color_fa00ff;
        } else {
            colorRes = R.color.color_ff0000;
        }
        return mActivity.getColor(colorRes);
    }

    private static GradientDrawable createDot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Track point icon (layout tf_view_typhoon_dot, its viewDot filled with color).
     */
    private BitmapDescriptor createDotIcon(int color) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tf_view_typhoon_dot, null, false);
        view.findViewById(R.id.viewDot).setBackground(createDot(color));
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Typhoon centre icon with the name (layout tf_view_typhoon_center).
     */
    private BitmapDescriptor createCenterIcon(String name) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tf_view_typhoon_center, null, false);
        ((TextView) view.findViewById(R.id.tvName)).setText(name);
        return BitmapDescriptorFactory.fromView(view);
    }

    private int dp2px(float dp) {
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
