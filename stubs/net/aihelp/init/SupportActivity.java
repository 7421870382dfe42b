package net.aihelp.init;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the AIHelp support SDK's chat screen (service not rebuilt): a plain screen naming
 * the entrance it was opened for and the user that AIHelpSupport keeps.
 */
public class SupportActivity extends Activity {
    static final String EXTRA_ENTRANCE_ID = "entranceId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Support (" + getIntent().getStringExtra(EXTRA_ENTRANCE_ID) + ")\nUser: "
                + AIHelpSupport.getUserConfig().getUserId());
        setContentView(text);
    }
}
