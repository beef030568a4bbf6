/*
 * Shows a fixed privacy-policy screen. onCreate inflates the agreement layout, lets ButterKnife
 * fill the three view fields, styles the status bar, then writes the title and the embedded policy
 * text into the views. A tap on the back view goes to onViewClicked, which hands off to normal
 * back navigation. The annotated fields stay null until ButterKnife.bind runs, so any code that
 * touches them must come after that call.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StatusBarUtil;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.customviews.BackButton;

public class PrivacyActivity extends AppCompatActivity {

    /**
     * Fields are public so the binding class can assign them directly; each is null before binding
     * and after unbinding.
     */
    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    /**
     * The whole policy is one literal with embedded newlines and leading spaces, and it is shown
     * unchanged in tvContent, so the spacing here is exactly what the user sees.
     */
    public String privacyPolicy = "\n" +
            "                       漫途旅行应用隐私政策\n" +
            "   尊敬的用户：漫途旅行应用是示范数码集团（以下简称示范数码）。漫途旅行公司十分尊重您的个人信息和数据，并会尽全力保护您的个人信息和数据的安全可靠。本政策仅适用于漫途旅行应用收集和存储的用户信息和数据。请在使用漫途旅行应用前，务必仔细阅读并了解《漫途旅行应用的隐私政策》。该政策规定了您在使用漫途旅行应用时我们将如何收集、使用、披露、处理和保护您提供给我们的信息。如果我们需要您提供某些信息用于在使用该产品时验证您的身份、以及向我们的第三方服务供应商连接服务时，我们会严格遵守该隐私政策来使用这些信息。如果您已经开始使用漫途旅行应用，就表示您已经阅读、许可并接受该隐私政策中所描述的所有条款，以及我们今后随时做出的任何变更。另外，您需要承诺在您开始使用本产品时已经是成年人，如果您是未成年人，需要您的监护人同意您使用本产品并同意相关的服务条款和隐私政策。\n" +
            "一、收集的重要信息\n" +
            "1、定位信息\n" +
            "应用需要获取您的位置信息，位置信息为了实现制作路线及加载路线导航；\n" +
            "2、用户信息\n" +
            "  用户可以编辑个人信息，如姓名、手机号等相关信息，这些信息为非必填信息，用户可以不必填写；填写的资料信息页仅作为应用辅助功能（如一组用户开展比赛等，作为辅助使用），这些辅助资料我们会严格遵守该隐私政策来使用这些信息，漫途旅行承诺没在用户的书面许可下，不向第三方泄露和共享用户信息。  \n" +
            "3、设备信息\n" +
            "展示、推送产品或服务或检测应用及统计app稳定行性，我们会根据您在软件安装及使用中授予的具体权限，接收并记录您所使用的设备相关信息（例如设备机型、操作系统及版本、客户端版本、设备分辨率、包名、设备设置、进程及软件列表、唯一设备标识符、软硬件特征信息）；蓝牙连接北斗定位设备，需要设备所在位置相关信息（例如IP 地址、GPS位置以及能够提供相关信息的WLAN接入点、蓝牙和基站传感器信息）请注意，单独的设备信息、日志信息是无法识别特定自然人身份的信息。 \n" +
            " \n" +
            " 二、使用说明\n" +
            "我们仅在本政策所述目的所必需期间和法律法规要求的最短时限内储存您的个人信息。如我们终止服务或运营，我们将及时停止继续收集您个人信息的活动，同时会遵守相关法律法规要求提前向您通知，并在终止服务或运营后对您的个人信息进行删除或匿名化处理，但法律法规或监管部门另有规定的除外。\n" +
            "\n" +
            "我们在中华人民共和国境内运营中收集和产生的个人信息，储存在中国境内，以下情形除外：\n" +
            "\n" +
            "1、法律法规有明确规定；\n" +
            "2、获得您的授权同意；\n" +
            "3、您使用的产品、服务涉及跨境，我们需要向境外提供您的个人信息的。 \n" +
            "三、责任豁免\n" +
            "漫途旅行其关联方、员工、高管和代理人对以下情形不承担责任：(i) 法律或相关政府部门要求的您个人信息的披露（和/或您已经提供的其他人的个人信息）；(ii) 您的作为或不作为导致的您的个人信息的披露（和/或您已经提供的其他人的个人信息）；或 (iii) 因漫途旅行 无法控制的自然灾害带来的任何后果；(iv) 其他第三方网站收集、使用、处理或披露您的个人信息（和/或您已经提供的其他人的个人信息）；(v) 您向漫途旅行 提供的任何不准确的个人信息（和/或您已经提供的其他人的不准确的个人信息）及 (vi) 您披露任何不满13岁的儿童的个人信息。\n" +
            "四、信息安全\n" +
            "  漫途旅行非常重视信息安全，通过多种严格措施努力保护您的信息不被未经授权的访问、使用或泄漏。\n" +
            "我公司保留随时更新本声明的权利，当声明发生修改时，我们会通过弹窗或通知的方式告知您变更后的声明。如您继续使用我们的服务，即视为您同意我们的变更后的隐私政策，我们才会按照更新的声明收集、使用、存储您的个人信息。\n" +
            "                                   示范数码集团\n" +
            "\n" +
            "\n" +
            "";

    // Styles the status bar to match the white title bar.
    public void setupStatusBar() {
        // Looks up R.id.titleBar in the inflated layout, so this must run after setContentView;
        // before that, findViewById finds nothing.
        StatusBarUtil.fitTitleBar(this, findViewById(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must follow setContentView because binding searches the inflated hierarchy for each id.
        // The returned Unbinder is not kept, so unbind is never called from this class.
        ButterKnife.bind(this);
        setupStatusBar();
        // A fixed title for this screen, set only after binding has filled the title field.
        title.setText("用户隐私");
        tvContent.setText(privacyPolicy);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Calls the superclass's onBackPressed directly, so any onBackPressed override later added
        // to this class would be skipped for this button.
        super.onBackPressed();
    }
}
