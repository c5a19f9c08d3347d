/*
 * Wraps the start-up configuration bean in a configs field.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class StartBzBean {
    public BzConfigParamBean configs;
}
