/*
 * Shows the weather for one place, identified by the "hash" extra, inside a fragment picked by the
 * stored theme, and lets the user save or unsave that place. initFragment chooses the fragment and
 * fills it from cached weather or from a fetch. The save star toggles issave and, when saving,
 * asks for a name through EditPlaceDialog. presave remembers the state on entry, so finish writes
 * the local database and sends a broadcast only when that state changed.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.model.PlaceImpl;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.dialog.EditPlaceDialog;
import com.lorvedex.globalweather.ui.fragment.ConciseFragment;
import com.lorvedex.globalweather.ui.fragment.ExpertFragment;
import com.lorvedex.globalweather.ui.fragment.HomePageFragment;
import com.lorvedex.globalweather.ui.fragment.V2WeatherFragment;

public class WeatherInfoActivity extends BaseActivity {
    // Not private: WeatherInfoActivity_ViewBinding writes the view fields.
    ImageView back, ivTitleDataDes, save;
    TextView text;
    FrameLayout title_main;
    /**
     * Place hash from the intent; it keys the cached weather, the stored place name and the place
     * info in Global.
     */
    private String has = null;
    private boolean issave = false;
    /**
     * Saved state on entry, compared with issave in finish to decide whether the database needs a
     * change.
     */
    private boolean presave = false;
    private String mName;

    private PlaceInfBean placeInfBean = new PlaceInfBean();
    private HomePageFragment fragmentNew;

    private void initFragment() {


        int type = MyPreferences.getThemeType();
        // Without user info the concise layout is used, whatever theme is stored.
        if (MyPreferences.getUserInofo() == null) type = 0;
        switch (type) {
            case 0:
                fragmentNew = new ConciseFragment();
                ((ConciseFragment) fragmentNew).setHideLocation(true);
                break;
            case 1:
                fragmentNew = new V2WeatherFragment(this);
                ((V2WeatherFragment) fragmentNew).setHideTopRightDataDes(true);
                break;
            case 2:
                fragmentNew = new ExpertFragment();
                ((ExpertFragment) fragmentNew).setHideTopRightDataDes(true);
                break;
        }
        // The fragment is embedded in this page, so its bottom area is hidden.
        fragmentNew.showBottom(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.info, fragmentNew);
        transaction.commit();
        // Cached weather is shown at once; otherwise WeatherModelImpl fetches it, and the callback
        // routes setData through runOnUiThread so the fragment is only touched on the UI thread.
        if (Global.getWeatherData(has) != null) {
            fragmentNew.setData(has);
        } else {
            new WeatherModelImpl(has, json -> {
                runOnUiThread(() -> fragmentNew.setData(has));
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend outside the screen bounds, so the content can draw under the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.layout_weatherinfoact);

        initView();
        has = getIntent().getStringExtra("hash");
        // Without a hash there is nothing to show, and the page keeps only the click handlers set
        // in initView.
        if (has == null) {
            return;
        }
        mName = getIntent().getStringExtra("name");
        Loger.i("WeatherInfoActivity", "name=" + mName);
        // An empty or missing name falls back to the stored name for this hash, and the result is
        // written back under the same key.
        if (mName == null || mName.isEmpty())
            mName = MyPreferences.getPlaceNmae(has);
        MyPreferences.setPlaceNmae(has, mName);
        Loger.i("WeatherInfoActivity", "name=" + mName);
        initFragment();
        issave = getIntent().getBooleanExtra("issave", false);
        presave = issave;
        if (issave) {
            save.clearColorFilter();
            save.setImageResource(R.drawable.star_yellow);
        } else {
            save.setImageResource(R.drawable.map_save);
            save.setColorFilter(Color.WHITE);
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        ivTitleDataDes = findViewById(R.id.ivTitleDataDes);
        save = findViewById(R.id.save);

        back.setOnClickListener(view -> {
            finish();
        });
        // Unsaving updates the icon and removes the place through PlaceImpl at once. Saving only
        // completes inside the dialog callback, and the local database changes later, in finish.
        save.setOnClickListener(view -> {
            if (issave) {
                issave = false;
                save.setImageResource(R.drawable.map_save);
                save.setColorFilter(Color.WHITE);
                PlaceImpl.getPlaceImpl().delPlace(Global.getPlaceInfo(has), (i, o) -> {});
            } else if (DBUtil.getInstance().queryFPlaceInfBeanCountByUserNo(MyPreferences.getUserNo()) >= 5) {
                // Guests may save at most five places
                if (MyPreferences.getUserInofo() == null) {
                    Toast.makeText(view.getContext(), getString(R.string.other_text_80), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    showSaveDialog();
                }
            } else {
                showSaveDialog();
            }
        });
        ivTitleDataDes.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://s0.weather.example/help/global/tips.html?nobeach=true");
            bundle.putString("title", view.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        });
        // The help icon is shown only for themes other than the concise one, type 0.
        if (MyPreferences.getThemeType() == 0)
            ivTitleDataDes.setVisibility(View.GONE);
        else ivTitleDataDes.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Place info is fetched from Global each time; when it is null, no database change or
        // broadcast happens even if the save state changed.
        PlaceInfBean placeInfBeanTemp = Global.getPlaceInfo(has);
        placeInfBean = placeInfBeanTemp;
        if (presave != issave && placeInfBeanTemp != null) {
            placeInfBean.setUserno(MyPreferences.getUserNo());
            if (!issave) {
                DBUtil.getInstance().delPlaceInfBean(placeInfBean);
                Tools.getInstance().sendBroadcaset("SAVEPLACEDLE", has);
            } else {
                placeInfBean.setUserno(MyPreferences.getUserNo());
                DBUtil.getInstance().savePlaceInfBean(placeInfBean);
                Tools.getInstance().sendBroadcaset("SAVEPLACEADD", has);
            }
        }
        super.finish();
    }

    private void showSaveDialog() {
        EditPlaceDialog mEditPlaceDialog = new EditPlaceDialog(this);
        // The callback marks the place saved, prefers Global's place info for this hash over the
        // local bean, and stamps it with the user number, name and hash; only signed-in users get
        // the call through PlaceImpl.
        mEditPlaceDialog.setcallBack(name -> {
            placeInfBean.setName(name);
            MyPreferences.setPlaceNmae(has, name);
            save.clearColorFilter();
            save.setImageResource(R.drawable.star_yellow);
            this.mName = name;
            issave = true;
            if (Global.getPlaceInfo(has) != null)
                placeInfBean = Global.getPlaceInfo(has);
            placeInfBean.setUserno(MyPreferences.getUserNo());
            placeInfBean.setName(name);
            placeInfBean.setHas(has);
            if (MyPreferences.getUserInofo() != null) {
                PlaceImpl.getPlaceImpl().addOrChangeUserPlace(placeInfBean, (i, o) -> {});
            }
        });
        mEditPlaceDialog.setName(mName);
        mEditPlaceDialog.show();
    }
}
