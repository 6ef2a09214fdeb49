/*
 * Lists device and app details as label and value rows. initData builds five fixed rows and hands
 * them to the adapter after the RecyclerView has been bound to it.
 */
package com.lorvedex.tf.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.ui.activity.BaseActivity;
import com.lorvedex.tf.adapter.UserInfoCollectAdapter;
import com.lorvedex.tf.model.UserInfoCollectModel;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCollectActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private UserInfoCollectAdapter mAdapter;

    /**
     * Takes an Activity, so the new screen opens in the caller's task; no extras are passed.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, UserInfoCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info_collect);
        // initView and initAdapter must run first, because initData passes the rows to mAdapter,
        // which the RecyclerView already holds.
        initView();
        initAdapter();

        initData();
    }

    private void initView() {
        View backView = findViewById(R.id.rlBack);
        recyclerview = findViewById(R.id.recyclerview);
        backView.setOnClickListener(v -> {
            finish();
        });
    }

    private void initAdapter() {
        mAdapter = new UserInfoCollectAdapter();
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Labels come from string resources. The first three values are read from Build at run time,
     * so they describe the current device, while the last two are fixed in code. The add calls
     * below set the rows in order from one to five.
     */
    private void initData() {
        List<UserInfoCollectModel> list = new ArrayList<>();

        UserInfoCollectModel infoCollectModel1 = new UserInfoCollectModel();
        infoCollectModel1.setText1(getString(R.string.text_agree_3));
        infoCollectModel1.setText2(Build.VERSION.RELEASE);

        UserInfoCollectModel infoCollectModel2 = new UserInfoCollectModel();
        infoCollectModel2.setText1(getString(R.string.text_agree_4));
        infoCollectModel2.setText2(Build.MANUFACTURER);

        UserInfoCollectModel infoCollectModel3 = new UserInfoCollectModel();
        infoCollectModel3.setText1(getString(R.string.text_agree_5));
        infoCollectModel3.setText2(Build.MODEL);

        UserInfoCollectModel infoCollectModel4 = new UserInfoCollectModel();
        infoCollectModel4.setText1(getString(R.string.text_agree_6));
        // This value and the next one are string literals, not read from the system or from
        // package information.
        infoCollectModel4.setText2("2.0.1");

        UserInfoCollectModel infoCollectModel5 = new UserInfoCollectModel();
        infoCollectModel5.setText1(getString(R.string.text_agree_7));
        infoCollectModel5.setText2("63");

        list.add(infoCollectModel1);
        list.add(infoCollectModel2);
        list.add(infoCollectModel3);
        list.add(infoCollectModel4);
        list.add(infoCollectModel5);

        mAdapter.setData(list);
    }
}
