package com.ixraLio.uikit.utils.entity;

/**
 * A company's certificate picture, from the company detail answer.
 */
public class CertificationInfo {
    public String ID;
    public String Title;
    public String PhotoURL;
    public String Orders;
    public String PostTime;
    public String Status;
    public String UserID;
    public String VerifyTime;
    public String VerifyName;
    public String IsDelete;
}
