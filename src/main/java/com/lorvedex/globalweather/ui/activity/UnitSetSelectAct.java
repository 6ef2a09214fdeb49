/*
 * Single-choice picker that lists the strings passed in by the caller, highlights the current one
 * and returns the chosen position. The caller supplies "data", "title" and "selected", and taps
 * update the selection through UnitSetSelectAdapter. finish always returns RESULT_OK with the last
 * choice, so leaving with back also reports a position.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.ui.adapter.UnitSetSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnitSetSelectAct extends BaseActivity {
    // Not private: UnitSetSelectAct_ViewBinding writes the view fields.
    ListView lvSetting;
    TextView title;
    private List<String> sourceList = new ArrayList<>();
    UnitSetSelectAdapter adapter;
    private String selected;
    private int position_selected = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        initView();

        Bundle bundle = getIntent().getExtras();
        // Read as Serializable because the caller stores an ArrayList with putStringArrayList.
        sourceList = (List<String>) bundle.getSerializable("data");
        String titlestr = bundle.getString("title");
        selected = bundle.getString("selected");
        // The incoming "selected" is an index string; text that does not parse falls back to
        // position 0.
        position_selected = StringUtils.toInt(selected, 0);
        title.setText(titlestr);
        adapter = new UnitSetSelectAdapter(this, sourceList, selected);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(onItemClickListener);
    }

    private void initView() {
        title = findViewById(R.id.title);
        lvSetting = findViewById(R.id.lvSetting);
        findViewById(R.id.back).setOnClickListener(this::onClick);
    }

    /**
     * Click handler of back.
     */
    void onClick(View view) {
        finish();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            selected = sourceList.get(i);
            position_selected = i;
            adapter.setselectedPos(i);
        }
    };

    /**
     * Every exit goes through here, so the result carries the starting position when no row was
     * tapped. "string" holds the incoming value until a tap replaces it with the tapped text, and
     * UnitSetAct reads only "position".
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("string", selected);
        bundle.putInt("position", position_selected);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
