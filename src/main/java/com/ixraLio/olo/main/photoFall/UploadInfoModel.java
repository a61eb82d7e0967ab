/*
 * Data holder for one numbered entry; selectd equal to 1 marks it selected.
 */
package com.ixraLio.olo.main.photoFall;

/**
 * 活动类型表
 */
public class UploadInfoModel {
    public String ActivityNumbersId; //编号Id
    public String NumberName; // 编号名称
    public String NumberNameEn;
    public int selectd;

}
