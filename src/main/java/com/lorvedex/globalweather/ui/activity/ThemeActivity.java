/*
 * Lets the user pick one of up to three display themes in a two-column grid, and stores the choice
 * only when the right-hand title button is tapped. onCreate reads the stored theme type into pos,
 * builds one ThemeStyle per theme with the matching one marked selected, and hands the list to
 * ThemeAdapter. Item clicks move the selection and update pos. Onclick then writes pos back to
 * MyPreferences before closing, while back closes without saving. Because themes are appended in
 * the order 0, 1, 2, a list index doubles as the stored theme type.
 */
package com.lorvedex.globalweather.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.ThemeStyle;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.adapter.ThemeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity {
    // Not private: ThemeActivity_ViewBinding writes the view fields.
    TextView title;
    RecyclerView theme;

    TextView tvRight;
    List<ThemeStyle> data = new ArrayList<>();
    /**
     * Index of the selected theme, equal to the stored theme type; it starts from MyPreferences
     * and then follows clicks.
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_theme);
        initView();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.other_text_73));
        pos = MyPreferences.getThemeType();
        title.setText(getString(R.string.Home_Settings_Theme));
        theme.setLayoutManager(new GridLayoutManager(this, 2));
        ThemeStyle concise = new ThemeStyle();
        concise.setDescribe(getString(R.string.other_text_74));
        concise.setName(getString(R.string.other_text_75));
        // Concise is always entry 0, so it is selected when the stored type is 0.
        concise.setSelect(pos == 0);
        concise.setSelectpic(R.drawable.theme_concise_select);
        concise.setUnselectpic(R.drawable.theme_concise_unselect);
        data.add(concise);


        String mName=MyPreferences.getMyLocation();

        // The classic and expert themes are only offered when a location is available
        if(hasLocationPermission()&&!TextUtils.isEmpty(mName))
        {
            ThemeStyle classic=new ThemeStyle();
            classic.setDescribe(getString(R.string.other_text_76));
            classic.setName(getString(R.string.other_text_77));
            classic.setSelect(pos == 1);
            classic.setSelectpic(R.drawable.theme_classic_select);
            classic.setUnselectpic(R.drawable.theme_classic_unselect);
            data.add(classic);

            ThemeStyle major = new ThemeStyle();
            major.setDescribe(getString(R.string.other_text_78));
            major.setName(getString(R.string.other_text_235));

            major.setSelect(pos == 2);
            major.setSelectpic(R.drawable.theme_major_select);
            major.setUnselectpic(R.drawable.theme_major_unselect);
            data.add(major);
        }


        ThemeAdapter adapter = new ThemeAdapter(data);


        theme.setAdapter(adapter);

        // Tapping an already selected item does nothing; otherwise the old and new items are both
        // redrawn so only one shows its selected picture. Example: with pos 0, tapping item 2
        // clears item 0, selects item 2, refreshes both and sets pos to 2.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if(!data.get(position).isSelect()) {
                // The stored type can be 1 or 2 while only the concise entry is listed, when
                // location permission or a stored location is missing, so pos may point past the
                // list and is only cleared when that entry exists.
                if (pos < data.size()) data.get(pos).setSelect(false);
                data.get(position).setSelect(true);
                adapter1.notifyItemChanged(pos);
                pos = position;
                adapter1.notifyItemChanged(position);
            }
        });
    }

    private void initView() {
        theme = findViewById(R.id.theme);
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        findViewById(R.id.back).setOnClickListener(this::Onclick);
        findViewById(R.id.tvRight).setOnClickListener(this::Onclick);
    }

    /**
     * Click handler of back and tvRight, which both close the page; tvRight stores the choice
     * first.
     */
    void Onclick(View view) {
        if (view.getId() == R.id.tvRight) {
            MyPreferences.setThemeType(pos);
        }
        finish();
    }
    /**
     * True only when both coarse and fine location are granted; coarse is checked first, and a
     * refusal returns false without checking fine.
     */
    private boolean hasLocationPermission() {
        int coarse = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (coarse != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return fine == PackageManager.PERMISSION_GRANTED;
    }
}
