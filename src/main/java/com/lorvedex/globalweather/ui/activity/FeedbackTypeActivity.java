package com.lorvedex.globalweather.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.adapter.FeedbackTypeAdapter;

import java.util.ArrayList;

/**
 * Picks one entry of a string list. Extras: "data" the entries, "title" the screen title,
 * "position" the entry checked now. Tapping an entry returns RESULT_OK with its text under
 * "string" and its index under "position".
 */
public class FeedbackTypeActivity extends BaseActivity {

    // Bound by the shipped FeedbackTypeActivity_ViewBinding through ButterKnife.bind.
    RelativeLayout back;
    TextView title;
    ListView lvSetting;

    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        int position = 0;
        if (bundle != null) {
            list = bundle.getStringArrayList("data");
            title.setText(bundle.getString("title"));
            position = bundle.getInt("position");
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        lvSetting.setAdapter(new FeedbackTypeAdapter(this, list, position));
        lvSetting.setOnItemClickListener(onItemClickListener);
    }

    public void onClick(View view) {
        finish();
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("string", list.get(position));
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };
}
