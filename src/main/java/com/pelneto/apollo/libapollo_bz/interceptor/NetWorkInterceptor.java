/*
 * Declares NetWorkInterceptor, an empty class with no members or behavior.
 */
package com.pelneto.apollo.libapollo_bz.interceptor;

public class NetWorkInterceptor {
}
