/*
 * Feeds the my-comment list. It creates the adapter and fetches the first page of comment notices
 * from the request parameters. Later pages are fetched after the adapter's last item id, and each
 * response's list is appended to the adapter.
 */
package cn.pririrex.www.functions.message_center;

import app.api.ApiManager;

import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentItemInfo;
import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MessageCommentFagment extends MessageBaseFragment {

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createCommentAdapter();
    }

    public MessageCenterMyCommentAdapter createCommentAdapter() {
        return new MessageCenterMyCommentAdapter(new ArrayList<MessageCenterMyCommentItemInfo>());
    }

    @Override
    public Call<MessageCenterMyCommentResult> requestPage() {
        return ApiManager.getInstance().getMessageService().getCommentNotices(getRequestParam());
    }

    @Override
    public Call<MessageCenterMyCommentResult> requestMore() {
        // The cursor comes from the adapter's current data, so an empty list sends the empty id
        // from getLastId.
        return ApiManager.getInstance().getMessageService().getCommentNoticesNext(getRequestParam(), ((MessageCenterMyCommentAdapter)adapter).getLastId());
    }

    /**
     * The body is cast to the comment result type, which matches the Call type of requestPage and
     * requestMore. Its list is added after the existing rows.
     */
    @Override
    public void handleResponse(Response response, boolean isClear) {
        ((MessageCenterMyCommentAdapter)adapter).addData(((MessageCenterMyCommentResult) response.body()).getList());
    }
}
