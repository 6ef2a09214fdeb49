/*
 * Shows the current length, wind speed, pressure, temperature and distance units and lets each one
 * be changed through UnitSetSelectAct. Each row's click handler builds the option list, a title
 * and the current choice, then starts the picker with its own request code. Units keeps every
 * choice as the option's list index written as a string, so the order of each option list must
 * match the index meaning UnitsUtil uses when rendering labels. onActivityResult writes the
 * returned index into the matching field, saves the whole Units object as JSON through
 * SharedPreferenceUtil and redraws the labels with init.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class UnitSetAct extends BaseActivity {
    private TextView title,
            tvPublicMileSelected,
            tvWindSpeedSelected,
            tvivAirPressureSelected,
            tvTemperatureSelected,
            tvDistance;

    /**
     * Shared by every click handler and by onActivityResult; loaded once from UnitsUtil in
     * onCreate and changed in place as results arrive.
     */
    private Units units;
    /**
     * Last index returned by the picker, used only as a scratch value inside onActivityResult.
     */
    int selectedPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_unit_set);
        initView();
        // Must run before init, which reads every field of units to fill the labels.
        units = UnitsUtil.getInstance().getUnits();
        title.setText(getString(R.string.Home_Settings_Unit));
        init();
    }

    private void initView() {
        title = findViewById(R.id.title);
        tvPublicMileSelected = findViewById(R.id.tvPublicMileSelected);
        tvWindSpeedSelected = findViewById(R.id.tvWindSpeedSelected);
        tvivAirPressureSelected = findViewById(R.id.tvivAirPressureSelected);
        tvTemperatureSelected = findViewById(R.id.tvTemperatureSelected);
        tvDistance = findViewById(R.id.tvDistance);
        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });
        // The picker receives the option texts under "data", its heading under "title" and the
        // current stored index under "selected", which it parses back to an int to mark the
        // starting row.
        findViewById(R.id.layPublicMile).setOnClickListener(view -> {
            List<String> data = new ArrayList<>();
            data.add(getString(R.string.other_text_83));
            data.add(getString(R.string.Home_Settings_Feet));
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("data", (ArrayList<String>) data);
            bundle1.putString("title", getString(R.string.Home_Settings_Length));
            bundle1.putString("selected", units.getLength());
            Intent unitSetAct = new Intent(UnitSetAct.this, UnitSetSelectAct.class);
            unitSetAct.putExtras(bundle1);
            startActivityForResult(unitSetAct, PUBLIC_MILE_REQUEST_CODE);
        });
        findViewById(R.id.layWindSpeed).setOnClickListener(view -> {
            List<String> data = new ArrayList<>();
            // Indexes 0 to 3 map to kts, m/s, kph and mph, so picking mph stores "3" as the wind
            // speed.
            data.add("kts");
            data.add("m/s");
            data.add("kph");
            data.add("mph");
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("data", (ArrayList<String>) data);
            bundle1.putString("title", getString(R.string.other_text_10));
            bundle1.putString("selected", units.getWindSpeed());
            Intent unitSetAct = new Intent(UnitSetAct.this, UnitSetSelectAct.class);
            unitSetAct.putExtras(bundle1);
            startActivityForResult(unitSetAct, WIND_SPEED_REQUEST_CODE);
        });

        findViewById(R.id.layAirPressure).setOnClickListener(view -> {
            List<String> data = new ArrayList<>();
            data.add("hpa");
            data.add("kpa");
            data.add("mbar");
            data.add("bar");
            data.add("mmHg");
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("data", (ArrayList<String>) data);
            bundle1.putString("title", getString(R.string.Weather_Details_Pressure));
            bundle1.putString("selected", units.getAirPressure());
            Intent unitSetAct = new Intent(UnitSetAct.this, UnitSetSelectAct.class);
            unitSetAct.putExtras(bundle1);
            startActivityForResult(unitSetAct, AIR_PRESSURE_REQUEST_CODE);
        });


        findViewById(R.id.layTemperature).setOnClickListener(view -> {
            List<String> data = new ArrayList<>();
            data.add("\u2103");
            data.add("\u2109");
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("data", (ArrayList<String>) data);
            bundle1.putString("title", getString(R.string.Home_Settings_UnitTemper));
            bundle1.putString("selected", units.getTemperature());
            Intent unitSetAct = new Intent(UnitSetAct.this, UnitSetSelectAct.class);
            unitSetAct.putExtras(bundle1);
            startActivityForResult(unitSetAct, TEMPERATURE_REQUEST_CODE);
        });
        findViewById(R.id.layDistance).setOnClickListener(view -> {
            List<String> data = new ArrayList<>();
            data.add(getString(R.string.Home_Settings_Kilometre));
            data.add(getString(R.string.Home_Settings_Mile));
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("data", (ArrayList<String>) data);
            bundle1.putString("title", getString(R.string.Home_Settings_UnitDistance));
            bundle1.putString("selected", units.getDistance());
            Intent unitSetAct = new Intent(UnitSetAct.this, UnitSetSelectAct.class);
            unitSetAct.putExtras(bundle1);
            startActivityForResult(unitSetAct, DISTANCE_REQUEST_CODE);
        });
    }

    /**
     * Turns each stored index into display text through UnitsUtil, so the labels reflect units
     * after onActivityResult changes it.
     */
    private void init() {
        title.setText(getString(R.string.Home_Settings_Unit));
        tvPublicMileSelected.setText(getPublicLength(units.getLength()));
        tvTemperatureSelected.setText(UnitsUtil.getInstance().getTemperatureResStr(units.getTemperature()));
        UnitsUtil.getInstance();
        tvWindSpeedSelected.setText(UnitsUtil.getWindSpeedStr(units.getWindSpeed()));
        tvivAirPressureSelected.setText(UnitsUtil.getInstance().getAirPressureResStr(units.getAirPressure()));
        tvDistance.setText(UnitsUtil.getInstance().getDistanceResStr(this, units.getDistance()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without an Intent leaves units and the stored config untouched.
        if (null == data) return;
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case PUBLIC_MILE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Example: choosing kpa, index 1 in the pressure list, returns position 1, and
                    // the pressure case stores "1" in the same way.
                    selectedPos = bundle.getInt("position");
                    units.setLength(selectedPos + "");
                }
                break;
            case WIND_SPEED_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    selectedPos = bundle.getInt("position");
                    units.setWindSpeed(selectedPos + "");
                }
                break;
            case AIR_PRESSURE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    selectedPos = bundle.getInt("position");
                    units.setAirPressure(selectedPos + "");
                }
                break;
            case TEMPERATURE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    selectedPos = bundle.getInt("position");
                    units.setTemperature(selectedPos + "");
                }
                break;
            case DISTANCE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    selectedPos = bundle.getInt("position");
                    units.setDistance(selectedPos + "");
                }
                break;
        }
        // Runs for every request code that returned data, even when resultCode is not RESULT_OK,
        // so unchanged units may be written again.
        SharedPreferenceUtil.getInstance().setUnitsConfig(new Gson().toJson(units));
        init();
    }

    /**
     * Each code identifies which row started the picker; the values only need to differ from one
     * another for the switch to route the result.
     */
    private static final int WIND_SPEED_REQUEST_CODE = 10005,
            PUBLIC_MILE_REQUEST_CODE = 10003,
            TEMPERATURE_REQUEST_CODE = 10004,
            DISTANCE_REQUEST_CODE = 10116,
            AIR_PRESSURE_REQUEST_CODE = 10008;

    /**
     * Maps a stored length index to its display text, using this activity as the context.
     */
    public String getPublicLength(String pos) {
        return UnitsUtil.getInstance().getLengthResStr(this, pos);
    }
}
