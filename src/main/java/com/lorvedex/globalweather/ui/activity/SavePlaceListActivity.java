/*
 * Shows the user's saved places with each one's current temperature and weather icon, and lets the
 * user delete, rename or pick a place, or search for a new one. onCreate parses the saved places
 * from the launching intent in getData and fills their weather through initPlace. It then wires
 * three lists: saved places (savelist), a grid of hot cities (hotcity) and POI search results
 * (resultList), switching their visibility as the search field gains focus, receives text or is
 * cleared by back. datas holds every saved place and data_show the rows the adapter renders; both
 * hold the same bean objects, so a rename shows in both. A registered broadcast receiver appends
 * places saved while this screen is open, and picking a hot city or a search result opens
 * MapActivityNew with a geohash.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.map.AmapMapUtil;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.model.CityBean;
import com.lorvedex.globalweather.broadcastreceiver.MyBroadcastReceiver;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.myinterface.SuccCallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.HotCityAdapter;
import com.lorvedex.globalweather.ui.adapter.SavePlaceListAdapter;
import com.lorvedex.globalweather.ui.adapter.SearchAdapter;
import com.lorvedex.globalweather.ui.dialog.EditPlaceDialog;
import com.lorvedex.globalweather.ui.dialog.LoadingDialog;
import com.lorvedex.globalweather.ui.fragment.CombinationMapFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Also handles clicks on the back and map icons through onClick.
 */
