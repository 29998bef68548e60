/*
 * Models the login reply. It is shaped like BaseBean, but Data is typed as a nested DataBean
 * instead of raw text, so a JSON parser can fill in the token and phone number directly.
 */
package com.bravitor.app.model.bean;

/**
 * 登录接口返回结构，Data 中带 Token 和 Phone
 */
public class LoginBean {

    private int StatusCode;
    private String Message;
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * Static, so it can be created without an outer LoginBean instance, which reflection-based
     * parsers need.
     */
    public static class DataBean {
        private String Token;
        private String Phone;

        public String getToken() {
            return Token;
        }

        public void setToken(String token) {
            Token = token;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }
}
