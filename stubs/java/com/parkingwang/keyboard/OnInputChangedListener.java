// Stand-in for the parkingwang plate keyboard's OnInputChangedListener (com.parkingwang.keyboard).
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
