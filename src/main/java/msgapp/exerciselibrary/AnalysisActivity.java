/*
 * Shows an exercise's explanation text on its own screen, with a back button that finishes it.
 */
package msgapp.exerciselibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;

import privanor.Interface.BaseActivity;

/**
 * Shows the analysis (explanation) of one exercise.
 */
public class AnalysisActivity extends BaseActivity {
    private static final String ANALYSIS = "analysis";

    /**
     * The analysis travels as an Intent extra under ANALYSIS, the same key onCreate reads back.
     */
    public static void showAnalysisActivity(Context context, String analysis) {
        Intent intent = new Intent(context, AnalysisActivity.class);
        intent.putExtra(ANALYSIS, analysis);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        ((TextView) findViewById(R.id.analysis_text)).setText(getIntent().getStringExtra(ANALYSIS));
        findViewById(R.id.analysis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
