/*
 * Shows the user's saved places, each with the current temperature and weather icon taken from
 * cached forecasts, then a header row and the places near the current location, and lets the user
 * search places by name. One list, data_show, backs the RecyclerView: saved rows come first,
 * nearbypos is the index of the header row after them, and nearby rows follow. datas holds the
 * saved beans in the same order as the saved rows, so a row index is also an index into datas.
 * Local broadcasts add, remove or rebuild saved rows while the page is open. Tapping a saved row
 * returns its hash to the caller, while picking a search result or nearby row caches a bean under
 * its geohash and opens WeatherInfoActivity once WeatherModelImpl calls back.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.bean.SaveAndNearbyPlaceBean;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.broadcastreceiver.MyBroadcastReceiver;
import com.lorvedex.globalweather.model.PlaceImpl;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.SaveAndNearbyAdapter;
import com.lorvedex.globalweather.ui.adapter.SearchAdapterNew;
import com.lorvedex.globalweather.ui.dialog.EditPlaceDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SavePlaceListActivityNew extends BaseActivity {
    private RecyclerView savelist, resultList;
    private SaveAndNearbyAdapter saveNearbyAdapter;
    private SearchAdapterNew mSearchAdapter;
    private MyBroadcastReceiver broadcastReceiver;
    private ImageView back, map;
    private TextView tvSearchText;
    private PlaceInfBean loc;
    private EditText search_text;
    /**
     * Saved places, from the "data" intent extra or rebuilt by reLoadData; may be null when the
     * extra is absent, so every reader checks for null.
     */
    private List<PlaceInfBean> datas = new ArrayList<>();
    /**
     * Rows of the main list: saved rows (type unset, or 3 for the current location), then one
     * header row of type 1, then nearby rows of type 2 that carry a PlaceInfo instead of a
     * PlaceInfBean.
     */
    private final List<SaveAndNearbyPlaceBean>data_show=new ArrayList<>();
    private final List<PlaceInfo> search_data = new ArrayList<>();
    /**
     * Count of saved rows, which is also the index of the header row; each insertion or removal of
     * a saved row moves it by one so that new saved rows land just above the header.
     */
    private int nearbypos=0;
/**
 * Name of the last picked search result or nearby row; it is read only when the weather callback
 * fires, so a later pick before that callback replaces it.
 */
private String name="";
/**
 * Row being renamed; kept in a field so the dialog callback, which runs after the click, still
 * reaches the same bean.
 */
