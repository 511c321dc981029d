/*
 * Needs setRequest before it is added, as onCreate asks at once; the answer splits granted from
 * denied, removes the fragment, then reports.
 */
package com.hjq.permissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the XXPermissions stand-in: asks once for the permissions and reports the answer.
 */
public class PermissionFragment extends Fragment {
    interface Result {
        void onResult(List<String> granted, List<String> denied, boolean doNotAskAgain);
    }

    private static final int REQUEST_CODE = 20_001;
    private String[] permissions;
    private Result result;

    void setRequest(String[] permissions, Result result) {
        this.permissions = permissions;
        this.result = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (int i = 0; i < names.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(names[i]);
            } else {
                denied.add(names[i]);
                doNotAskAgain |= !shouldShowRequestPermissionRationale(names[i]);
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.onResult(granted, denied, doNotAskAgain);
    }
}
