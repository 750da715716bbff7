/*
 * Matches HotfixTest2Activity, except that the message is built in onStart rather than onCreate.
 * The text is therefore rebuilt each time the screen becomes visible again, such as on return from
 * another activity.
 */
package ctrip.android.publicproduct.hotfixtest.demo;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import ctrip.android.publicproduct.R;

public class HotfixTest3Activity extends Activity {

    private Button hiddenButton;

    private Button messageButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotfix_test3);

        // The views are bound in onCreate because onStart always runs after it and writes to
        // messageButton.
        hiddenButton = (Button) findViewById(R.id.btn_hidden2);
        messageButton = (Button) findViewById(R.id.btn_message2);

        hiddenButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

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
     * The result is Calculator.computeStatic's value plus 1, so a returned 2 would give "= 3".
     */
    private static int add(int a, int b) {
        return Calculator.computeStatic(a, b, "addition") + 1;
    }
}