private PlaceInfBean placeInfBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_save_place_list);
        initBroadcastReceiver();
        initView();
        initListener();
        savelist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        saveNearbyAdapter = new SaveAndNearbyAdapter(data_show);
        // Only taps on these four child views reach the listener below, which tells them apart by
        // view id.
        saveNearbyAdapter.addChildClickViewIds(R.id.del,R.id.editlayout,R.id.content,R.id.root);
        saveNearbyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.del) {
                PlaceInfBean placeInfBean = data_show.get(position).getPlaceInfBean();
                // When signed in, the row is removed only inside the server callback, and only
                // when the server took the deletion (the bean comes back; null on a failure). The
                // row is looked up again there, as the list may have changed since the click.
                if (MyPreferences.getUserInofo()!=null) {
                    PlaceImpl.getPlaceImpl().delPlace(placeInfBean, (code, body) -> {
                    if (body == null) return;
                    int row = datas.indexOf(placeInfBean);
                    if (row >= 0) {
                        datas.remove(row);
                        data_show.remove(row);
                        nearbypos--;
                    }
                    DBUtil.getInstance().delPlaceInfBean(placeInfBean);
                    saveNearbyAdapter.notifyDataSetChanged();
                    Tools.getInstance().sendBroadcaset("SAVEPLACEDLE", placeInfBean.getHas());
                        Loger.i("onItemChildClick", "del size=" + data_show.size() + " position=" + position);
                    });
                }else {
                    // Signed out, the row goes at once and only locally; position indexes both
                    // lists because saved rows sit at the same index in datas and data_show.
                    datas.remove(position);
                    DBUtil.getInstance().delPlaceInfBean(placeInfBean);
                    data_show.remove(position);
                    nearbypos--;
                    saveNearbyAdapter.notifyDataSetChanged();
                    Tools.getInstance().sendBroadcaset("SAVEPLACEDLE", placeInfBean.getHas());
                }
            }else if (view.getId() == R.id.editlayout){
                // The bean is the object shown in the row, so renaming it and calling
                // notifyDataSetChanged is enough to show the new name.
                placeInfBean = data_show.get(position).getPlaceInfBean();
                EditPlaceDialog dialog = new EditPlaceDialog(this,placeInfBean);
                dialog.setcallBack(name->{
                    placeInfBean.setName(name);
                    if (MyPreferences.getUserInofo()!=null) {
                        // The server callback's code and body are not checked; the name is stored
                        // in preferences and the database whenever the callback runs.
                        PlaceImpl.getPlaceImpl().addOrChangeUserPlace(placeInfBean, (code, body) -> {
                            MyPreferences.setPlaceNmae(placeInfBean.getHas(),name);
                            DBUtil.getInstance().updatePlaceInfBean(placeInfBean);
                            saveNearbyAdapter.notifyDataSetChanged();
                        });
                    }else {
                        MyPreferences.setPlaceNmae(placeInfBean.getHas(),name);
                        DBUtil.getInstance().updatePlaceInfBean(placeInfBean);
                        saveNearbyAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }else if (view.getId() == R.id.content){
                Intent intent = new Intent();
                intent.putExtra("data", data_show.get(position).getPlaceInfBean().getHas());
                Loger.i("zheng","showhas="+data_show.get(position).getPlaceInfBean().getHas());
                // Result code 110 with the geohash in "data" tells the calling screen which saved
                // place was picked.
                setResult(110, intent);
               finish();
            }else if (view.getId() == R.id.root){
                // Nearby rows hold only a PlaceInfo, so a bean is built here, keyed by the geohash
                // of its latitude and longitude, and cached in Global before the weather request.
                String has = Geohash.encode(data_show.get(position).getContent().getLat(), data_show.get(position).getContent().getLon());
                 name = data_show.get(position).getContent().getName();
                PlaceInfBean placeInfBean = new PlaceInfBean();
                placeInfBean.setHas(has);
                placeInfBean.setPlaceInfo(data_show.get(position).getContent());
                Global.savePlaceInfo(has,placeInfBean);
                getWeatherInfo(has);
            }
        });
        savelist.setAdapter(saveNearbyAdapter);

        // The adapter is already bound to data_show; initData fills that list from datas just read
        // from the intent.
        datas = getIntentData();

        initData();

        // Builds mSearchAdapter, which the text watcher uses; the watcher only fires after the
        // hidden search field is shown, which is after onCreate.
        initSearch();

    }
    private void initView(){
        savelist = findViewById(R.id.savelist);
        resultList = findViewById(R.id.resultList);
        search_text = findViewById(R.id.search_text);
        back = findViewById(R.id.back);
        map = findViewById(R.id.map);
        tvSearchText = findViewById(R.id.tvSearchText);
        // The search field starts hidden; tvSearchText stands in for it until tapped.
        search_text.setVisibility(View.GONE);
        back.setOnClickListener(v -> {
            onBackPressed();
        });
        map.setOnClickListener(v -> {
            // Without a current-location row in the list, the map opens at the stored location
            // hash instead.
            if (loc==null||loc.getHas()==null){
                startMapActivity(MyPreferences.getMyLocation());
            }else {
                startMapActivity(loc.getHas());
            }
        });
    }
    private void initListener() {
        tvSearchText.setOnClickListener(v -> {
            // Switches to search mode: the field replaces the placeholder and the saved list is
            // hidden; onBackPressed undoes this.
            tvSearchText.setVisibility(View.GONE);
            search_text.setVisibility(View.VISIBLE);
            savelist.setVisibility(View.GONE);
        });
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString();
               // Each non-empty keystroke fires its own request; clearing the field hides and
               // empties the result list.
               if (!StringUtils.isStringNull(key)) {
                   Loger.i("onPoiSearched","text="+key);
                   ApiModule.getInstance().getPlaceInfoByNmae(key, (code, body) -> {
                       // Responses can arrive out of order, so one is dropped unless its key is
                       // still the field's text; for example, a late reply for "Par" after the
                       // user typed "Pari" is ignored.
                       if (!key.equals(search_text.getText().toString())) {
                           return;
                       }
                       if (body!=null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<PlaceInfo>>() {}.getType();
                            List<PlaceInfo> placeInfo;
                            try {
                                placeInfo = gson.fromJson(body, type);
                            } catch (JsonParseException e) {
                                return;
                            }
                           // A parse failure, null or empty result keeps the previous results on
                           // screen.
                           if (placeInfo == null||placeInfo.size()==0){
                               return;
                           }
                            search_data.clear();
                            search_data.addAll(placeInfo);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                   });
                   // The result list is shown at once, before any response arrives, still holding
                   // any earlier results.
                   resultList.setVisibility(View.VISIBLE);
                } else {
                   search_data.clear();
                   mSearchAdapter.notifyDataSetChanged();
                   resultList.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getWeatherInfo(String has){
        // The activity is opened only when WeatherModelImpl calls gotoWeatherInfoActivity back
        // with the hash.
        new WeatherModelImpl(has, this::gotoWeatherInfoActivity);
    }
    private void gotoWeatherInfoActivity(String has){
        Intent intent = new Intent(this,WeatherInfoActivity.class);
        intent.putExtra("hash", has);
        // Passes the name from the last pick, since the hash alone carries no display name.
        intent.putExtra("name",name);
        Loger.i("WeatherInfoActivity","name="+name);
        startActivity(intent);
    }
    private void initSearch(){
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // 3.设置适配器
        mSearchAdapter = new SearchAdapterNew(search_data);
        mSearchAdapter.setType(1);
        resultList.setAdapter(mSearchAdapter);
        // 4. 设置条目点击事件的监听器
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Search results are keyed by the geohash of their coordinates, the same key the
            // nearby rows use.
            String has = Geohash.encode(search_data.get(position).getLat(), search_data.get(position).getLon());
            name = search_data.get(position).getName();
            PlaceInfBean placeInfBean = new PlaceInfBean();
            placeInfBean.setHas(has);
            placeInfBean.setPlaceInfo(search_data.get(position));
            Global.savePlaceInfo(has,placeInfBean);
           getWeatherInfo(has);
        });
    }


    private void initBroadcastReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        broadcastReceiver.setCallBack((action, has) -> {
            // The refresh action is handled before the null check, so it works without a hash
            // extra.
            if (action.equals("REFRESH_SAVE_PLACE_LIST_ACTIVITY_NEW")){
                reLoadData();
                return;
            }
            if (has == null) {
                return;
            }

            if (action.equals("SAVEPLACEADD")) {
                // The current location gets no new row here; the list is only redrawn.
                if (has.equals(MyPreferences.getMyLocation())){
                    saveNearbyAdapter.notifyDataSetChanged();
                    return;
                }
                List<WeatherDataSave> weatherDataSaves = Global.getWeatherData(has);
                // A place is added only if Global already holds weather data for it, which
                // initPlace needs for temperature and icon.
                if (weatherDataSaves != null && weatherDataSaves.size() != 0) {
                    PlaceInfBean placeInfBean = DBUtil.getInstance().queryFPlaceInfBeanByHash(has);
                    initPlace(weatherDataSaves, placeInfBean);
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    datas.add(placeInfBean);
                    SaveAndNearbyPlaceBean saveAndNearbyPlaceBean = new SaveAndNearbyPlaceBean();
                    saveAndNearbyPlaceBean.setPlaceInfBean(placeInfBean);
                    // Inserted at the header's index so saved rows stay above it; for example,
                    // with two saved rows the header sits at 2, the new row takes 2 and the header
                    // moves to 3, as does nearbypos.
                    data_show.add(nearbypos, saveAndNearbyPlaceBean);
                    nearbypos++;
                    saveNearbyAdapter.notifyDataSetChanged();
                }
            }else {
                // Any other action is a deletion; the current location's row is never removed this
                // way, and only the saved rows before the header are searched, stopping at the
                // first match.
                if (!has.equals(MyPreferences.getMyLocation())) {
                    for (int i = 0; i < nearbypos; i++) {
                        SaveAndNearbyPlaceBean tmpBean = data_show.get(i);
                        if (tmpBean.getPlaceInfBean() != null) {
                            if (tmpBean.getPlaceInfBean().getHas().equals(has)) {
                                data_show.remove(i);
                                nearbypos--;
                                saveNearbyAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }

        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SAVEPLACEADD");
        intentFilter.addAction("SAVEPLACEDLE");
        intentFilter.addAction("REFRESH_SAVE_PLACE_LIST_ACTIVITY_NEW");
        // Registered through LocalBroadcastManager and unregistered in onDestroy, so only in-app
        // broadcasts reach this page while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Reads the saved places as a JSON array of PlaceInfBean from the "data" extra; returns null
     * when the extra is absent.
     */
    private List<PlaceInfBean> getIntentData() {
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PlaceInfBean>>() {}.getType();
            List<PlaceInfBean> placeInfBeans = gson.fromJson(data, type);
            return placeInfBeans;
        }
        return null;
    }

    // Sets the current temperature and weather icon from the forecast entry covering the current time
    private void initPlace(List<WeatherDataSave> weartherInfoBeans, PlaceInfBean placeinfo) {
        if (weartherInfoBeans != null && placeinfo != null) {
            long curTime = System.currentTimeMillis();
            int curWeatherText=0;
            // Scans consecutive pairs for the entry whose time is at or before now while the next
            // one is later; for example, with entries at 12:00 and 13:00 and the time 12:40, the
            // 12:00 entry is used. The last entry is never picked, and with fewer than two entries
            // nothing is set.
            for (int i=0;i<weartherInfoBeans.size()-1;i++){
                if (weartherInfoBeans.get(i).getWeathertime()<=curTime&&weartherInfoBeans.get(i+1).getWeathertime()>curTime){
                    // tmp is in kelvin, so adding 0.5 and truncating rounds half up, for example
                    // 269.6 becomes 270; getCByK and getFByK convert it for display.
                    curWeatherText = (int)(weartherInfoBeans.get(i).getTmp()+0.5f);
                    placeinfo.setTemperature(curWeatherText);
                    Float apcp = 0f;
                    Float tcdc = 0f;
                    Float wind = 0f;
                    float csnow = 0f;
                    boolean isDay = true;
                    // Daytime is decided by comparing the hour of the entry's time against the
                    // first sunrise and sunset values for the place, its time zone and today's
                    // date.
                    SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(placeinfo.getHas(), Tools.getInstance().getCurDate(), placeinfo.getTz());
                    double min = UtilityDateTime.getHourFromtimestamp2(weartherInfoBeans.get(i).getWeathertime());
                    if (min >= sunMoonTime.getSunRise()[0] && min < sunMoonTime.getSunSet()[0]) {
                        isDay = true;
                    } else {
                        isDay = false;
                    }
                    // Missing precipitation or cloud cover counts as zero; snow becomes 1 only
                    // when the flag is true, and wind is always passed as zero.
                    if (weartherInfoBeans.get(i).getApcp() != null) {
                        apcp = weartherInfoBeans.get(i).getApcp().floatValue();
                    }
                    if (weartherInfoBeans.get(i).getTcdc() != null) {
                        tcdc = weartherInfoBeans.get(i).getTcdc().floatValue();
                    }
                    if (weartherInfoBeans.get(i).getCsnow() != null) {
                        if (weartherInfoBeans.get(i).getCsnow())
                            csnow = 1;
                    }
                    String weatherimg = TideWeatherUtil.getWeatherImageDaily(apcp, tcdc, wind, csnow, isDay);
                    placeinfo.setWeatherImg(weatherimg);
                    break;
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // While searching, back leaves search mode and restores the saved list instead of closing
        // the page.
        if (search_text.getVisibility() == View.VISIBLE) {
            search_text.setText("");
            search_text.clearFocus();
            search_text.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            tvSearchText.setVisibility(View.VISIBLE);
            savelist.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }
    private void startMapActivity(String hash) {
        Intent intent = new Intent(this, MapActivityNew.class);
        intent.putExtra("data", hash);
        startActivity(intent);
    }

    private void reLoadData(){
        // Keeps only the current location's bean from Global, so after a refresh the list has that
        // single saved row plus the nearby section.
        PlaceInfBean placeInfBean = Global.getPlaceInfo(MyPreferences.getMyLocation());
        List<PlaceInfBean> datas = new ArrayList<>();
        datas.add(placeInfBean);
        this.datas = datas;
        initData();
        saveNearbyAdapter.notifyDataSetChanged();
    }

    private void initData(){
       // Rebuilds every row from datas and the nearby cache; callers must call
       // notifyDataSetChanged afterwards.
       data_show.clear();
       if (datas !=null) {
           for (PlaceInfBean placeInfBean : datas) {
               List<WeatherDataSave>weatherDataSaves = Global.getWeatherData(placeInfBean.getHas());
               initPlace(weatherDataSaves, placeInfBean);
               SaveAndNearbyPlaceBean saveAndNearbyPlaceBean = new SaveAndNearbyPlaceBean();
               // The row for the stored location gets type 3 and is kept in loc for the map
               // button.
               if (MyPreferences.getMyLocation().equals(placeInfBean.getHas())){
                   loc = placeInfBean;
                   saveAndNearbyPlaceBean.setType(3);
               }
               saveAndNearbyPlaceBean.setPlaceInfBean(placeInfBean);
               data_show.add(saveAndNearbyPlaceBean);
           }
       }
       // Recorded before the header is appended, so it equals the number of saved rows and the
       // header's index.
       nearbypos = data_show.size();
        SaveAndNearbyPlaceBean saveAndNearbyPlaceBean = new SaveAndNearbyPlaceBean();
        saveAndNearbyPlaceBean.setType(1);
        data_show.add(saveAndNearbyPlaceBean);
        List<PlaceInfo>placeInfobeans = Global.getNear(MyPreferences.getMyLocation());
        if (placeInfobeans !=null) {
            for (int i = 0; i < placeInfobeans.size(); i++) {
                SaveAndNearbyPlaceBean saveAndNearbyPlaceBean1 = new SaveAndNearbyPlaceBean();
                // The last nearby row gets pos -1 instead of its index; for example, three nearby
                // places get 0, 1 and -1.
                if (i == placeInfobeans.size()-1) {
                    saveAndNearbyPlaceBean1.setPos(-1);
                }else {
                    saveAndNearbyPlaceBean1.setPos(i);
                }
                saveAndNearbyPlaceBean1.setType(2);
                saveAndNearbyPlaceBean1.setContent(placeInfobeans.get(i));
                data_show.add(saveAndNearbyPlaceBean1);
            }
        }
    }
}
