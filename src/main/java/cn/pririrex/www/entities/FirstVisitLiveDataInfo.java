package cn.pririrex.www.entities;

import java.util.List;

/**
 * The socket's answer on entering a room: the last chat messages, the room's status and the last live messages.
 */
public class FirstVisitLiveDataInfo extends BaseResponse {
    private List<ChatMessage> chat;
    private RoomEntity room;
    private List<LiveMessageItem> live;

    public List<ChatMessage> getChat() {
        return chat;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public List<LiveMessageItem> getLive() {
        return live;
    }

    /**
     * A room's status: its id, whether chat is open, the chat count and the votes for guest (g) and home (h).
     */
    public static class RoomEntity extends BaseResponse {
        private String id;
        private int chatCount;
        private Switches switches;
        private Vote vote;

        public String getId() {
            return id;
        }

        public int getChatCount() {
            return chatCount;
        }

        public Switches getSwitches() {
            return switches;
        }

        public Vote getVote() {
            return vote;
        }

        public static class Switches {
            private boolean chatSwitch;

            public boolean isChatSwitch() {
                return chatSwitch;
            }
        }

        public static class Vote {
            private int g;
            private int h;

            public int getG() {
                return g;
            }

            public int getH() {
                return h;
            }
        }
    }
}
