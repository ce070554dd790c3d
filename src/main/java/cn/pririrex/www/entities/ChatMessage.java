package cn.pririrex.www.entities;

/**
 * A chat message of a live room: the LiveMessageInfo fields, the sender's avatar (a) and visitor
 * id, and f whether the sender is the room's host.
 */
public class ChatMessage extends LiveMessageInfo {
    private String a;
    private String vid;
    private boolean f;

    public String getA() {
        return a;
    }

    public String getVid() {
        return vid;
    }

    public boolean getF() {
        return f;
    }

    /**
     * Text: 106 a local notice (no sender), 102 a link, 201 the host's, 100 others'; pictures 202 (203 gif); bets 104
     * or 105 by their selections; 107 the match card; 101 any kind this client doesn't know.
     */
    @Override
    public int getItemType() {
        ContentEntity c = getC();
        switch (getT()) {
            case 0:
                return getN() == null ? 106 : c != null && c.getL() != null ? 102 : f ? 201 : 100;
            case 1:
                return c != null && "gif".equalsIgnoreCase(c.getF()) ? 203 : 202;
            case 2:
                int n = c == null || c.getSelections() == null ? 0 : c.getSelections().size();
                return n == 2 ? 104 : n == 3 ? 105 : 101;
            case -2:
                return 107;
            default:
                return 101;
        }
    }
}
