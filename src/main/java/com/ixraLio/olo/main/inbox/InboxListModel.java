/*
 * Plain data holder for one received or sent row, filled from a list reply.
 */
package com.ixraLio.olo.main.inbox;

// 主列表
public class InboxListModel {

    public String Time;
    public String ComName;
    public String ContactName;

    public String CompanyId;
    public String Position;
    public String Country ;
    public String City ;
    public int Id ;
    public String ContactUserName;
    public String HeadPortraitUrl;
    public String AdvantageTypeStr;
    public int IsRead;// 0 未读 1 已读
    public int Status;// 0 表示没操作过该邮件
    /**
     * 0 for the received tab, 1 for the sent tab.
     */
    public int segType;
}
