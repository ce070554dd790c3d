/*
 * Message-centre calls on the comment backend via getMessageService. Both notice lists POST a
 * JsonObject body; the next call sends a body again and adds the lastId path segment. postComment
 * is form-encoded from a map, and Retrofit rejects a null key or value in it.
 */
package app.api;

import cn.pririrex.www.entities.CommentResult;
import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentResult;
import cn.pririrex.www.entities.messagecenter.MessageCenterReplyResult;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MessageApi {
    // "我的评论"
    @POST("notice/comments/first")
    Call<MessageCenterMyCommentResult> getCommentNotices(@Body JsonObject bodyParams);
    /**
     * The body comes first among the parameters, but lastId fills the path; Java parameter order
     * does not matter to Retrofit here.
     */
    @POST("notice/comments/next/{lastId}")
    Call<MessageCenterMyCommentResult> getCommentNoticesNext(@Body JsonObject bodyParams, @Path("lastId") String lastId);

    // "回我的"
    @POST("notice/reply/first")
    Call<MessageCenterReplyResult> getReplyNotices(@Body JsonObject bodyParams);
    @POST("notice/reply/next/{lastId}")
    Call<MessageCenterReplyResult> getReplyNoticesNext(@Body JsonObject bodyParams, @Path("lastId") String lastId);

    // 发表评论
    @FormUrlEncoded
    @POST("comment")
    Call<CommentResult> postComment(@FieldMap HashMap<String, String> fields);
}
