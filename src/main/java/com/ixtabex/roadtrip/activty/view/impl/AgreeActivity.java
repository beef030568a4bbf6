/*
 * Shows a fixed user agreement and privacy text on a screen with a custom back button. onCreate
 * inflates the layout, binds the annotated views, adjusts the status bar through initTitleBar,
 * then fills the title and body TextViews. The body comes from the agreementText field, which
 * holds the whole text as one string. The back button's click handler and the system back key both
 * end in the inherited back handling, since the class does not override onBackPressed.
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

/**
 * Holds no state besides the bound views and the text field. Nothing is saved or restored across
 * recreation, because every onCreate rebuilds the content from constants.
 */
public class AgreeActivity extends AppCompatActivity {


    /**
     * ButterKnife fills these three fields during ButterKnife.bind(this) by looking up each id in
     * the inflated layout. They stay null before that call, and the library requires them to be
     * non-private. A layout missing any of these ids makes bind fail, since none of the bindings
     * is marked optional.
     */
    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    /**
     * Passes the view with id titleBar from the current content view to StatusBarUtil, then
     * applies transparency, a white colour and the light status bar flag, in that order. Because
     * findViewById searches the inflated layout, calling this before setContentView would hand a
     * null view to fitTitleBar.
     */
    public void initTitleBar(){
        StatusBarUtil.fitTitleBar(this, findViewById(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because both ButterKnife.bind and initTitleBar look up views in this
        // layout.
        setContentView(R.layout.activity_agreement);
        // After this call the back, title and tvContent fields are non-null, and clicks on the
        // back view are routed to onViewClicked.
        ButterKnife.bind(this);
        initTitleBar();
        // The heading is a literal rather than a string resource, so it stays the same whatever
        // the device locale.
        title.setText("用户协议");
        // agreementText is already set here. Field initializers run when the activity object is
        // constructed, before the framework calls onCreate, even though the field is declared
        // below the methods.
        tvContent.setText(agreementText);
    }
    /**
     * Bound by ButterKnife to the single back id. The method needs no View parameter because only
     * one view can trigger it.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {

        // Delegates to the inherited back handling, which normally finishes this activity and
        // returns to the previous screen in the task.
        super.onBackPressed();

    }
    /**
     * Plain text only. Blank lines separate the paragraphs, and the permission table at the end
     * puts tab characters between columns, so the TextView shows it as tab-aligned text rather
     * than a grid. The trailing newlines leave empty space below the last row. The concatenation
     * of literals is a compile-time constant, so every instance refers to the same interned
     * string.
     */
    public String agreementText = "疆冶出行用户协议及隐私条款保护政策\n" +
            "\n" +
            "疆冶出行是由示范信息服务集团（以下简称示范集团）开发。请您务必认真阅读并理解用户协议中各项条款，包括免除或者限制示范集团责任及对用户的权利限制条款。为使用本软件，您应当点击“同意”按钮以同意用户协议下的全部条款。如果您点击“不同意”按钮，您将无权使用本软件。一旦您点击“同意”按钮即表示您已经理解并完全接受用户协议下的全部条款，用户协议即构成您（即“用户”）和示范集团之间的具有法律约束力的协议。\n" +
            "\n" +
            "一、软件导航免责声明\n" +
            "为了自身安全以及他人安全，请在停车后进行操作，或者由他人操作。如若在汽车驾驶过程中操作导航系统而导致的交通事故，示范集团将不负任何责任。\n" +
            "\n" +
            "本导航信息仅作为参考，实际驾驶操作请根据实际道路并遵守交通规则行驶。本软件在使用过程中，可能会产生网络流量费用，该费用由您的网络运营商收取。\n" +
            "\n" +
            "用户可以随时停止使用或卸载本软件，您无需特别通知疆冶出行。用户停止使用或卸载本软件后，示范集团也不再对用户承担任何责任。如遭受不可抗力事件（包括政府管制、政策调整、恐怖主义、黑客攻击、自然灾害、罢工、停电、电信部门技术调整以及病毒入侵等），示范集团将有权通知您暂停或终止本软件服务，不承担责任。\n" +
            "\n" +
            "二、地图资源下载免责声明\n" +
            "疆冶出行的地图数据来自于各地图厂商的开放式API接口，示范集团没有任何相关的地图版权，当您将疆冶出行用于商业目的时，请务必详细阅读各地图厂商的使用条款。\n" +
            "\n" +
            "疆冶出行平台提供用户在线分享标签、轨迹、路线等资源，为用户提供信息存储空间，鼓励热心用户充分利用本平台积极上传所累积的标签、轨迹、路线等资源与大家分享。个人应对发布内容的真实性与合法性负责，如果因个人发布的内容而产生的纠纷，示范集团将不承担任何责任。即用户不应未经授权通过本软件使用其他组织或个人的受版权、商标权、专利权和其它财产所有权法律保护的内容。除非示范集团已经向您提出请求并征得您的明确同意，否则示范集团将不会与他人共享您的个人信息。示范集团仅将您提供的个人信息用于与您提供信息原因一致的目的。\n" +
            "\n" +
            "三、用户消息规则（用户必读）\n" +
            "1、严禁发布、散播或制造任何与事实不符言论的消息内容，尤其是对媒体报道的事件进行歪曲夸大或捏造事实的（不包括展开正当评论）。\n" +
            "\n" +
            "2、严禁发布与中国政治相关的各类话题。\n" +
            "\n" +
            "3、严禁发表内容含露骨性描写、不含蓄的文字、图片或视频。\n" +
            "\n" +
            "4、严禁因观点不同或讨论立场有异在论坛上发表针对他人的嘲笑、讽刺、漫骂等人身攻击言论。\n" +
            "\n" +
            "5、严禁发布带有色情、血腥、暴力、露点以及其他违反国家法律法规、当地法律法规以及论坛规定的文字、图片或视频等信息。\n" +
            "\n" +
            "6、严禁发表包含种族、肤色、性取向、宗教、民族、地域、残疾、社会经济状况歧视等内容的文字、图片或视频。\n" +
            "\n" +
            "违反用户消息规则者，将直接冻结用户ID，情节严重者将移交司法机关；\n" +
            "\n" +
            "注意：\n" +
            "1.示范集团会在必要时修改用户协议。一旦用户协议发生大幅度修改, 示范集团将会在疆冶出行新版本中提示用户。\n" +
            "\n" +
            "2.如果您不同意用户协议下的全部或任何条款，以及示范集团对用户协议的修改、更新权利，您应主动停止使用本软件并从您的设备上卸载本软件。您的继续使用行为将被视为您对用户协议下全部条款的完全接受，以及您同意示范集团对用户协议必要时所做的任何修改。\n" +
            "\n" +
            "3.疆冶出行在提供服务时，会对使用部分服务的用户收取一定的费用。在此情况下，疆冶出行会在相关界面上做明确的提示。如果用户拒绝支付该等费用，则不能使用相关的服务。\n" +
            "\n" +
            "4.用户理解并同意，本软件的客户端及服务的具体内容由疆冶出行根据实际情况按“现状”提供。示范集团保留随时变更、中断、暂停或终止部分或全部本软件和服务的权利，并且乙方企业无须因此对用户或第三方负责。如因本软件维护或升级的需要而暂停本软件，本公司将尽可能事先进行通告。除非用户协议另有明确规定，本软件的任何功能的增加或强化，包括所推出的升级或新版本，均受到用户协议的规范。\n" +
            "\n" +
            "隐私保护协议\n" +
            "更新日期：2021年9月23日\n" +
            "生效日期：2020年7月9日\n" +
            "疆冶出行非常重视用户信息的保护，在使用疆冶出行的所有产品和服务前，请您务必仔细阅读并透彻理解本声明。一旦您选择使用，即表示您认可并接受本条款现有内容及其可能随时更新的内容。\n" +
            "\n" +
            "一.技术支持和用户使用条款\n" +
            "\n" +
            "用户在使用本产品之前,请务必仔细阅读本协议包含的全部条款，如点击“同意”按钮即表示对相关条款的同意。 如果您阅读这份协议后有任何疑问或意见，请与我们取得联系:support@mail.example。\n" +
            "\n" +
            "在此特别提醒用户认真阅读、充分理解本《协议》中的各项条款。除非您接受本《协议》所有条款，否则您无权注册、 申请APP帐号及其相关服务。\n" +
            "\n" +
            "协议所含条款如下：\n" +
            "\n" +
            "1、用户应认真阅读（未成年人应当在监护人陪同下阅读）、充分理解本协议中各条款。除非用户接受本协议，用户应当立即停止注册及使用行为。\n" +
            "\n" +
            "2、用户在进行注册程序过程中点击“同意”按钮即表示用户完全接受本协议项下的全部条款。点击\"不同意\"时无权注册本APP;\n" +
            "\n" +
            "3、用户注册成功后，将给予每个用户一个用户帐号及相应的密码，该用户帐号和密码由用户负责保管。\n" +
            "\n" +
            "4、用户妥善保管帐号和密码，防止泄露，如果帐号和密码被盗用的，用户应当对以其用户帐号进行的所有活动和事件负法律责任。\n" +
            "\n" +
            "5、用户帐号在丢失或遗忘密码后，须遵照的申诉途径及时申诉请求找回帐号。密码找回机制仅识别申诉单上所填资料与系统记录资料的正确性， 而无法识别申诉人是否系真正帐号权使用人。对用户因被他人冒名申诉而致的任何损失，我们不承担任何责任。用户知晓帐号及密码保管责任在于用户， 我们并不承诺帐号丢失或遗忘密码后用户一定能通过申诉找回帐号。\n" +
            "\n" +
            "6、用户注册帐号后如果长期不使用，我们有权回收帐号，以免造成资源浪费，由此带来的包括并不限于用户通信中断、用户资料、 邮件和游戏道具丢失等损失由用户自行承担。\n" +
            "\n" +
            "8、其他未尽事宜，可通过：support@mail.example咨询。\n" +
            "\n" +
            "二.隐私权限:\n" +
            "您的个人信息安全对我们来说至关重要，一直以来，我们都致力于为每位用户提供更安全的互联网环境。我们将依据《中华人民共和国网络安全法》、 《信息安全技术个人信息安全规范》（GB/T35273-2017）以及其他相关法律法规和技术规范收集和使用您的部分个人信息，以向您提供更优质的产品和/或服务。部分涉及隐私权限如下:\n" +
            "\n" +
            "1.手机号:在用户注册时会取用用户的手机号、验证码、邮箱等信息,用户账号是防止用户数据丢失,学习记录丢失而需要进行注册使用;用户注册后请妥善保存账户密码等信息,如果用户在后期将密码泄露,导致账户被盗,或者丢失,本平台不负责任,如果存在任何账号争议问题,请及时联系我们。\n" +
            "\n" +
            "2.设备信息：为了保证疆冶出行服务的正常运行，向您提供问题诊断或设备检测服务并进行数据统计，以及使用疆冶出行服务的便捷性，我们会收集您的设备型号、操作系统版本、设备配置、唯一设备标识符（含IMEI、IDFV、OAID等）、MAC地址、设备连接信息以及设备状态信息、网络身份标识信息、应用列表、广告标识符IDFA (依据您使用的系统版本会有区别，在iOS14.5及以上不收集IDFA）；前述信息是提供互联网移动应用服务所必需的，基于不同的系统（安卓/iOS）设备信息表述文字有所不同。\n" +
            "\n" +
            "3.蓝牙权限：使用蓝牙权限可以连接定位设备，保障设备通信。\n" +
            "\n" +
            "4.麦克风:用来IM聊天发送语音消息。\n" +
            "\n" +
            "5.相机、相册:用以用户拍照、选取图片作为IM交流以及头像使用。\n" +
            "\n" +
            "6.位置信息：您使用疆冶出行提供基于位置的服务时，我们需要收集和处理您的位置信息、行踪轨迹。我们会使用各种方式进行定位，包括通过 IP 地址、卫星信号以及能够提供相关信息的其他传感器（比如说可能会为高德提供附近设备、WLAN接入点和基站的信息）。我们会对疆冶出行用户的位置信息（设备前台获取位置信息、设备后台获取位置信息）进行定位计算和距离计算，帮助您和其他疆冶出行用户获得更加精准的定位及导航、共享位置、组队共享位置服务等。您可以通过系统授权关闭定位服务或系统权限，停止疆冶出行对您的位置信息的收集，但您可能将无法获得相关服务或功能，或者无法达到相关服务拟达到的效果。\n" +
            "\n" +
            "7.第三方权限:\n" +
            "SMS_SDK:用以手机号注册获取验证码验证登记用户信息,便于后期找回账号所用;\n" +
            "AMap3DMap:用于使用第三方地图使用:https://lbs.amap.com;\n" +
            "MMCSDK:用于使用小米即时消息云服务 https://dev.mi.com/console/appservice/mimc.html:\n" +
            "\n" +
            "三.注销权\n" +
            "1. 疆冶出行为您提供了申请注销的功能，您可以通过可通过向邮箱：support@mail.example发出申请邮件，申请邮件内容包含：申请人账号、联系人、联系人手机号码。客服人员将会根据您的申请信息进行电话核实，一旦核实后将进行账号注销处理。一旦您注销帐号，将无法使用与帐号相关联的服务，因此请您谨慎操作。为了保护您或他人的合法权益，我们需要在为您注销帐号前验证您的身份。除法律法规另有规定外，注销帐号之后我们将停止为您提供对应的产品和服务，并根据您的要求删除您的个人信息。账号注销申请信息核实完毕后24小时后生效，如您改变账号注销申请的意愿，可在核实信息完成后20小时内发送邮件撤回账号注销申请。\n" +
            "\n" +
            "四.应用权限申请与使用情况说明\n" +
            "1.为保障疆冶出行产品功能实现与安全稳定运行目的，我们可能会申请或使用操作系统的相关权限；\n" +
            "2.为保障您的知情权，我们通过下列列表将产品可能申请、使用的相关操作系统权限进行展示，您可以根据实际需要对相关权限进行管理；\n" +
            "3.根据产品的升级，申请、使用权限的类型与目的可能会有变动，我们将及时根据这些变动对列表进行调整，以确保您及时获悉权限的申请与使用情况；\n" +
            "4.请您知悉，我们为业务与产品的功能与安全需要，我们可能也会使用第三方SDK，这些第三方也可能会申请或使用相关操作系统权限；\n" +
            "5.在使用产品的过程中，您可能会使用第三方开发的H5页面或小程序，这些第三方开发的插件或小程序也可能因业务功能所必需而申请或使用相关操作系统权限；\n" +
            "6.以下共同适用疆冶出行，如有单独适用的场景或目的将在下列列表说明。\n" +
            "安卓操作系统应用权限列表\n" +
            "设备权限\t业务功能\t调用目的\t是否询问\t可否关闭\n" +
            "定位\t位置相关服务\t定位服务\t首次安装进行询问\t建议保留\n" +
            "存储\t地图显示和存储、路线制作和存储。\t实现轨迹数据、图片和地图数据缓存和调用\t首次安装进行询问\t建议保留\n" +
            "相机\t发送拍摄的照片、上传头像\t实现照片上传发送给好友等功能\t调用相关功能询问\t可\n" +
            "麦克风\t语音对话\tIm发送语音聊天内容\t调用相关功能询问\t可\n" +
            "蓝牙\t链接外接卫星设备\t获取卫星设备发送的相关位置数据、速度数据等\t调用相关功能询问\t可\n" +
            "相册\t发送相册图片、上传头像。\t实现图片上传等功能\t调用相关功能询问\t可\n" +
            "\n" +
            "\n" +
            "\n" +
            "\n" +
            "\n";
}
