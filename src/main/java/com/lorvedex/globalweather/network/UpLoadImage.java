package com.lorvedex.globalweather.network;

import com.lorvedex.globalweather.Tools.FileUtils;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SystemTool;
import com.lorvedex.globalweather.bean.model.ImageModel;
import com.lorvedex.globalweather.network.model.PublicRetCode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Uploads images on background threads. Before uploading, it asks the server by MD5 whether each
 * file is already stored. The fields fail, success and isSuccess belong to the instance, not to
 * one call.
 */
public class UpLoadImage {

    UploadImageListen uploadImageListen;

    String tag = UpLoadImage.class.getSimpleName();
    int fail;
    int success;
    boolean isSuccess;

    public interface UploadImageListen {
        void retUpLoadOneImage(ImageModel imageModel, String key, boolean isSuccess);

        void retUpLoadMoreImages(List<ImageModel> list, String key, int success, int fail);
    }

    public UpLoadImage(UploadImageListen uploadImageListen) {
        this.uploadImageListen = uploadImageListen;
    }

    /**
     * When offline, every image is reported as failed and the network is not used. Otherwise the
     * work runs on a new thread and the listener is called from that thread. An image whose server
     * name is already set, including one matched by MD5, counts as a success without being
     * uploaded.
     */
    public void uploadMorePictures(List<ImageModel> imageModels, String key) {

        Loger.i(tag, "-----------uploadMorePictures:" + imageModels.size());
        if (!SystemTool.getNetOpen(Global.context)) {
            if (uploadImageListen != null)
                uploadImageListen.retUpLoadMoreImages(imageModels, key, 0, imageModels.size());
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Loger.i(tag, "-----------uploadMorePictures:Thread");
                // Fills retimageUrl for files the server already has, so the loop below skips
                // them.
                checkImagesMore(imageModels);
                success = 0;
                fail = 0;
                for (int i = 0; i < imageModels.size(); i++) {
                    Loger.i(tag, "i=" + i + imageModels.get(i).toString());
                    if (StringUtils.isStringNull(imageModels.get(i).getRetimageUrl())) {
                        Call<PublicRetCode> call0 = HttpUtil.getInstance().apiImage(imageModels.get(i).getProgressRequestListener()).
                                uploadImages(getRequestBody(imageModels.get(i)));

                        try {
                            Response<PublicRetCode> response = call0.execute();
                            // A 200 reply whose body code is not OK, or that has no filename, adds
                            // to neither count. For example, 3 images with one such reply can end
                            // at success 2 and fail 0.
                            if (response.code() == 200) {
                                if (response.body().getCode() == ResponseCode.OK && !StringUtils.isStringNull(response.body().getFilename())) {
                                    imageModels.get(i).setRetimageUrl(response.body().getFilename());
                                    String restring = response.body().toString();
                                    Loger.i(tag, i + "body=" + restring);
                                    success = success + 1;
                                }
                            } else {
                                fail = fail + 1;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            fail = fail + 1;
                        }
                    } else {
                        success = success + 1;
                    }

                }

                if (uploadImageListen != null) {
                    uploadImageListen.retUpLoadMoreImages(imageModels, key, success, fail);
                }
            }
        }).start();
    }

    /**
     * Convenience overloads. A null userno uses the plain upload endpoint. A userno picks the
     * avatar endpoint, or the chat endpoint when isChat is set.
     */
    public void uploadOnePictures(ImageModel imageModel, String key) {
        uploadOnePictures(imageModel, key, null, false);
    }

    public void uploadUserAvatar(ImageModel imageModel, String key, String userno) {
        uploadOnePictures(imageModel, key, userno, false);
    }

    public void uploadChatPictures(ImageModel imageModel, String key, String userno, boolean isChat) {
        uploadOnePictures(imageModel, key, userno, isChat);
    }

    //MD5 检查后上传图片
    //上传一张图片
    public void uploadOnePictures(ImageModel imageModel, String key, String userno, boolean isChat) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadOnePictures2(imageModel, key, userno, isChat);
            }
        }).start();
    }

    /**
     * Synchronous body of a single upload. A listener set on the model is used in preference to
     * the instance listener, and each branch below reports to it.
     */
    public void uploadOnePictures2(ImageModel imageModel, String key, String userno, boolean isChat) {

        isSuccess = false;
        // No network or no path: failure is reported before any MD5 work.
        if (!SystemTool.getNetOpen(Global.context) || StringUtils.isStringNull(imageModel.getPath())) {
            if (imageModel.getUploadImageListen() != null)
                imageModel.getUploadImageListen().retUpLoadOneImage(imageModel, key, isSuccess);
            else if (uploadImageListen != null)
                uploadImageListen.retUpLoadOneImage(imageModel, key, isSuccess);
            return;
        }
        File file = new File(imageModel.getPath());
        //检查图片
        checkImages(imageModel);
        // The server already has this file by MD5, so it is reported as a success with no upload.
        if (!StringUtils.isStringNull(imageModel.getRetimageUrl())) {
            isSuccess = true;
            if (imageModel.getUploadImageListen() != null)
                imageModel.getUploadImageListen().retUpLoadOneImage(imageModel, key, isSuccess);
            else if (uploadImageListen != null)
                uploadImageListen.retUpLoadOneImage(imageModel, key, isSuccess);

        } else {
            Call<PublicRetCode> call0;
            // With a userno set, isChat picks the chat endpoint; otherwise the avatar endpoint is
            // used with userno as a query parameter. The chat call does not send userno.
            if (!StringUtils.isStringNull(userno)) {
                if (isChat) {
                    call0 = HttpUtil.getInstance().apiImage(imageModel.getProgressRequestListener()).
                            uploadImagesChat(getRequestBody(imageModel));
                } else {
                    call0 = HttpUtil.getInstance().apiImage(imageModel.getProgressRequestListener()).
                            uploadImagesUserAvatar(getRequestBody(imageModel), userno);
                }
            } else {
                call0 = HttpUtil.getInstance().apiImage(imageModel.getProgressRequestListener()).
                        uploadImages(getRequestBody(imageModel));
            }

            try {
                Response<PublicRetCode> response = call0.execute();

                if (response.code() == 200) {
                    if (response.body().getCode() == ResponseCode.OK && !StringUtils.isStringNull(response.body().getFilename())) {
                        imageModel.setRetimageUrl(response.body().getFilename());
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } else {
                    isSuccess = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                isSuccess = false;
            }
            if (imageModel.getUploadImageListen() != null)
                imageModel.getUploadImageListen().retUpLoadOneImage(imageModel, key, isSuccess);
            else if (uploadImageListen != null)
                uploadImageListen.retUpLoadOneImage(imageModel, key, isSuccess);
        }
    }

    /**
     * Sends all MD5s in one check request, joined by commas, e.g. "a1…,b2…". An MD5 is computed
     * and cached on the model when it is missing. Results are applied by position: the nth map
     * entry updates the nth image, so the outcome depends on the entries iterating in request
     * order. Digests are not padded here.
     */
    public List<ImageModel> checkImagesMore(List<ImageModel> imageModels) {
        Loger.i(tag, "----checkImagesMore:" + imageModels.size());
        String all_md5 = "";
        int i = 0;
        for (int j = 0; j < imageModels.size(); j++) {
            String md5 = "";
            if (!StringUtils.isStringNull(imageModels.get(j).getMd5())) {
                md5 = imageModels.get(j).getMd5();
            } else {
                md5 = FileUtils.getInstance().getFileMD5(new File(imageModels.get(j).getPath()));
                imageModels.get(j).setMd5(md5);
            }
            if (j == 0) {
                all_md5 = md5;
            } else {
                all_md5 = all_md5 + "," + md5;
            }
        }
        Loger.i(tag, all_md5.length() + "--allmd5:" + all_md5);
        // A null listener picks the interceptor that adds only Accept, with no progress wrapper.
        Call<checkBean> call0 = HttpUtil.getInstance().apiImage(null).checkImages(all_md5);
        try {
            Response<checkBean> response = call0.execute();

            if (response.code() == 200) {
                Map<String, String> stringMap = response.body().getData();
                if (stringMap != null) {

                    if (stringMap.size() > 0) {
                        for (Map.Entry entry : stringMap.entrySet()) {
                            Loger.i(tag, "all Key = " + (String) entry.getKey() + ", Value = " + (String) entry.getValue());
                            if (!StringUtils.isStringNull((String) entry.getValue())) {
                                imageModels.get(i).setRetimageUrl((String) entry.getValue());
                            }
                            i++;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageModels;
    }

    /**
     * Computes and caches the MD5 if missing, then copies any non-empty reply value into
     * retimageUrl. With several entries, the last non-empty one iterated wins.
     */
    public ImageModel checkImages(ImageModel imageModel) {
        String md5 = "";
        if (!StringUtils.isStringNull(imageModel.getMd5())) {
            md5 = imageModel.getMd5();

        } else {
            md5 = FileUtils.getInstance().getFileMD5(new File(imageModel.getPath()));
            imageModel.setMd5(md5);
        }
        // Appends trailing '0' characters to digests shorter than 32 before the check.
        if (md5.length() < 32) {
            for (int i = 0; i < 32 - md5.length(); i++) {
                md5 = md5 + "0";
            }
        }
        Call<checkBean> call0 = HttpUtil.getInstance().apiImage(null).checkImages(md5);
        try {
            Response<checkBean> response = call0.execute();
            // A null body leaves the model unchanged.
            if (response.body() != null) {
                if (response.code() == 200) {
                    Loger.i(tag, "code:" + response.body().getCode());
                    Map<String, String> stringMap = response.body().getData();
                    Loger.i(tag, "stringMap:" + stringMap.size());
                    for (Map.Entry entry : stringMap.entrySet()) {
                        Loger.i(tag, "Key = " + (String) entry.getKey() + ", Value = " + (String) entry.getValue());
                        if (!StringUtils.isStringNull((String) entry.getValue())) {
                            imageModel.setRetimageUrl((String) entry.getValue());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageModel;
    }

    /**
     * The part name carries the filename. The key image"; filename="<name> ends up inside
     * Content-Disposition as name="image"; filename="<name>".
     */
    private Map<String, RequestBody> getRequestBody(ImageModel imageModel) {
        Map<String, RequestBody> params = new HashMap<>();
        //1 声明上传文件
        File file = new File(imageModel.getPath());
        Loger.i(tag, "file:" + file.getAbsolutePath());
        // Every file is sent as multipart/form-data, not as an image type.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //2 添加具体的上传的数据
        params.put("image\"; filename=\"" + imageModel.getName(), body);
        return params;
    }


    /**
     * Paths are relative to the image host. The avatar path starts with '/', so it resolves from
     * the host root and ignores any path in the base URL.
     */
    public interface ApiImage {
        @Multipart
        @POST("v1/storage/upload")
        Call<PublicRetCode> uploadImages(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("v1/storage/upload/t")
        Call<PublicRetCode> uploadImagesChat(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/v1/storage/upload/a")
        Call<PublicRetCode> uploadImagesUserAvatar(@PartMap Map<String, RequestBody> params
                , @Query("userno") String userno);

        @GET("v1/storage/check")
        Call<checkBean> checkImages(@Query("md5") String md5);
    }

    /**
     * Reply to a check. A non-empty value in data is a stored name; an empty value means no match.
     */
    public class checkBean {
        int code;
        Map<String, String> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Map<String, String> getData() {
            return data;
        }

        public void setData(Map<String, String> data) {
            this.data = data;
        }
    }

}
