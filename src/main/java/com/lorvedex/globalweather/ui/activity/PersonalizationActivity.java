/*
 * Lets the user choose which setting items are switched on, either one by one on tab 0 or through
 * one of the five other tabs. initData builds the item list from a string array and saved flags,
 * and the tab index saved in MyPreferences decides which items appear. Tapping a tab saves its
 * index; dataChange then rebuilds the shown list and, for tabs other than 0, overwrites every
 * item's saved flag. The check box of an item toggles it only on tab 0. Three lists share the
 * items: data, data_no and curdata, which is the one the adapter shows.
 */
package com.lorvedex.globalweather.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.PersonalizationBean;
import com.lorvedex.globalweather.bean.SettingTitleBean;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.PersonalizationAdapter;
import com.lorvedex.globalweather.ui.adapter.SettingTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 个性化定制
 */
public class PersonalizationActivity extends BaseActivity {

    // Not private: PersonalizationActivity_ViewBinding writes the view fields.
    RecyclerView settings_action;
    ImageView back;
    LinearLayout settings_root;
    /**
     * All offered items: checked ones first, then unchecked, each group in string-array order.
     */
    private final List<PersonalizationBean> data = new ArrayList<>();
    /**
     * Unchecked items, filled by initData from the saved flags and by dataChange from the tab's
     * selection.
     */
    private final List<PersonalizationBean> data_no = new ArrayList<>();
    /**
     * The list the adapter shows. It is only changed in place, so the adapter keeps the same list.
     */
    private final List<PersonalizationBean> curdata = new ArrayList<>();
    private PersonalizationAdapter padapter;
    RecyclerView settings_title;
    /**
     * Index of the selected tab, loaded from MyPreferences in initData and saved again on each tab
     * change.
     */
    private int oldpos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);
        initView();
        initData();
        padapter = new PersonalizationAdapter(curdata);
        settings_action.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        settings_action.setAdapter(padapter);
        padapter.addChildClickViewIds(R.id.checked);
        padapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Items can be toggled only while tab 0 is selected; on other tabs the check boxes
            // ignore taps.
            if (MyPreferences.getSettingTitle() != 0)
                return;
            PersonalizationBean pb = curdata.get(position);
            pb.setChecked(!pb.isChecked());
            // Each toggle is saved at once under the item's tag.
            MyPreferences.setPersonalization(pb.getTag(), pb.isChecked());
            baseQuickAdapter.notifyDataSetChanged();
        });
        initTitle();
    }

    private void initView() {
        settings_action = (RecyclerView) findViewById(R.id.settings_action);
        settings_title = (RecyclerView) findViewById(R.id.settings_title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());
    }

    private void initTitle() {
        List<SettingTitleBean> settingTitleBeans = new ArrayList<>();
        settingTitleBeans.add(new SettingTitleBean(getString(R.string.other_text_65), R.drawable.custom_select, R.drawable.custom_unselect));
        settingTitleBeans.add(new SettingTitleBean(getString(R.string.other_text_66), R.drawable.fishing_select, R.drawable.fishing_unselect));
        settingTitleBeans.add(new SettingTitleBean(getString(R.string.other_text_67), R.drawable.cycling_select, R.drawable.cycling_unselect));
        settingTitleBeans.add(new SettingTitleBean(getString(R.string.other_text_68), R.drawable.mountaineering_select, R.drawable.mountaineering_unselect));
        settingTitleBeans.add(new SettingTitleBean(getString(R.string.other_text_69), R.drawable.skiing_select, R.drawable.skiing_unselect));
        settingTitleBeans.add(new SettingTitleBean(getString(R.string.other_text_70), R.drawable.aquatic_sports_select, R.drawable.aquatic_sports_unselect));
        SettingTitleAdapter settingTitleAdapter = new SettingTitleAdapter(settingTitleBeans);
        settings_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        settings_title.setAdapter(settingTitleAdapter);

        settingTitleAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Tapping the selected tab again changes nothing.
            if (oldpos == i)
                return;
            oldpos = i;
            // The index is saved before dataChange runs, because dataChange reads it back from
            // MyPreferences.
            MyPreferences.setSettingTitle(i);
            dataChange();
            padapter.notifyDataSetChanged();
            baseQuickAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Rebuilds curdata for the saved tab. On tab 0 it appends data_no to whatever curdata already
     * holds, so after leaving tab n the list shows n's items followed by the unchecked ones. On
     * any other tab it clears both lists and splits data by isSettingItem, saving true or false
     * for every item. Choosing such a tab therefore overwrites the flags set on tab 0.
     */
    private void dataChange() {
        int n = MyPreferences.getSettingTitle();
        if (n == 0) {
            curdata.addAll(data_no);
            return;
        }
        curdata.clear();
        data_no.clear();
        for (int i = 0; i < data.size(); i++) {
            PersonalizationBean pb1 = data.get(i);
            if (Tools.getInstance().isSettingItem(this, n, pb1.getName())) {
                pb1.setChecked(true);
                MyPreferences.setPersonalization(pb1.getTag(), true);
                curdata.add(pb1);
            } else {
                MyPreferences.setPersonalization(pb1.getTag(), false);
                pb1.setChecked(false);
                data_no.add(pb1);
            }
        }
    }

    /**
     * Builds the lists from the string array and the saved flags. Each item gets index i as its
     * third constructor argument, the same index getPersonalization reads.
     */
    private void initData() {
        data.clear();
        List<PersonalizationBean> pb2 = new ArrayList<>();
        String[] data_name = getResources().getStringArray(R.array.setting_title);
        oldpos = MyPreferences.getSettingTitle();
        for (int i = 0; i < data_name.length; i++) {
            boolean flag = MyPreferences.getPersonalization(i);
            String str = data_name[i];
            // entries 4 and 6 are not offered here
            if (i != 6 && i != 4) {
                if (flag) {
                    PersonalizationBean pb = new PersonalizationBean(str, flag, i);
                    pb2.add(pb);
                } else
                    data_no.add(new PersonalizationBean(str, flag, i));
            }
        }
        data.addAll(pb2);
        data.addAll(data_no);
        curdata.clear();
        // Tab 0 starts with every item; any other tab starts with only the saved checked items.
        if (oldpos == 0) {
            curdata.addAll(data);
        } else {
            curdata.addAll(pb2);
        }
    }

}
