/*
 * Plain holder of a position's id, name and role id.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class BZPositionBean {
    public String positionId;//职位id
    public String positionName;
    public String roleId;
}
