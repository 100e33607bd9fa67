package com.jalnolin.pugb;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's own /bin/su makes RootBeer report "rooted"; a phone as users have it is not. */
@Implements(RootBeer.class)
public class ShadowRootBeer {
    @Implementation
    protected boolean isRooted() {
        return false;
    }
}
