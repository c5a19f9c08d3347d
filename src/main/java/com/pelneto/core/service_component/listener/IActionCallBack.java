/*
 * Single-method callback taking an untyped Object, so each implementation casts the value itself.
 */
package com.pelneto.core.service_component.listener;

public interface IActionCallBack {
    void action(Object t);
}
