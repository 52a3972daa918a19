/*
 * Edits one photo and hands the result back. onCreate decodes the file named by the "imageUrl"
 * extra into the MagicImageView, binds a MagicEngine to that view and builds three tabs whose
 * panels reach the engine through getMagicEngine. A tab click swaps the panel shown in edit_panel
 * and marks that tab selected. Saving writes the engine's image to a new JPEG under the storage
 * root. Only a non-null path is posted on EventBus code 10001, and the activity then finishes.
 */
package com.elnorex.magicshow.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elnorex.magicshow.R;
import com.elnorex.magicshow.common.utils.EventBus;
import com.elnorex.magicshow.common.utils.PhotoSaveTask;
import com.elnorex.magicshow.core.widget.MagicImageView;
import com.elnorex.magicshow.data.bean.ImageInfo;
import com.elnorex.magicshow.data.config.StoragePaths;
import com.elnorex.magicshow.engine.MagicEngine;
import com.elnorex.magicshow.view.edit.ImageEditFragment;
import com.elnorex.magicshow.view.edit.ImageEditTabHelper;
import com.elnorex.magicshow.view.edit.listener.ImageEditItemListener;
import com.zero.zerolib.util.CommonUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 图片编辑页: shows the image from the "imageUrl" extra with the filter, adjust and beauty tabs.
 * Saving posts the saved image on code 10001 of the EventBus and closes; back closes without a result.
 */
public class AlbumActivity extends Activity implements ImageEditFragment.ImageEditCallback, ImageEditItemListener {
    /**
     * Panels keyed by tab type. The helpers below are handed this map, and onItemClick looks
     * panels up in it, so a tab type must match a key the helpers used.
     */
    private final HashMap<String, Fragment> fragments = new HashMap<>();
    private MagicEngine magicEngine;
    private ViewGroup tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        MagicImageView imageView = findViewById(R.id.image);
        magicEngine = new MagicEngine.Builder().build(imageView);
        // decodeFile yields null for a missing or undecodable file, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageUrl")));

        tabBar = findViewById(R.id.tab_bar);
        ImageEditTabHelper.addFilterTab(this, fragments, tabBar, this, this);
        ImageEditTabHelper.addAdjustTab(this, fragments, tabBar, this, this);
        ImageEditTabHelper.addBeautyTab(this, fragments, tabBar, this, this);
        // The filter tab is added first, so child 0 is its view; this shows the filter panel and
        // selects that tab at start.
        onItemClick(tabBar.getChildAt(0), "filter");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public MagicEngine getMagicEngine() {
        return magicEngine;
    }

    @Override
    public void onItemClick(View v, String tabType) {
        // The transaction commits asynchronously, so the new panel appears once the main thread
        // runs its queue.
        getFragmentManager().beginTransaction().replace(R.id.edit_panel, fragments.get(tabType)).commit();
        // Exactly the clicked view ends up selected; a view that is not in the bar leaves none
        // selected.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(tabBar.getChildAt(i) == v);
        }
    }

    private void save() {
        // A fresh generated name per save, so each save goes to its own file.
        File file = new File(StoragePaths.getRootPath() + "/" + CommonUtil.generateUniqueName() + ".jpg");
        magicEngine.savePhoto(file, new PhotoSaveTask.SaveCallback() {
            @Override
            public void onSaved(String path) {
                // A null path means the write failed, so the page stays open and nothing is
                // posted.
                if (path == null) {
                    Toast.makeText(AlbumActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setPath(path);
                // With no listener on 10001, this post does nothing.
                EventBus.getInstance().post(10001, imageInfo);
                finish();
            }
        });
    }
}
