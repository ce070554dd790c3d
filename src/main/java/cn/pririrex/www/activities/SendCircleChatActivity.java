/*
 * Posts text to a circle. send trims and checks the text, builds a JSON body with content and
 * chatType, and calls postChat while the send button is disabled. Each callback path re-enables
 * the button and shows a toast. Only a body with ok == 1 posts CirclePostChangedEvent and closes
 * the screen.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.api.ApiManager;
import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.model.CirclePostChangedEvent;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Writes a post in the circle of the "sendCircleType" extra. Once the server takes it, the circle
 * lists reload (CirclePostChangedEvent) and the screen closes.
 */
public class SendCircleChatActivity extends BaseActivity {
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circle_chat);
        setupToolbar("发帖", null, 0, true, R.id.root);
        contentEdit = (EditText) findViewById(R.id.content);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(v);
            }
        });
    }

    private void send(final View sendButton) {
        // Trimmed, so text made only of whitespace counts as empty and is not sent.
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(this, "请输入内容");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        // When the extra is missing, chatType is 0.
        data.addProperty("chatType", getIntent().getIntExtra("sendCircleType", 0));
        // Disabled so a second tap cannot send the same post again while the request runs.
        // onSuccess, onError and onFailure each enable it again.
        sendButton.setEnabled(false);
        ApiManager.getInstance().getChatService().postChat(data).enqueue(new ResponseCallback<BaseResponse>() {
            @Override
            protected void onSuccess(Response<BaseResponse> response) {
                sendButton.setEnabled(true);
                // The server refused the post: its message m is shown and the screen stays open
                // for another try.
                if (response.body().getOk() != 1) {
                    ToastUtils.show(SendCircleChatActivity.this, response.body().getM());
                    return;
                }
                ToastUtils.show(SendCircleChatActivity.this, "发送成功");
                // Posted before finish so the circle lists can reload with the new post.
                EventBus.getDefault().post(new CirclePostChangedEvent());
                finish();
            }

            @Override
            protected void onError(Response<BaseResponse> response) {
                sendButton.setEnabled(true);
                ToastUtils.show(SendCircleChatActivity.this, "发送失败");
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Runs ResponseCallback's own failure handling before the screen's toast.
                super.onFailure(call, t);
                sendButton.setEnabled(true);
                ToastUtils.show(SendCircleChatActivity.this, "网络连接失败,请检查网络");
            }
        });
    }
}
