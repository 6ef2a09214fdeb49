/*
 * Lets the user choose photos from the device's media store, folder by folder, or take one with
 * the camera, and hands the choice back to the caller. onCreate seeds the static allSelectList
 * from saved state or the launch extras, then loads images once the read permission is granted.
 * loadImages queries on a background thread and passes grouped folder lists to the UI thread,
 * which fills fileList and shows folder 0. The grid adapter and the folder popup share fileList
 * and selPos, while both the adapter and the camera result add to allSelectList, which
 * finishWithResult copies into the result intent.
 */
package com.lorvedex.globalweather.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.model.ImageModel;
import com.lorvedex.globalweather.bean.model.LocalFileImageBean;
import com.lorvedex.globalweather.ui.adapter.LocalFileAdapter;
import com.lorvedex.globalweather.ui.adapter.LocalImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to "maxsize" photos from the device, by folder, or takes one with the camera. Extras:
 * "maxsize", "type" (1, photos) and "object", the photos chosen so far. Done returns the chosen
 * photos under "request_data" (an ArrayList of ImageModel); back returns nothing.
 */
public class ChooselocalimageAct extends BaseActivity {

    /**
     * The chosen photos of all folders; LocalImageAdapter adds and removes here.
     */
    public static List<ImageModel> allSelectList = new ArrayList<>();

    /**
     * Read from the "maxsize" extra; Bundle.getInt gives 0 when it is missing, and then takePhoto
     * always returns early because size() >= 0.
     */
    private int maxsize;
    /**
     * Index 0 holds every photo; then one entry per folder.
     */
    private final List<LocalFileImageBean> fileList = new ArrayList<>();
    /**
     * Index into fileList of the folder on screen, passed to both adapters so they agree on the
     * selection.
     */
    private int selPos = 0;

