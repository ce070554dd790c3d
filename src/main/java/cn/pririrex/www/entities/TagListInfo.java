/*
 * Read-only holder of an id and a string list, with no setters.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class TagListInfo {
    private List<String> list;

    private String _id;

    public String get_id(){
        return _id;
    }

    public List<String> getList(){
        return list;
    }
}
