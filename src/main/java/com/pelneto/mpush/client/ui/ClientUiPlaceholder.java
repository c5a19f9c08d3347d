package com.pelneto.mpush.client.ui;

/**
 * 占位文件
 *
 */
public class ClientUiPlaceholder {
}
