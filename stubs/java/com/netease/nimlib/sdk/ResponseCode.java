/* Stand-in for the NIM SDK's ResponseCode: the codes this stand-in answers with. */
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** The logged-in account may not do that. */
    public static final int RES_FORBIDDEN = 403;
    /** No such user, team or member. */
    public static final int RES_ENONEXIST = 404;
    /** The cloud did not answer: no backend stand-in runs, or no one is logged in. */
    public static final int RES_ETIMEOUT = 408;
    /** The request failed on this side (a file that cannot be read, ...). */
    public static final int RES_EXCEPTION = 1000;
}
