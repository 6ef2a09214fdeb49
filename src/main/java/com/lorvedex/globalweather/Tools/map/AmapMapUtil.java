/*
 * Wraps one AMap map for a map fragment: it configures the map's gestures and controls, manages
 * markers, and runs paged POI searches. initMap must run first, because it stores the map, the
 * context and the UiSettings that most other methods read. initMap registers this object as the
 * map's listener for loading, camera, click, long-click, marker, multi-point and info-window
 * events, and each handler passes the event on to the matching fragment callback when one has been
 * set through a setter. Markers that carry a MarkerInfoBean are tracked by geohash in mMarkersMap
 * so they can later be recoloured or removed. The single "my location" marker is kept apart in
 * myMark, and clear() resets both the map and this state.
 */
package com.lorvedex.globalweather.Tools.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.bean.MarkerInfoBean;
import com.lorvedex.globalweather.ui.fragment.CombinationMapFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 高德地图操作类
 */
public class AmapMapUtil implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.InfoWindowAdapter, AMap.OnMapLongClickListener, AMap.OnMapScreenShotListener, AMap.OnMultiPointClickListener {
    /**
     * Log tag for every Loger call in this class.
     */
    private final String tag = "AmapMapUtil";
    private AMap mAMap;
    /**
     * Holds the last bitmap passed to onMapScreenShot(Bitmap), and stays null until that callback
     * arrives; callers read the field directly.
     */
    public Bitmap ScreenShotbitmap;
    private Context mContext;
    /**
     * Only set in initMap when the map is non-null; setAllGesturesEnable and onMapLoaded use it
     * without checking.
     */
    private UiSettings mUiSettings;
    /**
     * Maps a geohash to its marker so that each geohash has at most one tracked marker; addMarker
     * (only with non-null info) and changeMarkPicture fill it, while removeMarker and clear empty
     * it. Markers added without info are never tracked here.
     */
    private final HashMap<String, Marker> mMarkersMap = new HashMap<>();
    /**
     * Holds the most recent search query; the async callback compares each result's query with
     * this field, so results from an earlier request that arrive after a newer one are dropped.
     */
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private CombinationMapFragment.MapCombinationEvent event;
    private CombinationMapFragment.OnMarkerClickListener markerClickListener;
    private CombinationMapFragment.OnMapClickListener mapClickListener;
    private CombinationMapFragment.OnMapLongClickListener mapLongClickListener;
    /**
     * The one location marker; addMyLocationMark creates it lazily and reuses it after that, and
     * clear() sets it back to null.
     */
    private Marker myMark;

    /**
     * The last marker clicked while a marker listener was set; onMapClick hides its info window.
     */
    private Marker clickMarker;


    /**
     * Other methods use mAMap without a null check, so this call needs a non-null map; with a null
     * map it only logs, and mUiSettings stays unset.
     */
    public void initMap(AMap mAMap, Context mContext) {
        Loger.i(tag, "initMap");
        this.mAMap = mAMap;
        this.mContext = mContext;
        if (null != mAMap) {
            Loger.i(tag, "init null != mAMap");
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
            mUiSettings.setZoomControlsEnabled(false);
            //地图以可视化中心进行缩放
            mUiSettings.setZoomInByScreenCenter(true);
            // Together with setZoomInByScreenCenter, pinch zoom scales around the map centre
            // rather than the touch point.
            mUiSettings.setGestureScaleByMapCenter(true);
            //设置不可倾斜
            mUiSettings.setTiltGesturesEnabled(false);
            //设置不可旋转
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setLogoPosition(0);
            // Every listener points at this object; each handler checks its fragment callback for
            // null and does nothing when none is set.
            this.mAMap.setOnMapLoadedListener(this);
            this.mAMap.setOnCameraChangeListener(this);
            this.mAMap.setOnMapClickListener(this);
            this.mAMap.setOnMapLongClickListener(this);
            this.mAMap.setOnMarkerClickListener(this);
            this.mAMap.setOnMultiPointClickListener(this);
            this.mAMap.setInfoWindowAdapter(this);
        } else {
            Loger.i(tag, "init null == mAMap");
        }
    }

