package com.ixraLio.olo.main.bean;

/**
 * One advantage service (code, English and Chinese name) in the multi-choice list, with its
 * check state. Sorted by code.
 */
public class AdvantageBean implements Comparable<AdvantageBean> {

    private String code;
    private String name;
    private String nameCN;
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int compareTo(AdvantageBean other) {
        return code.compareTo(other.code);
    }
}
