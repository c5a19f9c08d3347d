package com.symetor.keyboard;

/**
 * 键盘接口
 */
public interface KeyboardApi {}
