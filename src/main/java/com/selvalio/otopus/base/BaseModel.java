/*
 * Base for models that keep only a weak reference to a Context, so the Context can still be
 * garbage-collected.
 */
package com.selvalio.otopus.base;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BaseModel{
    private final WeakReference<Context> ctx;
    public BaseModel(WeakReference<Context> ctx){
        this.ctx=ctx;
    }
}
