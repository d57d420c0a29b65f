package com.quasato.RADYO;

import unnamed.me;
import unnamed.ne;
import unnamed.ve;

/**
 * Each lifecycle callback is forwarded to the matching static me method, with this object as the
 * observer.
 */
public abstract class RadyoLifeCycleAwareObject implements ne {
    @Override
    public void onCreate(ve owner) {
        me.a(this, owner);
    }

    @Override
    public void onStart(ve owner) {
        me.e(this, owner);
    }

    @Override
    public void onResume(ve owner) {
        me.d(this, owner);
    }

    @Override
    public void onPause(ve owner) {
        me.c(this, owner);
    }

    @Override
    public void onStop(ve owner) {
        me.f(this, owner);
    }

    @Override
    public void onDestroy(ve owner) {
        me.b(this, owner);
    }
}
