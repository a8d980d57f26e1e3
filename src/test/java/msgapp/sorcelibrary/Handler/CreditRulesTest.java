/*
 * Sends behaviour events through the credit engine's three handlers, BehaviorHandler, RuleHandler
 * and RuleExecutor, and checks the rewards that come out. Each test builds one rule, user 7, and
 * that user's past records: RuleUser entries for counts and Behavior entries for streaks. Events
 * then pass through the same handler instances, so later calls see what earlier ones recorded. The
 * records passed in are updated in place, and the tests read them back to check the counts.
 */
package msgapp.sorcelibrary.Handler;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import msgapp.sorcelibrary.Bean.Behavior;
import msgapp.sorcelibrary.Bean.Result;
import msgapp.sorcelibrary.Bean.Rule;
import msgapp.sorcelibrary.Bean.RuleUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import privanor.Bean.User;
import privanor.Event.BehaviorEvent;

/** The credit engine's handlers turning a behaviour into rewards by the server's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreditRulesTest {
    /**
     * One day in milliseconds (86,400,000), used to date records to yesterday.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Builds a rule of the given type that rewards num of rewardType; each test sets the limits
     * itself.
     */
    private static Rule rule(int id, String name, int type, String rewardType, int num) {
        Rule rule = new Rule(name);
        rule.setId(id);
        rule.setType(type);
        rule.setRewardtype(rewardType);
        rule.setRewardnum(num);
        return rule;
    }

    /** One behaviour through the engine's chain: behaviour, matching rules, rewards. */
    private static ArrayList<Result.Reward> credit(BehaviorHandler behaviors, RuleHandler rules, BehaviorEvent event) {
        // Each handler's output is the next one's input, and RuleExecutor also gets the event
        // itself.
        return new RuleExecutor().execute(rules.execute(behaviors.execute(event)), event).getRewards();
    }

    private static User user() {
        User user = new User();
        // Id 7 matches the user id in the RuleUser and Behavior records the tests make.
        user.setId(7);
        return user;
    }

    @Test
    public void onceOnlyRulePaysTheFirstTimeOnly() {
        Rule register = rule(1, "REGISTER", Rule.DO, "积分", 50);
        // At most one payment over all time.
        register.setAlltimelimit(1);
        ArrayList<Rule> list = new ArrayList<>();
        list.add(register);
        BehaviorHandler behaviors = new BehaviorHandler(new ArrayList<Behavior>(), user());
        RuleHandler rules = new RuleHandler(list, new ArrayList<RuleUser>(), user());

        ArrayList<Result.Reward> first = credit(behaviors, rules, BehaviorEvent.REGISTER);
        assertEquals(1, first.size());
        assertEquals("积分", first.get(0).getRewardType());
        assertEquals(50, first.get(0).getRewardNum());
        // The second REGISTER finds the limit used by the first, and LOGIN has no rule here, so
        // both pay nothing.
        assertEquals(0, credit(behaviors, rules, BehaviorEvent.REGISTER).size());
        assertEquals(0, credit(behaviors, rules, BehaviorEvent.LOGIN).size());
    }

    @Test
    public void dailyRulePaysAgainOnANewDayButOnceADay() {
        Rule sign = rule(2, "DAYSIGN", Rule.DO, "积分", 5);
        sign.setDaytimelimit(1);
        ArrayList<Rule> list = new ArrayList<>();
        list.add(sign);
        // Yesterday's sign-in used up yesterday's limit.
        RuleUser yesterday = new RuleUser(2, 7, System.currentTimeMillis() - DAY);
        // Yesterday's count of one must not block today's sign-in.
        yesterday.setDaytime(1);
        yesterday.setAlltime(1);
        ArrayList<RuleUser> ruleUsers = new ArrayList<>();
        ruleUsers.add(yesterday);
        BehaviorHandler behaviors = new BehaviorHandler(new ArrayList<Behavior>(), user());
        RuleHandler rules = new RuleHandler(list, ruleUsers, user());

        assertEquals(1, credit(behaviors, rules, BehaviorEvent.DAYSIGN).size());
        // A second sign-in today hits the daily limit; the record passed in now counts two in all.
        assertEquals(0, credit(behaviors, rules, BehaviorEvent.DAYSIGN).size());
        assertEquals(2, yesterday.getAlltime());
    }

    @Test
    public void streakRulePaysOnTheDayTheStreakIsReached() {
        Rule streak = rule(3, "LOGIN", Rule.DAY_SERIES, "酷币", 10);
        // Pays when the login streak reaches two days.
        streak.setDayseriesnum(2);
        ArrayList<Rule> list = new ArrayList<>();
        list.add(streak);
        // Logged in yesterday, the day after a first login.
        Behavior login = new Behavior(7, "LOGIN", System.currentTimeMillis() - DAY);
        login.setDayseriesnum(1);
        ArrayList<Behavior> known = new ArrayList<>();
        known.add(login);
        BehaviorHandler behaviors = new BehaviorHandler(known, user());
        RuleHandler rules = new RuleHandler(list, new ArrayList<RuleUser>(), user());

        ArrayList<Result.Reward> rewards = credit(behaviors, rules, BehaviorEvent.LOGIN);
        assertEquals(1, rewards.size());
        assertEquals("酷币", rewards.get(0).getRewardType());
        // Today's login extends yesterday's streak of one to two, meeting the rule, and the
        // Behavior record passed in holds the new count.
        assertEquals(2, login.getDayseriesnum());
    }
}
