/*
 * Package-private class with no fields or methods.
 */
package com.brilavex.common;

class EmptyHolder {
}
