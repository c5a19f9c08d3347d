/*
 * Public-field user profile record. BZConfigStore serializes it with Gson to the user_info
 * preference and reads it back on construction. Gson matches JSON keys to these field names, so
 * renaming a field changes both the stored and the parsed key.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class BZUserBean {
    public int id;
    public String nickname;
    public String headurl;
    public int headid;
    public String name;
    public String phone;
    public String note;
    public int idcardpic1;
    public int idcardpic2;
    public String idcardpic1url;
    public String idcardpic2url;
    public String idCard;
    public String haspwd;
    public String address;
    public String bonuspoints;
    public int education;
    public String password;
    public String age;
    public int employment;
    public String level;
    public String birthDay;
    public int marriage;
    public String province;
    public String city;
    public String district;
    public String sex;
    public int isReal;
    public String spousename;
    public String spouseidcard;
}
