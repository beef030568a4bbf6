// Stand-in for the parkingwang plate keyboard's KeyboardInputController (com.parkingwang.keyboard):
// watches the InputView and reports each change, and a complete plate (7 characters, 8 for new
// energy) to the listeners; a bound button switches between ordinary and new-energy plates.
package com.parkingwang.keyboard;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    /** Shows the plate type on a button; a click on the button switches the type. */
    public static class ButtonProxyImpl {
        final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        public void onNumberTypeChanged(boolean isNewEnergyType) {
            button.setSelected(isNewEnergyType);
        }
    }

    private final InputView inputView;
    private final PopupKeyboard.KeyboardEngine engine;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean debug;
    private boolean switchVerify = true;
    private boolean newEnergy;

    KeyboardInputController(InputView inputView, PopupKeyboard.KeyboardEngine engine) {
        this.inputView = inputView;
        this.engine = engine;
        applyLength();
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check(s.toString(), true);
            }
        });
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String number = v.getText().toString();
                if (!KeyboardInputController.this.engine.hideOKKey && number.length() > 0) {
                    for (OnInputChangedListener l : new ArrayList<>(listeners)) {
                        l.onCompleted(number, false);
                    }
                }
                return true;
            }
        });
    }

    private void applyLength() {
        inputView.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(newEnergy ? 8 : 7)});
    }

    private void check(String number, boolean report) {
        boolean completed = number.length() >= (newEnergy ? 8 : 7);
        if (debug) {
            Log.d("KeyboardInput", "number=" + number + " completed=" + completed);
        }
        for (OnInputChangedListener l : new ArrayList<>(listeners)) {
            if (report) {
                l.onChanged(number, completed);
            }
            if (completed) {
                l.onCompleted(number, true);
            }
        }
    }

    public KeyboardInputController setDebugEnabled(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** On, a switch of the plate type checks the number typed so far against the new length. */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        switchVerify = verify;
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(final ButtonProxyImpl proxy) {
        proxy.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newEnergy = !newEnergy;
                applyLength();
                proxy.onNumberTypeChanged(newEnergy);
                if (switchVerify) {
                    check(inputView.getText().toString(), false);
                }
            }
        });
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }
}
