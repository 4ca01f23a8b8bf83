/*
 * Permissions4M callback proxy for LoadActivity. When the request with code 100 is granted it
 * calls onPermissionsGranted, which starts service setup and login. The rationale, denied and
 * intent callbacks do nothing, and customRationale returns false.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.PermissionsProxy;

public class LoadActivity$$PermissionsProxy implements  PermissionsProxy<LoadActivity> {

    @Override
    public void rationale(LoadActivity source, int requestCode) {
    }

    @Override
    public void granted(LoadActivity source, int requestCode) {
        // Other request codes are ignored, so this case must match the 100 that LoadActivity
        // requests with.
        switch (requestCode) {
            case 100:
                source.onPermissionsGranted();
                break;
        }
    }

    @Override
    public void denied(LoadActivity source, int requestCode) {

    }

    @Override
    public void intent(LoadActivity source, int requestCode, Intent intent) {
    }

    @Override
    public boolean customRationale(LoadActivity source, int requestCode) {
        return false;
    }

    @Override
    public void startSyncRequestPermissionsMethod(LoadActivity source) {
        Permissions4M.requestPermission(source, "null", 0);
    }

}
