/*
 * Data for one icon row: IconImg is the source that IconImgAdapter hands to Glide, next to a type
 * id.
 */
package com.ixraLio.olo.main.adapter;

public class IconImgModel {

    public String IconImg;
    public String IconTypeId;

}
