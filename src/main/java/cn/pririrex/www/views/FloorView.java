package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.FloorCommentsList;
import cn.pririrex.www.utils.FloorFactory;

/**
 * The earlier comments a reply quotes, stacked as floors, oldest first: one boxed line each, built by
 * the FloorFactory. init() builds them from what the setters gave.
 */
public class FloorView extends LinearLayout {
    private FloorCommentsList comments;
    private FloorFactory factory;
    private Drawable boundDrawer;
    private CommentInfo comment;
    private int position;
    private RecyclerView.Adapter binder;

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(FloorCommentsList comments) {
        this.comments = comments;
    }

    public void setFactory(FloorFactory factory) {
        this.factory = factory;
    }

    public void setBoundDrawer(Drawable boundDrawer) {
        this.boundDrawer = boundDrawer;
    }

    /** The reply these floors belong to, and its row in the binder. */
    public void bindComment(CommentInfo comment, int position) {
        this.comment = comment;
        this.position = position;
    }

    public void setBinder(RecyclerView.Adapter binder) {
        this.binder = binder;
    }

    public void init() {
        removeAllViews();
        for (CommentInfo.Reply reply : comments.getReplies()) {
            TextView floor = factory.buildSubFloor(reply, this);
            floor.setBackground(boundDrawer.getConstantState().newDrawable());
            addView(floor);
        }
    }
}
