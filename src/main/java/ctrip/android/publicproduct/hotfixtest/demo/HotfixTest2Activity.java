/*
 * Hides one button and sets the other's text once in onCreate. The text comes from a static add
 * helper that calls Calculator.computeStatic and then adds one.
 */
package ctrip.android.publicproduct.hotfixtest.demo;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import ctrip.android.publicproduct.R;

public class HotfixTest2Activity extends Activity {

    private Button hiddenButton;

    private Button messageButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotfix_test2);

        hiddenButton = (Button) findViewById(R.id.btn_hidden1);
        messageButton = (Button) findViewById(R.id.btn_message1);

        hiddenButton.setVisibility(View.GONE);

        String message = buildMessage();

        messageButton.setText(message);
    }

    private String buildMessage() {

        String result = "It's obviously a bug: \n 1 " +
                "+ 1" +
                " = " + add(1, 1);

        return result;
    }


    /**
     * The result is computeStatic's value plus 1. For example, if computeStatic(1, 1, "addition")
     * returned 2, the label would end "= 3".
     */
    private static int add(int a, int b) {
        return Calculator.computeStatic(a, b, "addition") + 1;
    }
}
