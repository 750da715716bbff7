/*
 * Shows four labeled buttons, each opening one demo screen for a repair scenario: a member method
 * using member variables, a static method calling another class's static method, a lifecycle
 * method calling super, and an inner-class method. The first and fourth both open
 * HotfixTestActivity and are told apart only by a "case_flag" string extra, which that activity
 * reads to decide which of its two result views to hide. The other two start their activities with
 * a bare intent.
 */
package ctrip.android.publicproduct.hotfixtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import ctrip.android.publicproduct.hotfixtest.demo.HotfixTest2Activity;
import ctrip.android.publicproduct.hotfixtest.demo.HotfixTest3Activity;
import ctrip.android.publicproduct.hotfixtest.demo.HotfixTestActivity;
import ctrip.android.publicproduct.R;

public class HotfixTestEntryActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotfix_test_entry);

        // These lookups only work after setContentView above has installed the layout holding
        // btn_case_1 to btn_case_4, so that call must come first.
        Button memberVariableButton = (Button) findViewById(R.id.btn_case_1);
        Button memberStaticClazzButton = (Button) findViewById(R.id.btn_case_2);
        Button superButton = (Button) findViewById(R.id.btn_case_3);
        Button innerClassButton = (Button) findViewById(R.id.btn_case_4);

        memberVariableButton.setText("成员方法的修复，\n内部调用了成员变量及成员变量的方法");
        memberStaticClazzButton.setText("静态方法的修复，\n内部调用了其他类的静态方法");
        superButton.setText("生命周期方法的修复，\n内部调用了super方法");
        innerClassButton.setText("内部类方法修复，\n调用了内部类方法");

        memberVariableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "member_method", HotfixTestActivity hides its result button and leaves the
                // multiplication message showing.
                launchWithFlag(HotfixTestActivity.class, "member_method");
            }
        });

        memberStaticClazzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(HotfixTest2Activity.class);
            }
        });

        superButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(HotfixTest3Activity.class);
            }
        });

        innerClassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "inner_class_member_method", HotfixTestActivity hides its message button
                // and leaves the inner-class text showing.
                launchWithFlag(HotfixTestActivity.class, "inner_class_member_method");
            }
        });
    }

    /**
     * The "case_flag" key must match the key HotfixTestActivity reads in onCreate, or the flag is
     * never seen.
     */
    private void launchWithFlag(Class<? extends Activity> clazz, String flag) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("case_flag", flag);
        startActivity(intent);
    }

    /**
     * Adds no extras, since HotfixTest2Activity and HotfixTest3Activity read none.
     */
    private void launch(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }
}
