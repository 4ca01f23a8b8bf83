package com.base.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.base.util.PermissionChecker;
import com.cydara.anywhere.otto.R;

import java.util.Arrays;

/**
 * Asks for the permissions it is started with (request code 400). All granted: result 0. Denied:
 * a dialog offers the app's settings or quitting, which returns result 1.
 */
public class PermissionsActivity extends Activity {
    public static final int REQUEST_CODE = 400;
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.base.weight.permission.extra_permission";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionChecker checker;
    private String[] permissions;
    /** False while the user is being asked, so onResume does not ask again. */
    private boolean requireCheck;

    public static void start(Activity activity, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = new String[0];
        }
        checker = new PermissionChecker(this);
        requireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (requireCheck) {
            if (checker.hasDeniedPermission(permissions)) {
                requireCheck = false;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            requireCheck = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && allGranted(grantResults)) {
            requireCheck = true;
            allPermissionsGranted();
        } else {
            requireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notice);
        builder.setMessage(Arrays.toString(permissions));
        builder.setNegativeButton(android.R.string.cancel, new FinishOnClickListener(this));
        builder.setPositiveButton(android.R.string.ok, new SettingsOnClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /** Opens this app's page in the system settings, where the permissions can be granted. */
    void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
