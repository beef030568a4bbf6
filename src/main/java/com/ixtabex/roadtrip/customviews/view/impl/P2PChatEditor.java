/*
 * Chat input bar that switches between a text box and a hold-to-record voice button, plus an emoji
 * panel and a more panel. onClick handles taps on the switcher, emoji, more, send and image entry,
 * and it closes the other panel whenever it opens one. Text changes swap the send and more
 * buttons. Touches on the voice button drive VoiceRecorder and a centred status popup through the
 * shared status field. Sent text goes to the host activity, which must be an IMP2PChatActivity,
 * and emoji picks are appended to the box and re-rendered by MoonUtil.
 */
package com.ixtabex.roadtrip.customviews.view.impl;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;

import com.telvatra.android.emoji.EmoticonPickerView;
import com.telvatra.android.emoji.IEmoticonSelectedListener;
import com.telvatra.android.emoji.MoonUtil;
import com.module.mvpframe.view.customer_view.BaseLinearLayout;
import com.module.tools.imease.voice.VoiceRecorder;
import com.module.tools.util.ToastUtil;
import com.module.tools.util.TouchUtil;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.im.IMP2PChatActivity;

import java.io.File;

/**
 * 聊天输入界面
 */
public class P2PChatEditor extends BaseLinearLayout
        implements IEmoticonSelectedListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, VoiceRecorder.VoiceRecorderCallBack, View.OnClickListener {
    public EditText editText;
    public TextView voice;
    public ImageView switcher;
    public ImageView emoji;
    public EmoticonPickerView emojiPanel;
    public ImageView more;
    public ViewGroup morePanel;
    /** The panel the chat closes on a touch elsewhere: the more panel. */
    public ViewGroup panelLayout;
    /** The chat type it edits for (IMP2PChatActivity.chatType). */
    public int chatType = 1;
    /**
     * Built lazily on the first showPopWindow() and reused for every later recording, together
     * with the three views below.
     */
    PopupWindow popWindow;
    View recordStatus;
    ImageView popImage;
    TextView popText;

    /**
     * Shown in place of the more button while the box holds text.
     */
    private Button send;

    public P2PChatEditor(Context context) {
        super(context);
    }

    public P2PChatEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P2PChatEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.p2p_chat_editor_view);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {
        editText = (EditText) find_view(R.id.edit_text);
        voice = (TextView) find_view(R.id.voice);
        switcher = (ImageView) find_view(R.id.switcher);
        emoji = (ImageView) find_view(R.id.emoji);
        emojiPanel = (EmoticonPickerView) find_view(R.id.emoji_panel);
        more = (ImageView) find_view(R.id.more);
        morePanel = (ViewGroup) find_view(R.id.more_panel);
        // Both fields refer to the same view group.
        panelLayout = morePanel;

        send = (Button) find_view(R.id.send);

        switcher.setOnClickListener(this);
        emoji.setOnClickListener(this);
        more.setOnClickListener(this);
        send.setOnClickListener(this);
        // The image entry sits inside the more panel but is handled by this editor's onClick under
        // R.id.image.
        morePanel.findViewById(R.id.image).setOnClickListener(this);

        setEditTextListener();
        voice.setOnTouchListener(this);
    }

    private void setEditTextListener() {
        // Plain text that may wrap onto several lines.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" shows send and hides more, and deleting back to empty restores more.
                // A lone space still counts as text here, although send trims it before passing it
                // on.
                if (!TextUtils.isEmpty(s.toString())) {
                    send.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.GONE);
                    more.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops focus from the box each time the host resumes.
        editText.clearFocus();
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void hideSoftInput() {
        hide_keyboard();
    }

    public void focus() {
        editText.requestFocus();
    }

    /**
     * Shared between onTouch and showPopWindow; it holds one of the three values below and starts
     * at STATUS_STOP.
     */
    int status;
    final int STATUS_STOP = 0;
    final int STATUS_RECORDING = 1;
    final int STATUS_HOVER = 2;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (voice == v) {
            // Pressing starts recording, moving toggles between recording and hover depending on
            // whether the finger is still over the voice button, and releasing or cancelling ends
            // the recording.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                VoiceRecorder.initAudioRecord();
                VoiceRecorder.onStartAudioRecord(activity, this);
                status = STATUS_RECORDING;
                showPopWindow();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // The flag is true only when the finger was released outside the button, which is
                // the case the hover text presents as cancelling the send.
                VoiceRecorder.onEndAudioRecord(activity, status == STATUS_HOVER);
                status = STATUS_STOP;
                // The popup exists here because showPopWindow ran on the preceding press.
                popWindow.dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (TouchUtil.isTouchingTheView(voice, event)) {
                    status = STATUS_RECORDING;
                } else {
                    status = STATUS_HOVER;
                }
                showPopWindow();
            }
        }

        // Consuming every event, the press included, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * Shows the popup centred over this view if it is hidden, then sets its image and text from
     * status. STATUS_STOP leaves the content as it was.
     */
    public void showPopWindow() {
        if (popWindow == null) {
            recordStatus = inflate(R.layout.p2p_chat_editor_voice_pop_window, null);
            popImage = (ImageView) recordStatus.findViewById(R.id.image);
            popText = (TextView) recordStatus.findViewById(R.id.text);
            popWindow = new PopupWindow(recordStatus, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popWindow.setOutsideTouchable(true);
        }
        if (!popWindow.isShowing()) {
            popWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }

        switch (status) {
            case STATUS_RECORDING:
                popImage.setImageResource(R.drawable.p2p_chat_editor_voice_pop_window_voice);
                popText.setText("手指上滑 取消发送");
                // Clears the background that the hover state sets, so going back to recording
                // restores the plain look.
                popText.setBackgroundResource(0);
                break;
            case STATUS_HOVER:
                popImage.setImageResource(R.drawable.p2p_chat_editor_voice_pop_window_hover);
                popText.setText("手指松开 取消发送");
                popText.setBackgroundResource(R.drawable.p2p_chat_editor_voice_pop_window_text);
                break;
            default:
                break;
        }
    }

    public void scrollToBottom() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 150);
    }

    /**
     * This editor is passed to the picker as the listener, so picks arrive in onEmojiSelected. The
     * visibility check skips repeat calls.
     */
    public void showEmojiPanel() {
        if (emojiPanel.getVisibility() != View.VISIBLE) {
            emojiPanel.setVisibility(View.VISIBLE);
            emojiPanel.setWithSticker(true);
            emojiPanel.show(this);
        }
    }

    public void hideEmojiPanel() {
        if (View.GONE != emojiPanel.getVisibility()) {
            emojiPanel.setVisibility(View.GONE);
        }
    }

    public void showMorePanel() {
        if (morePanel.getVisibility() != View.VISIBLE) {
            morePanel.setVisibility(View.VISIBLE);
        }
    }

    public void hideMorePanel() {
        if (View.GONE != morePanel.getVisibility()) {
            morePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onRecordSuccess(File file, long time) {
        // Recordings under 500 ms only raise a toast. Longer ones get no further handling in this
        // method.
        if (time < 500) {
            ToastUtil.show("录音时间太短");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switcher:
                // The switcher closes both panels first, then swaps the text box and the voice
                // button.
                hideEmojiPanel();
                hideMorePanel();
                if (View.GONE == voice.getVisibility()) {
                    // 显示语音,隐藏键盘
                    editText.setVisibility(View.GONE);
                    voice.setVisibility(View.VISIBLE);
                    editText.clearFocus();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide_keyboard();
                        }
                    }, 300);
                } else {
                    // 隐藏语音,显示键盘
                    editText.setVisibility(View.VISIBLE);
                    voice.setVisibility(View.GONE);
                    editText.requestFocus();
                    show_keyboard(editText);
                    scrollToBottom();
                }
                break;

            // The cast means the host activity must be an IMP2PChatActivity, or this tap fails.
            case R.id.send:
                // The chat sends the text; the box keeps it when the chat refuses it.
                if (((IMP2PChatActivity) activity).sendMessage(editText.getText().toString().trim())) {
                    // The text is trimmed before sending, so "  hi " goes out as "hi", and the box
                    // is cleared only on a true return.
                    editText.setText(null);
                }
                break;

            case R.id.emoji:
                // Opening the emoji panel closes the more panel and gives the box focus while
                // hiding the keyboard, so the panel stands in for the keyboard and the caret stays
                // in the box.
                if (emojiPanel.getVisibility() == View.GONE) {
                    hideMorePanel();
                    focus();
                    hide_keyboard();
                    showEmojiPanel();
                    scrollToBottom();
                } else {
                    hideEmojiPanel();
                }
                break;

            case R.id.more:
                // Opening the more panel closes the emoji panel and the keyboard, and tapping
                // again while it is open only closes it.
                if (morePanel.getVisibility() == View.GONE) {
                    hideEmojiPanel();
                    hide_keyboard();
                    showMorePanel();
                    scrollToBottom();
                } else {
                    hideMorePanel();
                }
                break;

            // The image entry in the more panel closes it and opens the picker (request 0).
            case R.id.image:
                hideMorePanel();
                Chico.with(activity)
                        .mimeType(MimeType.IMAGE)
                        .selectMode(SelectMode.MODE_SINGLE)
                        .crop(false)
                        .result(0)
                        .launch();
                break;
        }
    }

    @Override
    public void onEmojiSelected(String code) {
        Editable editable = editText.getText();
        // "/DEL" is turned into a delete-key press on the box, removing text as backspace would.
        // Any other code is appended at the end whatever the caret position, after which the whole
        // text is re-rendered and the caret moved to the end.
        if (code.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            editable.append(code);
            MoonUtil.identifyFaceExpressionAndTags(activity, editText, editable.toString(), -1, 0.45f);
            editText.setSelection(editable.toString().length());
        }
    }

}
