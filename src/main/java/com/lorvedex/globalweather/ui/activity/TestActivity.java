/*
 * Shows the weather for the place stored in preferences under the has key, lets the user star or
 * unstar it, and settles the local saved-place record when the screen closes. onCreate reads the
 * display name and the starting saved flag from the intent, fills the title bar and loads the
 * weather fragment. Star clicks flip issave: unstarring calls the remote delete at once, while
 * starring goes through the name dialog and, for users with stored info, a remote add. finish
 * compares the flag with its starting copy and only on a change writes to DBUtil and broadcasts
 * it.
 */
package com.lorvedex.globalweather.ui.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.AdTool;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.model.LoginImpl;
import com.lorvedex.globalweather.model.PlaceImpl;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.myinterface.SuccCallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.dialog.EditPlaceDialog;
import com.lorvedex.globalweather.ui.dialog.LoadingDialog;
import com.lorvedex.globalweather.ui.dialog.ShowAdDialog;
import com.lorvedex.globalweather.ui.fragment.ExpertFragment;
import com.lorvedex.globalweather.ui.fragment.HomePageFragment;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.title_main)
    FrameLayout title_main;
    /**
     * Current starred state; it drives the star icon and is compared with presave in finish.
     */
    private boolean issave = false;
    /**
     * Key read from preferences and used for every Global, preferences and broadcast lookup on
     * this screen; null means there is no stored location.
     */
    private String has=null;
    private AdTool adTool;
    private LoadingDialog loadingDialog;
    /**
     * Replaced with Global.getPlaceInfo(has) before each use, so this initial empty bean is only a
     * placeholder.
     */
    private PlaceInfBean placeInfBean=new PlaceInfBean();
    private String name;
    private HomePageFragment fragmentNew;
    /**
     * Copy of issave taken in onCreate; finish writes to the database only when the two differ.
     */
    private boolean presave=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend under the status bar, which is why the title bar gets a top
        // margin equal to the status bar height below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.layout_weatherinfoact);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        has = MyPreferences.getMyLocation();
        // Without a stored location the screen stays blank: no title, no fragment, and issave and
        // presave both stay false, so finish writes nothing.
        if(has==null)return;
        name = getIntent().getStringExtra("name");
        // An intent name wins; otherwise the name saved for this key is used, and either way it is
        // written back so the two agree.
        if(name==null||name.length()==0)name=MyPreferences.getPlaceNmae(has);
        MyPreferences.setPlaceNmae(has,name);
        Loger.i("WeatherInfoActivity", "name=" + name);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title_main.getLayoutParams();
        layoutParams.topMargin = Tools.getInstance().getStatusBarHeight();
        title_main.setLayoutParams(layoutParams);
        text.setText(name);
        initFragment();
        // Missing extra means not saved; presave keeps this starting value for finish.
        issave=getIntent().getBooleanExtra("issave",false);
        presave=issave;
        // The yellow star has its color filter cleared so the white tint used for the unsaved icon
        // does not recolor it.
        if(issave){
            save.clearColorFilter();
            save.setImageResource(R.drawable.star_yellow);
        }else {
            save.setImageResource(R.drawable.map_save);
            save.setColorFilter(Color.WHITE);
        }
        save.setOnClickListener(this);
        initAd();
    }

    @Override
    public void finish() {
        // Only a net change is persisted: starting unsaved, starring and then unstarring again
        // leaves the database untouched.
        if(presave!=issave) {
            placeInfBean = Global.getPlaceInfo(has);
            placeInfBean.setUserno(MyPreferences.getUserNo());
            // Unsaved now deletes the local record and broadcasts SAVEPLACEDLE; saved now stores
            // it and broadcasts SAVEPLACEADD, both carrying the has key.
            if(!issave){
                Loger.i("zheng", "issave2:" + issave + " placeInfBean=" + (placeInfBean == null));
                DBUtil.getInstance().delPlaceInfBean(placeInfBean);
                Tools.getInstance().sendBroadcaset("SAVEPLACEDLE",has);
            }else {
                Loger.i("zheng","SAVEPLADD:"+placeInfBean.getHas());
                placeInfBean.setUserno(MyPreferences.getUserNo());
                DBUtil.getInstance().savePlaceInfBean(placeInfBean);
                Tools.getInstance().sendBroadcaset("SAVEPLACEADD", has);
            }
        }
        super.finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.save:
                // Unstarring is applied to the icon and the remote list at once; the loading
                // dialog is shown only for users with stored info but dismissed in the callback
                // either way.
                if (issave) {
                    issave = false;
                    save.setImageResource(R.drawable.map_save);
                    save.setColorFilter(Color.WHITE);
                    if (MyPreferences.getUserInofo() != null) loadingDialog.show();
                    placeInfBean = Global.getPlaceInfo(has);
                    placeInfBean.setUserno(MyPreferences.getUserNo());
                    PlaceImpl.getPlaceImpl().delPlace(placeInfBean, new LoginImpl.CallBack() {
                        @Override
                        public void call(int no, Object obj) {
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    // Once this user has ten or more saved places, a guest gets a toast about the
                    // limit and only a logged-in user reaches the name dialog.
                    if (DBUtil.getInstance().queryFPlaceInfBeanCountByUserNo(MyPreferences.getUserNo()) >= 10) {
                        if (!MyPreferences.isLogin()) {
                            Toast.makeText(this, "保存的地点已经达到10个了，登录可创建更多地点!", Toast.LENGTH_LONG).show();
                        } else {
                            showSaveDialog();
                        }
                    } else if (DBUtil.getInstance().queryFPlaceInfBeanCountByUserNo(MyPreferences.getUserNo()) >= 30) {
                        showAdDialog();
                    } else showSaveDialog();
                }
                break;
        }
    }

    private void initAd(){
        // A null message from AdTool is treated as success and opens the name dialog; any other
        // message is shown as a toast.
        adTool=new AdTool(this, new SuccCallBack() {
            @Override
            public void onSucc(String message) {
                if(message==null)showSaveDialog();
                else Toast.makeText(TestActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initFragment() {
        // The fragment gets its data right away when Global already holds weather for this key;
        // otherwise WeatherModelImpl is started and setData runs in its callback, ignoring the
        // result string.
        fragmentNew = new ExpertFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.info,fragmentNew);
        transaction.commit();
        if(Global.getWeatherData(has)!=null){
            fragmentNew.setData(has);
        }else {
            new WeatherModelImpl(has, new WeatherModelImpl.WeatherResult() {
                @Override
                public void backResult(String result) {
                    fragmentNew.setData(has);
                }
            });
        }
    }

    private void showAdDialog() {
        ShowAdDialog adDialog = new ShowAdDialog(this);
        // Agreeing plays the rewarded video, whose outcome arrives in the AdTool callback set up
        // in initAd; declining does nothing.
        adDialog.setCallBack(new ShowAdDialog.AgreeCallBack() {
            @Override
            public void onAgree() {
                adTool.showRewardVideoAD();
            }

            @Override
            public void onNotAgree() {

            }
        });
        adDialog.show();
    }

    private void showSaveDialog() {
        EditPlaceDialog editPlaceDialog = new EditPlaceDialog(this);
        editPlaceDialog.setcallBack(new SuccCallBack() {
            @Override
            public void onSucc(String message) {
                placeInfBean.setName(message);
                MyPreferences.setPlaceNmae(has, message);
                save.clearColorFilter();
                save.setImageResource(R.drawable.star_yellow);
                text.setText(message);
                issave = true;
                placeInfBean = Global.getPlaceInfo(has);
                placeInfBean.setUserno(MyPreferences.getUserNo());
                placeInfBean.setName(message);
                if (MyPreferences.getUserInofo() != null) {
                    loadingDialog.show();
                    PlaceImpl.getPlaceImpl().addOrChangeUserPlace(placeInfBean, new LoginImpl.CallBack() {
                        @Override
                        public void call(int no, Object obj) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            }
        });
        // The dialog opens prefilled with the current title text.
        editPlaceDialog.setName(text.getText().toString());
        editPlaceDialog.show();
    }
}
