/*
 * Shows a single image full screen, with close buttons that finish the screen. Each static starter
 * puts one image source into the Intent extras and sets the shared static displayMode before the
 * screen launches. initView reads displayMode to choose the orientation and which close button
 * shows, and initData loads the image through Glide as a Bitmap into the XPhotoView. initData must
 * run after initView, because it draws into photoView, which initView assigns.
 */
package com.fenrebex.pipeline.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.BaseActivity;
import com.fenrebex.pipeline.view.photoview.XPhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 自定义大图展示
 */
public class PhotoActivity extends BaseActivity {
    /**
     * The three view fields are assigned in initView, so they are null before it runs.
     */
    public XPhotoView photoView;
    public ImageView topCloseIv;
    public ImageView bottomCloseIv;

    //展示模式：1：默认 2：字节数组图片，横屏展示
    public static int displayMode = 1;

    /**
     * @param context  context
     * @param urlIndex 图片资源 id
     */
    public static void startByUrlIndex(Context context, int urlIndex) {
        // Each starter sets the static displayMode just before startActivity, and the new instance
        // reads it in initView, so the last starter called decides the mode.
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("urlInt", urlIndex);
        displayMode = 1;
        context.startActivity(intent);
    }

    /**
     * @param context    context
     * @param avatarPath 图片地址
     */
    public static void startByUrl(Context context, String avatarPath) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("url", avatarPath);
        displayMode = 1;
        context.startActivity(intent);
    }

    /**
     * @param context  context
     * @param byteList 图片字节数据
     */
    public static void startByBitmap(Context context, byte[] byteList) {
        Intent intent = new Intent(context, PhotoActivity.class);
        // The raw encoded image bytes travel inside the Intent extras, and initData decodes them.
        intent.putExtra("bitmap", byteList);
        displayMode = 2;
        context.startActivity(intent);
    }

    /**
     * @param context  context
     * @param filePath 图片地址
     */
    public static void startByFile(Context context, String filePath) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("file", filePath);
        displayMode = 1;
        context.startActivity(intent);
    }

    @Override
    public void onDataReady() {
        // Both close buttons share one handler, so whichever is visible finishes the screen.
        topCloseIv.setOnClickListener(this::onCloseClick);
        bottomCloseIv.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        // Only the extra written by the starter that was used is present, and the others read as
        // null (or 0 for urlInt); the branches below try url, then file, then bytes, then the
        // resource id.
        String url = getIntent().getStringExtra("url");
        String file = getIntent().getStringExtra("file");
        int urlInt = getIntent().getIntExtra("urlInt", 0);
        byte[] byteList = getIntent().getByteArrayExtra("bitmap");

        if (url != null) {
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    photoView.setImage(resource);
                }
            });
        } else if (file != null) {
            Glide.with(this).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    photoView.setImage(resource);
                }
            });
        } else if (byteList != null) {
            // The bytes are decoded here first, and the Bitmap is then passed through Glide so
            // every branch ends in the same onResourceReady callback.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteList, 0, byteList.length);
            Glide.with(this).asBitmap().load(bitmap).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    photoView.setImage(resource);
                }
            });
        } else {
            // This fallback also runs when no extra was given at all, and then urlInt is its
            // default of 0.
            Glide.with(this).asBitmap().load(urlInt).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    photoView.setImage(resource);
                }
            });
        }
    }

    @Override
    public void initView() {
        // requestWindowFeature must be called before setContentView, so the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Mode 2 is set only by startByBitmap, so only byte-array images force landscape.
        if (displayMode == 2)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_photo);

        photoView = findViewById(R.id.photo_view);
        topCloseIv = findViewById(R.id.top_close_iv);
        bottomCloseIv = findViewById(R.id.bottom_close_iv);

        // bringToFront keeps the close buttons drawn above the photo view, which shares their
        // parent.
        topCloseIv.bringToFront();
        bottomCloseIv.bringToFront();
        // In mode 1 the close buttons keep the visibility set in the layout, and only mode 2 swaps
        // to the bottom button.
        if (displayMode == 2) {
            bottomCloseIv.setVisibility(View.VISIBLE);
            topCloseIv.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

}
