/*
 * Shows a school ranking: a header with the user's school rank, and a list of students whose rows
 * show a 1-based rank, name, level, school, score and avatar. The first three rows also get a
 * medal icon. initSchoolData computes the user's rank from the list, writes it into that Student,
 * updates the header and then replaces the adapter's data. initShareListener wires the share
 * button separately, and its handler reads the student that initSchoolData stored.
 */
package a4xv.reportlibrary.view;

import a4xv.reportlibrary.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import privanor.Bean.Student;
import privanor.Interface.IShotView;
import privanor.Util.user.ShareUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.LevelPhotoScoreRankListView;
import privanor.customview.ShareBtn;

public class ScoreRankSchoolView extends LinearLayout implements IShotView {

    private ScoreRankHeadViewUser headViewUser;
    private ListView rankSchoolListview;
    private ShareBtn shareBtn;
    private Student student;

    public ScoreRankSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the same score_rank_view layout as ScoreRankView. Here no header row is added to
        // the list, so adapter position 0 is rank 1.
        LayoutInflater.from(context).inflate(R.layout.score_rank_view, this);
        initView();
    }

    /**
     * Backing list for the adapter. It is replaced only in initSchoolData, which calls
     * notifyDataSetChanged afterwards, as ListView requires.
     */
    private ArrayList<Student> students = new ArrayList<>();

    private void initView() {
        shareBtn = (ShareBtn) findViewById(R.id.rank_share);
        headViewUser = (ScoreRankHeadViewUser) findViewById(R.id.score_rank_view_user_header);
        rankSchoolListview = (ListView) findViewById(R.id.fragment_score_rank_country_listview);
        // adapter is a field initializer, so it is already assigned when the constructor body
        // calls initView.
        rankSchoolListview.setAdapter(adapter);
    }

    @Override
    public View getShotView() {
        return findViewById(R.id.score_rank_shot);
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class Holder {
        TextView position;
        LevelPhotoScoreRankListView photo;
        TextView studentName;
        TextView levelIcon;
        TextView levelTextView;
        TextView schoolName;
        TextView account;
        ImageView maker;
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return students.size();
        }

        @Override
        public Object getItem(int position) {
            return students.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                // Inflating with a null parent drops the layout params of the item layout's root.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_score_rank_country, null);
                holder.position = (TextView) convertView.findViewById(R.id.item_score_rank_country_position);
                holder.photo = (LevelPhotoScoreRankListView) convertView.findViewById(R.id.item_score_rank_country_photo);
                holder.studentName = (TextView) convertView.findViewById(R.id.item_score_rank_country_studentname);
                holder.levelIcon = (TextView) convertView.findViewById(R.id.item_score_rank_country_level_icon);
                holder.levelTextView = (TextView) convertView.findViewById(R.id.item_score_rank_country_level_textview);
                holder.schoolName = (TextView) convertView.findViewById(R.id.item_score_rank_country_schoolname);
                holder.account = (TextView) convertView.findViewById(R.id.item_score_rank_country_account);
                holder.maker = (ImageView) convertView.findViewById(R.id.item_score_rank_country_maker);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Student temp = students.get(position);
            //设置排名
            holder.position.setText((position + 1) + "");
            //设置用户真实姓名
            if (temp.getRealname() != null) {
                holder.studentName.setText(temp.getRealname());
            } else {
                holder.studentName.setText("用户名");
            }
            //设置等级
            holder.levelTextView.setText("lv." + temp.getLevel());
            //设置学校
            if (temp.getSchoolname() != null) {
                holder.schoolName.setText(temp.getSchoolname());
            } else {
                holder.schoolName.setText("学校");
            }

            holder.account.setText(temp.getScore() + "分");

            holder.photo.show(temp);//设置头像

            // initMaker runs on every bind because a recycled row can still carry the medal icon
            // and visibility of the row it showed before.
            initMaker(holder, position);
            return convertView;
        }

        // Positions 0, 1 and 2 get the gold, silver and bronze drawables with the icon made
        // visible. Any position from 3 up hides the icon.
        private void initMaker(Holder holder, int position) {
            //设置标签
            Drawable gold = getResources().getDrawable(R.drawable.score_rank_gold);
            Drawable silver = getResources().getDrawable(R.drawable.score_rank_silver);
            Drawable bronze = getResources().getDrawable(R.drawable.score_rank_bronze);
            //设置标签
            if (position > 2) {
                holder.maker.setVisibility(GONE);
            } else {
                if (position == 0) {
                    holder.maker.setVisibility(VISIBLE);
                    holder.maker.setImageDrawable(gold);
                } else if (position == 1) {
                    holder.maker.setVisibility(VISIBLE);
                    holder.maker.setImageDrawable(silver);
                } else if (position == 2) {
                    holder.maker.setVisibility(VISIBLE);
                    holder.maker.setImageDrawable(bronze);
                }

            }

        }
    };

    public void initShareListener() {
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareUtil shareUtil = new ShareUtil();
                    // getContext is cast to Activity, so this view must live in an Activity
                    // context. A failed cast, or a null student before initSchoolData has run,
                    // lands in the catch and shows the share error toast.
                    shareUtil.shareRank((Activity) getContext(), "裤兜语文全校排行", "快来围观裤兜语文全校排行榜", student.getId(), student.getSchoolname());
                } catch (Exception e) {
                    Toastu.showShareException(getContext());
                    LogUtil.log("分享失败");
                }
            }
        });
    }

    public void initSchoolData(ArrayList<Student> list, Student student) {
        this.student = student;

        // indexOf uses Student's equals. If the user is absent, the rank becomes the list size
        // plus 10, so 25 students give 35. Otherwise the 0-based index is shifted by one, so index
        // 4 gives rank 5.
        int rank = list.indexOf(student);
        if (rank == -1) {
            rank = list.size() + 10;
        } else {
            rank++;
        }
        // The rank is written into the Student object the caller passed in, so the caller sees the
        // change too.
        student.setSchoolrank(rank);
        initUserData(student);
        if (list == null) return;
        // The adapter keeps its own copy of the elements, so later changes to list do not reach it
        // until this method runs again.
        students.clear();
        students.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initUserData(Student student) {
        headViewUser.showSchoolRank(student);
    }
}
