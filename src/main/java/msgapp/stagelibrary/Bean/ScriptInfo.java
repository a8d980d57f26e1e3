/*
 * Plain holder that Gson fills from the capitalised JSON keys Roles and Groups; getSteps flattens
 * it into the list that ScriptPlayer plays.
 */
package msgapp.stagelibrary.Bean;

import java.util.ArrayList;

/**
 * 剧本的舞台数据：角色和分组，分组里按顺序是flow和step
 */
public class ScriptInfo {
    private ArrayList<String> Roles;
    private ArrayList<Group> Groups;

    public ArrayList<String> getRoles() {
        return Roles;
    }

    /**
     * All steps of all groups and flows in play order.
     */
    public ArrayList<Group.Step> getSteps() {
        // Null groups, flow lists and step lists are skipped, so sparse data gives a shorter list
        // and missing data an empty one, never null.
        ArrayList<Group.Step> steps = new ArrayList<>();
        if (Groups != null) {
            for (Group group : Groups) {
                if (group.getFlows() == null) continue;
                for (Group.Flow flow : group.getFlows()) {
                    if (flow.getSteps() != null) {
                        steps.addAll(flow.getSteps());
                    }
                }
            }
        }
        return steps;
    }
}
