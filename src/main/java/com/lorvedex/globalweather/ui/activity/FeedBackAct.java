/*
 * Collects a feedback report (a category, up to 255 characters of text and up to five local
 * photos) and submits it through ApiModule. The submit button starts disabled, and the text
 * watcher, the photo-deletion callback or the photo picker enables it whenever there is text or at
 * least one photo. On submit, photos are uploaded first through UpLoadImage; its batch callback
 * stores the returned URLs in imgs and then calls send. A text-only report goes straight to send.
 * The category and the photo list come back from two child activities through onActivityResult,
 * keyed by request codes 10008 and 1003.
 */
package com.lorvedex.globalweather.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.bean.FeedBack;
import com.lorvedex.globalweather.bean.model.ImageModel;
import com.lorvedex.globalweather.myinterface.HttpCallBack;
import com.lorvedex.globalweather.network.UpLoadImage;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;
import com.lorvedex.globalweather.ui.adapter.AddPhotoAdapter;
import com.lorvedex.globalweather.ui.dialog.LoadingDialog;
import com.lorvedex.globalweather.ui.view.ScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for grid taps, upload results, text edits and adapter deletions; init
 * registers the first three on its views, and setAdapter registers the adapter event.
 */
public class FeedBackAct extends BaseActivity implements AdapterView.OnItemClickListener, UpLoadImage.UploadImageListen, TextWatcher, AddPhotoAdapter.PhotoAdapterEvent{
    private  String tag=getClass().getName();

    // Bound by the shipped FeedBackAct_ViewBinding through ButterKnife.bind.
    TextView title;
    ImageView ivRight;
    TextView tvRight;

    TextView tvTypeSelected;
    LinearLayout layFeedbackType;

    EditText etContent;
    ScrollGridView imageGv;
    LinearLayout imageGvLay;
    TextView limit;