public class SavePlaceListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.save_root)
    LinearLayout save_root;
    @BindView(R.id.savelist)
    RecyclerView savelist;
    @BindView(R.id.hotcity)
    RecyclerView hotcity;
    @BindView(R.id.resultList)
    RecyclerView resultList;
    @BindView(R.id.search_hint)
    FrameLayout search_hint;
    @BindView(R.id.search_text)
    EditText search_text;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.map)
    ImageView map;

    private final String TAG = getClass().getName();
    /**
     * Every saved place parsed from the intent, plus any added by broadcast; getData may replace
     * this list object.
     */
    private List<PlaceInfBean> datas = new ArrayList<>();
    /**
     * Collects places added by broadcast that match the search text typed at that moment.
     */
    private List<PlaceInfBean> searchdatas = new ArrayList<>();
    /**
     * Rows rendered by sp; it is only cleared and refilled, never reassigned, because the adapter
     * keeps this list reference.
     */
    private List<PlaceInfBean> data_show = new ArrayList<>();
    private SavePlaceListAdapter sp;
    /**
     * The place whose rename dialog was opened last; the dialog callback writes the new name into
     * this bean.
     */
    private PlaceInfBean placeInfBean;
    private MyBroadcastReceiver broadcastReceiver;
    private LoadingDialog loadingDialog;
    private HotCityAdapter hotCityAdapter;
    /**
     * Hot cities from Global, indexed by grid position in the hot city click handler.
     */
    private List<CityBean> hotcitydata = null;
    private AmapMapUtil amapMapUtil = new AmapMapUtil();
    /**
     * Backing list of mSearchAdapter, updated in place with clear and addAll so the adapter sees
     * the changes.
     */
    private List<PoiItem> search_data = new ArrayList<>();
    private SearchAdapter mSearchAdapter;//搜索结果适配器
    /**
     * Saved place whose hash matches the stored own location, set in getData; it stays null if
     * none matches.
     */
    private PlaceInfBean loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_save_place_list);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(true);
        hotcitydata = Global.getHotCity();
        // Focus swaps the saved list for the hot city grid; losing focus restores the saved list
        // only when the field is empty, so a typed query keeps its results on screen.
        search_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获得焦点
                    search_hint.setVisibility(View.GONE);
                    hotcity.setVisibility(View.VISIBLE);
                    savelist.setVisibility(View.GONE);
                } else {//失去焦点
                    if (search_text.getText().length() == 0) {
                        search_hint.setVisibility(View.VISIBLE);
                        hotcity.setVisibility(View.GONE);
                        savelist.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        search_text.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to non-blank text starts an asynchronous POI search, so replies can
                // arrive after the text has changed again.
                String mSearchText = s.toString();
                if (!StringUtils.isStringNull(mSearchText)) {
                    Loger.i("onPoiSearched", "text=" + mSearchText);
                    amapMapUtil.requestSearchData(mSearchText, 0, new CombinationMapFragment.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(List<PoiItem> data) {
                            Loger.i("onPoiSearched", "text=" + mSearchText + " data=" + new Gson().toJson(data));
                            // Replies for text no longer in the field are dropped, so a late reply
                            // for "Par" cannot overwrite results for "Paris"; an empty or null
                            // reply leaves the previous results showing.
                            if (data != null && data.size() > 0 && mSearchText.equals(search_text.getText().toString())) {
                                search_data.clear();
                                search_data.addAll(data);
                                mSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    resultList.setVisibility(View.VISIBLE);
                    hotcity.setVisibility(View.GONE);
                } else {
                    // Blank text clears the results and brings back the hot city grid.
                    search_data.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    hotcity.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        savelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // getData runs before the adapter is built so data_show already holds the places with
        // their weather set.
        getData();
        sp = new SavePlaceListAdapter(data_show);
        sp.addChildClickViewIds(R.id.del, R.id.editlayout, R.id.content);
        sp.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.del:
                        // The row's own bean is removed from both lists, the database delete and
                        // broadcast carry its hash, and this screen's receiver ignores the delete
                        // action.
                        PlaceInfBean currentPlaceInfBean = data_show.get(position);
                        datas.remove(currentPlaceInfBean);
                        DBUtil.getInstance().delPlaceInfBean(currentPlaceInfBean);
                        data_show.remove(currentPlaceInfBean);
                        sp.notifyDataSetChanged();
                        Tools.getInstance().sendBroadcaset("SAVEPLACEDLE", currentPlaceInfBean.getHas());
                        break;
                    case R.id.editlayout:
                        // Kept in a field so the callback below renames this same row.
                        placeInfBean = data_show.get(position);
                        EditPlaceDialog editPlaceDialog = new EditPlaceDialog(SavePlaceListActivity.this, placeInfBean);
                        editPlaceDialog.setcallBack(new SuccCallBack() {
                            @Override
                            public void onSucc(String nmae) {
                                // The new name goes to the bean, to the preferences keyed by its
                                // hash, and to the database; since datas and data_show share the
                                // bean, a refresh is enough.
                                placeInfBean.setName(nmae);
                                MyPreferences.setPlaceNmae(placeInfBean.getHas(), nmae);
                                DBUtil.getInstance().updatePlaceInfBean(placeInfBean);
                                sp.notifyDataSetChanged();
                            }
                        });
                        editPlaceDialog.show();
                        break;
                    case R.id.content:
                        intent = new Intent();
                        // Result code 110 hands the chosen place's hash back under "data" before
                        // the screen closes; the loading dialog stays up until onDestroy dismisses
                        // it.
                        intent.putExtra("data", data_show.get(position).getHas());
                        Loger.i("zheng", "showhas=" + data_show.get(position).getHas());
                        SavePlaceListActivity.this.setResult(110, intent);

                        loadingDialog.show();
                        finish();
                        break;
                }


            }
        });
        savelist.setAdapter(sp);
        back.setOnClickListener(this);
        map.setOnClickListener(this);
        initBroadcastReceiver();
        inithotcity();
        initSearch();
    }

    /**
     * A tapped POI's coordinates are encoded to a geohash and the map is opened at that hash.
     */
    private void initSearch() {
        resultList.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SearchAdapter(search_data);
        mSearchAdapter.setType(1);
        resultList.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PoiItem poiItem = search_data.get(position);
                LatLonPoint point = poiItem.getLatLonPoint();
                String has = Geohash.encode(point.getLatitude(), point.getLongitude());
                startMapActivity(has);
            }
        });


    }

    private void inithotcity() {
        // Hot cities are laid out three per row.
        hotcity.setLayoutManager(new GridLayoutManager(this, 3));

        hotCityAdapter = new HotCityAdapter(hotcitydata);
        hotcity.setAdapter(hotCityAdapter);
        hotCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startMapActivity(hotcitydata.get(position).getHas());
            }
        });
    }

    /**
     * The receiver is registered for add and delete, but the callback acts only on SAVEPLACEADD
     * and ignores a null hash.
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        broadcastReceiver.setCallBack(new CallBack() {
            @Override
            public void callBack(String action, String has) {
                if (has == null) {
                    return;
                }
                if (action.equals("SAVEPLACEADD")) {
                    List<WeatherDataSave> d = Global.getWeatherData(has);
                    // A place with no cached weather data is not listed.
                    if (d == null || d.size() == 0) {
                        return;
                    }
                    PlaceInfBean p = DBUtil.getInstance().queryFPlaceInfBeanByHash(has);
                    initPlace(d, p);
                    datas.add(p);
                    String text = search_text.getText().toString();
                    // With no query the new place is always shown; with a query it is shown only
                    // when its name or location text contains the query as a case-sensitive
                    // substring, so "Ber" matches "Berlin" but not "berlin".
                    if (text == null || text.trim().length() <= 0) {
                        data_show.add(p);
                        sp.notifyDataSetChanged();
                    } else {
                        if (p.getName().indexOf(text) != -1 || p.getLocinf().indexOf(text) != -1) {
                            searchdatas.add(p);
                            data_show.add(p);
                            sp.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("SAVEPLACEADD");
        filter.addAction("SAVEPLACEDLE");
        registerReceiver(broadcastReceiver, filter);

    }

    /**
     * Reads the JSON list under "data"; without the extra, datas stays the empty initial list, and
     * Gson can yield null, hence the check below.
     */
    private void getData() {
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            Type type = new TypeToken<List<PlaceInfBean>>() {
            }.getType();
            datas = new Gson().fromJson(data, type);
        }

        data_show.clear();
        if (datas != null) {
            for (PlaceInfBean placeInfBean : datas) {
                List<WeatherDataSave> list = Global.getWeatherData(placeInfBean.getHas());
                initPlace(list, placeInfBean);


                // The place whose hash equals the stored own location gets a fixed label and is
                // kept in loc for the map button.
                if (MyPreferences.getMyLocation().equals(placeInfBean.getHas())) {
                    placeInfBean.setName("我的位置");
                    loc = placeInfBean;
                }
            }
            data_show.addAll(datas);

        }
    }

    /**
     * Fills the bean from the forecast slot containing the current time: entry i is used when its
     * time is at or before now and entry i+1's time is after now. With times 12:00, 15:00, 18:00
     * and now 13:30, the 12:00 entry sets temperature and icon. A null list, fewer than two
     * entries, or now before the first or at or after the last entry leaves the bean unchanged.
     */
    private void initPlace(List<WeatherDataSave> list, PlaceInfBean placeInfBean) {
        if (list == null) {
            return;
        }
        long time = System.currentTimeMillis();
        // each entry is compared with the next one, so the last entry has no successor
        for (int i = 0; i + 1 < list.size(); i++) {
            if (list.get(i).getWeathertime() <= time) {
                if (list.get(i + 1).getWeathertime() > time) {
                    Loger.i("zheng", "setTemperature" + list.get(i).getTmp().intValue());
                    // Missing precipitation, cloud and snow values count as 0, and the third
                    // argument is always 0.
                    placeInfBean.setTemperature(Tools.getInstance().getTmpByK(list.get(i).getTmp().floatValue()));
                    placeInfBean.setWeatherImg(
                            TideWeatherUtil.getWeatherImageDaily(
                                    list.get(i).getApcp() != null ? list.get(i).getApcp().floatValue() : 0.0F,
                                    list.get(i).getTcdc() != null ? list.get(i).getTcdc().floatValue() : 0.0F,
                                    0.0F,
                                    list.get(i).getSnod() != null ? list.get(i).getSnod().floatValue() : 0.0F
                            )
                    );
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the saved list showing, back closes the screen with the loading dialog up;
        // otherwise back only leaves search mode and restores the saved list.
        if (savelist.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            loadingDialog.show();
        } else {
            if (hotcity.getVisibility() == View.VISIBLE) {
                hotcity.setVisibility(View.GONE);
            }
            if (resultList.getVisibility() == View.VISIBLE) {
                resultList.setVisibility(View.GONE);
            }

            savelist.setVisibility(View.VISIBLE);
            // setText("") runs the blank-text branch, which makes hotcity visible again; the
            // clearFocus that follows fires the focus listener with empty text, which hides it and
            // shows the hint, so this order matters.
            search_text.setText("");
            search_text.clearFocus();
            hideInputKey();
        }

    }

    /**
     * toggleSoftInput would open a hidden keyboard, so it is called only when the keyboard looks
     * open: a screen height of 1920 with a visible bottom of 1100 gives 820, above 20, so it
     * toggles; a bottom of 1920 gives 0 and nothing happens.
     */
    private void hideInputKey() {
        Rect r = new Rect();
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // 获取当前View的可视区域 --- 这个区域不包括状态栏的高度
        decorView.getWindowVisibleDisplayFrame(r);
        // 获得手机屏幕的高度
        int screenHeight = Tools.getInstance().getScreenWH()[1];
        // 屏幕高度与上面获取的可视区域高度差即为键盘高度
        int heightDifference = screenHeight - r.bottom;
        // 如果高度差超过20，则认为键盘正在显示
        boolean keyboardShowing = heightDifference > 20;
        if (keyboardShowing) {
            InputMethodManager textManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            textManager.toggleSoftInput(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initBroadcastReceiver, and dismisses the loading dialog
        // shown when leaving.
        unregisterReceiver(broadcastReceiver);
        loadingDialog.dismiss();
    }

    /**
     * The map screen receives the geohash under "data".
     */
    private void startMapActivity(String showhas) {
        Intent intent = new Intent(this, MapActivityNew.class);
        intent.putExtra("data", showhas);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Loger.i(TAG, "onClick");
        switch (v.getId()) {
            case R.id.back:
                // The back icon goes through onBackPressed so it leaves search mode first, like
                // the system back key.
                onBackPressed();
                break;
            case R.id.map:
                Loger.i(TAG, "startMapActivity");
                // Opens the map at the place matched as the own location in getData, or at the
                // device location until getData has found it.
                startMapActivity(loc != null ? loc.getHas() : MyPreferences.getMyLocation());
                break;
        }
    }
}
