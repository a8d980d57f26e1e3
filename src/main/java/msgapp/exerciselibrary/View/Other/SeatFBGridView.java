/*
 * Holds a row of numbered seats that the user fills with text options to build an ordered answer.
 * A LinkedHashMap maps each seat key to the option placed there, or null when empty. After every
 * change, update() rebuilds the parallel answerOptions and itemViews lists from that map. Once no
 * seat is empty, the seat contents are checked against the options in state order, an AnswerEvent
 * is posted on EventBus and a pulse or shake animation plays. initView must run before options are
 * placed. exeOptions and fbTextOptionGridView must be set before checking and before clicks on
 * filled seats.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.View.Option.FBTextOptionGridView;

import org.greenrobot.eventbus.EventBus;

public class SeatFBGridView extends GridView {
    /**
     * Insertion order keeps the keys "0", "1", … in seat order, so index i in keys, answerOptions
     * and itemViews always refers to the same seat.
     */
    private LinkedHashMap<String, Option> map = new LinkedHashMap<>();
    private ArrayList<String> keys = new ArrayList<>();
    private ArrayList<Option> answerOptions = new ArrayList<>();
    private ArrayList<SeatGridItemFBView> itemViews = new ArrayList<>();
    private SeatFBGridAdapter adapter;
    private FBTextOptionGridView fbTextOptionGridView;
    private boolean allFull;
    private int size;
    private ArrayList<Option> exeOptions;
    public SeatFBGridView(Context context) {
        super(context);
        init();
    }
    public SeatFBGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        // 设置OnItemClickListener ItemClickListener
        setOnItemClickListener(new ItemClickListener());
    }
    /**
     * Resets every seat to empty and rebuilds the views. It also replaces the adapter, so any
     * earlier placements are dropped.
     */
    public void initView(int size) {
        this.size = size;
        // 初始化map数据
        map.clear();
        for (int i = 0; i < size; i++) {
            map.put(String.valueOf(i), null);
        }
        if (itemViews.size() > 0) {
            keys.clear();
            answerOptions.clear();
            itemViews.clear();
        }
        for (String key : map.keySet()) {
            keys.add(key);
            answerOptions.add(null);
        }
        for(int i = 0;i<keys.size();i++) {
            itemViews.add(new SeatGridItemFBView(getContext(),keys.get(i),answerOptions.get(i)));
        }
        adapter = new SeatFBGridAdapter();
        setAdapter(adapter);
        // Caps the grid at six columns: 8 seats give 6 columns over two rows, while 3 seats give 3
        // columns.
        if (map.size() >= 6) {
            setNumColumns(6);
        } else {
            setNumColumns(map.size());
        }
        setVerticalSpacing(20);
        setGravity(Gravity.CENTER);
    }
    /**
     * Acts as a toggle. An option already sitting in a seat is taken out. Otherwise it goes into
     * the selected empty seat if there is one, or else into the first empty seat. With no empty
     * seat it is ignored.
     */
    public void setFBOption(Option option) {
        //是否已经存在答案中
        for (int i = 0; i < answerOptions.size(); i++) {
            Option op = answerOptions.get(i);
            if (op != null) {
                if (op.getId() == option.getId()) {
                    map.put(keys.get(i), null);
                    update();
                    doGetAnswer(option);
                    // update() has already rebuilt itemViews, so the full flag is set on the new
                    // view for seat i.
                    itemViews.get(i).setIfFull(false);
                    return;
                }
            }
        }

        //优先填充已选空位
        for (int i = 0; i < itemViews.size(); i++) {
            SeatGridItemFBView itemFBView = itemViews.get(i);
            if (itemFBView.isIfSelect()) {
                if (!itemFBView.isIfFull()) {
                    map.put(keys.get(i), option);
                    update();
                    doGetAnswer(option);
                    itemViews.get(i).setIfFull(true);
                    return;
                }
            }
        }
        //再填充索引位
        for (int i = 0; i < keys.size(); i++) {
            if (map.get(keys.get(i)) == null) {
                map.put(keys.get(i), option);
                itemViews.get(i).setIfFull(true);
                update();
                doGetAnswer(option);
                return;
            }
        }

    }
    //带答案显示
    public void showAnswer(Answer answer) {
        // Each seat first shows the i-th string of the sorted answer. This assumes that list has
        // at least as many entries as there are seats.
        ArrayList<String>listoptions =  answer.getSortAnswer();
        for(int i = 0;i<itemViews.size();i++) {
            itemViews.get(i).showAnswer(listoptions.get(i));
        }

        // Options with state 0 are left out, and the rest are sorted by ascending state. For
        // example, states 2, 1, 0 give [state 1, state 2], which is the expected order to compare
        // seat by seat.
        ArrayList<Option> answerOptions = new ArrayList<>();
        for (Option option1 : this.getFbTextOptionGridView().options) {
            if(option1.getState().byteValue()!=0) {
                answerOptions.add(option1);
            }
        }
        Collections.sort(answerOptions, new Comparator<Option>() {
            @Override
            public int compare(Option o1, Option o2) {
                return o1.getState() > o2.getState() ? 1 : (o1.getState() < o2.getState() ? -1 : 0);
            }
        });
        for(int i = 0;i<itemViews.size();i++) {
            if(listoptions.get(i).equals(answerOptions.get(i).getContent())) {
                itemViews.get(i).rightFrame();
            } else {
                itemViews.get(i).wrongFrame();
            }
        }
    }
    //不带答案显示
    public void showAnswer() {
        ArrayList<Option>listoptions =  getFbTextOptionGridView().options;
        // For seat i it searches for the option whose state is i+1 and shows it with a right
        // frame. A seat with no matching state is left unchanged.
        for(int i = 0;i<size;i++) {
            for(int j =0;j<listoptions.size();j++) {
                if(listoptions.get(j).getState()==i+1) {
                    itemViews.get(i).rightFrame();
                    itemViews.get(i).showAnswer(listoptions.get(j).getContent());
                    break;
                }
            }
        }
    }
    private void doGetAnswer(Option option) {
        StringBuilder checkAnswer = new StringBuilder();
        StringBuilder answer  = new StringBuilder();
        // Builds the expected string from states 1..size. getOptionByState returns "" for a
        // missing state, which adds nothing. For example, states A=1, B=2, C=3 give "ABC", and
        // seats holding B, A, C give "BAC", so the answer is judged wrong.
        for(int i = 1;i<=size;i++) {
            checkAnswer.append(getOptionByState(i));
        }
        String string1 = checkAnswer.toString();
        for (String s : map.keySet()) {
            if (map.get(s) != null) {
                answer.append(map.get(s).getContent());
            }
        }
        String string2 = answer.toString();
        // Checks only once every seat holds an option.
        if (!map.containsValue(null)) {
            if (string1.equals(string2)) {   //answer right
                setAllFull(true);
                checkRightWrong();
                AnswerEvent answerEvent = new AnswerEvent(option, true, getAnswerString());
                EventBus.getDefault().post(answerEvent);
                YoYo.with(Techniques.Pulse).duration(800).playOn(this);
            } else {   //answer wrong
                setAllFull(true);  //所有答案已填充完毕
                checkRightWrong();
                AnswerEvent answerEvent = new AnswerEvent(option, false, getAnswerString());
                EventBus.getDefault().post(answerEvent);
                YoYo.with(Techniques.Shake).duration(800).playOn(SeatFBGridView.this);
            }
        }
    }

    private void checkRightWrong() {
        for (int i = 0; i < answerOptions.size(); i++) {
            // Runs only when every seat is full, so no entry in answerOptions is null here. Seat i
            // is right when its content equals the option with state i+1.
            if (answerOptions.get(i).getContent().equals(getOptionByState(i+1))) {
                itemViews.get(i).rightFrame();
            } else {
                itemViews.get(i).wrongFrame();
            }
        }
    }
    private String getOptionByState(int state) {
        // Reads exeOptions, so setExeOptions must have been called before any seat check.
        for (Option op : exeOptions) {
            if (op.getState() == state) {
                return op.getContent();
            }
        }
        return "";
    }
    private ArrayList<String> getAnswerString() {
        ArrayList<String> answer = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            answer.add(answerOptions.get(i).getContent());
        }
        return answer;
    }
    class SeatFBGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return keys.size();

        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the prebuilt seat view and ignores convertView, so each position keeps its
            // own view and state.
            return itemViews.get(position);
        }
    }
    /**
     * Recreates every seat view from the map on each change instead of updating views in place.
     */
    private void update() {
        answerOptions.clear();
        for (String key : map.keySet()) {
            answerOptions.add(map.get(key));
        }
        itemViews.clear();
        for(int i = 0;i<keys.size();i++) {
            itemViews.add(new SeatGridItemFBView(getContext(),keys.get(i),answerOptions.get(i)));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public FBTextOptionGridView getFbTextOptionGridView() {
        return fbTextOptionGridView;
    }

    public void setFbTextOptionGridView(FBTextOptionGridView fbTextOptionGridView) {
        this.fbTextOptionGridView = fbTextOptionGridView;
    }

    public boolean isAllFull() {
        return allFull;
    }

    public void setAllFull(boolean allFull) {
        this.allFull = allFull;
    }

    public ArrayList<Option> getExeOptions() {
        return exeOptions;
    }

    public void setExeOptions(ArrayList<Option> exeOptions) {
        this.exeOptions = exeOptions;
    }

    class ItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any click clears the all-full flag, even one that only changes a selection.
            setAllFull(false);
            //如果被填充了,就退出填充
            if (map.get(keys.get(position)) != null) {
                // A filled seat gives its option back to the option grid before the seat is
                // emptied.
                getFbTextOptionGridView().setOption(answerOptions.get(position));
                //清除map数据
                map.put(keys.get(position), null);
                update();
            } else { //点击空的
                //如果被选择了,就取消选择
                if (itemViews.get(position).isIfSelect()) {
                    itemViews.get(position).delSelect();
                } else {
                    //清除所有选择状态，并清除各索引位选择状态
                    for (int i = 0; i < itemViews.size(); i++) {
                        if (itemViews.get(i).isIfSelect()) {
                            itemViews.get(i).delSelect();
                        }
                    }
                    //选择当前位
                    itemViews.get(position).doSelect();
                }
            }

        }
    }
}
