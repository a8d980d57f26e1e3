/*
 * Inflates the class header layout into this LinearLayout, binds three number fields and an invite
 * button, and opens student registration through ActionStart when the button is tapped; callers
 * push the three counts in through setDataToView whenever they have them.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.ActionStart;

public class FragmentClassTopInvite extends LinearLayout
{
	private TextView successNumText;
	private TextView classNumText;
	private TextView studentSumText;
	private LinearLayout inviteBtn;

	public FragmentClassTopInvite(Context context, AttributeSet attrs){
		super(context, attrs);

		// Inflating with this as root must come first, because initView looks the views up inside
		// this layout.
		LayoutInflater.from(context).inflate(R.layout.fragment_class_top_invite,this);
		initView();
		initListener();
	}

	private void initView()
	{
		successNumText = (TextView)findViewById(R.id.fragment_class_top_invite_success_num_text);
		classNumText = (TextView)findViewById(R.id.fragment_class_top_invite_my_class_num_text);
		studentSumText  = (TextView) findViewById(R.id.fragment_class_top_student_sum_num_text);
		inviteBtn = (LinearLayout)findViewById(R.id.fragment_class_top_invite_invite_btn);
	}

	/**
	 * Each count goes through String.valueOf, since passing a bare int to setText would be read as
	 * a string resource id.
	 */
	public void setDataToView(int successNum, int classNum, int studentSumNum)
	{
		successNumText.setText(String.valueOf(successNum));
		classNumText.setText(String.valueOf(classNum));
		studentSumText.setText(String.valueOf(studentSumNum));
	}

	private void initListener()
	{
		inviteBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActionStart.StudentRegisterActivity(getContext());
			}
		});
	}
}
