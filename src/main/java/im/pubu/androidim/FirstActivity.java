/*
 * Splash screen that asks for storage permission and then phone-state permission, one at a time.
 * Once both requests report success, it sets the device id, registers with WeChat and posts
 * FirstLaunchRunnable to run after one second. Each permission result re-enters checkPermissions,
 * so the chain resumes where it stopped.
 */
package im.pubu.androidim;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.model.account.WechatInviteHelper;
import im.pubu.androidim.utils.PermissionUtils;

/**
 * 启动及权限处理页面
 */

public class FirstActivity extends BaseActivity {

    /**
     * onResume also fires when a permission dialog closes; this flag lets onResume start the chain
     * only once and leaves later steps to onRequestPermissionsResult.
     */
    private boolean permissionsChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionsChecked) {
            checkPermissions();
            permissionsChecked = true;
        }
    }

    /**
     * The phone-state request is made only after the storage call returns true, and startApp runs
     * only after both do. Request codes 100 and 101 are the ones matched in
     * onRequestPermissionsResult.
     */
    private void checkPermissions() {
        // 检测是否获取了SD写入权限
        if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.permission_tips, getString(R.string.permission_storage)), 100, true)) {
            if (PermissionUtils.requestPermission(this, Manifest.permission.READ_PHONE_STATE,
                    getString(R.string.permission_phone), 101, true)) {
                startApp();
            }
        }
    }

    private void startApp() {
        // The device id is assigned before WeChat registration and the delayed launch run.
        DeviceUtils.deviceId = DeviceUtils.generateDeviceId();
        WechatInviteHelper.registerWechat(this);
        new Handler().postDelayed(new FirstLaunchRunnable(this), 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
            case 101: {
                // An empty grantResults array does nothing. A grant restarts the chain, and a
                // denial shows a dialog naming the permission chosen by requestCode.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkPermissions();
                    } else {
                        String permissionName = requestCode == 100 ? getString(R.string.permission_tips,
                                getString(R.string.permission_storage)) : getString(R.string.permission_phone);
                        PermissionUtils.showPermissionDialog(this, permissionName, true);
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
