package com.renrofen.fancytext.api;

/**
 * A request's outcome: status 1 when it got a body, else a connection or parse error with its
 * message.
 */
public class ApiResponse {
    private int status;
    private String message;
    private String body;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
        this.status = 1;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setConnectionError() {
        this.status = 2;
        this.message = "Connection error";
    }

    public void setParseError() {
        this.status = 3;
        this.message = "Parse error";
    }
}
