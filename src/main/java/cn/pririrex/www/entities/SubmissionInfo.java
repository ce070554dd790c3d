/*
 * Read-only record of an id, a title and a submit time, all strings with no setters.
 */
package cn.pririrex.www.entities;

public class SubmissionInfo{
    private String _id;
    private String title;
    private String submitTime;

    public String get_id(){
        return _id;
    }

    public String getTitle(){
        return title;
    }

    public String getSubmitTime(){
        return submitTime;
    }
}
