/*
 * Replaces Resources.getIdentifier under Robolectric so that a name with a leading "@" resolves:
 * the "@" is removed and the call goes on to the real method.
 */
package com.jalnolin.pugb;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Resource names as a device reads them: Robolectric's lookup misses a leading "@" ("@mipmap/x") that Android skips. */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    @RealObject
    Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // Only one "@" is removed, so "@mipmap/x" becomes "mipmap/x"; a null name throws here.
        return reflector(Names.class, resources).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface Names {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
