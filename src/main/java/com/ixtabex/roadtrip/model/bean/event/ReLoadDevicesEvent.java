package com.ixtabex.roadtrip.model.bean.event;

/**
 * 重新加载设备
 */
public class ReLoadDevicesEvent
{
}
