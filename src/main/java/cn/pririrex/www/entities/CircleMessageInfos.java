package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of circle notices to the user.
 */
public class CircleMessageInfos {
    private List<CircleMessageItemInfo> list;

    /**
     * A notice; postWasDeleted when the post it is about is gone.
     */
    public static class CircleMessageItemInfo {
        private boolean postWasDeleted;

        public boolean isPostWasDeleted() {
            return postWasDeleted;
        }
    }

    public List<CircleMessageItemInfo> getList() {
        return list;
    }
}
