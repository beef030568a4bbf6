/*
 * Feedback screen. The picture picker is opened with request code 67, and onActivityResult keeps
 * the first returned path and shows it as a preview. Send checks the content, shows the loading
 * dialog, and either goes straight to send or first uploads the picture and passes the returned
 * url to send. Every request outcome ends in finishSend. finishSend posts its work to the Handler,
 * so the dialog, the toast and finish run on the UI thread.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.model.bean.filemanage.response.HttpFilePathReponse;

import java.util.ArrayList;

/**
 * Feedback screen. Sending needs non-empty content. The picked picture is uploaded first, then the
 * content, phone and picture address go to the server; its answer closes the screen with a success
 * toast, or shows the server's message.
 */
public class FeedBackActivity extends AppCompatActivity {
    @BindView(R.id.back)
    BackButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ed_phone)
    EditText edPhone;



    /**
     * Created on the first send and reused for later sends; finishSend depends on it being
     * non-null.
     */
    LoadingDialog loadingDialog;
    /** The picked picture, sent with the feedback; null when none. */
    String imgPath;
    /**
     * Built while the activity is constructed on the main thread, so it posts to the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setStatusBar();
        title.setText("反馈与建议");
    }

    protected void setStatusBar() {
        StatusBarUtil.fitTitleBar(this, findViewById(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @OnClick({R.id.back, R.id.btn_send,R.id.img,R.id.img_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // Only the content is checked; the phone may be empty and is sent as an empty
                // string.
                if (TextUtils.isEmpty(edContent.getText().toString())) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                showLoadDialog();
                // No picture picked: the feedback goes out at once, with the img property added as
                // a null value.
                if (imgPath == null) {
                    send(null);
                    break;
                }
                // The picked file is uploaded as form data. On success, the url of the first entry
                // in the response data becomes the feedback's img value. On failure, the dialog is
                // dismissed, a fixed message is shown, and the screen stays open.
                HttpUtil.doPostFormUpload("https://api.service.example/bdt-user/oss/upload", FileUtils.getFileByPath(imgPath), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        HttpFilePathReponse httpFilePathReponse = JsonUtil.getBean(result, HttpFilePathReponse.class);
                        send(httpFilePathReponse.data.get(0).url);
                    }

                    @Override
                    public void onFailure(String message) {
                        finishSend("文件上传失败", false);
                    }
                });
                break;
            case R.id.img_select:
            case R.id.img:

                // Opens the picker for images only: a single selection, with no camera and no
                // cropping. Its result comes back to onActivityResult under request code 67.
                Chico.with(this)
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_SINGLE)
                        .camera(false)
                        .crop(false)
                        .result(67)
                        .launch();
                break;
        }
    }


    /**
     * Sends content, phone and img as a JSON body. On success the screen closes with a fixed
     * toast. On failure the screen stays open and shows the failure message it was given.
     */
    private void send(String img) {
        JsonObject object = new JsonObject();
        object.addProperty("content", edContent.getText().toString());
        object.addProperty("phone", edPhone.getText().toString());
        object.addProperty("img", img);
        HttpUtil.doPost("https://api.service.example/bdt-user/feedback/save", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                finishSend("提交成功", true);
            }

            @Override
            public void onFailure(String message) {
                finishSend(message, false);
            }
        });
    }

    /** On the UI thread: dismiss the dialog, show the toast, then finish on success. */
    private void finishSend(final String message, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is non-null here, because showLoadDialog runs before any request is
                // started.
                loadingDialog.dismiss();
                ToastUtil.show(message);
                if (done) {
                    finish();
                }
            }
        });
    }

    private void showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent imageIntent) {
        super.onActivityResult(requestCode, resultCode, imageIntent);
        // A picker closed without a result may return no intent; the current picture is then kept.
        if (imageIntent == null) {
            return;
        }
        // Request codes 100 and 67 are handled the same way: the first path in the "output" list
        // replaces any earlier pick and is loaded into the preview.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            ArrayList<String> list = imageIntent.getStringArrayListExtra("output");
            if (list == null || list.isEmpty()) {
                return;
            }
            imgPath = list.get(0);
            ImageLoad.loadImage(this, list.get(0), img);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 67) {
            ArrayList<String> list = imageIntent.getStringArrayListExtra("output");
            if (list == null || list.isEmpty()) {
                return;
            }
            imgPath = list.get(0);
            ImageLoad.loadImage(this, list.get(0), img);
        }
    }
}
