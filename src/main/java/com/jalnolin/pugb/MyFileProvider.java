/*
 * A FileProvider subclass that adds nothing to the AndroidX class it extends.
 */
package com.jalnolin.pugb;

public final class MyFileProvider extends androidx.core.content.FileProvider {
}
