/*
 * Declares a class with no fields or methods of its own.
 */
package com.ixtabex.roadtrip.model.bean.im;

public class IMSendAckEvent {

}
