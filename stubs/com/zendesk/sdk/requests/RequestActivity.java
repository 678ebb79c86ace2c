package com.zendesk.sdk.requests;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

/**
 * Stand-in for the support SDK's screen of the user's requests, which no registry serves here: it
 * lists them (subject and description) through the SDK's request provider, again each time it
 * comes back to the front, so a request just sent shows. Its host declares a theme with an action
 * bar, which the app's subclass uses.
 */
public class RequestActivity extends AppCompatActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZendeskConfig.INSTANCE.provider().requestProvider().getRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                adapter.clear();
                for (Request request : requests) {
                    adapter.add(request.getSubject() + "\n" + request.getDescription());
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                Toast.makeText(RequestActivity.this, error.getReason(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
