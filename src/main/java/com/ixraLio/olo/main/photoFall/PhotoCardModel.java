/*
 * Mutable record for one photo entry, filled field by field from the server's JSON.
 */
package com.ixraLio.olo.main.photoFall;

public class PhotoCardModel {

    public int Id;
    public String ImgAddress;
    public String ThumbnailAddress;
    public int CheckStatus;
    public boolean isSelect;

    public PhotoCardModel(){super();}
}
