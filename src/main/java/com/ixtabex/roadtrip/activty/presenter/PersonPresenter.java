/*
 * Backs the profile screen: it loads the user's details, saves edits and changes the avatar.
 * onStart fetches details from the server only when UserCache already holds a user; otherwise it
 * closes the activity. An avatar change goes picker (album or camera through Chico), then
 * onActivityResult, then sendAvatar, which uploads the file, sends the returned URL to updateIcon
 * and only then updates the view. Fetched details are written into the static UserCache fields,
 * which the splash and settings presenters also write.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewPerson;
import com.ixtabex.roadtrip.model.bean.filemanage.response.HttpFilePathReponse;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;
import com.ixtabex.roadtrip.model.bean.user.response.HttpResponseUserInfo;

import java.util.ArrayList;

public class PersonPresenter extends ProgressPresenter<IViewPerson> {

    /**
     * Request codes handed to Chico's result(). onActivityResult uses them to tell an album pick
     * from a camera shot, though both paths end in sendAvatar.
     */
    private static final int REQUEST_ALBUM = 100;
    private static final int REQUEST_CAMERA = 67;

    public PersonPresenter(AppCompatActivity context, IViewPerson view) {
        super(context, view);
    }


    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        // UserCache.userInfo serves as the signed-in marker here. Without it the screen shows a
        // notice and finishes instead of requesting details.
        if (UserCache.userInfo != null) {
            getUserInfo();
        } else {
            ToastUtil.show("暂无用户信息");
            getContext().finish();
        }

    }

    /**
     * Single image with cropping, camera enabled, launched from the view's activity so the result
     * comes back through onActivityResult with REQUEST_CAMERA.
     */
    public void TakePhoto() {
        Chico.with(getView().getActivity_())
                .mimeType(MimeType.IMAGE)
                .selectMode(SelectMode.MODE_SINGLE)
                .camera(true)
                .crop(true)
                .result(REQUEST_CAMERA)
                .launch();

    }

    /**
     * Sends the whole UserInfo serialised by JsonUtil. On success the view is refreshed from the
     * local object rather than a server copy, and UserCache is left as it was.
     */
    public void updateUserInfo(final UserInfo userInfo) {
        HttpUtil.doPost("https://api.service.example/bdt-user/userDetail/updateInfo", JsonUtil.getJson(userInfo), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("修改成功");
                        getView().setViewData(userInfo);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 设置头像
     */
    public void uploadAvatarFinished(String pathUrl) {
        // Only sets the view's avatar from the given path; no network call is made.
        getView().setAvatar(pathUrl);
    }

    private void getUserInfo() {
        HttpUtil.doPost("https://api.service.example/bdt-user/userDetail/info", new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first entry of the response's data list is taken as the current
                        // user. Its object, imToken and id are copied into UserCache before the
                        // view is filled from the cache.
                        HttpResponseUserInfo responseUserInfo = JsonUtil.getBean(result, HttpResponseUserInfo.class);
                        UserCache.userInfo = responseUserInfo.data.get(0);
                        UserCache.imToken = responseUserInfo.data.get(0).imToken;
                        UserCache.id = responseUserInfo.data.get(0).id;
                        getView().setViewData(UserCache.userInfo);
                    }
                });

            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public void selectPhoto() {
        Chico.with(getView().getActivity_())
                .mimeType(MimeType.IMAGE)
                .selectMode(SelectMode.MODE_SINGLE)
                .crop(true)
                .result(REQUEST_ALBUM)
                .launch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no Intent are ignored whatever the request code, before any path
        // extraction.
        if (data == null) {
            return;
        }

        // Chico选择图片回调
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ALBUM) {
            // Chico returns the chosen paths in the "output" string list extra. Only the first is
            // used, since single-select mode was requested.
            ArrayList<String> list = data.getStringArrayListExtra("output");
            if (list == null || list.isEmpty()) {
                return;
            }

            sendAvatar(list.get(0));
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            ArrayList<String> list = data.getStringArrayListExtra("output");
            if (list == null || list.isEmpty()) {
                return;
            }

            sendAvatar(list.get(0));
        }
    }

    /**
     * Two chained requests: the file is uploaded first, and only the URL from that response is
     * sent to updateIcon. The view then shows the local path as the avatar, while the remote URL
     * goes to setUpdateIcon.
     */
    public void sendAvatar(final String path) {
        HttpUtil.doPostFormUpload("https://api.service.example/bdt-user/oss/upload", FileUtils.getFileByPath(path), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final HttpFilePathReponse httpFilePathReponse = JsonUtil.getBean(result, HttpFilePathReponse.class);
                        // A parsed response without data counts as a failed upload. Its toast text
                        // differs from the onFailure one, so the two cases can be told apart.
                        if (httpFilePathReponse.data == null) {
                            ToastUtil.show("文件上传失败1");
                            return;
                        }
                        String url = httpFilePathReponse.data.get(0).url;


                        JsonObject object = new JsonObject();
                        object.addProperty("icon", url);

                        // Issued from inside the UI-thread runnable; its own callbacks hop back to
                        // the UI thread again before touching the view.
                        HttpUtil.doPost("https://api.service.example/bdt-user/user/updateIcon", object.toString(), new BaseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                getContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().setAvatar(path);
                                        ToastUtil.show("修改成功");
                                        getView().setUpdateIcon(httpFilePathReponse.data.get(0).url);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String message) {
                                getContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("修改头像失败");
                                    }
                                });
                            }
                        });


                    }
                });
            }

            // Failure of the upload request itself; the server message is replaced by a fixed
            // toast.
            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("文件上传失败");
                    }
                });
            }
        });
    }
}