    /**
     * Reads UiSettings again from the map instead of the field, allowing zoom but turning off
     * panning; a later setAllGesturesEnable(true) turns panning back on.
     */
    public void onlyZoom() {
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(true);//地图以可视化中心进行缩放
        mUiSettings.setZoomInByScreenCenter(true);
        mUiSettings.setScrollGesturesEnabled(false);//设置是否打开地图手势滑动
        mUiSettings.setScaleControlsEnabled(false);//设置缩放比例尺实例
        mUiSettings.setRotateGesturesEnabled(false);//设置不可旋转
        mUiSettings.setTiltGesturesEnabled(false);//设置不可倾斜
    }

    /**
     * 设置地图事件监听
     */
    public void setEvent(CombinationMapFragment.MapCombinationEvent event) {
        this.event = event;
    }

    /**
     * 设置marker点击事件
     */
    public void setMarkerClickListener(CombinationMapFragment.OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * 设置map点击事件
     */
    public void setMapClickListener(CombinationMapFragment.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setMapLongClickListener(CombinationMapFragment.OnMapLongClickListener mapLongClickListener) {
        this.mapLongClickListener = mapLongClickListener;
    }


    /**
     * 设置地图手势动作
     */
    public void setAllGesturesEnable(boolean isEnable) {
        // setAllGesturesEnabled also switches tilt and rotate, so both are turned off again right
        // after to keep the fixed, flat view that initMap set.
        mUiSettings.setAllGesturesEnabled(isEnable);
        //设置不可倾斜
        mUiSettings.setTiltGesturesEnabled(false);
        //设置不可旋转
        mUiSettings.setRotateGesturesEnabled(false);
    }

    /**
     * 切换地图模式
     * 类型1：卫星图  其他：标准地图
     */
    public void setMapType(int type) {
        // Any other value, such as 0 or 2, gives the standard map.
        if (type == 1) {
            mAMap.setMapType(AMap.MAP_TYPE_SATELLITE); // 卫星地图模式
        } else {
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL); // 标准地图模式
        }
    }


    /**
     * 移动地图位置到点（中心，缩放等级）
     *
     * @param latitude     纬度
     * @param longitude    经度
     * @param zoomlevel    缩放等级，为空时保持当前缩放等级
     * @param cancelInback 移动到点后回调
     */
    public void moveToPointCenterWithAnim(double latitude, double longitude, Float zoomlevel, final CombinationMapFragment.CancelableCallback cancelInback) {
        Loger.i(tag, "moveToPointCenterWithAnim");
        float zoom = -1;
        // A null zoom keeps the current zoom; for example, at zoom 10 the camera pans to the point
        // and stays at 10.
        if (zoomlevel == null) {
            zoom = mAMap.getCameraPosition().zoom;
        } else {
            zoom = zoomlevel;
        }
        LatLng ltLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(ltLng, zoom);
        // The animation lasts 300 ms, and finish and cancel are passed on only when a callback was
        // given, so null is allowed.
        mAMap.animateCamera(cameraUpdate, 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (cancelInback != null) {
                    cancelInback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (cancelInback != null) {
                    cancelInback.onCancel();
                }
            }
        });
    }

    /**
     * 添加标记
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param cityInfo  标记携带的数据
     */
    public void addMarker(double latitude, double longitude, MarkerInfoBean cityInfo) {
        // Delegates with isJump false and discards the returned marker.
        addMarker(latitude, longitude, cityInfo, false);
    }

