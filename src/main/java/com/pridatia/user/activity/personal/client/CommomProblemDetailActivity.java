/*
 * Fills the title bar and the two text views straight from intent extras; nothing is fetched.
 */
package com.pridatia.user.activity.personal.client;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatia.user.R;
import com.pridatia.user.base.BaseActivity;

/**
 * One common problem: extras "name" and "content" from CommomProblemsListAdapter.
 */
public class CommomProblemDetailActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_problem_name)
    TextView tvProblemName;
    @BindView(R.id.tv_problem_answer)
    TextView tvProblemAnswer;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_commom_problem_detail;
    }

    @Override
    protected void initSomething() {
        tvBarTitle.setText("常见问题");
        // A missing extra gives null, and setText(null) leaves the view empty.
        tvProblemName.setText(getIntent().getStringExtra("name"));
        tvProblemAnswer.setText(getIntent().getStringExtra("content"));
    }

    @OnClick({R.id.btn_bar_left})
    public void onClick(View view) {
        finish();
    }
}
