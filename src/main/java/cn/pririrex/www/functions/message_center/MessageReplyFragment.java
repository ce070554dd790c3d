/*
 * Feeds the reply list the same way the comment fragment feeds its list, using the reply notice
 * calls and MessageCenterReplyAdapter. The first page is keyed by the request parameters, later
 * pages by the last loaded item id, and results are appended to the adapter.
 */
package cn.pririrex.www.functions.message_center;

import app.api.ApiManager;

import cn.pririrex.www.entities.messagecenter.MessageCenterReplyItemInfo;
import cn.pririrex.www.entities.messagecenter.MessageCenterReplyResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MessageReplyFragment extends MessageBaseFragment {

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createReplyAdapter();
    }

    public MessageCenterReplyAdapter createReplyAdapter() {
        return new MessageCenterReplyAdapter(new ArrayList<MessageCenterReplyItemInfo>());
    }

    @Override
    public Call<MessageCenterReplyResult> requestPage() {
        return ApiManager.getInstance().getMessageService().getReplyNotices(getRequestParam());
    }

    @Override
    public Call<MessageCenterReplyResult> requestMore() {
        // The cursor is read from the adapter's current data, so it reflects the pages added so
        // far.
        return ApiManager.getInstance().getMessageService().getReplyNoticesNext(getRequestParam(), ((MessageCenterReplyAdapter)adapter).getLastId());
    }

    /**
     * response.body() must be a MessageCenterReplyResult, and its list is added after the existing
     * rows.
     */
    @Override
    public void handleResponse(Response response, boolean isClear) {
        ((MessageCenterReplyAdapter)adapter).addData(((MessageCenterReplyResult) response.body()).getList());
    }
}
