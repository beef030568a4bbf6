// Stand-in for the parkingwang plate keyboard's PopupKeyboard (com.parkingwang.keyboard): instead
// of its own key grid it brings up the system input for the attached InputView.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.parkingwang.keyboard.view.InputView;

public class PopupKeyboard {

    /** Keyboard options. */
    public static class KeyboardEngine {
        boolean hideOKKey;

        /** Hidden, the OK (done) key no longer finishes a plate that is still short of its length. */
        public void setHideOKKey(boolean hide) {
            hideOKKey = hide;
        }
    }

    private final KeyboardEngine engine = new KeyboardEngine();
    private InputView inputView;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
    }

    public void attach(InputView inputView, Activity activity) {
        this.inputView = inputView;
        controller = new KeyboardInputController(inputView, engine);
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public void show(Activity activity) {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    public void dismiss(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        inputView.clearFocus();
    }
}
