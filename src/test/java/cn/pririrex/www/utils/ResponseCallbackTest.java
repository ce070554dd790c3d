/*
 * Plain JUnit check, with no Robolectric, that ResponseCallback routes a Retrofit response to
 * exactly one of its hooks. A 200 with a body goes to onSuccess; a success code with a null body
 * and an error response both go to onError. The call argument is null, so the routing depends only
 * on the response.
 */
package cn.pririrex.www.utils;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

public class ResponseCallbackTest {

    /** Records which hook a response reached. */
    static class Recorder extends ResponseCallback<String> {
        /**
         * Appended to rather than set, so a response that reached both hooks or one twice would
         * show, e.g. "success:vid1error:200".
         */
        String hook = "";

        @Override
        protected void onSuccess(Response<String> response) {
            hook += "success:" + response.body();
        }

        @Override
        protected void onError(Response<String> response) {
            hook += "error:" + response.code();
        }
    }

    @Test
    public void answersReachOneHookEach() {
        Recorder ok = new Recorder();
        ok.onResponse(null, Response.success("vid1"));
        assertEquals("success:vid1", ok.hook);

        Recorder empty = new Recorder();
        // A success status with no body still counts as an error, reported by its code 204.
        empty.onResponse(null, Response.success(204, (String) null));
        assertEquals("error:204", empty.hook);

        Recorder refused = new Recorder();
        refused.onResponse(null, Response.<String>error(400,
                ResponseBody.create(MediaType.parse("application/json"), "{\"statusCode\":400,\"message\":\"验证码错误\"}")));
        assertEquals("error:400", refused.hook);
    }
}
