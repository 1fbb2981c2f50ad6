/*
 * Lets a logged-in VIP user pick or take a photo, crop it, and stream a translation of it into a
 * chat-style list. A gallery or camera tap first passes checkCanTranslate, which checks login, VIP
 * status, whether a translation is already running, and permissions. The picked or captured image
 * then goes through UCrop, and the cropped Uri reaches startProcessing. A worker thread turns the
 * image into a base64 JPEG data URI and posts a user image message and an AI loading message to
 * the list. A second thread then POSTs the image and reads the event-stream reply line by line,
 * posting each text piece to the main thread to be appended to the last message. The translating
 * flag blocks new requests until a done or error handler clears it, while autoScroll and
 * scrollLocked decide whether new content scrolls the list.
 */
package com.fenrebex.pipeline.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.ChatMessageAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.ChatMessage;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.ToastUtils;
import app.core.UserManager;

import org.json.JSONObject;

public class PhotoTranslateActivity extends AppCompatActivity {

    // ==================== 常量 ====================
    public static final int REQUEST_CAMERA = 1001;
    /**
     * onActivityResult uses these request codes to tell the camera, gallery and crop results
     * apart.
     */
    public static final int REQUEST_GALLERY = 1002;
    public static final int REQUEST_CROP = 69;
    public static final int REQUEST_PERMISSIONS = 2001;

