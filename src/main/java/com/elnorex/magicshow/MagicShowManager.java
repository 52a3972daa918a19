/*
 * Opens the album editing screen for an existing image file and returns the edited result to the
 * caller. openAlbum checks its inputs, then registers a one-shot subscriber under event code 10001
 * before it starts AlbumActivity.
 */
package com.elnorex.magicshow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elnorex.magicshow.activity.AlbumActivity;
import com.elnorex.magicshow.data.bean.ImageInfo;
import com.elnorex.magicshow.data.callback.ImageCallback;
import com.elnorex.magicshow.common.utils.EventBus;
import com.zero.zerolib.util.FileUtil;

import e.i.b_2;

public class MagicShowManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private final static MagicShowManager instance = new MagicShowManager();

    private MagicShowManager() {

    }

    public static MagicShowManager getInstance() {
        return instance;
    }

    /**
     * 打开图片编辑器，编辑图片结束后将生成的图片地址由 callback 返回
     *
     * @param context  上下文
     * @param imageUrl 要编辑的图片地址
     */
    public void openAlbum(Context context, String imageUrl, final ImageCallback callback) {
        // With a null context, an empty path or a missing file, no subscription is made, no screen
        // opens and the callback is never called.
        if (context == null || TextUtils.isEmpty(imageUrl) || !FileUtil.fileExists(imageUrl)) {
            Log.e("MagicShowManager", "in open edit data error.");
            return;
        }
        // drop any earlier subscription for this event code before registering the new one
        EventBus.getInstance().unsubscribe(10001);
        EventBus.getInstance().subscribe(10001, new b_2<ImageInfo>() {
            @Override
            public void call(ImageInfo obj) {

                if (callback != null) {
                    callback.onImage(obj);
                }
                // Unsubscribing after the first delivery makes the subscription one-shot, even
                // when callback is null.
                EventBus.getInstance().unsubscribe(10001);
            }
        });
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }
}
