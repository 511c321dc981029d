/*
 * requestEach adds a headless fragment to the Activity unwrapped from the context, which asks for
 * every name and replays the answers.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * Stand-in for RxPermissions on RxJava 1 (called members only): checks and requests runtime
 * permissions through Android's permission API; requestEach emits one Permission a name.
 */
public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * A new instance on each call here, where RxPermissions 0.9 returns one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        ReplaySubject<Permission> subject = ReplaySubject.create();
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.subject = subject;
        ((Activity) base).getFragmentManager().beginTransaction().add(fragment, "rx_permissions").commitAllowingStateLoss();
        return subject;
    }

    /** Asks once and emits the answers. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ReplaySubject<Permission> subject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 20_002);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int i = 0; i < names.length; i++) {
                subject.onNext(new Permission(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            subject.onCompleted();
        }
    }
}
