/*
 * Holds the common server reply: a status code, a message and the Data payload kept as raw JSON
 * text, which each caller parses into its own type. MainActivity treats status 1 as success.
 */
package com.bravitor.app.model.bean;

/**
 * 服务器返回的通用结构 {"StatusCode":1,"Message":"…","Data":…}
 * Data 以 JSON 文本保存（对象或数组时 fastjson 给出其 JSON 字符串），由各页面自行解析。
 */
public class BaseBean {

    private int StatusCode;
    private String Message;
    private String Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
