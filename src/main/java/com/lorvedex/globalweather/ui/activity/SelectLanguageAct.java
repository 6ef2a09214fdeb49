/*
 * Lets the user pick the app language from LanguageSetUtil's list and apply it. The current choice
 * comes from the stored app language, or from LanguageUtil's config language when none is stored,
 * and a bare "zh_Hant" is shown as the Taiwan entry so one list item is marked. Tapping an item
 * only moves the mark; apply stores the full key in SharedPreferenceUtil, stores a shortened key
 * in MyPreferences, updates the language of this activity and of the app context, and sends the
 * local "change_the_language" broadcast before closing.
 */
package com.lorvedex.globalweather.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageSetUtil;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.bean.SetLanguageBean;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;
import com.lorvedex.globalweather.ui.adapter.LanguageSelectAdapter;

import java.util.List;

public class SelectLanguageAct extends BaseActivity {

    // Not private: SelectLanguageAct_ViewBinding writes the view fields.
    TextView title, tvRight;
    ListView lvSetting;
    RelativeLayout back;
    private String selected;
    private List<SetLanguageBean> sourceList;
    private LanguageSelectAdapter adapter;

    /**
     * Opens this page from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SelectLanguageAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);

        initView();
        title.setText(getString(R.string.select_language_text_1));

        sourceList = LanguageSetUtil.getLanguageList();
        selected = SharedPreferenceUtil.getInstance().getAppLanguage();
        if (StringUtils.isStringNull(selected))
            selected = LanguageUtil.getInstance().getConfigLanguage();
        // The list uses regional keys, so the shared "zh_Hant" setting is shown as the Taiwan
        // entry.
        if (selected.equals("zh_Hant"))
            selected = "zh_Hant_TW";
        adapter = new LanguageSelectAdapter(this, sourceList, selected);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(onItemClickListener);

        init();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        lvSetting = (ListView) findViewById(R.id.lvSetting);
        tvRight.setOnClickListener(this::onClick);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this::onClick);
    }

    /**
     * Click handler of apply (tvRight) and back, which both close the page; apply stores the
     * selected language first.
     */
    void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            String langKey;
            // Both Taiwan and Hong Kong entries collapse to "zh_Hant" for the language setting,
            // while the full regional key stays in SharedPreferenceUtil so the same item is marked
            // next time.
            if (selected.equals("zh_Hant_TW")
                    || selected.equals("zh_Hant_HK"))
                langKey = "zh_Hant";
            else
                langKey = selected;
            SharedPreferenceUtil.getInstance().setAppLanguage(selected);
            MyPreferences.setLanguageApp(langKey);
            LanguageUtil.getInstance().setConfigLanguage(SelectLanguageAct.this, langKey, false);

            // Reads back the configured language and applies it to Global.context too, so
            // resources loaded outside this activity follow the change.
            LanguageUtil.getInstance().setConfigLanguage(Global.context, LanguageUtil.getInstance().getConfigLanguage(), false);
            Intent intent = new Intent("change_the_language");
            // Other screens registered for this local action can reload their text.
            LocalBroadcastManager.getInstance(SelectLanguageAct.this).sendBroadcast(intent);
        }
        finish();
    }

    private void init() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.Home_Settings_Apply));
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SetLanguageBean itemBean = sourceList.get(position);
            // Clicks are taken only when the item's isSel() returns true; others leave the mark
            // unchanged.
            if (itemBean.isSel()) {
                selected = itemBean.getKey();
                adapter.upDataSel(selected);
            }
        }
    };

}
