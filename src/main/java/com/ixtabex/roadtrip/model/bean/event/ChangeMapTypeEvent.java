package com.ixtabex.roadtrip.model.bean.event;

/**
 * 切换地图
 */
public class ChangeMapTypeEvent
{
}
