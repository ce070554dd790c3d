/*
 * Read-only status text and int status code; with no setters they stay null and 0 unless set
 * reflectively.
 */
package cn.pririrex.www.entities;

public class ResponseStatus {
    private String status;

    private int statusCode;

    public String getStatus(){
        return status;
    }

    public int getStatusCode(){
        return statusCode;
    }
}
