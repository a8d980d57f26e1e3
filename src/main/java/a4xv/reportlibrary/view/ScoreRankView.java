/*
 * Shows a national ranking. The first three students go to a medal header at the top of the list,
 * and the remaining students fill the rows below, starting at rank 4. initCountryData stores the
 * user and fills the user header, then the medal header, then the adapter, always in that order.
 * initShareListener wires the share button separately, and its handler uses the student stored by
 * initCountryData.
 */
package a4xv.reportlibrary.view;

import a4xv.reportlibrary.R;

import android.app.Activity;
import android.content.Context;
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

public class ScoreRankView extends LinearLayout implements IShotView {

    private ScoreRankHeadViewMaker headViewMaker;
    private ScoreRankHeadViewUser headViewUser;
    private ListView rankCountryListview;
    private ShareBtn shareBtn;
    private Student student;

    public ScoreRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.score_rank_view, this);
        initView();
    }

    private ArrayList<Student> students = new ArrayList<>();

    private void initView() {
        shareBtn = (ShareBtn) findViewById(R.id.rank_share);

        rankCountryListview = (ListView) findViewById(R.id.fragment_score_rank_country_listview);
        headViewUser = (ScoreRankHeadViewUser) findViewById(R.id.score_rank_view_user_header);
        // The medal header is built in code and added before setAdapter, so it scrolls as the
        // list's first item. ListView still passes getView positions counted from 0 within
        // students.
        headViewMaker = new ScoreRankHeadViewMaker(getContext());
        rankCountryListview.addHeaderView(headViewMaker);
        rankCountryListview.setAdapter(adapter);
    }

    @Override
    public View getShotView() {
        return findViewById(R.id.score_rank_shot);
    }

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
            holder.position.setText((position + 4) + "");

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
            // Medals are shown only in the header here, so the row icon is hidden on every bind.
            holder.maker.setVisibility(GONE);
            return convertView;
        }


    };

    public void initShareListener() {
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareUtil shareUtil = new ShareUtil();
                    // The cast needs an Activity context. A failed cast, or a null student before
                    // initCountryData has run, is caught and shown as the share error toast.
                    shareUtil.shareRank((Activity) getContext(), "裤兜语文全国排行", "快来围观裤兜语文全国排行榜", student.getId(), student.getSchoolname());
                } catch (Exception e) {
                    Toastu.showShareException(getContext());
                    LogUtil.log("分享失败");
                }
            }
        });
    }

    /**
     * list is read as ordered by rank, with index 0 as first place, and it must not be null.
     */
    public void initCountryData(ArrayList<Student> list, Student student) {
        initUserData(student);
        initHeadViewMakerData(list);
        removeTopThree(list);
    }

    private void initUserData(Student student) {
        this.student = student;
        headViewUser.showCountryRank(student);
    }

    private void initHeadViewMakerData(ArrayList<Student> list) {
        // With fewer than three entries, only the medals that have data are set. The other header
        // slots keep whatever they showed before.
        if (list.size() >= 3) {
            headViewMaker.setGoldData(list.get(0));
            headViewMaker.setSilverData(list.get(1));
            headViewMaker.setBronzeData(list.get(2));
        } else if (list.size() == 2) {
            headViewMaker.setGoldData(list.get(0));
            headViewMaker.setSilverData(list.get(1));
        } else if (list.size() == 1) {
            headViewMaker.setGoldData(list.get(0));
        }
    }

    private void removeTopThree(ArrayList<Student> list) {
        ArrayList<Student> temp = new ArrayList<>();
        // With three or fewer entries, the adapter's list is left as it was. With 10 entries,
        // indices 3 to 9 become 7 rows ranked 4 to 10.
        if (list.size() > 3) {
            for (int i = 3; i < list.size(); i++) {
                temp.add(list.get(i));
            }
            students.clear();
            students.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }
}
