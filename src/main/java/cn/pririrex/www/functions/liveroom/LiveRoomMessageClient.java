/*
 * Keeps one live room's message lists in step with a LiveRoomListener. Paged HTTP loads fill the
 * chat and live-message lists. A socket.io connection pushes new messages, removals and room
 * status, and answers history and send requests through acknowledgements. connectSocket must run
 * before any emit-based method, since those methods use the socket field directly; disconnect
 * clears both socket and listener. Socket payloads pass through the two inner callback classes,
 * which parse JSON with the shared Gson, send replies whose ok is 0 to listener.onError under the
 * event path, and pass the rest to handleResult.
 */
package cn.pririrex.www.functions.liveroom;

import app.api.ApiManager;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.ChatMessageList;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.LiveMessageListInfo;
import cn.pririrex.www.entities.LiveMessagePage;
import cn.pririrex.www.entities.RemovedMessage;
import cn.pririrex.www.entities.RoomChatInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.manager.LiveRoomListener;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LiveRoomMessageClient {
    /**
     * Receives every result. disconnect sets it to null; the HTTP callbacks test it for null
     * before use.
     */
    LiveRoomListener listener;
    private Gson gson;
    private String roomId;

    /**
     * Fixed at construction. When true, connectSocket also subscribes to live message and live
     * removal events, and the room-enter reply also hands the live list to the listener.
     */
    boolean isLive;
    /**
     * Holds the i of the last item in the most recent non-empty ChatMessageList page;
     * requestMessages uses it instead of its argument when type is 3.
     */
    private int lastItemId;
    /**
     * Joins the "/live" namespace to the ServerUrls.LIVE base.
     */
    public static final String SOCKET_URL = ServerUrls.LIVE + "/live";
    /**
     * Used both as the event sent on connect and as the event the server replies on with the
     * room's first data.
     */
    private static final String ROOM_ENTER_PATH = "/room/enter";
    private static final String CHAT_MESSAGE_PATH = "/chat/message";
    private static final String GOOD_CHAT_MESSAGE_PATH = "/good_chat/message";
    private static final String LIVE_MESSAGE_PATH = "/live/message";
    private static final String LIVE_MESSAGE_REMOVE_PATH = "/live/message/remove";
    private static final String CHAT_MESSAGE_REMOVE_PATH = "/chat/message/remove";
    private static final String GOOD_CHAT_MESSAGE_REMOVE_PATH = "/good_chat/message/remove";
    private static final String CHAT_MESSAGE_LIST_PATH = "/chat/message/list";
    private static final String GOOD_CHAT_MESSAGE_LIST_PATH = "/good_chat/message/list";
    private static final String LIVE_MESSAGE_LIST_PATH = "/live/message/list";
    private static final String VOTE_ADD_PATH = "/vote/add";
    private static final String ROOM_STATUS_PATH = "/room/status";
    private static final String SCORE_INFO_PATH = "/score/info";
    private static final String CHAT_PATH = "/chat";
    private static final String GOOD_CHAT_PATH = "/good_chat";
    private static final String CHAT_MESSAGE_CREATE_PATH = "/chat/message/create";
    private Socket socket;
    /**
     * Sent under the key "l" by both parameter builders.
     */
    private static final int PAGE_SIZE = 30;

    public LiveRoomMessageClient(LiveRoomListener listener, String roomId, boolean isLive) {
        this.listener = listener;
        gson = new Gson();
        this.roomId = roomId;
        this.isLive = isLive;
    }

    /**
     * Next HTTP page for the chat list, starting at 1. It advances only after a page with items,
     * so an empty page is asked for again on the next load rather than skipped.
     */
    private int chatPage = 1;
    private int goodChatPage = 1;

    /**
     * With reset true it restarts at page 1 and replaces the listener's chat list; with false it
     * appends. Example: two non-empty loads leave chatPage at 3, and a reset load asks for page 1
     * again.
     */
    public void loadChatMessages(final boolean reset){
        if(reset){
            chatPage = 1;
        }

        ApiManager.getInstance().getLiveService().getRoomChat(roomId,chatPage).enqueue(new ResponseCallback<RoomChatInfo>(){
            @Override
            protected void onSuccess(Response<RoomChatInfo> response){
                super.onSuccess(response);
                try {
                    if (LiveRoomMessageClient.this.listener != null) {
                        if(reset) {
                            LiveRoomMessageClient.this.listener.setChatMessages(response.body().getItems());
                        } else {
                            LiveRoomMessageClient.this.listener.appendChatMessages(response.body().getItems());
                        }
                        // The counter moves only when a listener is set, because this check sits
                        // inside the null test.
                        if(response.body().getItems().size()>0) {
                            chatPage++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onError("liveDataFromHttp", "数据有误，请稍后重试");
                }
            }
            @Override
            public void onFailure(Call< RoomChatInfo > call, Throwable throwable){
                super.onFailure(call, throwable);
                if(listener != null)
                    listener.onError("http","网络错误");
            }
        });
    }

    /**
     * Same paging scheme as loadChatMessages, but it calls getRoomLive with goodChatPage and fills
     * the listener's live-message list through setLiveMessages and appendLiveMessages.
     */
    public void loadGoodChatMessages(final boolean reset){
        if(reset){
            goodChatPage = 1;
        }

        ApiManager.getInstance().getLiveService().getRoomLive(roomId,goodChatPage).enqueue(new ResponseCallback<LiveMessagePage>(){
            @Override
            protected void onSuccess(Response<LiveMessagePage> response){
                super.onSuccess(response);

                try {
                    if (LiveRoomMessageClient.this.listener != null) {
                        if(reset) {
                            LiveRoomMessageClient.this.listener.setLiveMessages(response.body().getItems());
                        } else {
                            LiveRoomMessageClient.this.listener.appendLiveMessages(response.body().getItems());
                        }
                        if(response.body().getItems().size()>0) {
                            goodChatPage++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onError("liveDataFromHttp", "数据有误，请稍后重试");
                }
            }
            @Override
            public void onFailure(Call< LiveMessagePage > call, Throwable throwable){
                super.onFailure(call, throwable);
                if(listener != null)
                    listener.onError("http","网络错误");
            }
        });
    }

    /**
     * Creates the socket, registers every handler, then connects. Handlers go on before connect()
     * so the first connect event and its room-enter reply are not missed. A URISyntaxException is
     * only printed, and socket is left unassigned.
     */
    public void connectSocket() {
        try {
            socket = IO.socket(SOCKET_URL);
            // The manager fires "transport" for each transport it creates; hooking requestHeaders
            // there adds the cookie to every handshake and polling request of that transport.
            socket.io().on("transport", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {
                    ((Transport) args[0]).on("requestHeaders", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                            // The cookie always carries vid; uid and utk are added only when
                            // logged in, which casts the account to UserAccount. Example: "vid=V"
                            // when logged out, "vid=V;uid=U;utk=T" when logged in.
                            String cookieString = "vid=" + UserManager.getInstance().getAccount().getVId();
                            if(UserManager.getInstance().isLoggedIn()) {
                                cookieString += ";uid=" + ((UserAccount) UserManager.getInstance().getAccount()).get_id() + ";utk=" + ((UserAccount) UserManager.getInstance().getAccount()).getToken();
                            }
                            // Replaces any existing Cookie header with a single-value list.
                            headers.put("Cookie", Arrays.asList(new String[]{cookieString}));
                        }
                    });
                }
            });
            // Runs on every connect, reconnects included, so the room is re-entered each time and
            // the server answers on ROOM_ENTER_PATH.
            socket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("rid", roomId);
                        if (socket != null)
                            socket.emit(ROOM_ENTER_PATH, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).on(CHAT_MESSAGE_PATH, new EmitterJsonCallback<ChatMessage>(CHAT_MESSAGE_PATH) {
                @Override
                public Type getResultType() {
                    return new TypeToken<ChatMessage>() {
                    }.getType();
                }

                @Override
                public void handleResult(ChatMessage message) {
                    // Channel 1 is the regular chat, matching case 1 in getChatPathForType.
                    listener.onChatMessage(message, 1);
                }
            }).on(ROOM_ENTER_PATH, new EmitterJsonCallback<FirstVisitLiveDataInfo>(ROOM_ENTER_PATH) {
                @Override
                public Type getResultType() {
                    return new TypeToken<FirstVisitLiveDataInfo>() {
                    }.getType();
                }

                @Override
                public void handleResult(FirstVisitLiveDataInfo info) {
                    // The room-enter reply replaces the chat list rather than appending, so a
                    // reconnect resets it to the server's current view.
                    listener.setChatMessages(info.getChat());
                    listener.onRoomStatus(info.getRoom());
                    // Chat is marked closed exactly when the room's chatSwitch is false.
                    listener.setChatClosed(!info.getRoom().getSwitches().isChatSwitch());
                    if(isLive)
                        listener.setLiveMessages(info.getLive());
                }
            }).on(ROOM_STATUS_PATH, new EmitterJsonCallback<FirstVisitLiveDataInfo.RoomEntity>(ROOM_STATUS_PATH) {
                @Override
                public Type getResultType() {
                    return new TypeToken<FirstVisitLiveDataInfo.RoomEntity>() {
                    }.getType();
                }
                @Override
                public void handleResult(FirstVisitLiveDataInfo.RoomEntity entity) {
                    listener.onRoomStatus(entity);
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                }
            }).on(CHAT_MESSAGE_REMOVE_PATH, new EmitterJsonCallback<RemovedMessage>(CHAT_MESSAGE_REMOVE_PATH) {
                @Override
                public Type getResultType() {
                    return new TypeToken<RemovedMessage>() {
                    }.getType();
                }

                @Override
                public void handleResult(RemovedMessage removal) {
                    // Removal is keyed by the removed message's i, in channel 1.
                    listener.onChatMessageRemoved(removal.getI(), 1);
                }
            }).on(GOOD_CHAT_MESSAGE_REMOVE_PATH, new EmitterJsonCallback<RemovedMessage>(GOOD_CHAT_MESSAGE_REMOVE_PATH) {
                @Override
                public Type getResultType() {
                    return new TypeToken<RemovedMessage>() {
                    }.getType();
                }

                @Override
                public void handleResult(RemovedMessage removal) {
                    // Same removal, in channel 2, the good-chat list.
                    listener.onChatMessageRemoved(removal.getI(), 2);
                }
            }).on(GOOD_CHAT_MESSAGE_PATH, new EmitterJsonCallback<ChatMessage>(GOOD_CHAT_MESSAGE_PATH) {
                @Override
                public Type getResultType() {
                    return new TypeToken<ChatMessage>() {
                    }.getType();
                }

                @Override
                public void handleResult(ChatMessage message) {
                    // Channel 2 matches case 2 in getChatPathForType.
                    listener.onChatMessage(message, 2);
                }
            });
            // Live-message events are subscribed only for live rooms, so for other rooms these
            // pushes are not handled.
            if(isLive)
                socket.on(LIVE_MESSAGE_PATH, new EmitterJsonCallback<LiveMessageItem>(LIVE_MESSAGE_PATH) {
                    @Override
                    public Type getResultType() {
                        return new TypeToken<LiveMessageItem>() {
                        }.getType();
                    }

                    @Override
                    public void handleResult(LiveMessageItem liveMessage) {
                        listener.onLiveMessage(liveMessage);
                    }
                }).on(LIVE_MESSAGE_REMOVE_PATH, new EmitterJsonCallback<RemovedMessage>(LIVE_MESSAGE_REMOVE_PATH) {
                    @Override
                    public Type getResultType() {
                        return new TypeToken<RemovedMessage>() {
                        }.getType();
                    }

                    @Override
                    public void handleResult(RemovedMessage removal) {
                        listener.onLiveMessageRemoved(removal.getI());
                    }
                });
            // Connecting last ensures every listener above is in place before any event can
            // arrive.
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the chat message list path for up to PAGE_SIZE messages, with lastId sent as "e", and
     * appends the reply to the listener's chat list.
     */
    public void requestChatList(int lastId) {
        JSONObject params = buildHistoryParams(lastId);

        socket.emit(CHAT_MESSAGE_LIST_PATH, params, new ListenerJsonCallback<ChatMessageList>(CHAT_MESSAGE_LIST_PATH) {
            @Override
            public Type getResultType() {
                return new TypeToken<ChatMessageList>() {
                }.getType();
            }

            @Override
            public void handleResult(ChatMessageList pageInfo) {
                listener.appendChatMessages(pageInfo.getList());
            }
        });
    }

    /**
     * Same request on the live message list path; the reply is appended to the listener's
     * live-message list.
     */
    public void requestLiveList(int lastId) {
        JSONObject params = buildHistoryParams(lastId);

        socket.emit(LIVE_MESSAGE_LIST_PATH, params, new ListenerJsonCallback<LiveMessageListInfo>(LIVE_MESSAGE_LIST_PATH) {
            @Override
            public Type getResultType() {
                return new TypeToken<LiveMessageListInfo>() {
                }.getType();
            }

            @Override
            public void handleResult(LiveMessageListInfo listInfo) {
                listener.appendLiveMessages(listInfo.getList());
            }
        });
    }

    @NonNull
    private JSONObject buildHistoryParams(int lastId) {
        JSONObject params = new JSONObject();
        try {
            params.put("rid", roomId);
            params.put("s", -1);
            params.put("e", lastId);
            params.put("by", "desc");
            params.put("l", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @NonNull
    private JSONObject buildRoomParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("rid", roomId);
            params.put("by", "desc");
            params.put("l", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Fetches the first page for a channel type, passes it to onMessageList with that type, and
     * records its last i as the cursor for requestMessages with type 3.
     */
    public void requestMessageListByType(final int type) {
        JSONObject params = buildRoomParams();
        // Type 2 gives "/good_chat/message/list"; any other type gives "/chat/message/list".
        final String path = getChatPathForType(type) + "/message/list";

        socket.emit(path, params, new ListenerJsonCallback<ChatMessageList>(path) {
            @Override
            public Type getResultType() {
                return new TypeToken<ChatMessageList>() {
                }.getType();
            }

            @Override
            public void handleResult(ChatMessageList pageInfo) {
                listener.onMessageList(pageInfo.getList(), type);
                updateLastItemId(pageInfo);
            }
        });
    }

    /**
     * A null or empty page leaves the cursor unchanged, so paging does not reset at the end of the
     * history. Example: items with i values 90, 75 and 61 set lastItemId to 61.
     */
    private void updateLastItemId(ChatMessageList pageInfo) {
        if (pageInfo != null && pageInfo.getList() != null && pageInfo.getList().size() > 0) {
            lastItemId = pageInfo.getList().get(pageInfo.getList().size() - 1).getI();
        }
    }

    /**
     * 请求历史消息
     */
    public void requestMessages(final int type, int last) {

        // For type 3 the cursor comes from lastItemId and last is ignored; other types use last.
        // Type 3 falls to the default case in getChatPathForType, so it reads the regular chat
        // path.
        JSONObject params;
        if (type == 3) {
            params = buildHistoryParams(lastItemId);
        } else {
            params = buildHistoryParams(last);
        }

        final String path = getChatPathForType(type) + "/message/list";

        socket.emit(path, params, new ListenerJsonCallback<ChatMessageList>(path) {
            @Override
            public Type getResultType() {
                return new TypeToken<ChatMessageList>() {
                }.getType();
            }

            @Override
            public void handleResult(ChatMessageList pageInfo) {
                // The cursor moves over the whole page before filtering. Example: a page of 30
                // with 4 flagged messages gives the listener 4 messages, but the next type-3
                // request starts after the 30th message's i.
                updateLastItemId(pageInfo);
                if (type == 3) {
                    // type 3 keeps only the flagged messages
                    List<ChatMessage> list = new ArrayList<>();
                    for (ChatMessage message : pageInfo.getList()) {
                        if (message.getF()) {
                            list.add(message);
                        }
                    }
                    listener.appendChatMessages(list);
                } else {
                    listener.appendChatMessages(pageInfo.getList());
                }
            }
        });
    }

    /**
     * Maps 1 and any unknown value to CHAT_PATH and 2 to GOOD_CHAT_PATH; the result is a prefix
     * that callers extend with "/message/list".
     */
    public String getChatPathForType(int type) {
        String path;
        switch (type) {
            case 1:
                path = CHAT_PATH;
                break;
            case 2:
                path = GOOD_CHAT_PATH;
                break;
            default:
                path = CHAT_PATH;
                break;
        }
        return path;
    }

    /**
     * Sends the object as given. A successful reply is ignored; a reply with ok 0 reaches onError
     * under VOTE_ADD_PATH.
     */
    public void voteAdd(JSONObject object) {
        socket.emit(VOTE_ADD_PATH, object, new ListenerJsonCallback<BaseResponse>(VOTE_ADD_PATH) {
            @Override
            public Type getResultType() {
                return new TypeToken<BaseResponse>() {
                }.getType();
            }

            @Override
            public void handleResult(BaseResponse baseObject) {

            }
        });
    }

    /**
     * The listener hears onChatMessageCreated only after the server acknowledges with a non-zero
     * ok; a zero ok goes to onError instead.
     */
    public void createChatMessage(JSONObject object) {
        socket.emit(CHAT_MESSAGE_CREATE_PATH, object, new ListenerJsonCallback<BaseResponse>(CHAT_MESSAGE_CREATE_PATH) {
            @Override
            public Type getResultType() {
                return new TypeToken<BaseResponse>() {
                }.getType();
            }

            @Override
            public void handleResult(BaseResponse baseObject) {
                listener.onChatMessageCreated();
            }
        });
    }

    /**
     * After this, both socket and listener are null, so emit-based methods need a new
     * connectSocket call and a new client if a listener is wanted.
     */
    public void disconnect() {
        try {
            if (socket != null) {
                socket.disconnect();
            }
            listener = null;
            socket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ack used for emit replies. T must extend BaseResponse so that getOk and getM are available.
     * Any exception while parsing or handling, such as a missing argument or bad JSON, is printed
     * and dropped.
     */
    abstract class ListenerJsonCallback<T extends BaseResponse> implements Ack {
        private String tag;

        public ListenerJsonCallback(String tag) {
            this.tag = tag;
        }

        abstract public Type getResultType();

        abstract public void handleResult(T t);

        @Override
        public void call(Object... args) {
            try {
                // Parses the text form of the first argument, so a JSONObject reply and a string
                // reply are read the same way.
                T t = gson.fromJson(args[0].toString(), getResultType());
                // An ok of zero sends the server's m text to onError under this callback's path;
                // any other value goes to handleResult.
                if (t.getOk() == 0) {
                    listener.onError(tag, t.getM());
                } else {
                    handleResult(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener for pushed events, with the same parse and dispatch steps as ListenerJsonCallback.
     * It also logs each raw payload under a "socket : " tag followed by the event path.
     */
    abstract class EmitterJsonCallback<T extends BaseResponse> implements Emitter.Listener {
        private String tag;

        public EmitterJsonCallback(String tag) {
            this.tag = tag;
        }

        abstract public Type getResultType();

        abstract public void handleResult(T t);

        @Override
        public void call(Object... args) {
            try {
                Log.d("socket : " + tag, args[0].toString());
                T t = gson.fromJson(args[0].toString(), getResultType());
                if (t.getOk() == 0) {
                    listener.onError(tag, t.getM());
                } else {
                    handleResult(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
