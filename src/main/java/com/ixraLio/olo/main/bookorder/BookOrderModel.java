package com.ixraLio.olo.main.bookorder;

public class BookOrderModel {
    public int SystemStatus;//系统状态 0-未开会，禁止预约 1-可预约会议时间
    public String ReservationTime;
    public String TimeContent;

    //有邀约时显示上级的参会者信息
    public BookUserModel BookUserModel;
    public int BreakPromiseStaus;//0不显示，禁止举报 1可以被举报 2已经被举报
    public String ScheduleId;
    /**
     * 0 activity, 1 reserved, 2 free or no-time; any other value renders locked.
     */
    public int HasReservation;
}