    private AddPhotoAdapter adapter;
    /**
     * Photo limit, passed both to the adapter and to the chooser activity.
     */
    private int maxCount=5;
    /**
     * 1-based category index, equal to the picker's 0-based position plus one, so 1 matches the
     * first label that init shows.
     */
    private int contentType=1;
    private LoadingDialog loading;
    /**
     * Character budget shown in the limit counter; onTextChanged subtracts the current length from
     * it.
     */
    private int MAX=255;
    /**
     * Server URLs of the uploaded photos, filled by retUpLoadMoreImages before send reads them.
     */
    private String[] imgs;
    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        setContentView(R.layout.feedback);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // Submit starts disabled because the form is empty; the text watcher and the photo
        // callbacks enable it later.
        clearEnable();
        upload = new UpLoadImage(this);
        this.loading = new LoadingDialog(this);
        title.setText(StringUtils.getString(R.string.Home_Settings_Feedback));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(StringUtils.getString(R.string.Home_Settings_Submit));
        this.setAdapter();
        imageGv.setOnItemClickListener(this);
        etContent.addTextChangedListener(this);
        tvTypeSelected.setText(StringUtils.getString(R.string.Home_Settings_FeedbackInnormalCrash));
        // The counter shows the full budget, 255/255, until the first edit.
        limit.setText(MAX+"/"+MAX);
    }

    private List <ImageModel>imageList=new ArrayList <>();
    public void onClick(View view) {
        ArrayList<String> list=new ArrayList<String>();
        Bundle data=new Bundle();
        int id=view.getId();
        if (id == R.id.back) {
                finish();
        } else if (id == R.id.tvRight) {
                if(validate()){
                    loading.show();
                    // Disabling the button before the request blocks a second submit; onFail or a
                    // failed upload re-enables it, and success finishes the activity.
                    clearEnable();
                    if(imageList.size()>0){
                        // Photos are uploaded first; send is then called from retUpLoadMoreImages
                        // once every photo has succeeded.
                        upload.uploadMorePictures(this.imageList,"ddd");
                    }else{
                        this.send(etContent.getText().toString().trim());
                    }
                }

        } else if (id == R.id.layFeedbackType) {
                Intent it=new Intent(this, FeedbackTypeActivity.class);
                Bundle bundle=new Bundle();
                list.add(StringUtils.getString(R.string.Home_Settings_FeedbackInnormalCrash));
                list.add(StringUtils.getString(R.string.Home_Settings_FeedbackExperience));
                list.add(StringUtils.getString(R.string.Home_Settings_FeedbackSuggest));
                list.add(StringUtils.getString(R.string.Home_Settings_FeedbackOthers));
                bundle.putStringArrayList("data", list);
                bundle.putString("title", StringUtils.getString(R.string.Home_Settings_Feedback));
                // Converts back to a 0-based index so the picker can mark the current choice, e.g.
                // contentType 3 selects the third label.
                bundle.putInt("position",contentType-1);
                it.putExtras(bundle);
                startActivityForResult(it,10008);
        }

    }

    /**
     * On the first call this creates and wires the adapter; later calls only hand it the list,
     * since onActivityResult assigns a new list object.
     */
    private void setAdapter(){
        if(adapter==null){
            adapter=new AddPhotoAdapter(this,imageList);
            imageGv.setAdapter(adapter);
            adapter.setMaxCount(maxCount);
            adapter.setEvent(this);
        }else{
            adapter.setValue(imageList);
        }
    }
    /**
     * Builds the request parameters: content only if non-empty, images only if present, plus type
     * and the push token and its type from shared preferences.
     */
    private Map <String, Object> feedback(FeedBack feedBack){
        Map<String, Object> paramMap=new HashMap <String, Object>();
        String  pigs="";
        if(!StringUtils.isStringNull(feedBack.getContent())){
            paramMap.put("content",feedBack.getContent());
        }
        if(!StringUtils.isArrayStringNull(feedBack.getImages())){
            // images are sent as a JSON-style array of quoted URLs
            for(int i=0;i<feedBack.getImages().length;i++){
                // Every URL is wrapped in quotes and all but the last get a trailing comma, so
                // URLs a and b become the string ["a","b"].
                if(i==feedBack.getImages().length-1){
                    pigs+="\""+feedBack.getImages()[i]+"\"";
                }else{
                    pigs+="\""+feedBack.getImages()[i]+"\"";
                    pigs+=",";
                }
            }
            paramMap.put("images","["+pigs+"]");
        }
        paramMap.put("type",feedBack.getType());
        paramMap.put("appToken", SharedPreferenceUtil.getInstance().getPushToken());
        paramMap.put("tokenType",SharedPreferenceUtil.getInstance().getPushType());
        return paramMap;
    }
    private void send(String content){
        FeedBack bean=new FeedBack();
        bean.setCreatetime(System.currentTimeMillis());
        bean.setContent(content);
        bean.setType(this.contentType);
        // imgs stays null on a text-only submit, so no images key is sent.
        if(!StringUtils.isArrayStringNull(imgs)){
            bean.setImages(imgs);
        }
        Map<String, Object> map=this.feedback(bean);
        ApiModule.getInstance().feedback(map, new HttpCallBack() {
            @Override
            public void onSucc(String res) {
                // Both outcomes show the server's message; success closes the screen, while
                // failure keeps the input so the user can retry.
                Toast.makeText(FeedBackAct.this, res, Toast.LENGTH_LONG).show();
                loading.dismiss();
                finish();
            }

            @Override
            public void onFail(String res) {
                Toast.makeText(FeedBackAct.this, res, Toast.LENGTH_LONG).show();
                loading.dismiss();
                reEnable();
            }
        });
    }

    /**
     * Passes when the trimmed text is non-empty or at least one photo is attached; e.g. only
     * spaces and no photos fails.
     */
    private boolean validate(){
        boolean flag=false;
        flag=StringUtils.isStringNull(etContent.getText().toString().trim()) ? false : true;
        if(this.imageList==null||this.imageList.size()<=0){

        }else{
            flag=true;
        }
        return flag;
    }
    private UpLoadImage upload;
    @Override
    public void retUpLoadOneImage(ImageModel bean, String key, boolean flag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Loger.i(tag,"---requestCode:"+requestCode+"----resultCode:"+resultCode);
        if(data==null){
            return;
        }
        Bundle bundle=data.getExtras();
        switch (requestCode){
            case 10008:{
                if(resultCode== Activity.RESULT_OK){
                    // "string" holds the chosen label and "position" its 0-based index; e.g.
                    // position 2 gives contentType 3.
                    String content=bundle.getString("string");
                    contentType=bundle.getInt("position");
                    contentType=contentType+1;
                    Loger.i(tag,"---contentType----"+contentType);
                    tvTypeSelected.setText(content);
                }
            }break;
            case 1003:{
                if(data!=null){
                    // The chooser returns the whole selection, which replaces the current list
                    // rather than being appended; an empty or missing list leaves the old
                    // selection as it was.
                    List <ImageModel> list=(ArrayList <ImageModel>) data.getSerializableExtra("request_data");
                    if(list!=null&&list.size()>0){
                        reEnable();
                        for(int i=0;i<list.size();i++){
                            Loger.i(tag,"path:"+list.get(i).getPath());
                        }
                        this.imageList=list;
                        this.setAdapter();
                    }
                }
            }break;
        }
    }

    @Override
    public void del(int position) {
        if(etContent.getText().toString().trim().length()==0){
            if(this.imageList==null||this.imageList.size()==0){
                clearEnable();
                return;
            }
        }
        reEnable();
    }

    @Override
    public void retUpLoadMoreImages(List <ImageModel> list, String key,int success,int fail) {
        Loger.i(tag,"key="+key+" succes="+success+" fail="+fail);
        // Any failed photo aborts the whole submit and no feedback is sent; pressing submit again
        // uploads all photos again.
        if(fail>0){
            Loger.i(tag,"-------有图片上传失败-----------");
            // Called on the upload thread when online.
            runOnUiThread(() -> {
                loading.dismiss();
                reEnable();
            });
            return;
        }else{
            // URLs are taken in list order, so imgs[i] matches the i-th selected photo.
            this.imgs=new String[list.size()];
            for(int i=0;i<list.size();i++){
                imgs[i]=list.get(i).getRetimageUrl();
                Loger.i(tag,"imgs:"+imgs[i]);
            }
            Loger.i(tag,"-------图片上传完成开始提交评价-----------");
           this.send(etContent.getText().toString().trim());
        }

    }

    @Override
    public void onItemClick(AdapterView <?> adapterView, View view, int position, long l) {
        Loger.i(tag,"position:"+position);
        if(this.imageList!=null){
            // Tapping the cell whose index equals the list size, the one right after the last
            // photo, opens the chooser with the current selection; other cells do nothing here.
            if(this.imageList.size()>0&&this.imageList.size()==position){
                Intent it=new Intent();
                it.setClass(FeedBackAct.this, ChooselocalimageAct.class);
                Bundle data=new Bundle();
                data.putInt("maxsize", this.maxCount);
                data.putInt("type",1);
                data.putSerializable("object", (Serializable) this.imageList);
                it.putExtras(data);
                startActivityForResult(it, 1003);
            }
            // With no photos yet, any cell opens the chooser.
            if(this.imageList.size()==0){
                Intent it=new Intent();
                it.setClass(FeedBackAct.this, ChooselocalimageAct.class);
                Bundle data=new Bundle();
                data.putInt("maxsize", this.maxCount);
                data.putInt("type",1);
                data.putSerializable("object", (Serializable) this.imageList);
                it.putExtras(data);
                startActivityForResult(it, 1003);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // E.g. 10 characters gives 245/255 in grey; at 255 characters the counter reads 0/255 and
        // turns red.
        int lastSize=MAX-charSequence.toString().length();
        limit.setText(lastSize+"/"+MAX);
        int color=lastSize > 0 ?0xFFCFCFCF:Color.RED;
        limit.setTextColor(color);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Same rule as del, but this uses the untrimmed length, so text made only of spaces counts
        // as content here.
        if( editable.length()==0){
            if(this.imageList==null||this.imageList.size()==0){
                clearEnable();
                return;
            }
        }
        reEnable();
    }

    /**
     * Makes the button half-transparent and disables it; reEnable restores full opacity and
     * clicks.
     */
    private void clearEnable(){
        tvRight.setAlpha(0.5f);
        tvRight.setEnabled(false);
    }

    private void reEnable(){
        tvRight.setAlpha(1.0f);
        tvRight.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
