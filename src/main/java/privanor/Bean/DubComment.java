/*
 * A comment on a dubbing work: its text, its creation time and the commenting user, all read
 * through getters only.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 配音评论
 */
public class DubComment implements Serializable {
    private String comment;
    private long createtime;
    private User user;//评论的用户

    public String getComment() {
        return comment;
    }

    public long getCreatetime() {
        return createtime;
    }

    public User getUser() {
        return user;
    }
}
