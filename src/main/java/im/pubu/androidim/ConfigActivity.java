/*
 * Sets up which server the app talks to. The user types or scans a domain and fetchMobileConfig
 * loads its mobile config. When the site URL, upload address and port value are all non-empty,
 * they are saved to ConfigPreferencesFactory and applied through ServerConfig.update, and the
 * activity finishes with "has_config" true. The restore button clears the saved config, resets
 * ServerConfig with nulls and finishes with "has_config" false. A scanned "config_url" result only
 * fills the input; fetching still needs the button or the keyboard action.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.api.ConfigService;
import im.pubu.androidim.common.data.local.ConfigPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.MobileConfig;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.PermissionUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;
import im.pubu.androidim.common.data.ApiError;

public class ConfigActivity extends BaseActivity
{

    /**
     * Kept as fields because the text watcher, the editor action, the fetch click and
     * onActivityResult use them after onCreate.
     */
    private EditText domainInput;
    private View fetchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config);

        Toolbar toolbar = getToolbar();
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        View scanButton = findViewById(R.id.scan_qrcode);
        domainInput = (EditText) findViewById(R.id.config_domain);
        domainInput = (EditText) findViewById(R.id.config_domain);
        fetchButton = findViewById(R.id.fetch_config);
        View restoreButton = findViewById(R.id.restore_config);

        final TextView tipView = (TextView) findViewById(R.id.config_tip);

        final LoadingDialog loadingDialog = new LoadingDialog();
        final ConfigPreferencesFactory configPreferences = new ConfigPreferencesFactory(AppContext.context);

        // When a custom config is active, the tip names the current root domain. Otherwise the tip
        // keeps its space but is hidden.
        if(ServerConfig.hasCustomConfig)
        {
            tipView.setText(getString(R.string.config_tip, ServerConfig.rootDomain));
        }
        else
        {
            tipView.setVisibility(View.INVISIBLE);
        }

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR scanner opens only when requestPermission returns true. Neither the
                // permission request code 100 nor the scanner request code 1 is checked anywhere
                // in this class.
                if(PermissionUtils.requestPermission(ConfigActivity.this,"android.permission.CAMERA",
                        getString(R.string.permission_tips, getString(R.string.permission_camera)), 100, false))
                {
                    final Intent qrIntent = new Intent(ConfigActivity.this, QRCodeActivity.class);
                    startActivityForResult(qrIntent, 1);
                }
            }
        });

        domainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The fetch button follows the field: enabled while it holds any character, disabled
            // when emptied. Text set from a scan also passes through here.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0)
                {
                    fetchButton.setEnabled(true);
                }
                else
                {
                    fetchButton.setEnabled(false);
                }
            }
        });

        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String domain = domainInput.getText().toString();
                if(! domain.startsWith("http"))
                {
                    domain = String.format("http://%s", domain);
                }
                // The loading dialog is shown, and added at once, before the request is sent: a
                // rejected address is reported before fetchMobileConfig returns, and the
                // RequestCallback dismisses the dialog then.
                loadingDialog.showProgress(ConfigActivity.this);
                getSupportFragmentManager().executePendingTransactions();
                ConfigService http = new ConfigService();
                http.fetchMobileConfig(domain, new RequestCallback<DataModel<MobileConfig>>(
                        ConfigActivity.this, fetchButton, loadingDialog) {
                    @Override
                    public void onSuccess(DataModel<MobileConfig> modelDataModel) {
                        // After the base handling, a null config ends the callback with no
                        // message.
                        super.onSuccess(modelDataModel);
                        MobileConfig config = modelDataModel.getData();
                        if(config != null)
                        {
                            String rtmPort = config.getMobilePort();
                            String fileUpload = config.getMobileUpload();
                            String rootDomain = config.getSiteUrl();

                            // All three values must be non-empty; otherwise nothing is saved and a
                            // format tip is shown.
                            if(! TextUtils.isEmpty(rootDomain)
                                    && !TextUtils.isEmpty(fileUpload)
                                    && !TextUtils.isEmpty(rtmPort))
                            {
                                String rtmDomain = String.format("tcp://%s", rtmPort);

                                // Saved under rootDomain, rtmDomain and uploadDomain and applied
                                // to ServerConfig in the same step, so the stored and in-memory
                                // settings match.
                                configPreferences.putString("rootDomain",rootDomain);
                                configPreferences.putString("rtmDomain",rtmDomain);
                                configPreferences.putString("uploadDomain",fileUpload);

                                ServerConfig.update(rootDomain, rtmDomain, fileUpload);
                                CommonUtils.showToast(ConfigActivity.this, getString(R.string.config_success_tip));

                                // The caller learns through "has_config" that a fetched config is
                                // now stored.
                                Intent i = new Intent();
                                i.putExtra("has_config", true);
                                setResult(RESULT_OK, i);
                                finish();
                            }
                            else
                            {
                                CommonUtils.showToast(ConfigActivity.this, getString(R.string.config_format_tip));
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        super.onError(apiError);
                        CommonUtils.showToast(ConfigActivity.this, getString(R.string.config_fail_tip));
                    }
                });
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every key in the config preferences, not just the three that a fetch
                // writes.
                configPreferences.getPreferences().edit().clear().apply();
                ServerConfig.update(null, null, null);
                CommonUtils.showToast(ConfigActivity.this, getString(R.string.config_restore_tip));

                Intent i = new Intent();
                i.putExtra("has_config", false);
                setResult(RESULT_OK, i);
                finish();
            }
        });

        domainInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action that matches the field's configured IME action triggers a fetch;
                // other editor actions are left to the default handling.
                if(actionId == (domainInput.getImeOptions() & EditorInfo.IME_MASK_ACTION))
                {
                    fetchButton.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Any OK result with data is treated as a scan result, whatever its request code. The
     * "config_url" text replaces the input, which in turn updates the fetch button through the
     * text watcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null)
        {
            String url = data.getStringExtra("config_url");
            domainInput.setText(url);
        }
    }



}
