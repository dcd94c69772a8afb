/*
 * An invisible activity that hosts a flow needing an activity of its own (the login widget, a
 * custom tab). open starts it and hands it to the listener once created; when it finishes, the
 * listener receives the activity result that it got, or null when it got none.
 */
package com.privonor.android.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProxyActivity extends Activity {

    public interface IListener {
        void onProxyActivityOpened(@NonNull Activity proxyActivity);

        void onProxyActivityClosed(@Nullable Result result);
    }

    public static final class Result {
        private final int requestCode;
        private final int code;
        @Nullable
        private final Intent data;

        public int getRequestCode() {
            return requestCode;
        }

        public int getCode() {
            return code;
        }

        @Nullable
        public Intent getData() {
            return data;
        }

        Result(int requestCode, int code, @Nullable Intent data) {
            this.requestCode = requestCode;
            this.code = code;
            this.data = data;
        }
    }

    @MainThread
    public static void open(@NonNull Activity activity, @NonNull IListener listener) {
        final int id = ids.alloc();
        if (id == 0) {
            throw new IllegalStateException("Too many proxy activities are open");
        }
        listeners.put(id, listener);
        try {
            activity.startActivity(new Intent(activity, ProxyActivity.class).putExtra(EXTRA_LISTENER_ID, id));
        } catch (RuntimeException e) {
            listeners.remove(id);
            ids.free(id);
            throw e;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listenerId = getIntent().getIntExtra(EXTRA_LISTENER_ID, 0);
        final IListener listener = listeners.get(listenerId);
        if (listener == null) {
            finish();
        } else if (savedInstanceState == null) {
            listener.onProxyActivityOpened(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        result = new Result(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        final IListener listener = listeners.get(listenerId);
        if (isFinishing() && listener != null) {
            listeners.remove(listenerId);
            ids.free(listenerId);
            listener.onProxyActivityClosed(result);
        }
    }

    private static final String EXTRA_LISTENER_ID = "com.privonor.android.mobile.ProxyActivity.LISTENER_ID";

    /**
     * Listeners of the proxies that are open, keyed by the id that each proxy's intent carries.
     */
    private static final FreeIdList ids = new FreeIdList(64);
    private static final SparseArray<IListener> listeners = new SparseArray<>();

    private int listenerId;
    @Nullable
    private Result result;
}
