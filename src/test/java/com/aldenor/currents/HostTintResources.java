/*
 * A Robolectric shadow for AppCompat's TintResources that runs the real constructor and then
 * replaces the new object's class loader with the context's loader.
 */
package com.aldenor.currents;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's class loader: AppCompat's TintResources takes the system class loader, which on a device
 * holds the framework's classes and here a second, uninstrumented copy; it gets the app's instead.
 */
@Implements(className = "android.support.v7.widget.TintResources")
public class HostTintResources extends ShadowResources {
    /**
     * The TintResources being built, which is the object the shadow changes.
     */
    @RealObject private Resources tinted;

    @Implementation
    protected void __constructor__(Context context, Resources resources) throws Exception {
        // Runs the real constructor first, so every other field is set up as normal.
        Shadow.invokeConstructor(tinted.getClass(), tinted, ClassParameter.from(Context.class, context), ClassParameter.from(Resources.class, resources));
        Field loader = Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        // Sets the private mClassLoader field by reflection, so later lookups through these
        // resources use the app's class loader.
        loader.set(tinted, context.getClassLoader());
    }
}