    // ==================== 头部标题栏 ====================
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.title_tv)
    public TextView titleTv;

    // ==================== 消息列表 ====================
    @BindView(R.id.messages_rv)
    public RecyclerView messagesRv;
    @BindView(R.id.empty_ll)
    public LinearLayout emptyLl;

    // ==================== Loading遮罩 ====================
    @BindView(R.id.loading_mask)
    public FrameLayout loadingMask;
    @BindView(R.id.loading_tv)
    public TextView loadingTv;

    // ==================== 底部操作栏 ====================
    @BindView(R.id.gallery_iv)
    public ImageView galleryIv;
    @BindView(R.id.camera_iv)
    public ImageView cameraIv;

    // ==================== 列表管理 ====================
    public List<ChatMessage> messages = new ArrayList<>();
    public ChatMessageAdapter adapter;

    // ==================== 拍照临时文件 ====================
    public File cameraFile;
    public Uri cameraUri;

    /**
     * Worker threads use this handler for every view and state change, so the adapter, the views
     * and the translating flag are only touched on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true in startProcessing, and cleared by the failure paths of processImage and by the
     * done and error handlers. checkCanTranslate refuses new work while it is true.
     */
    public boolean translating = false;
    /**
     * Set with autoScroll when the user scrolls up, and cleared by updateScrollState near the
     * bottom or by startProcessing. startProcessing does not reset autoScroll, so that flag stays
     * false until updateScrollState sees the bottom.
     */
    public boolean scrollLocked = false;
    public boolean autoScroll = true;
    public LinearLayoutManager layoutManager;

    // ==================== 生命周期 ====================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before the two init methods, because they use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_translate);
        ButterKnife.bind(this);
        initRecyclerView();
        initClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chain is camera or gallery, then crop, then processing, and each step starts only
        // from an OK result of the step before.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    // The camera wrote into cameraFile through its FileProvider Uri, so the crop
                    // reads that same file through a plain file Uri.
                    Uri photoUri = Uri.fromFile(cameraFile);
                    startCrop(photoUri);
                }
            } else if (requestCode == REQUEST_GALLERY) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startCrop(uri);
                    }
                }
            } else if (requestCode == REQUEST_CROP) {
                Uri uri = UCrop.getOutput(data);
                if (uri != null) {
                    startProcessing(uri);
                }
            }
        } else if (resultCode == 96) {
            // uCrop 裁剪出错时的结果码
            Throwable error = UCrop.getError(data);
            if (error != null) {
                ToastUtils.showShort("裁剪失败: " + error.getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // A grant only ends the request; the user must tap gallery or camera again. An empty
            // grantResults array, as when the request is cancelled, leaves allGranted true, so no
            // toast is shown.
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                ToastUtils.showShort("需要相机和存储权限才能使用此功能");
            }
        }
    }


    // ==================== 初始化 ====================

    public final void initRecyclerView() {
        // 设置标题
        titleTv.setText(R.string.photo_translate_title);

        // The adapter gets the same messages list, so size checks here see what the adapter adds.
        // Content changes from streamed text trigger a scroll only when auto-scroll is on.
        adapter = new ChatMessageAdapter(this, messages);
        adapter.setOnContentChangedListener(() -> scrollToLatestIfAuto());
        layoutManager = new LinearLayoutManager(this);
        // With stackFromEnd, a short list sits at the bottom of the view, like a chat.
        layoutManager.setStackFromEnd(true);
        messagesRv.setLayoutManager(layoutManager);
        messagesRv.setAdapter(adapter);

        messagesRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Calls at drag start and at idle let a user who drags back to the bottom turn
                // auto-scroll on again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateScrollState();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollState();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when content scrolls up. An upward step of more than 20 pixels in
                // one callback stops auto-scroll, and smaller jitters are ignored.
                if (dy < -20) {
                    // 向上滑动超过一定距离，停止自动滚动
                    autoScroll = false;
                    scrollLocked = true;
                }
            }
        });
    }

    public final void initClickListeners() {
        // 返回按钮
        backIv.setOnClickListener(this::onBackClick);

        // 图库
        galleryIv.setOnClickListener(this::onGalleryClick);

        // 拍一拍
        cameraIv.setOnClickListener(this::onCameraClick);
    }

    // ==================== 点击事件 ====================

    private void onBackClick(View v) {
        finish();
    }

    private void onGalleryClick(View v) {
        if (checkCanTranslate()) {
            openGallery();
        }
    }

    /**
     * Both buttons need the camera permission check in checkCanTranslate, even when picking from
     * the gallery.
     */
    private void onCameraClick(View v) {
        if (checkCanTranslate()) {
            openCamera();
        }
    }

    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app can handle the Intent, nothing happens and nothing is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = createImageFile();
                if (cameraFile != null) {
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws IllegalArgumentException.
                    cameraUri = FileProvider.getUriForFile(this,
                            "com.fenrebex.pipeline.TTFileProvider",
                            cameraFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                }
            } catch (IOException e) {
                ToastUtils.showShort("创建图片文件失败");
            }
        }
    }

    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    // ==================== 滚动控制 ====================


    private void forceScrollToBottom() {
        // RecyclerView stops the scroll at the end of the content, so Integer.MAX_VALUE reaches
        // the bottom without measuring item heights.
        messagesRv.scrollBy(0, Integer.MAX_VALUE);
    }

    private void scrollToLatest() {
        if (messages.size() > 0) {
            messagesRv.scrollBy(0, Integer.MAX_VALUE);
        }
    }

    /**
     * Posting defers the scroll until the adapter change has been laid out.
     */
    private void scrollToLatestIfAuto() {
        if (autoScroll && !scrollLocked) {
            messagesRv.post(this::scrollToLatest);
        }
    }

    public final void updateScrollState() {
        // Example: with 10 messages and item 8 as the last fully visible one, 8 >= 10 - 1 - 1
        // holds and auto-scroll resumes; if the last one were 7, it would not.
        if (layoutManager == null || messages.size() == 0) return;
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int totalCount = messages.size();
        // 滑到底部附近，恢复自动滚动
        if (lastVisiblePosition >= totalCount - 1 - 1) {
            autoScroll = true;
            scrollLocked = false;
        }
    }

    // ==================== 翻译 ====================

    public final boolean checkCanTranslate() {
        // The checks run in a fixed order: login, then VIP, then a running translation, then
        // permissions. The first one that fails shows its prompt and returns false.
        PersonBean currentUser = UserManager.getCurrentUser();
        if (currentUser == null) {
            ToastUtils.showShortRes(R.string.please_login);
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }

        // 非会员：弹窗引导开通会员
        if (currentUser.getIsVip() != 1) {
            PipelineDialog dialog = new PipelineDialog(this, 5);
            dialog.leftListener = dialog::dismiss;
            dialog.rightListener = this::startVipActivity;
            dialog.show();
            return false;
        }

        if (translating) {
            ToastUtils.showShort("正在翻译中，请稍候");
            return false;
        }

        // 检查权限
        List<String> permissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // The storage write permission is requested only below Android 10 (Q), and the camera
        // permission on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[0]), REQUEST_PERMISSIONS);
            return false;
        }

        return true;
    }

    private void startVipActivity() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    // ==================== UCrop 裁剪 ====================

    public final void startCrop(Uri sourceUri) {
        try {
            // The cropped image goes to a new temp file, and the source image is left as it was.
            File cropFile = createImageFile();
            Uri destinationUri = Uri.fromFile(cropFile);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            UCrop.Options options = new UCrop.Options();
            options.setFreeStyleCropEnabled(true);
            options.setHideBottomControls(true);
            options.setToolbarColor(Color.parseColor("#1976D2"));
            options.setStatusBarColor(Color.parseColor("#1565C0"));
            options.setToolbarWidgetColor(Color.WHITE);
            options.setActiveControlsWidgetColor(Color.WHITE);
            options.setCropFrameColor(Color.WHITE);
            options.setCompressionQuality(90);
            options.setToolbarTitle("裁剪图片");
            options.setMaxScaleMultiplier(10.0F);
            options.setShowCropFrame(true);
            options.setShowCropGrid(true);
            options.setRootViewBackgroundColor(Color.BLACK);
            options.setDimmedLayerColor(Color.parseColor("#99000000"));

            UCrop ucrop = UCrop.of(sourceUri, destinationUri);
            ucrop.withOptions(options);
            // Example: a 1080 by 2340 screen gives an aspect ratio of 1080 to 1940, and the result
            // is capped at 2160 by 4680.
            ucrop.withAspectRatio(screenWidth, screenHeight - 400);
            ucrop.withMaxResultSize(screenWidth * 2, screenHeight * 2);
            ucrop.start(this);

        } catch (IOException e) {
            ToastUtils.showShort("创建裁剪文件失败");
            startProcessing(sourceUri);
        }
    }

    public final File createImageFile() throws IOException {
        // createTempFile adds a unique number after the timestamp prefix, so two files made in the
        // same second do not collide. If getExternalFilesDir returns null, the system temp
        // directory is used.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    // ==================== 核心业务流程 ====================

    public final void startProcessing(Uri imageUri) {
        // translating is set on the main thread before the worker starts, so a second tap during
        // encoding is refused at once.
        showLoading("处理图片中...");
        translating = true;
        scrollLocked = false; // 解除之前的滚动锁定，确保新翻译后能自动滚动到底部
        emptyLl.setVisibility(View.GONE);

        new Thread(() -> processImage(imageUri)).start();
    }

    /**
     * Runs on a worker thread. Every UI change is posted through mainHandler, and every failure
     * clears translating so the user can try again.
     */
    private void processImage(Uri imageUri) {
        try {
            String base64 = encodeImageToBase64(imageUri);
            if (base64 == null) {
                mainHandler.post(() -> {
                    hideLoading();
                    translating = false;
                    ToastUtils.showShort("图片处理失败");
                });
                return;
            }

            // This post is queued before startTranslate starts its thread, and mainHandler runs
            // posts in order, so the loading message is the last message by the time streamed text
            // is appended to it.
            mainHandler.post(() -> {
                hideLoading();

                ChatMessage userImageMsg = ChatMessage.createUserImageMessage(imageUri.toString());
                adapter.addMessage(userImageMsg);
                autoScrollToBottom();

                ChatMessage loadingMsg = ChatMessage.createAiLoadingMessage();
                adapter.addMessage(loadingMsg);
                autoScrollToBottom();
            });

            // startTranslate starts its own thread, so this worker thread ends right after
            // encoding.
            startTranslate(base64);

        } catch (Exception e) {
            mainHandler.post(() -> {
                hideLoading();
                translating = false;
                ToastUtils.showShort("图片处理失败");
            });
        }
    }

    public final void startTranslate(String imageBase64) {
        new Thread(() -> {
            HttpURLConnection conn = null;

            try {
                URL url = new URL("https://api.service.example/selfCalculator/app/pipeline/photoTranslate/stream");
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("token", PipelineApplication.token);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setRequestProperty("Accept", "text/event-stream");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("Connection", "keep-alive");
                // The connect timeout is 30 seconds, and the read timeout of 5 minutes is for each
                // wait between reads, which leaves room for a slow streamed reply.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(300000);
                conn.setUseCaches(false);
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // 构建请求体
                JSONObject requestBody = new JSONObject();
                // The body is one JSON field holding the full data URI, prefix included, from
                // encodeImageToBase64.
                requestBody.put("imageBase64", imageBase64);

                // 写入请求体
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.write(requestBody.toString().getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(
                                conn.getInputStream(), "UTF-8"));
                        StringBuilder segmentBuffer = new StringBuilder();

                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Only event-stream data lines carry content; other fields and blank
                            // separator lines are skipped.
                            if (!line.startsWith("data:")) continue;

                            // Example: "data: 【原文】abc" becomes "【原文】abc" after the five-character
                            // prefix is removed and the text is trimmed.
                            String data = line.substring(5).trim();
                            // After break, line is not null, so the end-of-stream check below does
                            // not post onTranslateDone a second time.
                            if ("[DONE]".equals(data)) {
                                mainHandler.post(this::onTranslateDone);
                                break;
                            }
                            if (data.startsWith("[ERROR]")) {
                                // The seven-character "[ERROR]" tag is removed, so "[ERROR]xyz"
                                // passes "xyz" to onTranslateError.
                                String errorMsg = data.substring(7);
                                mainHandler.post(() -> onTranslateError(errorMsg));
                                break;
                            }

                            // An empty data line ends a segment. Example: "【原文】abc", then "def",
                            // then an empty line sends "【原文】abc\ndef" to appendLine, which adds
                            // one more newline.
                            if (data.isEmpty()) {
                                if (segmentBuffer.length() > 0) {
                                    String translated = segmentBuffer.toString();
                                    mainHandler.post(() -> appendLine(translated));
                                    // A fresh buffer is made rather than cleared, because the
                                    // posted lambda already holds the earlier text as its own
                                    // String.
                                    segmentBuffer = new StringBuilder();
                                }
                                continue;
                            }

                            // Status lines that start with this prefix skip the segment buffer and
                            // go straight to the message, followed by a blank line.
                            if (data.startsWith("正在识别")) {
                                mainHandler.post(() -> appendStatusLine(data));
                                continue;
                            }

                            segmentBuffer.append(data);

                            // Only lines that start with a section tag get a newline; other data
                            // lines in the same segment are joined directly.
                            if (data.startsWith("【翻译】")) {
                                segmentBuffer.append("\n");
                            } else if (data.startsWith("【原文】")) {
                                segmentBuffer.append("\n");
                            }
                        }
                        // A null line means the server closed the stream without [DONE] or
                        // [ERROR], and that is handled as a normal finish.
                        if (line == null) {
                            mainHandler.post(this::onTranslateDone);
                        }
                    } finally {
                        if (reader != null) {
                            try { reader.close(); } catch (Exception e) {e.printStackTrace();}
                        }
                    }
                } else {
                    // For a non-200 status the error body is joined into one line. Any failure
                    // while reading it leaves the text empty, but onHttpError still runs.
                    String errorText = "";
                    try {
                        InputStream errorStream = conn.getErrorStream();
                        if (errorStream != null) {
                            BufferedReader errorReader = new BufferedReader(
                                    new InputStreamReader(errorStream, "UTF-8"));
                            StringBuilder errorSb = new StringBuilder();
                            String errorLine;
                            while ((errorLine = errorReader.readLine()) != null) {
                                errorSb.append(errorLine);
                            }
                            errorText = errorSb.toString();
                            errorReader.close();
                        }
                    } catch (Exception ignored) {}
                    final String finalErrorText = errorText;
                    final int finalResponseCode = responseCode;
                    mainHandler.post(() -> onHttpError(finalResponseCode, finalErrorText));
                }

            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(() -> onStreamException(e));
            } finally {
                // The connection is disconnected on every path, including after an error.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    // ==================== 工具方法 ====================

    private void appendLine(String text) {
        // Each flushed segment gets one trailing newline, and status lines from appendStatusLine
        // get two.
        adapter.appendToLastMessage(text + "\n");
    }

    private void appendStatusLine(String text) {
        adapter.appendToLastMessage(text + "\n\n");
    }


    /**
     * Unlike scrollToLatestIfAuto, this checks that messages is not empty itself, because
     * forceScrollToBottom has no check of its own.
     */
    public final void autoScrollToBottom() {
        if (messages.size() > 0 && autoScroll && !scrollLocked) {
            messagesRv.post(this::forceScrollToBottom);
        }
    }

    private void onTranslateDone() {
        translating = false;
        // stopLoading ends the loading state of the last message, and its streamed text stays in
        // place.
        adapter.stopLoading();
    }

    private void onTranslateError(String errorMsg) {
        translating = false;
        // Errors that mention 会员 or VIP are shown in the message and also open the VIP screen; all
        // other errors only get a "翻译失败" prefix.
        if (errorMsg.contains("会员") || errorMsg.contains("VIP")) {
            adapter.appendToLastMessage(errorMsg);
            ToastUtils.showShortRes(R.string.vip_required);
            startActivity(new Intent(this, OpenVipActivity.class));
        } else {
            adapter.appendToLastMessage("翻译失败: " + errorMsg);
        }
    }

    private void onHttpError(int responseCode, String errorText) {
        translating = false;
        ToastUtils.showShortRes(R.string.translate_failed);
        adapter.appendToLastMessage("翻译请求失败(code:" + responseCode + "): " + errorText);
    }

    private void onStreamException(Exception e) {
        translating = false;
        ToastUtils.showShortRes(R.string.translate_failed);
        adapter.appendToLastMessage("翻译出错: " + e.getMessage());
    }

    /**
     * Returns null when the Uri cannot be opened, the image cannot be decoded, or any step throws,
     * and processImage reports all of these as one failure.
     */
    public final String encodeImageToBase64(Uri imageUri) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            if (inputStream == null) return null;

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            if (bitmap == null) return null;

            int maxSize = 1920;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Only images with a side over 1920 are scaled, keeping their aspect ratio. Example:
            // 4000 by 3000 gives a scale of 0.48 and becomes 1920 by 1440.
            if (width > maxSize || height > maxSize) {
                float scale = Math.min((float) maxSize / width, (float) maxSize / height);
                int newWidth = Math.round(width * scale);
                int newHeight = Math.round(height * scale);
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] bytes = baos.toByteArray();
            // NO_WRAP keeps the base64 text on one line, so the data URI stays one unbroken JSON
            // string value.
            String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            return "data:image/jpeg;base64," + base64;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void showLoading(String text) {
        loadingTv.setText(text);
        loadingMask.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingMask.setVisibility(View.GONE);
    }
}
