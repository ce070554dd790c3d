/*
 * Checks the circle screens against the backend. The topic activity lists the posts for a topic
 * extra, and its rows show the right image rows. The chat list appends an older page after its
 * last post. Each test waits through HomeTesting.until for the adapter to appear and closes every
 * open screen afterward with closeAll().
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleTopicFragmentTest {
    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        // Tears down the activities and hosts that HomeTesting opened, so views do not carry over
        // between tests.
        HomeTesting.closeAll();
    }

    @Test
    public void topicListsItsPostsWithTheirImageRows() {
        CircleTopicActivity activity = Robolectric.buildActivity(CircleTopicActivity.class, new Intent().putExtra("topic", "#世界杯#")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The adapter is only set once the topic's posts have loaded.
        until(() -> list.getAdapter() != null);
        assertEquals("话题", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is the post that has five pictures.
        View fivePictures = row(list, 2);
        assertEquals("#世界杯# 小组赛首轮看点汇总", ((TextView) fivePictures.findViewById(R.id.content)).getText().toString());
        MyCircleChatItemBindHandler.ViewHolder holder = (MyCircleChatItemBindHandler.ViewHolder) list.getChildViewHolder(fivePictures);
        // With five pictures the second image row shows, but its slot at index 2 stays INVISIBLE
        // and keeps its space. The third image row is GONE.
        assertEquals(View.VISIBLE, holder.getImageBinding2().getRoot().getVisibility());
        assertEquals(View.INVISIBLE, holder.getImageBinding2().images[2].getVisibility());
        assertEquals(View.GONE, holder.getImageBinding3().getRoot().getVisibility());
        // Row 0 has no linked page, so its pageLink view is GONE.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.pageLink).getVisibility());
    }

    @Test
    public void chatListPagesAfterItsLastPost() {
        // Hosts the fragment in an activity through HomeTesting.host, so the fragment has a view
        // to read.
        CircleChatItemFragment chat = HomeTesting.host(CircleChatItemFragment.newInstance());
        RecyclerView list = (RecyclerView) chat.getView().findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null);
        MyCirclePlanRecyclerViewAdapter adapter = (MyCirclePlanRecyclerViewAdapter) list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        String last = adapter.getLastId();
        // Requests the page that follows the last loaded id. It appends four rows, so the count
        // goes from 4 to 8.
        chat.loadMore(true);
        until(() -> adapter.getItemCount() == 8);
        // The new last id sorts before the old one in String order, so paging moves toward smaller
        // ids.
        assertTrue(last.compareTo(adapter.getLastId()) > 0);
    }
}
