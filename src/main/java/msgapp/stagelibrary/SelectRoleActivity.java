/*
 * Lists the roles passed in the Intent. On a tap, it stores the chosen role in DubData and returns
 * to IntroducActivity for the current script with the dub flag set. CLEAR_TOP together with
 * SINGLE_TOP brings back the existing IntroducActivity through onNewIntent instead of stacking a
 * new one, and this screen then finishes.
 */
package msgapp.stagelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import msgapp.stagelibrary.Util.DubData;

import privanor.Interface.BaseActivity;

/**
 * 选择要配音的角色，选好后回到剧本页开始配音
 */
public class SelectRoleActivity extends BaseActivity {
    private ListView listView;
    private ArrayList<String> roles;

    public static void actionStart(Context context, ArrayList<String> roles) {
        // A null or empty list only shows a toast and opens nothing, so this screen always
        // receives at least one role.
        if (roles == null || roles.isEmpty()) {
            Toast.makeText(context, "该剧本没有角色", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent starter = new Intent(context, SelectRoleActivity.class);
        starter.putStringArrayListExtra("roles", roles);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        listView = new ListView(this);
        // The list is built in code, so the id is given here.
        listView.setId(R.id.stage_select_role_list);
        setContentView(listView);
    }

    @Override
    protected void initData() {
        roles = getIntent().getStringArrayListExtra("roles");
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roles));
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the role also clears any scores from a previous role.
                DubData.setSelectRole(roles.get(position));
                Intent intent = new Intent(SelectRoleActivity.this, IntroducActivity.class);
                // The script comes from DubData, the same one whose stage data supplied these
                // roles.
                intent.putExtra("script", DubData.getScript());
                intent.putExtra("dub", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
