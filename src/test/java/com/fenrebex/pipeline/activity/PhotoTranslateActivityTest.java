package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.BackendStandIn.await;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.logIn;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.nextStarted;
import static com.fenrebex.pipeline.activity.TranslateActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.ChatMessage;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.core.UserManager;

/** Photo translation: pick, crop, stream the reply, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTranslateActivityTest {

    @Before
    public void grantPermissions() {
        // Grants camera and storage permissions to the app before each test, so the taps below do
        // not run without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void logOut() {
        UserManager.clearUser();
    }

    /** Picks a 300×200 photo from the gallery, crops it and waits until the streamed reply is complete. */
    static PhotoTranslateActivity translate() throws Exception {
        PhotoTranslateActivity activity = Robolectric.buildActivity(PhotoTranslateActivity.class).setup().get();
        activity.galleryIv.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric does not route the pick result back by itself, so onActivityResult is called
        // directly with the temp file's URI.
        activity.onActivityResult(PhotoTranslateActivity.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        // Runs uCrop's own activity on the real crop intent, so the result code and intent handed
        // back are the ones it produces.
        ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup();
        activity.onActivityResult(UCrop.REQUEST_CROP, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        // translating turns false only once the reply has finished, so the checks below see the
        // complete text.
        await(() -> !activity.translating);
        return activity;
    }

    @Test
    public void aCroppedPhotoIsSentAndTheReplyStreamedIn() throws Exception {
        logIn(true);
        PhotoTranslateActivity activity = translate();
        // One message for the user's photo and one for the reply.
        assertEquals(2, activity.messages.size());
        ChatMessage reply = activity.messages.get(1);
        assertFalse(reply.isLoading());
        assertTrue(reply.getText(), reply.getText().startsWith("正在识别图片…\n\n【原文】\n("));
        assertTrue(reply.getText(), reply.getText().contains("未识别到文字\n【翻译】\n("));
        assertTrue(reply.getText(), reply.getText().endsWith("No text recognised\n"));

        String image = activity.messages.get(0).getImageUrl();
        // Tapping the k6 view in the photo's row opens PhotoActivity with that message's image URL
        // as the url extra.
        row(activity.messagesRv, 0, R.id.k6).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image, viewer.getStringExtra("url"));

        // Registers an activity for ACTION_IMAGE_CAPTURE, so the package manager can resolve the
        // camera intent in the test.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        activity.cameraIv.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo output goes to a content URI from the app's file provider.
        assertEquals("com.fenrebex.pipeline.TTFileProvider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void photosAreGatedByLoginAndVip() throws Exception {
        // With no user signed in, the camera tap shows a toast and starts LoginActivity.
        PhotoTranslateActivity loggedOut = Robolectric.buildActivity(PhotoTranslateActivity.class).setup().get();
        loggedOut.cameraIv.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut));

        // A signed-in non-VIP user gets dialog type 5 instead of the gallery. Its right button
        // opens the VIP page.
        logIn(false);
        PhotoTranslateActivity member = Robolectric.buildActivity(PhotoTranslateActivity.class).setup().get();
        member.galleryIv.performClick();
        PipelineDialog vip = (PipelineDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, vip.type);
        vip.rightTv.performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted(member));
    }

    @Test
    public void theServersVipRefusalOpensTheVipPage() throws Exception {
        logIn(false);
        // The stored user claims VIP, so the screen's own gate lets the photo through. The refusal
        // checked below therefore comes from the server.
        com.fenrebex.pipeline.bean.PersonBean stale = UserManager.getCurrentUser();
        stale.setIsVip(1);
        UserManager.saveUser(stale);
        PhotoTranslateActivity activity = translate();
        assertEquals("拍照翻译为会员专享功能，请先开通会员", activity.messages.get(1).getText());
        assertEquals("该功能需开通会员", ShadowToast.getTextOfLatestToast());
        assertEquals(OpenVipActivity.class.getName(), nextStarted(activity));
    }
}
