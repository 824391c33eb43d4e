package com.aldero.shop.app.ui.chat;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static org.robolectric.Shadows.shadowOf;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.socket.SocketService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.api.Configs;
import com.mivemex.base.entity.UserInfo;
import com.renvivan.websocket.WebSocketKit;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** the websocket customer chat - channel list with unread counts, history, sending, receiving, reconnecting. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    @Rule public final ServerRule backend = new ServerRule();
    private final OkHttpClient http = new OkHttpClient();
    private ServiceController<SocketService> service;

    @After
    public void stopSocket() {
        if (service != null) service.destroy();
    }

    /** the customer-service side: a plain websocket of the staff account, collecting what it is sent */
    private WebSocket staffSocket(long staffId, BlockingQueue<JsonObject> received) {
        String url = backend.server.url().replace("http://", "ws://") + "/onChApi2/onlineChat/" + staffId;
        return http.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(JsonParser.parseString(text).getAsJsonObject());
            }
        });
    }

    private static String msg(long from, long to, int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("sendUserId", from);
        o.addProperty("acceptUserId", to);
        o.addProperty("type", type);
        o.addProperty("message", message);
        return o.toString();
    }

    /** the upload call (saveAndPlush) in the user's session; returns the answer's code */
    private int upload(UserInfo as, long to, int type, String message) throws Exception {
        return upload(as, as.getId(), to, type, message);
    }

    private int upload(UserInfo as, long from, long to, int type, String message) throws Exception {
        FormBody body = new FormBody.Builder().add("sendUserId", String.valueOf(from))
                .add("acceptUserId", String.valueOf(to)).add("type", String.valueOf(type)).add("message", message).build();
        Request req = new Request.Builder().url(backend.server.url() + "/salesApi/chatMessage/saveAndPlush")
                .header("uid", String.valueOf(as.getId())).header("token", as.getToken()).post(body).build();
        try (okhttp3.Response r = http.newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("code").getAsInt();
        }
    }

    /** the user's unread messages, summed over the channel list the server gives */
    private int unread(UserInfo as) {
        Request req = new Request.Builder().url(backend.server.url() + "/onChApi2/chatChannel/getNotDownChannel?userId=" + as.getId())
                .header("uid", String.valueOf(as.getId())).header("token", as.getToken()).build();
        try (okhttp3.Response r = http.newCall(req).execute()) {
            int n = 0;
            for (com.google.gson.JsonElement c : JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                n += c.getAsJsonObject().get("num").getAsInt();
            }
            return n;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** the page the last route opened (routes start from the application) */
    private static <T extends android.app.Activity> T routed(Class<T> type) {
        android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().visible().get();
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCustomerChatsWithServiceOverTheSocket() throws Exception {
        // Configs' LiveData outlives a test, and a post left pending by an earlier test swallows later
        // posts: a value that was not delivered is set directly, once
        UserInfo staff = backend.login("13800009001");
        Configs.INSTANCE.setUserInfo(null);
        Configs.INSTANCE.getUserInfoObserver().setValue(null);
        // the socket service runs from the start; logging in connects it
        service = Robolectric.buildService(SocketService.class).create();
        UserInfo me = backend.login("13700008888");
        settle(200);
        if (Configs.INSTANCE.getUserInfoObserver().getValue() != me) Configs.INSTANCE.getUserInfoObserver().setValue(me);
        waitFor(() -> backend.server.chatOnline(me.getId()) == 1);

        BlockingQueue<JsonObject> staffGot = new LinkedBlockingQueue<>();
        WebSocket staffWs = staffSocket(staff.getId(), staffGot);
        waitFor(() -> backend.server.chatOnline(staff.getId()) == 1);
        staffWs.send(msg(staff.getId(), me.getId(), 1, "您好，请问有什么可以帮您？"));
        waitFor(() -> unread(me) == 1);
        assertEquals(0, upload(staff, me.getId(), 2,
                "{\"tmmgId\":7,\"name\":\"保温杯\",\"price\":59.9,\"image\":\"[\\\"/img/cup.png\\\"]\"}"));

        // the list: one channel with the staff member, two unread, the goods card as last message
        // (until the channels come, the list's one child is its empty view)
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().visible().get();
        RecyclerView channels = list.findViewById(R.id.rvChatList);
        waitFor(() -> count(channels) == 1 && channels.getChildCount() == 1 && channels.getChildAt(0).findViewById(R.id.tvName) != null);
        View row = channels.getChildAt(0);
        assertEquals("客服小美", text(row, R.id.tvName));
        assertEquals("[商品]", text(row, R.id.tvLastMsg));
        assertEquals("2", text(row, R.id.tvMsgCount));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvMsgCount).getVisibility());

        // the chat: history from the server (text then goods card), read on opening
        settle(1500);
        row.performClick();
        ChatActivity chat = routed(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rvChat);
        waitFor(() -> count(messages) == 2);
        settle(300);
        assertEquals(View.GONE, chat.findViewById(R.id.llConnectInfo).getVisibility());

        // an empty message is not sent
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入要发送的内容", latestToast());

        settle(1500);
        ((EditText) chat.findViewById(R.id.etMsg)).setText("什么时候发货？");
        chat.findViewById(R.id.btnSend).performClick();
        JsonObject got = staffGot.poll(5, TimeUnit.SECONDS);
        assertEquals("什么时候发货？", got.get("message").getAsString());
        assertEquals(me.getId(), got.get("sendUserId").getAsLong());
        assertEquals(3, count(messages));

        // the staff member's answer arrives over the socket
        staffWs.send(msg(staff.getId(), me.getId(), 1, "今天下午发货"));
        waitFor(() -> count(messages) == 4);

        // the connection is lost: the reconnect bar shows; reconnecting hides it
        WebSocketKit.INSTANCE.defaultClient().getWebSocket().cancel();
        waitFor(() -> chat.findViewById(R.id.llConnectInfo).getVisibility() == View.VISIBLE);
        settle(1500);
        chat.findViewById(R.id.stvReconnect).performClick();
        waitFor(() -> chat.findViewById(R.id.llConnectInfo).getVisibility() == View.GONE);
        assertTrue(WebSocketKit.INSTANCE.defaultClient().isConnect());
        waitFor(() -> backend.server.chatOnline(me.getId()) == 1);
        staffWs.close(1000, null);

        // back in the list: the two first messages were read, the answer is new
        ChatListActivity again = Robolectric.buildActivity(ChatListActivity.class).setup().visible().get();
        RecyclerView channels2 = again.findViewById(R.id.rvChatList);
        waitFor(() -> channels2.getChildCount() == 1 && channels2.getChildAt(0).findViewById(R.id.tvLastMsg) != null
                && "今天下午发货".equals(text(channels2.getChildAt(0), R.id.tvLastMsg)));
        assertEquals("1", text(channels2.getChildAt(0), R.id.tvMsgCount));

        // a message from someone else belongs to another chat
        assertEquals(0, upload(backend.session("13700007777"), me.getId(), 1, "在吗？"));
        settle(1000);
        assertEquals(4, count(messages));
    }

    @Test
    public void theServerRefusesBadMessages() throws Exception {
        UserInfo other = backend.login("13700009999");
        UserInfo me = backend.login("13700008888");
        assertEquals("empty text", 400, upload(me, other.getId(), 1, "   "));
        assertEquals("unknown type", 400, upload(me, other.getId(), 9, "hi"));
        assertEquals("card that is not JSON", 400, upload(me, other.getId(), 3, "not json"));
        assertEquals("to oneself", 1, upload(me, me.getId(), 1, "hi"));
        assertEquals("to nobody", 404, upload(me, 999999, 1, "hi"));
        assertEquals("in another's name", 1, upload(me, other.getId(), me.getId(), 1, "hi"));

        // nothing was stored: the list is empty and says so
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().visible().get();
        RecyclerView channels = list.findViewById(R.id.rvChatList);
        settle(1500);
        assertTrue(list.chatAdapter.getData().isEmpty());
        assertEquals("the empty view", 1, count(channels));
    }
}
