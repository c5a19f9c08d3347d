package com.pelneto.core.service_component.net.volley;

/**
 * volley 请求描述
 */
public class RequestEntry {
}
