package com.ixraLio.uikit.utils.entity;

import java.util.List;

/**
 * A company with its employees and certificates, as the company detail screen reads it.
 */
public class CompanyDetailInfo {
    public CompanyInfo companyInfo;
    public List<OLOUserInfo> userInfoList;
    public List<CertificationInfo> certificationInfoList;
}
