package com.ixraLio.uikit.utils.entity;

/**
 * The meeting's service pages and settings, as /LOGS/OfflineMeetingApi/GetServiceName answers them.
 */
public class ServiceInfo {
    public String ServiceName;
    public String ConferenceGuide;
    public String Questionnaire;
    public String PhotoWall;
    public String FloorPlan;
    public int PhotoWallState;
    public int PhotoWallSaveState;
}
