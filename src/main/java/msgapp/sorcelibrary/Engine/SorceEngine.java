package msgapp.sorcelibrary.Engine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import msgapp.sorcelibrary.Bean.Behavior;
import msgapp.sorcelibrary.Bean.Result;
import msgapp.sorcelibrary.Bean.Rule;
import msgapp.sorcelibrary.Bean.RuleUser;
import msgapp.sorcelibrary.Handler.BehaviorHandler;
import msgapp.sorcelibrary.Handler.RuleExecutor;
import msgapp.sorcelibrary.Handler.RuleHandler;
import msgapp.sorcelibrary.Handler.SpecialRuleHandler;
import msgapp.sorcelibrary.Handler.SynchronizeHandler;
import msgapp.sorcelibrary.Handler.UIHandler;
import msgapp.sorcelibrary.Util.JsonAnalyseUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.User;
import privanor.Event.BehaviorEvent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ExitEvent;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.view.LogUtil;

public class SorceEngine implements IEngine {
    private BehaviorHandler behaviorHandler;
    private RuleHandler ruleHandler;
    private RuleExecutor ruleExecutor;
    private SynchronizeHandler synchronizeHandler;
    private SpecialRuleHandler specialRuleHandler;
    private UIHandler uiHandler;

    private User user;
    private ArrayList<Behavior> behaviors;
    private ArrayList<Rule> rules;
    private ArrayList<RuleUser> ruleUsers;

    private ArrayList<BehaviorEvent> behaviorEvents = new ArrayList<>();

    /**
     * Created eagerly when the class loads. Its constructor subscribes it to the default EventBus,
     * so it receives events from then on.
     */
    private static SorceEngine sorceEngine = new SorceEngine();

    public static SorceEngine getInstance() {
        return sorceEngine;
    }

    private SorceEngine() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEngine() {
        // Without a user nothing is set up. The behavior and rule handlers are filled in later by
        // HTTP callbacks, so the engine is not ready when this returns; the other three exist before
        // those requests start, so whichever callback comes last finds the engine ready.
        if(this.user != null) {
            LogUtil.log("初始化积分引擎");
            ruleExecutor = new RuleExecutor();
            specialRuleHandler = new SpecialRuleHandler();
            synchronizeHandler = new SynchronizeHandler(user);
            initRuleHandler();
            initBehaviorHandler();
        }
    }

    @Override
    public synchronized void execute(BehaviorEvent info) {
        // The event is queued first so it is not lost while the engine is not ready; the queue is
        // handled as soon as the engine becomes ready. Every call made while the engine is not
        // ready starts both requests again.
        behaviorEvents.add(info);
        if(isInit()) {
            handlerEvents();
        } else{
            initEngine();
        }
    }
    private synchronized void handlerEvents() {
        Iterator<BehaviorEvent> it = behaviorEvents.iterator();
        while (it.hasNext()) {
            BehaviorEvent event = it.next();
            handlerEvent(event);
            // The event is removed only after it is handled, so an exception leaves it and every
            // later event in the queue.
            it.remove();
        }
    }

    private void handlerEvent(BehaviorEvent event) {
        LogUtil.log("处理行为事件");
        // Order matters: each stage takes the output of the stage before it.
        Behavior behavior = behaviorHandler.execute(event);
        ArrayList<Rule> mappingRules = ruleHandler.execute(behavior);
        Result result = ruleExecutor.execute(mappingRules,event);
        result = specialRuleHandler.execute(result);
        synchronizeHandler.execute(behavior,result,ruleUsers);
    }

    private void setUser(User user) {
        LogUtil.log("设定user");
        this.user = user;
    }

    private void initBehaviorHandler() {
        final User requestUser = user;
        OkHttpHandler.get().url("https://app.score-service.example/ApiService")
                .tier("score")
                .tier(user.getId())
                .tier("behavior")
                .addParam("key","API_KEY_PLACEHOLDER")
                .build().execute(new Callback() {
            // On failure the handler stays null, so isInit stays false and the next execute
            // retries.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()) {
                    String json = response.body().string();
                    LogUtil.log(json);
                    synchronized (SorceEngine.this) {
                        // the first answer is kept: a later one to a repeated request would replace
                        // counters that events already moved
                        if (behaviorHandler == null && user == requestUser) {
                            behaviors = JsonAnalyseUtil.behaviors(json);
                            behaviorHandler = new BehaviorHandler(behaviors,user);
                        }
                    }
                    if (isInit()) handlerEvents();
                } else {
                    response.close();
                }
            }
        });
    }

    private void initRuleHandler(){
        final User requestUser = user;
        OkHttpHandler.get().url("https://app.score-service.example/ApiService")
                .tier("score")
                .tier(user.getId())
                .tier("rules")
                .addParam("key","API_KEY_PLACEHOLDER")
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()) {
                    String json = response.body().string();
                    LogUtil.log(json);
                    synchronized (SorceEngine.this) {
                        // Rules and rule users are parsed from the same response body. The rule users
                        // list is later passed to the synchronize handler with each event, so it is
                        // the rule handler's own list: the first answer is kept, as for behaviors.
                        if (ruleHandler == null && user == requestUser) {
                            rules = JsonAnalyseUtil.rules(json);
                            ruleUsers = JsonAnalyseUtil.ruleUsers(json);
                            LogUtil.log("规则用户：" + ruleUsers.size());
                            ruleHandler = new RuleHandler(rules, ruleUsers, user);
                        }
                    }
                    if (isInit()) handlerEvents();
                } else {
                    response.close();
                }
            }
        });
    }
    private synchronized boolean isInit() {
        // All five handlers must exist. The two handlers built in callbacks decide when this
        // becomes true.
        if(behaviorHandler != null && ruleExecutor != null && ruleHandler != null && synchronizeHandler != null && specialRuleHandler != null) {
            return true;
        } else {
            return false;
        }

    }

    @Subscribe
    public void onBehaviorEvent(BehaviorEvent behaviorEvent) {
        execute(behaviorEvent);
    }

    /**
     * At logout (and when the app exits) the engine lets the student go: the next login's events
     * wait until Home hands it the next student's data, so its rewards show over Home.
     */
    @Subscribe
    public synchronized void onExitEvent(ExitEvent exitEvent) {
        user = null;
        behaviorHandler = null;
        ruleHandler = null;
        synchronizeHandler = null; // not ready until the next student's handlers are made
    }

    /**
     * Reacts before the engine is ready and when another user logs in: the engine then starts
     * again with that user's rules and account, so each student earns for their own.
     */
    @Subscribe
    public synchronized void onUserDataEvent(ChangeDataEvent changeDataEvent) {
        // type 1: user data changed
        if(changeDataEvent.getType() == 1  && (!isInit() || ((User) changeDataEvent.getInfo()).getId() != user.getId())){
            User user = (User) changeDataEvent.getInfo();
            setUser(user);
            behaviorHandler = null;
            ruleHandler = null;
            initEngine();
        }
    }
}
