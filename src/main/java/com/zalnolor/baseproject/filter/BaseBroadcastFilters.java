package com.zalnolor.baseproject.filter;

/**
 * 广播 action 常量的父类，应用在子类中定义自己的 action
 */
public class BaseBroadcastFilters {
}
