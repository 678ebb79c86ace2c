package com.zendesk.sdk.requests;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * Stand-in for the support SDK's screen of the user's requests, which no registry serves here and
 * whose ticket service cannot be reached: it shows an empty list. Its host declares a theme with an
 * action bar, which the app's subclass uses.
 */
public class RequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ListView(this));
    }
}
