/*
 * Mutable holder of hash, signature and JSON strings, with getters and setters. The no-argument
 * constructor leaves all three null. The two-argument constructor sets hash and signature, and
 * jsondata stays null until setJsondata is called.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class HKESignResult {
    private String hashdata;
    private String signdata;
    private String jsondata;

    public String getJsondata() {
        return jsondata;
    }

    public void setJsondata(String jsondata) {
        this.jsondata = jsondata;
    }

    public HKESignResult(){
        super();
    }

    public HKESignResult(String hashdata,String signdata){
        super();
        this.hashdata = hashdata;
        this.signdata = signdata;
    }
    public String getHashdata(){
        return this.hashdata;
    }
    public void setHashdata(String hashdata){
        this.hashdata = hashdata;
    }
    public String getSignData(){
        return this.signdata;
    }
    public void setSignData(String signdata){
        this.signdata = signdata;
    }

}
