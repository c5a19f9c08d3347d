package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：Apollo-主页-我的贷款计划实体类
 */

public class LoanplanMsg implements Serializable{
    /**
     * 客户姓名
     */
    public String name;
    /**
     * 日期
     */
    public String date;
    /**
     * 贷款类型
     */
    public String type;

    /**
     * 贷款金额
     */
    public String money;
    /**
     * 归还方式
     */
    public String repaymethod;
    /**
     * 金额类型
     */
    public String amounttype;
    /**
     * 顾问
     */
    public String counselor;
    /**
     * 贷款
     */
    public String inprocess;
    /**
     * 进件号
     */
    public String contractno;

    /**
     * 是否查询详情
     */
    public int isdetail;


}