    /**
     * 添加标记
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param cityInfo  标记携带的数据
     * @param isJump    是否显示标记的InfoWindow
     */
    public Marker addMarker(double latitude, double longitude, MarkerInfoBean cityInfo, boolean isJump) {
        LatLng ltLng = new LatLng(latitude, longitude);
        // Every new marker starts with the unselected icon; changeMarkPicture swaps it for the
        // clicked one.
        BitmapDescriptor bitmap = Global.getMapSaveBitmap();

        // An anchor of 0.5, 0.5 centres the icon on the coordinate rather than placing its bottom
        // edge there.
        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(ltLng)
                .icon(bitmap)
                .draggable(false);
        Marker marker = mAMap.addMarker(markerOption);
        // onMarkerClick passes getObject() to the listener, so a marker added without info reports
        // null when clicked.
        if (cityInfo != null) {
            marker.setObject(cityInfo);
        }
        if (isJump) {
            marker.showInfoWindow();//使具有InfoWindow的marker显示出它的InfoWindow信息
        }
        if (cityInfo != null) {
            // put replaces any earlier entry for the same geohash. The earlier marker is removed
            // from the map so that only one marker per geohash remains.
            Marker oldMarker = mMarkersMap.put(cityInfo.getGeohash(), marker);
            if (oldMarker != null && oldMarker != marker) {
                oldMarker.remove();
            }
        }
        return marker;
    }

    /**
     * 改变图标资源
     */
    public void changeMarkPicture(String geohash, boolean isClick) {
        // An existing marker keeps its position and only its icon changes.
        Marker marker = mMarkersMap.get(geohash);
        if (null != marker) {
            if (isClick) {
                marker.setIcon(Global.getMapSaveBitmapClick());
            } else {
                marker.setIcon(Global.getMapSaveBitmap());
            }
        } else {
            // With no tracked marker and isClick false nothing happens, so deselecting an unknown
            // geohash has no effect.
            if (isClick) {//只添加选中的标记
                // Geohash.decode is read as {latitude, longitude}. The new marker carries no
                // object, so clicking it passes null to the listener.
                double[] ltArr = Geohash.decode(geohash);
                LatLng ltLng = new LatLng(ltArr[0], ltArr[1]);
                BitmapDescriptor bitmap = Global.getMapSaveBitmapClick();
                MarkerOptions markerOption = new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(ltLng)
                        .icon(bitmap)
                        .draggable(false);
                Marker mMarker = mAMap.addMarker(markerOption);
                // The lookup above found nothing, so this put never replaces an entry.
                mMarkersMap.put(geohash, mMarker);
            }
        }
    }

    /**
     * 添加我的位置标记
     *
     * @param isJump 是否将地图移动到该位置
     * @param zoom   缩放等级，为空时使用13
     */
    public Marker addMyLocationMark(double latitude, double longitude, boolean isJump, Float zoom) {
        LatLng ltLng = new LatLng(latitude, longitude);
        // Renders layout_myloc into a bitmap: measuring with UNSPECIFIED gives the view its
        // natural size, layout applies that size, and the drawing cache then holds the pixels.
        // Without the layout step the view would have zero size.
        View ii = LayoutInflater.from(mContext).inflate(R.layout.layout_myloc, null, false);
        ii.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ii.layout(0, 0, ii.getMeasuredWidth(), ii.getMeasuredHeight());//绘制框高
        ii.buildDrawingCache();//用于getDrawingCache()
        Bitmap bitmap = ii.getDrawingCache();
        // The icon is applied only when the marker is created; later calls just move the existing
        // marker, even though a bitmap is built on every call.
        if (null == myMark) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(ltLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .draggable(false);
            myMark = mAMap.addMarker(markerOptions);
        }
        myMark.setPosition(ltLng);
        if (isJump) {
            //移动地图位置到中心点
            moveToPointCenterWithAnim(latitude, longitude, zoom == null ? 13.0f : zoom, null);
        }
        return myMark;
    }

    /**
     * 移除某个marker
     */
    public void removeMarker(String geohash) {
        // Removes the marker from both the map and the index; an unknown geohash is ignored.
        Marker marker = mMarkersMap.get(geohash);
        if (null != marker) {
            marker.remove();
            mMarkersMap.remove(geohash);
        }
    }


