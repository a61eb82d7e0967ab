/*
 * An immutable-from-outside holder for one message: sender, receiver, timestamp text, content and
 * an image resource id. The constructor sets every field once, and callers read them only through
 * the getters.
 */
package com.ixraLio.olo.main.newfragment;

public class ContactInfo {
    //资讯发送人
    protected String Sender;
    //资讯发送目的地
    protected String Receiver;
    //发送时间戳
    protected String Timestamp;
    //发送内容
    protected String Content;

    /**
     * An int image resource id, stored and returned unchanged.
     */
    protected int imgId;


    public ContactInfo(String sender, String receiver, String timestamp, String content,int imgId) {
        Sender = sender;
        Receiver = receiver;
        Timestamp = timestamp;
        Content = content;
        this.imgId=imgId;
    }

    public String getSender() {
        return Sender;
    }

    public String getReceiver() {
        return Receiver;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getContent() {
        return Content;
    }

    public int getImgId(){
        return imgId;
    }
}
