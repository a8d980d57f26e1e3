/*
 * Picks the rules a behavior triggers in three passes: rules with the same name, then rules whose
 * type-specific condition matches, then rules still under their per-user limits. The last pass
 * finds or creates the user's RuleUser record in the shared list and records the execution when
 * the rule passes. Calling execute twice for one behavior therefore counts usage twice.
 */
package msgapp.sorcelibrary.Handler;

import java.util.ArrayList;

import msgapp.sorcelibrary.Bean.Behavior;
import msgapp.sorcelibrary.Bean.Rule;
import msgapp.sorcelibrary.Bean.RuleUser;

import privanor.Bean.User;

public class RuleHandler {
    private ArrayList<Rule> rules;
    private ArrayList<RuleUser> ruleUsers;
    private User user;

    public RuleHandler(ArrayList<Rule> rules, ArrayList<RuleUser> ruleUsers, User user) {
        this.rules = rules;
        this.ruleUsers = ruleUsers;
        this.user = user;
    }

    /**
     * Limit checking runs last, so only rules that matched by name and condition consume the
     * user's quota.
     */
    public ArrayList<Rule> execute(Behavior behavior) {
        ArrayList<Rule> rules = getRelatedRules(behavior);
        rules = getMappingRules(behavior, rules);
        rules = getCheckRules(rules);
        return rules;
    }

    private ArrayList<Rule> getRelatedRules(Behavior behavior) {
        ArrayList<Rule> relatedRules = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.getName().equals(behavior.getName())) {
                relatedRules.add(rule);
            }
        }
        return relatedRules;
    }

    private ArrayList<Rule> getMappingRules(Behavior behavior, ArrayList<Rule> relatedRules) {
        ArrayList<Rule> mappingRules = new ArrayList<>();
        for (Rule rule : relatedRules) {
            if (ifMapped(behavior, rule)) {
                mappingRules.add(rule);
            }
        }
        return mappingRules;
    }

    private ArrayList<Rule> getCheckRules(ArrayList<Rule> rules) {
        ArrayList<Rule> trueRules = new ArrayList<>();
        for (Rule rule : rules) {
            if (ifCheck(rule)) {
                trueRules.add(rule);
            }
        }
        return trueRules;
    }

    private boolean ifMapped(Behavior behavior, Rule rule) {
        // Streak types fire only on exact equality: a rule with rightseriesnum 3 matches when the
        // streak is exactly 3, not 4. An unlisted type never matches.
        switch (rule.getType()) {
            case Rule.DO:
                return true;
            case Rule.DO_RIGHT:
                if (behavior.getState() == 1) {
                    return true;
                }
                break;
            case Rule.SERIES_STATE:
                if (behavior.getRightseriesnum() == rule.getRightseriesnum()) {
                    return true;
                }
                break;
            case Rule.DAY_SERIES:
                if (behavior.getDayseriesnum() == rule.getDayseriesnum()) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean ifCheck(Rule rule) {
        boolean result = false;
        // When no ruleUsers list was supplied, no rule passes.
        if (rule != null && ruleUsers != null) {
            RuleUser ruleUser = getRuleUser(rule);
            ruleUser.initDayInfo();
            // limit checks
            if (!(rule.getAllnumlimit() != null && ruleUser.getAllnum() >= rule.getAllnumlimit())) {
                if (!(rule.getDaynumlimit() != null && ruleUser.getDaynum() >= rule.getDaynumlimit())) {
                    if (!(rule.getAlltimelimit() != null && ruleUser.getAlltime() >= rule.getAlltimelimit())) {
                        if (!(rule.getDaytimelimit() != null && ruleUser.getDaytime() >= rule.getDaytimelimit())) {
                            // The user's usage is recorded only when all four limits allow it.
                            ruleUser.execute(rule.getRewardnum());
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    private RuleUser getRuleUser(Rule rule) {
        RuleUser result = null;
        // The scan does not stop at a match, so if several records share the rule id, the last one
        // is used.
        for (RuleUser ruleUser : ruleUsers) {
            if (ruleUser.getRuleid() == rule.getId()) {
                result = ruleUser;
            }
        }
        if (result == null) {
            // The new record is appended to the shared list, so later checks and synchronisation
            // see it.
            result = new RuleUser(rule.getId(), user.getId(), System.currentTimeMillis());
            ruleUsers.add(result);
        }
        return result;
    }
}
