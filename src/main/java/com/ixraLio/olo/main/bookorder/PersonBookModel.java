/*
 * Public fields of one bookable time slot, read by PersonBookAdapter.
 */
package com.ixraLio.olo.main.bookorder;

public class PersonBookModel {
    public String ScheduleId;
    public int Status;
    public String UserId;
    //显示的时间
    public String TimeStr;
    //显示的时间段的状态，空闲,已锁定,已生效
    public String StatusStr;

}
