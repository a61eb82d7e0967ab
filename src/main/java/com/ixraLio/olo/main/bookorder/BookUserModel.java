/*
 * Attendee details attached to a reserved slot; BookOrderAdapter shows these fields on reserved
 * rows.
 */
package com.ixraLio.olo.main.bookorder;

//有邀约时显示上级的参会者信息
public class BookUserModel {
    public String CompanyName;
    public String Country;
    public String ContactName;
    public String Position;
    public String TableNum;//未分配  服务端显示空
    public String TableArea;//Area2
    public String TableType;
    public String AccountName;
    public String ReservationId;
}
