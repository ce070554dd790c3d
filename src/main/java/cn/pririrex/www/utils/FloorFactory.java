package cn.pririrex.www.utils;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.CommentInfo;

/**
 * Builds the floors of a comment's reply chain: one line per earlier comment, "name: content".
 */
public class FloorFactory {

    public TextView buildSubFloor(CommentInfo.Reply reply, ViewGroup parent) {
        TextView floor = new TextView(parent.getContext());
        floor.setText(reply.getNickname() + ": " + reply.getContent());
        return floor;
    }
}
