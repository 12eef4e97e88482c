// Stand-in for the host of the DCloud offline H5 runtime, which no registry serves: it names the
// H5 app of extra "type" ("baby" or "iCheck") and shows the user info it would be handed.
package com.dorlador.app.module.workbench;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SDK_WebApp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("H5 应用 " + getIntent().getStringExtra("type") + "\n" + getIntent().getStringExtra("userInfo"));
        setContentView(text);
    }
}