    private GridView gridView;
    private TextView complete;
    private TextView allImages;
    private PopupWindow filePop;
    private LocalFileAdapter fileAdapter;
    /**
     * Target of the pending camera capture; it is saved in onSaveInstanceState because the
     * activity can be recreated while the camera app is in front.
     */
    private File photoFile;

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; a denial closes the picker with no result.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    loadImages();
                } else {
                    Toast.makeText(this, getString(R.string.Home_Settings_AllowStorage), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A photo just taken is chosen at once and returned with the others.
                if (result.getResultCode() == Activity.RESULT_OK && photoFile != null && photoFile.length() > 0) {
                    allSelectList.add(new ImageModel(photoFile.getAbsolutePath()));
                    // Returns at once with the new photo, skipping the Done button.
                    finishWithResult();
                }
            });

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localimage_choose_act);

        Bundle bundle = getIntent().getExtras();
        // A fresh list replaces whatever an earlier picker left in the static field.
        allSelectList = new ArrayList<>();
        if (bundle != null) {
            maxsize = bundle.getInt("maxsize");
            // After recreation the saved list wins over the launch extra, so choices made before a
            // rotation are kept; the extra is only the starting state.
            List<ImageModel> chosen = (List<ImageModel>) (savedInstanceState != null
                    ? savedInstanceState.getSerializable("object") : bundle.getSerializable("object"));
            if (chosen != null) {
                allSelectList.addAll(chosen);
            }
        }

        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            photoFile = new File(savedInstanceState.getString("photo_file"));
        }

        gridView = findViewById(R.id.gridView);
        complete = findViewById(R.id.complete);
        allImages = findViewById(R.id.allImages);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        complete.setOnClickListener(v -> finishWithResult());
        allImages.setOnClickListener(v -> showFilePop());
        // With 2 chosen and maxsize 9 the button reads "Done(2/9)".
        showSelectNum(allSelectList.size());

        // From API 33 photo access needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            permissionLauncher.launch(permission);
        }
    }

    /**
     * Reads the photos of the device, newest first, off the main thread and groups them by folder.
     */
    private void loadImages() {
        new Thread(() -> {
            ArrayList<ImageModel> all = new ArrayList<>();
            // LinkedHashMap keeps folders in the order first met, and because rows come newest
            // first, the folder holding the newest photo is listed first.
            Map<String, ArrayList<ImageModel>> folders = new LinkedHashMap<>();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // try-with-resources closes the cursor; a null cursor skips the loop and leaves only
            // an empty "all" entry.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file no longer exists on disk are left out of every list.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    ImageModel imageModel = new ImageModel(path);
                    // The same ImageModel object goes into the "all" list and its folder's list.
                    all.add(imageModel);
                    String folder = cursor.getString(1);
                    if (folder == null) {
                        // When the media store gives no bucket name, the parent directory's name
                        // is used instead.
                        folder = new File(path).getParentFile().getName();
                    }
                    ArrayList<ImageModel> list = folders.get(folder);
                    if (list == null) {
                        list = new ArrayList<>();
                        folders.put(folder, list);
                    }
                    list.add(imageModel);
                }
            }
            List<LocalFileImageBean> beans = new ArrayList<>();
            // This entry has no folder name; showFolder labels index 0 with the "All" string
            // instead.
            LocalFileImageBean allBean = new LocalFileImageBean();
            allBean.setImageModels(all);
            beans.add(allBean);
            for (Map.Entry<String, ArrayList<ImageModel>> entry : folders.entrySet()) {
                LocalFileImageBean bean = new LocalFileImageBean();
                bean.setFolderName(entry.getKey());
                bean.setImageModels(entry.getValue());
                beans.add(bean);
            }
            runOnUiThread(() -> {
                // The query may finish after the user has left, so the UI is not touched then.
                if (isFinishing()) {
                    return;
                }
                fileList.clear();
                fileList.addAll(beans);
                showFolder(0);
            });
        }).start();
    }

    /**
     * Shows the photos of one folder; folder 0 (all photos) starts with the camera cell.
     */
    private void showFolder(int pos) {
        selPos = pos;
        allImages.setText(pos == 0 ? getString(R.string.public_General_All) : fileList.get(pos).getFolderName());
        // The adapter gets the whole fileList plus selPos and picks the folder itself.
        LocalImageAdapter adapter = new LocalImageAdapter(this, fileList, maxsize, selPos, null, null);
        adapter.setUpSelectListener(new LocalImageAdapter.onUpSelect() {
            @Override
            public void getSelectNum(int size) {
                showSelectNum(size);
            }

            @Override
            public void clickItem(int i) {
                // Any cell click the adapter reports here starts the camera, whatever the index.
                takePhoto();
            }
        });
        gridView.setAdapter(adapter);
    }

    private void showFilePop() {
        if (fileList.isEmpty()) {
            return;
        }
        // Built only once; it reads fileList, which stays the same list object when loadImages
        // refills it.
        if (filePop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.localimage_pop, null);
            ListView loclfile = view.findViewById(R.id.loclfile);
            fileAdapter = new LocalFileAdapter(this, fileList, selPos);
            loclfile.setAdapter(fileAdapter);
            loclfile.setOnItemClickListener((parent, v, position, id) -> {
                // Marks the row in the popup before switching the grid, so the popup shows the
                // right folder next time.
                fileAdapter.setSel(position);
                showFolder(position);
                filePop.dismiss();
            });
            // Focusable, so a tap outside or the back key closes it.
            filePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filePop.setOutsideTouchable(true);
        }
        filePop.showAsDropDown(findViewById(R.id.title));
    }

    private void showSelectNum(int size) {
        complete.setText(getString(R.string.Home_General_Done) + "(" + size + "/" + maxsize + ")");
    }

    /**
     * The photo is written to the app's own picture folder and shared with the camera app
     * through the FileProvider. Nothing happens once maxsize photos are chosen.
     */
    private void takePhoto() {
        if (allSelectList.size() >= maxsize) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name takes the current time in milliseconds, giving a new file for each shot.
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Launch can fail, for example when no camera app is installed; the error is only printed
        // and photoFile stays set.
        try {
            cameraLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList so it can be stored as a Serializable.
        outState.putSerializable("object", new ArrayList<>(allSelectList));
        if (photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The caller gets its own copy, separate from the static list.
        intent.putExtra("request_data", new ArrayList<>(allSelectList));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
