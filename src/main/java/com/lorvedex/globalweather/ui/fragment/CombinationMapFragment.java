/*
 * Wraps an AMap TextureMapView in a Fragment and sends map work to one AmapMapUtil instance,
 * acting only while Global.MAP_SERVICE is 0. onCreate reads gesture, zoom-only and layer-type
 * arguments. onCreateView builds the map through initAMap and then applies those arguments. The
 * lifecycle overrides pass resume, pause, state saving and destruction on to the map view. Most
 * nested interfaces are callback types handed through to amapMapUtil, and methods that touch aMap
 * directly do nothing until onCreateView has set it.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.map.AmapMapUtil;
import com.lorvedex.globalweather.bean.MarkerInfoBean;

import java.util.List;

public class CombinationMapFragment extends Fragment {
    private final String tag = "CombinationMapFragment";

    /**
     * Layer type given to amapMapUtil.setMapType; comes from the MAP_TYPE argument, 0 when absent,
     * and each setMapLayerType call overwrites it.
     */
    private int mapType=0;
    private boolean allGesturesEnable;
    private boolean onlyZoom;

    public View amapView;
    public TextureMapView amapMapView;
    public AMap aMap;
    // The SDK's SupportMapFragment extends the old support-library Fragment, which is not on the
    // class path; the field is never set (MAP_SERVICE stays MAP_GAODE).
    public Fragment googleMapFragment;
    public static final int SEARCH_PAGE_SIZE = 20;
    private final AmapMapUtil amapMapUtil = new AmapMapUtil();

    /**
     * Both gesture flags start true and keep those values when the fragment has no arguments. Once
     * an arguments bundle exists, onCreate overwrites them and a missing key reads as false, so an
     * empty bundle turns both off.
     */
    public CombinationMapFragment() {
        this.allGesturesEnable = true;
        this.onlyZoom = true;
        myMark = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            allGesturesEnable = getArguments().getBoolean("ALL_GESTURES_ENABLE");
            mapType = getArguments().getInt("MAP_TYPE",0);
            onlyZoom = getArguments().getBoolean("onlyZoom",false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view is built only when Global.MAP_SERVICE is 0, and any other value yields no view.
        // The stored settings are applied after initAMap, which hands aMap to amapMapUtil when the
        // map is available.
        if (Global.MAP_SERVICE == 0) {
            View view = initAMap(inflater,savedInstanceState);
            setAllGesturesEnable(this.allGesturesEnable);
            onlyZoom(this.onlyZoom);
            setMapLayerType(mapType);
            return view;
        } else {
            return null;
        }
    }



    /**
     * The layout is inflated only while amapView is null, so a later call returns the cached view.
     * The map view's onCreate gets the saved state before getMap is read. initMap runs on every
     * call whenever aMap is set, and a null map is only logged.
     */
    private View initAMap(@NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        if (amapView == null) {
            amapView = inflater.inflate(R.layout.map_amap,null);
            amapMapView = amapView.findViewById(R.id.amap);
            amapMapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = amapMapView.getMap();
            } else {
                if (amapView.getParent() != null) {
                    ((ViewGroup) amapView.getParent()).removeView(amapView);
                }
            }
        }
        if (aMap != null) {
            Loger.i(tag,"aMap != null");
            amapMapUtil.initMap(aMap,getActivity());
        } else {
            Loger.i(tag,"aMap == null");
        }
        return amapView;
    }



    public void onlyZoom (boolean onlyZoom) {
        // Only a true flag acts; passing false does nothing here.
        if (onlyZoom && Global.MAP_SERVICE == 0) {
            amapMapUtil.onlyZoom();
        }
    }

    @Override
    public void onResume() {
        // Each forwarder checks for a null map view, because these callbacks also run when
        // onCreateView built none.
        if (Global.MAP_SERVICE == 0 && amapMapView != null) {
            amapMapView.onResume();
        } else if (Global.MAP_SERVICE == 1 && googleMapFragment != null) {
            googleMapFragment.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Global.MAP_SERVICE == 0 && amapMapView != null) {
            amapMapView.onPause();
        } else if (Global.MAP_SERVICE == 1 && googleMapFragment != null) {
            googleMapFragment.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.i(tag,"--------onSaveInstanceState-----------");
        // Writes the map view's state into outState; the same bundle later reaches
        // amapMapView.onCreate through onCreateView and initAMap.
        if (Global.MAP_SERVICE == 0 && amapMapView != null) {
            amapMapView.onSaveInstanceState(outState);
        } else if (Global.MAP_SERVICE == 1 && googleMapFragment != null) {
            googleMapFragment.onSaveInstanceState(outState);
        }
    }

    public interface MapCombinationEvent {
        public void onMapLoaded();
        public void onCameraMoveStart();
        public void onCameraChangeFinish(double[] latlng, float zoom);
    }

    /**
     * Logs whether event is null before handing it on. When MAP_SERVICE is not 0 the event is
     * dropped.
     */
    public void setEvent(MapCombinationEvent event) {
        Loger.i(tag,"setEvent Global.MAP_SERVICE : " + Global.MAP_SERVICE);
        if (Global.MAP_SERVICE == 0) {
            Loger.i(tag,"amapMapUtil.setEvent(event);" + (event == null));
            amapMapUtil.setEvent(event);
        }
    }

    public interface OnMarkerClickListener {
        public boolean onMarkerClick(Object marker);
    }

    public void setMarkerClickListener(OnMarkerClickListener markerClickListener) {
        if (Global.MAP_SERVICE == 0) {
            Loger.i(tag,"amapMapUtil.setMarkerClickListener(markerClickListener);");
            amapMapUtil.setMarkerClickListener(markerClickListener);
        }
    }

    public interface InfoWindowGenerator {
        public View generateInfoWindow(Object marker);
    }

    public interface OnMapClickListener {
        public void onMapClick(double lat,double lng);
    }

    public void setMapClickListener(OnMapClickListener mapClickListener) {
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.setMapClickListener(mapClickListener);
        }
    }

    public interface OnMapLongClickListener {
        public void onMapLongClick(double lat,double lng);
    }

    public void setMapLongClickListener(OnMapLongClickListener mapLongClickListener) {
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.setMapLongClickListener(mapLongClickListener);
        }
    }



    public void setAllGesturesEnable(boolean allGesturesEnable) {
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.setAllGesturesEnable(allGesturesEnable);
        }
    }

    public void setMapLayerType(int type) {
        this.mapType = type;
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.setMapType(type);
        }
    }

    public interface OnGeocodeSearchListener {
        public void onRegeocodeSearched(String address);
    }

    public interface CancelableCallback {
        public void onFinish();
        public void onCancel();
    }




    public void moveToPointCenterWithAnim(double latitude, double longitude) {
        // Passes a null level and callback to the full overload.
        moveToPointCenterWithAnim(latitude,longitude,null,null);
    }

    public void moveToPointCenterWithAnim(double latitude, double longitude, Float level, CancelableCallback callback) {
        // Does nothing before onCreateView has obtained aMap, or when MAP_SERVICE is not 0.
        if (Global.MAP_SERVICE == 0 && aMap != null) {
            amapMapUtil.moveToPointCenterWithAnim(latitude, longitude, level, callback);
        }
    }

    /**
     * Marker returned by the latest addMyLocationMark. removeMyLocationMark only hides it, so the
     * reference survives.
     */
    private Marker myMark;

    public void addMyLocationMark(String geohash,boolean showMakerP) {
        addMyLocationMark(geohash,showMakerP,null);
    }

    public void addMyLocationMark(String geohash, boolean showMakerP, Float zoom) {
        // Geohash.decode yields a double pair: the first element goes in as latitude and the
        // second as longitude. Decoding runs whatever the service value is.
        double[] laln=Geohash.decode(geohash);
        if (Global.MAP_SERVICE == 0) {
            // The previous marker is made visible before the field is replaced by the marker
            // amapMapUtil returns.
            if (myMark != null) {
                myMark.setVisible(true);
            }
            myMark = amapMapUtil.addMyLocationMark(laln[0],laln[1],showMakerP,zoom);
        }

    }

    /**
     * Hides the marker rather than removing it; a null myMark, before any add, is skipped.
     */
    public void removeMyLocationMark() {
        if (myMark != null) {
            myMark.setVisible(false);
        }
    }

    public void addMarker(double latitude, double longitude, int iconid, MarkerInfoBean markerInfo){
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.addMarker(latitude,longitude,markerInfo);
        }
    }

    public void changeMarkPicture(String markerId,boolean shadepic) {
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.changeMarkPicture(markerId,shadepic);
        }
    }

    public void removeMarker(String markerId){
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.removeMarker(markerId);
        }
    }

    public interface OnPoiSearchListener {
        public void onPoiSearched(List<PoiItem> poiSearchData);
    }

    public void requestSearchData(String keyword, int pageNo, OnPoiSearchListener poiSearchListener) {
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.requestSearchData(keyword,pageNo,poiSearchListener);
        }
    }

    public void clear() {
        if (Global.MAP_SERVICE == 0) {
            amapMapUtil.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the other lifecycle forwarders, this ignores MAP_SERVICE and destroys whatever
        // map view was created.
        if (amapMapView != null) {
            amapMapView.onDestroy();
        }
    }

    /**
     * Returns the approval number text from the AMap instance. It returns an empty string when
     * MAP_SERVICE is not 0 or the map has not been obtained.
     */
    public String getMapContentApprovalNumber() {
        String price= "";
        if (Global.MAP_SERVICE == 0 && aMap != null) {
            price = aMap.getMapContentApprovalNumber();
        }
        return price;
    }

    public void setGaoDeLogoPosition(int pos) {
        if (Global.MAP_SERVICE == 0 && aMap != null) {
            // pos becomes the bottom margin of the map logo.
            aMap.getUiSettings().setLogoBottomMargin(pos);
        }
    }
}
