/*
 * Writes a multiplication message from a Calculator field onto one button and a fixed inner-class
 * string onto another. It then reads the launching intent's "case_flag" extra to make one of them
 * invisible, so each entry case leaves a single result in view. A third button is always removed
 * with GONE.
 */
package ctrip.android.publicproduct.hotfixtest.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import ctrip.android.publicproduct.R;

public class HotfixTestActivity extends Activity {

    /**
     * Assigned at construction, before onCreate runs, so multiply takes its -1 branch only if this
     * field is later set to null.
     */
    private Calculator calculator = new Calculator();

    private Button hiddenButton;

    private Button messageButton;

    private Button resultButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotfix_test);

        hiddenButton = (Button) findViewById(R.id.btn_hidden);
        messageButton = (Button) findViewById(R.id.btn_message);
        resultButton = (Button) findViewById(R.id.btn_result);

        hiddenButton.setVisibility(View.GONE);

        String message = buildMessage();

        messageButton.setText(message);

        InnerBug innerBug = new InnerBug();

        String resultText = innerBug.getBugText();

        resultButton.setText(resultText);

        String casename = getIntent().getStringExtra("case_flag");

        // An empty string or an unrecognized flag matches no branch, so both the message and the
        // result stay visible.
        if (!casename.isEmpty()) {
            if (casename.equals("member_method")) {
                // INVISIBLE keeps the button's layout space, unlike the GONE used on hiddenButton.
                resultButton.setVisibility(View.INVISIBLE);
            } else if (casename.equals("inner_class_member_method")) {
                messageButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private String buildMessage() {

        String result = "It's obviously a bug: \n 4 " +
                "* 5" +
                " = " + multiply(4, 5);

        return result;
    }

    private int multiply(int a, int b) {
        // Returns -1 when calculator is null, otherwise compute's result plus 1. For example, if
        // compute(4, 5, "multiplication") gave 20, the message would end "= 21".
        return calculator == null ? -1 : calculator.compute(a, b, "multiplication") + 1;
    }

    /**
     * A non-static inner class, so each InnerBug is tied to the enclosing activity instance that
     * created it.
     */
    private class InnerBug {

        private String getBugText() {
            return "I'm a bug";
        }
    }
}
