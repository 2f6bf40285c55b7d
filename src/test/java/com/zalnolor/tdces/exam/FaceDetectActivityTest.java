/*
 * Drives FaceDetectActivity with preview frames built in the test and checks what reaches
 * StubServer's faceVerifications list. setUp gives the session its staff, registration, related
 * id, photo and two cameras. start builds the screen, and openCamera taps start and returns the
 * camera that opened. Frames go through the camera shadow's preview callback. Blank frames must
 * end detection with nothing sent, while face frames lead to an upload, a verification and the
 * screen finishing with RESULT_OK. Each test counts the list first and compares against that
 * count.
 */
package com.zalnolor.tdces.exam;

import static com.zalnolor.tdces.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.zalnolor.tdces.R;
import com.zalnolor.tdces.activities.FaceDetectActivity;
import com.zalnolor.tdces.bean.StaffBean;
import com.zalnolor.tdces.bean.ZhangJieInnerBean;
import com.zalnolor.tdces.biz.UserBiz;
import com.zalnolor.tdces.configs.TApplication;
import com.zalnolor.tdces.stubs.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** Face verification of staff 1001's registration 5001 while studying material 3201 (recon type "0"). */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TApplication.staffBean = (StaffBean) UserBiz.getStaffInfo("361002198503120410").getData();
        TApplication.regID = 5001;
        TApplication.relatedId = 3201;
        TApplication.fileUrl = "photo/sample.jpg";
        // Registers a back camera (id 0, orientation 90) and a front camera (id 1, orientation
        // 270) with ShadowCamera; facing takes the id because CAMERA_FACING_BACK is 0 and
        // CAMERA_FACING_FRONT is 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @Test
    public void faceInCameraFramesIsVerifiedByTheServer() {
        // Counting first lets the test check only the entries it added, whatever earlier tests
        // left.
        int before = StubServer.store().faceVerifications.size();
        FaceDetectActivity face = start().get();
        assertEquals("张伟", ((TextView) face.findViewById(R.id.activity_preview_txt_userName)).getText().toString());
        Camera camera = openCamera(face);
        byte[] blank = frame(camera, false);
        // Ten frames with no face: detection must stop and send nothing.
        for (int i = 0; i < 10; i++) {
            shadowOf(camera).invokePreviewCallback(blank);
        }
        waitUntil(() -> !isDetecting(face));
        assertEquals(before, StubServer.store().faceVerifications.size());

        byte[] withFace = frame(camera, true);
        // Frames are fed inside the wait, so each poll delivers one more until the screen
        // finishes.
        waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(withFace);
            return face.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());
        // The entry this test added sits at index before. It carries the ids and photo from setUp,
        // the recon type from the intent, and an uploaded file the server holds.
        JsonObject v = StubServer.store().faceVerifications.get(before);
        assertEquals(5001, v.get("regId").getAsInt());
        assertEquals(3201, v.get("relatedId").getAsInt());
        assertEquals("0", v.get("reconType").getAsString());
        assertEquals("photo/sample.jpg", v.get("photo").getAsString());
        assertNotNull(StubServer.file(v.get("fileUrl").getAsString()));
    }

    @Test
    public void failedUploadOrVerificationOffersARetry() {
        int before = StubServer.store().faceVerifications.size();
        // The default selector is saved and restored in finally, so later tests reach the server
        // again.
        ProxySelector saved = ProxySelector.getDefault();
        // The upload service is out of reach: every connection goes through a proxy that refuses it.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            // With uploads refused, the dialog asks whether to upload again.
            assertTrue(retryMessageAfterAFace().endsWith(",是否再次上传？"));
        } finally {
            ProxySelector.setDefault(saved);
        }

        TApplication.fileUrl = null; // a registration without a photo: the server refuses to compare
        assertEquals("人脸识别失败,是否要重新验证？", retryMessageAfterAFace());
        // Neither failure adds a verification.
        assertEquals(before, StubServer.store().faceVerifications.size());
    }

    @Test
    public void leavingWhileTheFaceIsFoundSendsNoVerification() throws InterruptedException {
        int before = StubServer.store().faceVerifications.size();
        ActivityController<FaceDetectActivity> screen = start();
        Camera camera = openCamera(screen.get());
        byte[] withFace = frame(camera, true);
        // frames until the sixth with a face, the one that is uploaded; the screen is left before its turn
        for (long end = System.currentTimeMillis() + 15000; ReflectionHelpers.<Integer>getField(screen.get(), "getFaceCount") < 6; Thread.sleep(20)) {
            // Fails if six face frames are not counted within 15 seconds.
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(camera).invokePreviewCallback(withFace);
        }
        // After destroying the screen, the main looper is idled for three seconds, and the count
        // must stay unchanged the whole time.
        screen.destroy();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, StubServer.store().faceVerifications.size());
        }
    }

    /**
     * Shows a face until a SweetAlertDialog is showing, reads its message, and cancels. Cancelling
     * finishes the screen, so each call needs a fresh screen from start.
     */
    private String retryMessageAfterAFace() {
        FaceDetectActivity face = start().get();
        Camera camera = openCamera(face);
        byte[] withFace = frame(camera, true);
        waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(withFace);
            return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        assertTrue(!face.isFinishing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // 取消: leaves the screen
        assertTrue(face.isFinishing());
        return message;
    }

    private static ActivityController<FaceDetectActivity> start() {
        ZhangJieInnerBean item = new ZhangJieInnerBean();
        // The item's id matches TApplication.relatedId from setUp.
        item.setId(3201);
        item.setOrgID(601);
        item.setAreaID(361000);
        Bundle bundle = new Bundle();
        bundle.putString("intent_recon_type", "0");
        bundle.putSerializable("bundle_zhangjie_inner_bean", item);
        Intent intent = new Intent(TApplication.context, FaceDetectActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(FaceDetectActivity.class, intent).setup();
    }

    /** Taps "start" and gives the camera the activity opened. */
    private static Camera openCamera(FaceDetectActivity face) {
        face.findViewById(R.id.activity_preview_txt_takePhoto).performClick();
        // The camera is reached through the private fields cameraHelper and mCamera, and it must
        // already be previewing after the tap.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(face, "cameraHelper"), "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    private static boolean isDetecting(FaceDetectActivity face) {
        return ReflectionHelpers.getField(face, "isFaceDetect");
    }

    /** An NV21 preview frame: dark grey, with a skin-coloured square in the middle when {@code withFace}. */
    private static byte[] frame(Camera camera, boolean withFace) {
        // The frame follows the camera's preview size so that it matches what the preview callback
        // delivers.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // NV21 holds w*h luma bytes, then w*h/2 interleaved chroma bytes; a 640x480 preview gives
        // 307200 + 153600 = 460800.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The skin square spans about the middle third of the width and the middle half of
                // the height; for 640x480 that is x from 215 to 425 and y from 121 to 359.
                boolean skin = withFace && Math.abs(x - w / 2) < w / 6 && Math.abs(y - h / 2) < h / 4;
                nv21[y * w + x] = (byte) (skin ? 185 : 40);
                // Each 2x2 pixel block shares one V,U pair at row y/2 of the chroma plane and even
                // column x & ~1; for x = 5, y = 3 that is w*h + w + 4. Chroma 128 is neutral, so
                // the background is grey.
                int uv = w * h + (y / 2) * w + (x & ~1);
                nv21[uv] = (byte) (skin ? 157 : 128);
                nv21[uv + 1] = (byte) (skin ? 103 : 128);
            }
        }
        return nv21;
    }
}
