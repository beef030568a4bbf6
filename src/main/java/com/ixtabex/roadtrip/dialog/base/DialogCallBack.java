/*
 * Callback that reports a clicked dialog view's id and an extra object.
 */
package com.ixtabex.roadtrip.dialog.base;

public interface DialogCallBack {
	void onDialogViewClick(int viewId, Object extra);
}