    /**
     * 搜索数据
     */
    public void requestSearchData(String searchText, int indexPage, final CombinationMapFragment.OnPoiSearchListener listener) {
        // The query is stored in the field before the search starts, because the callback matches
        // results against it.
        query = new PoiSearch.Query(searchText, "190105", "");//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示 poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(indexPage);//设置查询页码
        // Falls back to the global context when initMap has not supplied one.
        if (mContext == null) {
            mContext = Global.context;
        }
        try {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // Only rCode 1000 is treated as a result; any other code reports null.
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // A result whose query differs from the latest one is dropped without
                            // calling the listener.
                            if (result.getQuery().equals(query)) {// 是否是同一条
                                poiResult = result;
                                List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                                // A matching page with no items calls nothing, so the listener
                                // hears neither items nor null.
                                if (poiItems != null && poiItems.size() > 0) {
                                    if (null != listener) {
                                        listener.onPoiSearched(poiItems);
                                    }
                                }
                            }
                        } else {
                            listener.onPoiSearched(null);
                        }
                    } else {
                        listener.onPoiSearched(null);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            };
            poiSearch.setOnPoiSearchListener(onPoiSearchListener);
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onPoiSearched(null);
            }
        }
    }


    /**
     * 清除所有marker
     */
    public void clear() {
        // AMap.clear() removes every overlay, including the location marker, so the index and
        // myMark are reset too; otherwise addMyLocationMark would keep moving a marker that is no
        // longer on the map.
        if (mAMap != null) {
            mAMap.clear();
            mMarkersMap.clear();
            myMark = null;
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Takes the first AOI's name and uses "" when it is blank; neither that name nor the
        // formatted address is stored or passed to any callback.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null) {
                final RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                //热点集合
                List<AoiItem> aoiItems = regeocodeAddress.getAois();
                String aoiName = "";
                if (aoiItems != null && aoiItems.size() > 0) {
                    aoiName = aoiItems.get(0).getAoiName();
                    if (StringUtils.isStringNull(aoiName)) {
                        aoiName = "";
                    }
                }
                if (StringUtils.isStringNull(aoiName)) {
                    StringUtils.isStringNull(regeocodeAddress.getFormatAddress());
                }
            }
        }
    }

    /**
     * Forward geocoding results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Loger.i(tag, "-----onCameraChange-----");
        if (null != event) {
            event.onCameraMoveStart();//地图开始移动
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Loger.i(tag, "-----onCameraChangeFinish-----" + (event == null));
        if (null != event) {
            // The camera target is packed as {latitude, longitude} together with the final zoom.
            double[] latlng = new double[]{cameraPosition.target.latitude, cameraPosition.target.longitude};
            event.onCameraChangeFinish(latlng, cameraPosition.zoom);//移动结束回调
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Loger.i(tag, "-----onMarkerClick-----");
        if (markerClickListener != null) {
            clickMarker = marker;
            return markerClickListener.onMarkerClick(marker.getObject());//标记点击回调
        }
        return false;
    }


    @Override
    public boolean onPointClick(MultiPointItem multiPointItem) {
        Loger.i(tag, "-----onPointClick-----");
        if (markerClickListener != null) {
            return markerClickListener.onMarkerClick(multiPointItem.getObject());//标记点击回调
        }
        return false;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        Loger.i(tag, "-----onMapClick-----");
        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            clickMarker.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng.latitude, latLng.longitude);//地图点击回调
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(latLng.latitude, latLng.longitude);//地图长按回调
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        //地图截屏回调
        this.ScreenShotbitmap = bitmap;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    @Override
    public void onMapLoaded() {
        Loger.i(tag, "-----onMapLoaded-----");
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        if (null != event) {
            event.onMapLoaded();//地图加载完成回调
        }
    }


    //自定义信息窗口
    @Override
    public View getInfoContents(Marker marker) {
        Loger.i(tag, "-----getInfoContents-----");
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

}
