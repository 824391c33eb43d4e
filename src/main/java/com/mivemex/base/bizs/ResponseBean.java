/*
 * Response envelope: an int code, a message, and JSON data left unparsed.
 */
package com.mivemex.base.bizs;

import com.google.gson.JsonElement;

public class ResponseBean {
    public int code;
    public String message;
    public JsonElement data;
}
