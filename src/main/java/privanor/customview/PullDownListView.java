/*
 * Stacks a header row (selected label and chevron), an optional "全部" button and a ListView of
 * option names. show copies the data into itemData and derives one display name per item into
 * names, the ArrayAdapter's backing list. Tapping the header toggles between open and dismiss.
 * Picking an item or the all button writes the label and notifies the matching listener. The all
 * button is shown only while the list is open, and open shows it only when an all listener is set.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.zuicoollibrary.R;

import privanor.Bean.Classgrounp;

/**
 * 下拉选择：顶部一行显示当前选项，点击展开/收起下方列表（可带一个"全部"按钮）
 */
public class PullDownListView extends LinearLayout {
    private static final String ALL = "全部";

    private TextView selectedText;
    private IconText chevron;
    private TextView allBtn;
    private ListView listView;
    /**
     * Raw items kept parallel to names, so getItemData().get(position) is the object behind a
     * clicked position.
     */
    private ArrayList itemData = new ArrayList();
    /**
     * The same list object the adapter holds, so it must be changed in place, never replaced.
     */
    private ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private PullDownListItemListener itemListener;
    private AllBtnListener allBtnListener;

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(HORIZONTAL);
        selectedText = new TextView(context);
        selectedText.setText("请选择");
        head.addView(selectedText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        chevron = new IconText(context);
        chevron.setText(R.string.fa_chevron_down);
        head.addView(chevron, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        allBtn = new TextView(context);
        allBtn.setText(ALL);
        allBtn.setVisibility(GONE);
        addView(allBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getVisibility() == VISIBLE) {
                    dismiss();
                } else {
                    open();
                }
            }
        });
        allBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedText.setText(ALL);
                if (allBtnListener != null) {
                    allBtnListener.onAllBtnClick();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Neither selection path collapses the list; dismiss is public for callers that
                // want that.
                selectedText.setText(names.get(position));
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
        // Starts collapsed, with the down chevron.
        dismiss();
    }

    public void show(ArrayList<?> data) {
        itemData.clear();
        names.clear();
        if (data != null) {
            for (Object item : data) {
                itemData.add(item);
                // Classgrounp items show their class name; anything else shows String.valueOf, so
                // a null element shows "null".
                names.add(item instanceof Classgrounp ? ((Classgrounp) item).getClassname() : String.valueOf(item));
            }
        }
        // names is the adapter's own list, so a notify alone refreshes the rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; the next show clears and refills it.
     */
    public ArrayList getItemData() {
        return itemData;
    }

    public void addAllBtn(AllBtnListener allBtnListener) {
        this.allBtnListener = allBtnListener;
        // Registering the all button also resets the label to "全部".
        selectedText.setText(ALL);
        // Copies the list's current visibility, so the button appears at once if the list is
        // already open.
        allBtn.setVisibility(listView.getVisibility());
    }

    public void initListListener(PullDownListItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private void open() {
        listView.setVisibility(VISIBLE);
        // Without an all listener, the button stays hidden.
        allBtn.setVisibility(allBtnListener != null ? VISIBLE : GONE);
        chevron.setText(R.string.fa_chevron_up);
    }

    /**
     * 收起列表
     */
    public void dismiss() {
        listView.setVisibility(GONE);
        allBtn.setVisibility(GONE);
        chevron.setText(R.string.fa_chevron_down);
    }

    /**
     * position indexes both names and getItemData().
     */
    public interface PullDownListItemListener {
        void onItemClick(int position);
    }

    public interface AllBtnListener {
        void onAllBtnClick();
    }
}
